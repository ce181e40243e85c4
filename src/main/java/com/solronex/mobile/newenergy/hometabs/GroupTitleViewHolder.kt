/*
 * Shows a menu group's name as a section title row, inflated through data binding. bind copies the
 * name into the title view and returns no adapter event.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.AppEntrySheetGroupTitleBinding

class GroupTitleViewHolder (val binding:AppEntrySheetGroupTitleBinding ): AppElemViewHolder(binding.root) {
    override fun bind(data: AppElem):AppElemAdapter.AdpaterEvent? {
        // The cast throws for any element that is not a MenuGroup, so only group entries may be
        // routed to this holder.
        binding.groupTitle.text = (data as AppElem.MenuGroup).name
        binding.executePendingBindings()
        return null
    }

    companion object {
        fun create(parent: ViewGroup): GroupTitleViewHolder {
            val binding = DataBindingUtil.inflate<AppEntrySheetGroupTitleBinding>(
                LayoutInflater.from(parent.context),
                R.layout.app_entry_sheet_group_title, parent, false)
            return GroupTitleViewHolder(binding)
        }
    }
}
