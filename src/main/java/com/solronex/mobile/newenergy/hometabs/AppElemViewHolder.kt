/*
 * Serves as the base for every row holder in the app entry list. The factory maps an adapter view
 * type to a concrete holder and always wires its evtChannel to the adapter's evtHandler. By
 * default bind returns no event. Helpers load drawables and colors through the item view's
 * context.
 */
package com.solronex.mobile.newenergy.hometabs

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.solronex.mobile.newenergy.hometabs.AppElemAdapter.AdpaterEvent
import com.garvorio.cordova.webContainer.DensityUtil

abstract class AppElemViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    /**
     * Set by from() right after creation; reading it on a holder built any other way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var evtChannel: (AdpaterEvent) -> Unit

    open fun bind(data: AppElem): AdpaterEvent? = null

    fun getDrawable(resID: Int): Drawable? {
        return itemView.context.let {
            // A null theme resolves the resource without theme attributes.
            ResourcesCompat.getDrawable(it.resources, resID, null)
        }
    }

    fun getColor(colorId: Int): Int {
        return itemView.context.let {
            ResourcesCompat.getColor(it.resources, colorId, null)
        }
    }

    companion object {
        /**
         * viewType values must match AppElem.type. TYPE_ERROR and any unknown value fall through to
         * ErrorViewHolder.
         */
        fun from(parent: ViewGroup, viewType: Int, adapter: AppElemAdapter): AppElemViewHolder {
            return when (viewType) {
                AppElem.TYPE_APP_TITLE -> AppTitleViewHolder.create(parent)
                AppElem.TYPE_LOAD -> LoadPlaceHolderViewHolder.create(parent)
                AppElem.TYPE_FAILED -> LoadFailedViewHolder.create(parent)
                AppElem.TYPE_GROUP -> GroupTitleViewHolder.create(parent)
                AppElem.TYPE_MENU -> MenuItemViewHolder.create(parent, adapter)
                AppElem.TYPE_HEADER -> MenuCollectionViewHolder.create(parent, adapter)
                // 为List可以真正的滚动到底部做显示空间
                AppElem.TYPE_SHIM -> object :
                    AppElemViewHolder(View(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(parent.context, 27f)
                        )
                    }) {}
                else -> ErrorViewHolder.create(parent)
            }.also {
                // Applied to every holder, the shim included.
                it.evtChannel = adapter.evtHandler
            }
        }
    }
}
