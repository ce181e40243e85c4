/*
 * Shows an error tip row in the app entry sheet list, inflated through data binding. bind sets the
 * binding's isAppError flag and the row background from the error category, applies the bindings
 * at once and returns no adapter event.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.AppEntrySheetErrorTipBinding

class ErrorViewHolder (val binding: AppEntrySheetErrorTipBinding) : AppElemViewHolder(binding.root) {
    override fun bind(data: AppElem): AppElemAdapter.AdpaterEvent? {
        // The cast throws if the adapter sends any element other than AppErrorTip here; NOAPP gets
        // a transparent background, all others get the rounded bottom background.
        val internalErr = (data as AppElem.AppErrorTip).errCategory == AppElem.AppErrorTip.NOAPP
        binding.isAppError = internalErr
        if (!internalErr) {
            binding.errorContainer.background = getDrawable(R.drawable.round_corner_20_bottom_bg)
        } else {
            binding.errorContainer.setBackgroundColor(getColor(android.R.color.transparent))
        }
        // Applies the changed variable now, so the row already shows the right state when it is
        // next measured and drawn.
        binding.executePendingBindings()
        return null
    }

    companion object {
        fun create(parent: ViewGroup): ErrorViewHolder {
            // attachToRoot is false, so the parent is used only for layout params and attaching
            // the view is left to the caller.
            val binding = DataBindingUtil.inflate<AppEntrySheetErrorTipBinding>(
                LayoutInflater.from(parent.context),
                R.layout.app_entry_sheet_error_tip, parent, false)
            return ErrorViewHolder(binding)
        }
    }
}
