/*
 * Concrete binding for home_tab that keeps the label colour and the red-dot visibility in step
 * with the selected and showRedDot flags. Setters and setVariable store a flag, mark a dirty bit
 * and request a rebind. executeBindings later reads and clears the bits under the lock and touches
 * only the views whose inputs changed. Bit 0x1 stands for showRedDot, 0x2 for selected and 0x4 for
 * a full refresh.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public class HomeTabBindingImpl extends HomeTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is found by id; label and the red-dot view occupy slots 1 and 2, which
        // mapBindings fills from the layout's binding tags.
        sViewsWithIds.put(R.id.icon, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // red dot indicator, shown only when showRedDot is set
    @NonNull
    private final android.view.View mboundView2;

    public HomeTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the FrameLayout root, 1 the label, 2 the red dot and 3 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.label.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks in executeBindings, so the next pass updates every
                // bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 and 23 are the ids notified by setShowRedDot and setSelected; any other id returns
        // false, and a null value throws when unboxed to boolean.
        if (24 == variableId) {
            setShowRedDot((Boolean) variable);
        }
        else if (23 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowRedDot(boolean ShowRedDot) {
        this.mShowRedDot = ShowRedDot;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside one lock means a setter running during this pass
        // leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showRedDot = mShowRedDot;
        boolean selected = mSelected;
        int colorMboundView1AndroidColorSelectedOfLabelAndroidColorUncheckedCfm2Int = 0;
        int ifShowRedDot = 0;

        // 0x5 is the showRedDot bit plus full refresh. Example: after setSelected(true) alone the
        // flags are 0x2, so 0x2 & 0x5 is 0 and the red dot is left alone, while 0x2 & 0x6 is 2 and
        // the label colour is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

                if (showRedDot) {
                    ifShowRedDot = View.VISIBLE;
                } else {
                    ifShowRedDot = View.GONE;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (selected) {
                    // The colour is read through the label view's resources.
                    colorMboundView1AndroidColorSelectedOfLabelAndroidColorUncheckedCfm2Int = getColorFromResource(label, R.color.home_tab_selected_text_color);
                } else {
                    colorMboundView1AndroidColorSelectedOfLabelAndroidColorUncheckedCfm2Int = getColorFromResource(label, R.color.home_tab_text_color);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Written only when selected changed or a full refresh was requested, so the colour
            // stays as last set otherwise.
            this.label.setTextColor(colorMboundView1AndroidColorSelectedOfLabelAndroidColorUncheckedCfm2Int);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setVisibility(ifShowRedDot);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
