/*
 * View holder for an app element whose load failed. Binding it reports nothing at once, but
 * tapping the failed layout sends a reload event for that element through evtChannel.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.AppEntrySheetAppLoadFailedBinding

class LoadFailedViewHolder(val binding: AppEntrySheetAppLoadFailedBinding):
    AppElemViewHolder(binding.root)
{
    override fun bind(data: AppElem): AppElemAdapter.AdpaterEvent? {
        binding.loadFailedLayout.setOnClickListener{
           // The element is captured at bind time, so a recycled holder sends the element it was
           // last bound to.
           evtChannel(AppElemAdapter.AdpaterEvent(AppElemAdapter.EvtType.reload, data))
        }
        return null
    }

    companion object {
        fun create(parent: ViewGroup):LoadFailedViewHolder{
            // Inflated without attaching, as a recycler item must be.
            val view = DataBindingUtil.inflate<AppEntrySheetAppLoadFailedBinding>(
                LayoutInflater.from(parent.context),
            R.layout.app_entry_sheet_app_load_failed,
                parent,
                false)
            return LoadFailedViewHolder(view)
        }
    }
}
