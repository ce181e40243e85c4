/*
 * Renders a menu-collection element as a GridLayout of menu tiles inside a recycler row, and
 * rebuilds the grid from scratch on every bind. bind picks one of three layouts from the adapter's
 * edit flag and the list size. addMenusToGridLayout adds the tiles and any padding placeholders,
 * while genMenuItem and placeHolderItem inflate cells that all get the same weighted layout
 * params. Taps become adapter events through evtChannel, and the tapped AppElem.Menu travels in
 * the view's tag.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.bean.MenuItem
import com.solronex.mobile.newenergy.databinding.AppEntrySheetMenuCollectionBinding
import com.solronex.mobile.newenergy.databinding.AppEntrySheetMenuCollectionItemBinding
import com.garvorio.cordova.webContainer.DensityUtil

class MenuCollectionViewHolder(val binding: AppEntrySheetMenuCollectionBinding, val adapter: AppElemAdapter) : AppElemViewHolder(binding.root) {

    companion object {
        /**
         * Grid shape is four columns by two rows, so edit mode pads the grid to eight cells.
         */
        const val COLUMN_COUNT = 4
        const val ROW_COUNT = 2

        @JvmStatic
        fun maxItemCount() = ROW_COUNT * COLUMN_COUNT

        fun create(parent: ViewGroup, adapter: AppElemAdapter): MenuCollectionViewHolder {
            val binding: AppEntrySheetMenuCollectionBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.app_entry_sheet_menu_collection, parent, false)
            return MenuCollectionViewHolder(binding, adapter)
        }
    }

    val editMenuClickListener = View.OnClickListener {
        this.evtChannel(AppElemAdapter.AdpaterEvent(AppElemAdapter.EvtType.editMode, null))
    }

    /**
     * The menu is read back from the tag that genMenuItem sets, so one listener instance serves
     * every tile.
     */
    val menuDeleteClickListener = View.OnClickListener {
        val data = it.tag as AppElem.Menu
        this.evtChannel(AppElemAdapter.AdpaterEvent(AppElemAdapter.EvtType.deleteMenuShortcut, data))
    }

    val menuClickListener = View.OnClickListener {
        this.evtChannel(AppElemAdapter.AdpaterEvent(AppElemAdapter.EvtType.menuClick, it.tag as AppElem.Menu))
    }

    override fun bind(data: AppElem): AppElemAdapter.AdpaterEvent? {

        val collectionElem = data as AppElem.MenuCollection
        val lists = collectionElem.lists

        binding.inEditMode = adapter.inEditMode
        binding.editMenu.setOnClickListener(editMenuClickListener)

        var menuItemBinding: AppEntrySheetMenuCollectionItemBinding
        // The grid is cleared first because a recycled holder still holds the previous row's
        // tiles, and without this the views would pile up.
        binding.menuGrid.removeAllViews()

        if (adapter.inEditMode) {
            addMenusToGridLayout(lists, true)
        } else {
            // An empty list outside edit mode shows a single left-aligned "+" tile labelled
            // Fast_Add, and its button opens edit mode instead of a menu.
            if (lists.size == 0) {
                val item = MenuItem()
                item.name = binding.root.context.resources.getString(R.string.Fast_Add)
                val elem = AppElem.Menu(item)
                menuItemBinding = genMenuItem(elem)

                // modify style and add menuItem to menuGrid
                menuItemBinding.iconText.setText("+")
                (menuItemBinding.root.layoutParams as GridLayout.LayoutParams).setGravity(Gravity.LEFT)
                menuItemBinding.root.findViewById<LinearLayout>(R.id.menuBtn).setOnClickListener(editMenuClickListener)
                binding.menuGrid.addView(menuItemBinding.root)
            } else {
                addMenusToGridLayout(lists)
            }
        }
        // Applies the inEditMode binding at once. bind reports no event back, so it returns null.
        binding.executePendingBindings()
        return null
    }

    fun addMenusToGridLayout(menus: List<AppElem.Menu>, inEditMode: Boolean = false) {
        menus.withIndex().forEach {
            // Menu clicks are wired only outside edit mode. In edit mode the tile's delete button
            // is the active control.
            val menuBinding = genMenuItem(it.value, !inEditMode)
            binding.menuGrid.addView(menuBinding.root)
        }

        // add place holders if item count is less than 4
        var placeHolderCount = COLUMN_COUNT - menus.size
        // Outside edit mode the first row is padded with invisible cells so a few menus keep a
        // quarter-width column each. For example, 3 menus get 1 hidden cell.
        if (placeHolderCount > 0 && !inEditMode) {
            while (placeHolderCount != 0) {
                binding.menuGrid.addView(placeHolderItem().apply { visibility = View.INVISIBLE })
                placeHolderCount--
            }
        }

        // In edit mode, visible placeholders fill the grid up to maxItemCount. For example, 3
        // menus get 5 empty slots.
        if (inEditMode) {
            placeHolderCount = maxItemCount() - menus.size
            while (placeHolderCount != 0) {
                binding.menuGrid.addView(placeHolderItem())
                placeHolderCount--
            }
        }
    }

    fun genMenuItem(menu: AppElem.Menu, enableMenuClick: Boolean = false): AppEntrySheetMenuCollectionItemBinding {
        val menuItemBinding: AppEntrySheetMenuCollectionItemBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this.itemView.context),
                        R.layout.app_entry_sheet_menu_collection_item,
                        binding.menuGrid,
                        false
                )
        menuItemBinding.inEditMode = adapter.inEditMode
        menuItemBinding.menuName.text = menu.name
        // The icon shows the capitalised first character of the menu name.
        menuItemBinding.iconText.setText(menu.name.substring(0, 1).capitalize())
        menuItemBinding.root.layoutParams = getGridItemLayoutParam(menuItemBinding.root.layoutParams)
        menuItemBinding.deleteMenu.tag = menu
        menuItemBinding.deleteMenu.setOnClickListener(menuDeleteClickListener)
        if(enableMenuClick) {
            menuItemBinding.menuBtn.tag = menu
            menuItemBinding.menuBtn.setOnClickListener(menuClickListener)
        } else {
            // Without enableMenuClick, menuBtn gets no listener and is marked non-clickable.
            menuItemBinding.menuBtn.isClickable = false
        }

        return menuItemBinding
    }

    fun placeHolderItem(): View {
        val alphaItem = LayoutInflater.from(this.itemView.context).inflate(R.layout.app_entry_sheet_menu_collection_item_placeholder, binding.menuGrid, false)
        alphaItem.layoutParams = getGridItemLayoutParam(alphaItem.layoutParams)
        return alphaItem
    }

    /**
     * Copies the inflated params and gives each cell weight 1 in both axes, so the cells split the
     * grid evenly. Margins are given in dp and converted to pixels for the device.
     */
    fun getGridItemLayoutParam(fromLayout: ViewGroup.LayoutParams): GridLayout.LayoutParams {
        return GridLayout.LayoutParams(fromLayout).apply {
            columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            topMargin = DensityUtil.dip2px(binding.root.context, 13.0F)
            bottomMargin = DensityUtil.dip2px(binding.root.context, 10.0F)
            setGravity(Gravity.CENTER)
        }
    }
}
