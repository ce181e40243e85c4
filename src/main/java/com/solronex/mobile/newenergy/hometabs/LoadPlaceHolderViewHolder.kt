/*
 * View holder for an app element still waiting to load. It has no listeners, and each bind returns
 * a load event for the bound element.
 */
package com.solronex.mobile.newenergy.hometabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solronex.mobile.newenergy.R

class LoadPlaceHolderViewHolder (view: View) : AppElemViewHolder(view) {
    override fun bind(data:AppElem):AppElemAdapter.AdpaterEvent? {
        // Returned on every bind, so rebinding the same placeholder yields another load event.
        return AppElemAdapter.AdpaterEvent(AppElemAdapter.EvtType.load,data)
    }
    companion object {
        fun create(parent: ViewGroup):LoadPlaceHolderViewHolder{
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.app_entry_sheet_app_2be_load, parent, false)
            return LoadPlaceHolderViewHolder(view)
        }
    }
}
