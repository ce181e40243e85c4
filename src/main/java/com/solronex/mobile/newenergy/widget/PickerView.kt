/*
 * Builds an option picker inside the activity instead of a dialog. show adds the inflated root to
 * the activity's content view, and dismiss removes it again. A RecyclerView lists the options, one
 * TextView row each, built in code. The caller sets the options and the click listener, may hide
 * the title bar or show the cancel button, and then calls show. Each tap on a row removes the
 * picker before the listener gets the index.
 */
package com.solronex.mobile.newenergy.widget

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvorio.cordova.webContainer.DensityUtil
import com.solronex.mobile.newenergy.databinding.ViewPickerBinding

/**
 * A list of options shown over the activity's content on a mask. Tapping an option reports its
 * index and closes the picker; the mask, the close icon and the cancel button only close it.
 */
class PickerView<T : PickerView.IPickerViewOption>(private val activity: Activity) {

    /**
     * Each option supplies the text shown in its row.
     */
    interface IPickerViewOption {
        fun getPickerViewText(): String
    }

    private val binding = ViewPickerBinding.inflate(activity.layoutInflater)
    private var options: List<T> = emptyList()
    /**
     * Until a listener is set, tapping an option only closes the picker.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    init {
        binding.rvOptions.layoutManager = LinearLayoutManager(activity)
        binding.rvOptions.adapter = OptionAdapter()
        binding.maskContainer.setOnClickListener { dismiss() }
        // Taps inside the panel must not reach the mask behind it.
        binding.llContentContainer.isClickable = true
        binding.eivClose.setOnClickListener { dismiss() }
        binding.tvCancelBtn.setOnClickListener { dismiss() }
        // The cancel button and its divider line start hidden; showCancelBtn reveals both of them
        // together.
        binding.tvCancelBtn.visibility = View.GONE
        binding.tvLine.visibility = View.GONE
    }

    fun setOptions(options: List<T>) {
        this.options = options
        // Every row is redrawn from the new list.
        binding.rvOptions.adapter?.notifyDataSetChanged()
    }

    fun hideTitleBar() {
        binding.clToolbar.visibility = View.GONE
    }

    fun showCancelBtn() {
        binding.tvCancelBtn.visibility = View.VISIBLE
        binding.tvLine.visibility = View.VISIBLE
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun show() {
        // The parent check keeps a second show from adding the same view twice, which Android
        // would reject with an exception.
        if (binding.root.parent == null) {
            activity.findViewById<ViewGroup>(android.R.id.content).addView(binding.root)
        }
    }

    /**
     * The safe cast leaves nothing to do when the picker is already gone, so repeated closes do no
     * harm.
     */
    private fun dismiss() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
    }

    private inner class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = TextView(parent.context).apply {
                // Rows are full width and 50 dp high, converted to pixels by DensityUtil.dip2px,
                // with centred 16 sp text.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(parent.context, 50f))
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(Color.parseColor("#333333"))
            }
            // Rows need no extra fields, so a plain anonymous holder is enough.
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = options[position].getPickerViewText()
            // The position is the one captured when the row was bound. dismiss runs first, so the
            // listener can open another picker or screen with this one already removed.
            holder.itemView.setOnClickListener {
                dismiss()
                onItemClick?.invoke(position)
            }
        }

        override fun getItemCount() = options.size
    }
}
