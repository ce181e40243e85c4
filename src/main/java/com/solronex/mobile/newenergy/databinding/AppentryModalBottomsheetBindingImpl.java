/*
 * Keeps the bottom sheet's views in step with the expanded and inEditMode variables. Each setter
 * stores its value, ORs a bit into mDirtyFlags under the object lock, notifies observers and asks
 * for a rebind. executeBindings later takes and clears the flags and updates only the views whose
 * inputs changed. Bit 0x1 stands for expanded, 0x2 for inEditMode and 0x4 for a full refresh, so
 * the masks 0x5 and 0x6 select the work for each variable. inEditMode decides whether dragIndBar
 * or mockTitle is visible, and expanded picks the arrow image of mboundView2.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solronex.mobile.newenergy.R;

public class AppentryModalBottomsheetBindingImpl extends AppentryModalBottomsheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id get fixed slots 4 to 8 in the array that mapBindings fills. Slots 0 to
        // 3 hold the root and the views that binding expressions update.
        sViewsWithIds.put(R.id.recycleViewContainer, 4);
        sViewsWithIds.put(R.id.recyleView, 5);
        sViewsWithIds.put(R.id.dragBar, 6);
        sViewsWithIds.put(R.id.cancleBtn, 7);
        sViewsWithIds.put(R.id.saveBtn, 8);
    }
    /**
     * The root CardView in slot 0, kept so that its tag can be cleared.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Slot 2; the only view whose content depends on expanded.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;

    public AppentryModalBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, one more than the highest slot index, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AppentryModalBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[8]
            );
        // Each view that bindings update has its tag cleared once the views have been mapped.
        this.dragIndBar.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mockTitle.setTag(null);
        // Links root to this binding so the binding can later be fetched from the view.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-refresh bit and schedules
        // the first pass. This way the views reflect the null variables before either one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x4 alone already covers both variables
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x4 full refresh, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 6 or 7, telling the caller that the variable does
        // not belong to this layout. A value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        // 6: expanded
        if (6 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        // 7: inEditMode
        else if (7 == variableId) {
            setInEditMode((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            // Done under the same lock that executeBindings uses to read and clear the flags in
            // one step, so a bit set during a pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 6 hear of the change at once, although the views update later.
        notifyPropertyChanged(6);
        // Only schedules a pass, so several setter calls before it runs cost a single update.
        super.requestRebind();
    }
    @Override
    public void setInEditMode(@Nullable java.lang.Boolean InEditMode) {
        this.mInEditMode = InEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding watches no observable fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset under the lock, and the rest of the pass works on the
            // local copy without holding the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean expanded = mExpanded;
        java.lang.Boolean inEditMode = mInEditMode;
        boolean androidxDatabindingViewDataBindingSafeUnboxExpanded = false;
        android.graphics.drawable.Drawable expandedMboundView2AndroidGetDrawableValueJavaLangObjectInt = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxInEditMode = false;
        int inEditModeInverseGoneViewVISIBLEViewGONE = 0;
        int inEditModeViewVISIBLEViewGONE = 0;

        // 0x5 is expanded's bit plus the full-refresh bit. Example: after only setInEditMode the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the drawable is neither recomputed nor reset.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(expanded)
                androidxDatabindingViewDataBindingSafeUnboxExpanded = androidx.databinding.ViewDataBinding.safeUnbox(expanded);
            // The 0x80 and 0x100 bits go only into the local copy, so mDirtyFlags stays zero after
            // this pass.
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxExpanded) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(expanded) ? @drawable/arrow_tap_down : @drawable/arrow_tap_up
                expandedMboundView2AndroidGetDrawableValueJavaLangObjectInt = androidxDatabindingViewDataBindingSafeUnboxExpanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.arrow_tap_down) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.arrow_tap_up);
        }
        // safeUnbox turns a null inEditMode into false. Example: a full refresh with inEditMode
        // null gives dragIndBar VISIBLE and mockTitle GONE.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(inEditMode)
                androidxDatabindingViewDataBindingSafeUnboxInEditMode = androidx.databinding.ViewDataBinding.safeUnbox(inEditMode);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxInEditMode) {
                        dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(inEditMode) ? View.GONE : View.VISIBLE
                inEditModeInverseGoneViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxInEditMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(inEditMode) ? View.VISIBLE : View.GONE
                inEditModeViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxInEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The two visibility values are always opposite, so exactly one of dragIndBar and
        // mockTitle shows.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dragIndBar.setVisibility(inEditModeInverseGoneViewVISIBLEViewGONE);
            this.mockTitle.setVisibility(inEditModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // expanded true sets arrow_tap_down, and false or null sets arrow_tap_up. Both are
            // loaded through AppCompatResources with mboundView2's context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, expandedMboundView2AndroidGetDrawableValueJavaLangObjectInt);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x4 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
