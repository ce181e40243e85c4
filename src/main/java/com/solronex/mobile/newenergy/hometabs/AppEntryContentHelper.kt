/*
 * Drives a bottom sheet that lists app menus under a favourites collection, and switches it
 * between a browsing mode and an edit mode. The constructor inflates the binding, creates the view
 * model and builds an AppElemAdapter whose event callback sends loads, reloads, menu clicks,
 * edit-mode requests and shortcut deletes back into this helper. Every method casts dataset
 * position 0 to AppElem.MenuCollection. onStart sizes the sheet after layout. Entering edit mode
 * pins a copy of the collection header and snapshots the collection, and leaving it either saves
 * through UserModel or restores that snapshot.
 */
package com.solronex.mobile.newenergy.hometabs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solronex.mobile.newenergy.Constants
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.databinding.AppentryModalBottomsheetBinding
import com.solronex.mobile.newenergy.util.MessageUtil
import com.garvorio.cordova.webContainer.RoutePramsUrlHelper
import com.garvorio.cordova.router.Router
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.orhanobut.logger.Logger

/**
 * behavior is a function rather than a value, so the sheet behavior is fetched again on every use.
 */
class AppEntryContentHelper(
    val context: Context,
    val container: ViewGroup?,
    val behavior: () -> BottomSheetBehavior<*>
) {

    /**
     * Set by caputreMenuCollection when edit mode starts and run by the cancel button; before the
     * first edit session it is null and cancel does nothing.
     */
    var compareAndExit: (() -> Unit)? = null

    val view
        get() = binding.root

    /**
     * Undo closure returned by fixedMenuCollection; leaving edit mode runs it once and clears it.
     */
    private var restoreAction: (() -> Unit)?=null

    /**
     * Menus whose selection flag was toggled during the current edit session, used to flip those
     * flags back when changes are discarded.
     */
    private val editEleSet = mutableSetOf<AppElem.Menu>()

    /**
     * Both heights are set once, in onStart's posted runnable, and stay 0 until then. For example,
     * a visible window bottom of 2000 with offset 150 gives an edit height of 2000 and a review
     * height of 1850.
     */
    private var recycleViewContainerHeightInReviewMode = 0
    private var recycleViewContainerHeightInEditMode = 0
    /**
     * Title-bar height in pixels, truncated from the dimension's float; it becomes the sheet's
     * expandedOffset and the gap between the two container heights.
     */
    private var offset =
        context.resources.getDimension(R.dimen.bottom_sheet_mock_title_bar_height).toInt()

    private lateinit var binding: AppentryModalBottomsheetBinding
    private lateinit var viewmodel: AppDataViewModle

    internal lateinit var adapter: AppElemAdapter
    val isInEditMode
    get() = adapter.inEditMode

    init {

        binding =
            AppentryModalBottomsheetBinding.inflate(LayoutInflater.from(context), container, false)

        (context as ViewModelStoreOwner).viewModelStore.clear()
        // Because the store is cleared just before, this always creates a new AppDataViewModle.
        // The context must be a ViewModelStoreOwner here and a LifecycleOwner in loadMenuData.
        viewmodel = ViewModelProvider(context)[AppDataViewModle::class.java]
        val initData = viewmodel.initData
        adapter = AppElemAdapter(initData) { evt ->
            when (evt.type) {
                // A placeholder row triggers its own load; on success the placeholder is replaced
                // in place by the loaded menus, and on failure the adapter is given the exception
                // for that appId.
                AppElemAdapter.EvtType.load -> {
                    ((evt.payload) as AppElem.AppToBeLoad).appId.let { appId ->
                        loadMenuData(appId, { list ->
                            adapter.replaceOldAppElemWithMenusData(
                                AppElem.AppToBeLoad(appId),
                                list
                            )
                        }, { e ->
                            adapter.reportApploadException(appId, e)
                        })
                    }


                }
                // Retry for a failed row; a second failure is only logged, so the failed row stays
                // as it is.
                AppElemAdapter.EvtType.reload -> {
                    ((evt.payload) as AppElem.AppLoadFailed).appId.let { appId ->
                        loadMenuData(appId, { list ->
                            adapter.replaceOldAppElemWithMenusData(
                                AppElem.AppLoadFailed(appId),
                                list
                            )

                        }, { e ->
                            Logger.e("load menu failed ", e.message)
                        })
                    }


                }
                AppElemAdapter.EvtType.menuClick -> {
                    val menu = (evt.payload) as AppElem.Menu
                    // An invalid menu only shows a toast; return@AppElemAdapter leaves the
                    // callback before any edit toggle or navigation.
                    if(!menu.isValid){
                        MessageUtil.showToastFromI18nKey(R.string.Fast_ModuleNotExist,Toast.LENGTH_SHORT)
                        return@AppElemAdapter
                    }
                    // In edit mode a click toggles membership. A selected menu is removed, and its
                    // row is looked up by identity. An unselected menu is added at the clicked
                    // position, and the false result when the collection is full is ignored.
                    if (adapter.inEditMode) {
                        if (menu.isSelected) {
                            deleteMenuFromFavorate(menu, adapter.findAdapterPosition(menu))
                        } else {
                            addMenuToFavorate(menu, evt.position)
                        }
                    } else {
                        try {
                            val url=menu.data.url
                            val appIdBelonging=RoutePramsUrlHelper.encodeURIComponent(menu.data.appIdBelonging)
                            val identifier=RoutePramsUrlHelper.encodeURIComponent(menu.data.identifier)
                            // The route gets a "#/" fragment only when the url has no single '#',
                            // and the parameters start with '&' only when the fragment already has
                            // one '?'. So "page.html" becomes "page.html#/?appId=A&menuCode=M",
                            // "page.html#/home" becomes "page.html#/home?appId=…", and
                            // "page.html#/home?x=1" becomes "page.html#/home?x=1&appId=…".
                            var isHash=false
                            var isQuery=false
                           url.split("#").let {
                                if(it.size==2){
                                    isHash=true
                                    if(it[1].split("?").size==2){
                                        isQuery=true
                                    }
                                }
                            }
                           Router.open(
                               "$url${if(isHash)"" else "#/"}${if(isQuery)"&" else "?"}appId=$appIdBelonging&menuCode=$identifier"
                                ,menu.data.name)
                        } catch (e: Router.RouteNotFoundException) {
                            Router.open(Constants.ROUTER_ERROR_ROUTE_NOT_FOUND)
                        }
                        behavior().state = (STATE_HIDDEN)
                    }

                }
                AppElemAdapter.EvtType.editMode -> {
                    enterEditMode(true)
                }
                AppElemAdapter.EvtType.deleteMenuShortcut -> {
                    val menu = (evt.payload) as AppElem.Menu
                    deleteMenuFromFavorate(menu, adapter.findAdapterPosition(menu))
                }
            }

        }

        binding.recyleView.adapter = adapter
        binding.recyleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The binding flag is true only in STATE_EXPANDED; dragging, settling, collapsed and
        // hidden all set it false.
        binding.expanded = false
        behavior().addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_EXPANDED -> binding.expanded = true
                    else -> binding.expanded = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        binding.cancleBtn.setOnClickListener {
            compareAndExit?.invoke()
        }

        binding.saveBtn.setOnClickListener {
            saveMenuCollectionStateAndExitEditMode()
        }

        // Tapping the drag bar toggles between expanded and collapsed, ignoring every other state.
        // Collapsing first scrolls to the top, so the peek shows the collection row that
        // updatePeekHeight measured.
        binding.dragIndBar.setOnClickListener {
            val behaviorObj = behavior()
            when (behaviorObj.state) {
                STATE_EXPANDED -> {
                    binding.recyleView.scrollToPosition(0)
                    behaviorObj.state = STATE_COLLAPSED
                }
                STATE_COLLAPSED -> behaviorObj.state = STATE_EXPANDED
                else -> {

                }
            }
        }
    }

    /**
     * Persists the data of every menu in the collection's current order, with no comparison
     * against the saved state, and then leaves edit mode.
     */
    fun saveMenuCollectionStateAndExitEditMode() {
        with(adapter.dataset[0] as AppElem.MenuCollection) {
            lists.map { it.data }.let {
                UserModel.getInstance().saveMenuFavorities(it)
            }
        }

        enterEditMode(false)
    }

    /**
     * backups is the list copied by caputreMenuCollection. Only the collection's contents come
     * from it, so selection flags on shared Menu instances are undone separately through
     * editEleSet.
     */
    fun restoreMenuCollectionAndExitEditMode(backups: List<AppElem.Menu>) {
        with(adapter.dataset[0] as AppElem.MenuCollection) {
            clear()
            addAll(backups)
            adapter.notifyItemChanged(0)
        }
        // Each changed menu gets its selection flipped back. If this instance is not in the
        // dataset, the row at findAdapterPosition is flipped as well; a menu without a row has none.
        editEleSet.forEach {
            val isSelected = !it.isSelected
            var adapterPosition = adapter.dataset.indexOf(it)
            it.isSelected = isSelected
            if (adapterPosition == -1) {
                adapterPosition = adapter.findAdapterPosition(it)
                if (adapterPosition == -1) return@forEach
                (adapter.dataset[adapterPosition] as AppElem.Menu).isSelected = isSelected
            }
            adapter.notifyItemChanged(adapterPosition)
        }

        enterEditMode(false)
    }

    /**
     * A menu toggled twice in one session drops out again, so the set holds only menus whose flag
     * differs from the start of the session.
     */
    private fun manipulateEditEleSet(menuData: AppElem.Menu) {
        if (editEleSet.contains(menuData)) {
            editEleSet.remove(menuData)
        } else {
            editEleSet.add(menuData)
        }
    }

    /**
     * The selection flag is flipped, not set, and nothing changes when the collection is already
     * full. With a maximum of 8 and 7 items, the menu is added, the size becomes 8 and
     * isReachMaxCount turns true.
     */
    fun addMenuToFavorate(menuData: AppElem.Menu, menuInAdapterPosition: Int): Boolean {
        val menuCollectionElem = adapter.dataset[0] as AppElem.MenuCollection
        if (menuCollectionElem.lists.size < MenuCollectionViewHolder.maxItemCount()) {
            menuData.isSelected = !menuData.isSelected
            menuCollectionElem.add(menuData)
            adapter.notifyItemChanged(0)
            adapter.notifyItemChanged(menuInAdapterPosition)
            manipulateEditEleSet(menuData)
            if (menuCollectionElem.lists.size == MenuCollectionViewHolder.maxItemCount()) {
                adapter.isReachMaxCount = true
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Always clears the flag and removes the menu. A position of -1 means no list row needs
     * redrawing, while the header row 0 is always redrawn.
     */
    fun deleteMenuFromFavorate(menuData: AppElem.Menu, menuInAdapterPosition: Int) {
        menuData.isSelected = false
        val menuCollectionElem = adapter.dataset[0] as AppElem.MenuCollection
        menuCollectionElem.remove(menuData)
        adapter.notifyItemChanged(0)
        manipulateEditEleSet(menuData)
        if (menuInAdapterPosition != -1) {
            adapter.notifyItemChanged(menuInAdapterPosition)
        }

        // The reach flag is cleared only when the size lands exactly one below the maximum, for
        // example going from 8 to 7 with a maximum of 8.
        if (MenuCollectionViewHolder.maxItemCount() - 1 == menuCollectionElem.lists.size) {
            adapter.isReachMaxCount = false
        }
    }

    /**
     * Builds a second header view holder, bound to item 0, and inserts it at child index 1 of the
     * container so the collection stays in view while the list scrolls. The observer rebinds it on
     * full changes or on ranges starting at 0. The returned closure removes both the view and the
     * observer.
     */
    fun fixedMenuCollection(): () -> Unit {
        val container = binding.recyleView
        val viewHolder = AppElemViewHolder.from(container, AppElem.TYPE_HEADER, adapter)
        viewHolder.bind(adapter.getItem(0))
        binding.recycleViewContainer.addView(viewHolder.itemView, 1)

        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                viewHolder.bind(adapter.getItem(0))
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    viewHolder.bind(adapter.getItem(0))
                }
            }
        }
        adapter.registerAdapterDataObserver(observer)

        return {
            binding.recycleViewContainer.removeView(viewHolder.itemView)
            adapter.unregisterAdapterDataObserver(observer)
        }

    }

    fun caputreMenuCollection(): () -> Unit {
        // Captures the collection's idStr and a shallow copy of its list. The copy holds the same
        // Menu instances, so later selection changes on them are not captured here.
        val oId = (adapter.dataset[0] as AppElem.MenuCollection).idStr
        val oAppList = (adapter.dataset[0] as AppElem.MenuCollection).lists.map { it }
        return {
            with(adapter.dataset[0] as AppElem.MenuCollection) {
                // With an unchanged idStr, edit mode ends without a prompt; otherwise a dialog
                // offers saving or restoring the captured list.
                if (idStr == oId) {
                    enterEditMode(false)
                } else {
                    context?.let {
                        AlertDialog.Builder(it)
                    } ?.setMessage(R.string.Fast_Saveornot)
                        ?.setPositiveButton(context.resources?.getString(R.string.Fast_Save),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    di.dismiss()
                                    saveMenuCollectionStateAndExitEditMode()
                                }
                            })
                        ?.setNegativeButton(context.resources?.getString(R.string.Fast_Dontsave),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    di.dismiss()
                                    restoreMenuCollectionAndExitEditMode(oAppList)
                                }
                            })?.create()?.show()



                }

            }

        }
    }

    /**
     * Entering clears the session set, pins the header, captures the snapshot and syncs
     * isReachMaxCount with the current size. Leaving removes the pinned header and scrolls to the
     * top. In both cases the adapter redraws fully, the container height is swapped, and the sheet
     * is expanded.
     */
    internal fun enterEditMode(isEditMode: Boolean) {
        if (isEditMode) {
            editEleSet.clear()
            restoreAction=fixedMenuCollection()
            compareAndExit=caputreMenuCollection()
            with(adapter) {
                val reach =
                    MenuCollectionViewHolder.maxItemCount() == (adapter.dataset[0] as AppElem.MenuCollection).lists.size

                if (isReachMaxCount != reach) {
                    isReachMaxCount = reach
                }
            }
        } else {
            restoreAction?.invoke()
            restoreAction=null
            binding.recyleView.scrollToPosition(0)
            // Posted so that updatePeekHeight measures the first child after the full redraw has
            // been laid out.
            binding.recyleView.post(object : Runnable {
                override fun run() {
                    updatePeekHeight()
                }
            })
        }
        binding.inEditMode = isEditMode
        adapter.inEditMode = isEditMode
        adapter.notifyDataSetChanged()


        behavior().let { bottomSheetBehavior ->
            binding.recycleViewContainer.let { container ->
                val height = if (isEditMode) {
                    recycleViewContainerHeightInEditMode
                } else {
                    recycleViewContainerHeightInReviewMode
                }
                container.layoutParams.height = height
                // Assigning the same params object back makes the view request a layout with the
                // new height.
                container.layoutParams = container.layoutParams
            }
            // In edit mode the sheet cannot be dragged and fits its content; review mode restores
            // dragging and the offset-based expanded position.
            bottomSheetBehavior.isDraggable=!isEditMode
            bottomSheetBehavior.isFitToContents=isEditMode
            bottomSheetBehavior.state = STATE_EXPANDED
        }

    }

    /**
     * Results come from the LiveData of viewmodel.loadMenus, observed with the context as
     * lifecycle owner, and are handled on the main looper. A success must carry data and a failure
     * must carry an exception, or the !! throws.
     */
    internal fun loadMenuData(
        appid: String, successBlock: (List<AppElem>) -> Unit,
        loadFaildBlock: (Exception) -> Unit
    ) {
        viewmodel.loadMenus(appid).observe(context as LifecycleOwner, Observer { listRes ->
            Handler(Looper.getMainLooper()).post {
                if (listRes.isSuccess()) {
                    successBlock(listRes.data!!)
                } else {
                    loadFaildBlock(listRes.exception!!)
                }
            }
        })
    }

    /**
     * peekHeight 10 is a placeholder until updatePeekHeight runs. The visible frame is read now,
     * but sizes are applied after layout in the posted runnable. Heights are computed only while
     * the edit height is still 0.
     */
    fun onStart() {
        behavior().let { behavior ->
            behavior.isFitToContents = false
            behavior.halfExpandedRatio = 0.1f
            behavior.peekHeight = 10

            val windowSize: Rect = Rect().also {
                binding.root.getWindowVisibleDisplayFrame(it)

            }

            binding.recycleViewContainer.post(object : Runnable {
                override fun run() {
                    behavior.expandedOffset = offset
                    val recycleViewContainer = binding.recycleViewContainer
                    if (recycleViewContainerHeightInEditMode == 0) {
                        recycleViewContainerHeightInEditMode = windowSize.bottom
                        recycleViewContainerHeightInReviewMode = recycleViewContainerHeightInEditMode - offset
                    }
                    with(recycleViewContainer) {
                        val height = recycleViewContainerHeightInReviewMode
                        layoutParams.height = height
                        layoutParams = layoutParams
                    }

                    updatePeekHeight()
                    // A non-empty collection opens the sheet collapsed to peek at it; an empty one
                    // opens fully expanded.
                    with(adapter.dataset[0] as AppElem.MenuCollection) {
                        if (this.getSize() > 0) {
                            behavior.state = STATE_COLLAPSED
                        } else {
                            behavior.state = (STATE_EXPANDED)
                        }
                    }
                }
            })
        }


    }

    /**
     * The peek is the first laid-out child of the list plus the drag bar, or just the drag bar
     * when no child exists yet. For example, a 300-pixel collection row and a 40-pixel bar give a
     * peek of 340.
     */
    private fun updatePeekHeight() {
        val recyleView = binding.recyleView
        val collectionMenuHeight = recyleView.getChildAt(0)?.run {
            height
        } ?: 0


        val dragbarHeight = binding.dragBar.run { height }

        behavior().peekHeight = collectionMenuHeight + dragbarHeight
    }

}
