/*
 * Shows the app entry list as a RecyclerView adapter over a mutable list of AppElem entries. Each
 * row's holder comes from AppElemViewHolder.from, chosen by the element's type, and any event a
 * holder returns from bind is passed to evtHandler. Rows still loading are swapped in place,
 * either for a failure marker or for the menu entries they expand into. Each swap edits dataset
 * directly and then sends the matching notify call.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.ViewGroup
import com.orhanobut.logger.Logger

/**
 * App 列表页面滑动Adapter
 */
class AppElemAdapter(
    val dataset: MutableList<AppElem>,
    val evtHandler: (AdpaterEvent) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<AppElemViewHolder>() {

    var inEditMode = false
    var isReachMaxCount: Boolean = false
        set(value) {
            field = value
            // Rebinds every row except position 0; with 10 items it refreshes positions 1 to 9.
            this.notifyItemRangeChanged(1, dataset.size - 1)
        }

    fun findAdapterPosition(menuData: AppElem.Menu): Int {
        // Matches by equality first, then by the menu id, so a different Menu instance with the
        // same id is still found; -1 if neither matches.
        var position = dataset.indexOf(menuData)
        if (position == -1) {
            dataset.firstOrNull {
                it is AppElem.Menu && it.data.id == menuData.data.id
            }?.also {
                position = dataset.indexOf(it)
            }
        }
        return position
    }

    /**
     * App 加载失败，替换 App 位置为错误提示占位图标
     */
    fun reportApploadException(appId: String, e: Exception) {
        // Finds the placeholder by equality with a newly built AppToBeLoad for the same appId; if
        // none is found, nothing changes.
        val index = dataset.indexOf(AppElem.AppToBeLoad(appId))
        if (index == -1) return
        Logger.d("DebIndex reportApploadException $appId at  $index")
        dataset.removeAt(index)
        // Inserting at the same index keeps the other positions unchanged, so one
        // notifyItemChanged is enough.
        dataset.add(index, AppElem.AppLoadFailed(appId))
        notifyItemChanged(index)
    }

    /**
     * 替换 AppElem 到其所关联的 Menus 数据
     *
     * @param to2LoadOrLoadFaildElem 旧的 AppElem, 支持 ToLoadPlaceHolder 和 LoadFailed
     * @param flattenMenus 替换的 Menus 数据
     */
    fun replaceOldAppElemWithMenusData(
        to2LoadOrLoadFaildElem: AppElem,
        flattenMenus: List<AppElem>
    ) {
        val index = dataset.indexOf(to2LoadOrLoadFaildElem)
        if (index == -1) return
        Logger.d("DebIndex replaceAppLoadWithMenusData $to2LoadOrLoadFaildElem at  $index")
        dataset.removeAt(index)
        // The removal is announced before the insert so the adapter's positions match the list at
        // each step; at index 3 with 4 menus, row 3 goes and rows 3 to 6 arrive. An empty
        // flattenMenus leaves just the removal.
        notifyItemRemoved(index)
        dataset.addAll(index, flattenMenus)
        notifyItemRangeInserted(index, flattenMenus.size)
    }

    fun getItem(position: Int) = dataset[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppElemViewHolder {
        return AppElemViewHolder.from(parent, viewType, this)
    }

    override fun onBindViewHolder(holder: AppElemViewHolder, position: Int) {
        // Binding can produce an event, which is sent to evtHandler during the bind.
        holder.bind(getItem(position))?.also {
            evtHandler(it)
        }
    }

    override fun getItemCount() = dataset.size

    /**
     * The element's type becomes the view type that from() switches on.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    enum class EvtType {
        load, reload, editMode, deleteMenuShortcut, menuClick
    }

    class AdpaterEvent(
        val type: EvtType,
        val payload: AppElem?,
        val position: Int = -1
    )
}
