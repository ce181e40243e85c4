/*
 * Binds one menu row in the app-entry sheet. It copies the menu's flags and the adapter's
 * edit-mode and max-count state into the data binding, picks a background from the row's place in
 * its group, and reports taps to the adapter as menuClick events with the row's position.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.AppEntrySheetMenuItemBinding

class MenuItemViewHolder(val binding: AppEntrySheetMenuItemBinding, val adapter: AppElemAdapter) : AppElemViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, adapter: AppElemAdapter): MenuItemViewHolder {
            val binding: AppEntrySheetMenuItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.app_entry_sheet_menu_item, parent, false)
            return MenuItemViewHolder(binding, adapter)
        }
    }

    override fun bind(data: AppElem): AppElemAdapter.AdpaterEvent? {

        val menuData = data as AppElem.Menu

        binding.isGroupLevl = menuData.isGroupLvl
        binding.menuTxt.text = menuData.data.name
        binding.isLastInAppGroup = menuData.isLastInAppGroup
        binding.isReachMaxCount = adapter.isReachMaxCount
        binding.isValid = menuData.isValid
        // The last row of an app group gets a bottom-rounded drawable. Other rows get the plain
        // sheet colour, which is set explicitly because a recycled view may still carry the
        // rounded one.
        if(menuData.isLastInAppGroup) {
            binding.menuItemLayout.setBackground(getDrawable(R.drawable.round_corner_20_bottom_bg))
        } else {
            binding.menuItemLayout.setBackgroundColor(getColor(R.color.bottom_sheet_primary))
        }

        binding.isInEditMode = adapter.inEditMode
        binding.isSelected = menuData.isSelected
        val nameTxt = menuData.data.name.substring(0, 1).capitalize()
        binding.iconText.setText(nameTxt)
        binding.executePendingBindings()

        binding.menuItemLayout.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so the event carries
            // the row's current position even after items shift.
            this.evtChannel(AppElemAdapter.AdpaterEvent(AppElemAdapter.EvtType.menuClick, menuData, this.adapterPosition))
        }
        return null
    }
}
