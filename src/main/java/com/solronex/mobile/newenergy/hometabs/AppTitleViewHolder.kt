/*
 * Shows a title row for the app entry list from a data-binding layout, displaying the AppTitle's
 * name. Its bind never returns an event.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.AppEntrySheetAppTitleBinding
import com.solronex.mobile.newenergy.hometabs.AppElemAdapter.AdpaterEvent

class AppTitleViewHolder(val binding: AppEntrySheetAppTitleBinding) : AppElemViewHolder(binding.root) {
    override fun bind(data: AppElem): AdpaterEvent? {
        // The cast throws if the data isn't an AppTitle; from() uses this holder only for
        // TYPE_APP_TITLE.
        binding.appTitle.text = (data as AppElem.AppTitle).name
        return null
    }

    companion object {
        fun create(parent: ViewGroup): AppTitleViewHolder {
            return AppTitleViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.app_entry_sheet_app_title,
                    parent, false
                )
            )
        }
    }
}
