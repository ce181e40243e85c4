/*
 * Binds the group-title sheet by mapping its root RelativeLayout and its groupTitle TextView into
 * the base binding's fields once. A dirty flag tells the binding framework that a pass is pending.
 * The layout has no variables or observed fields, so each pass only clears the flag.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

/**
 * The layout has no variables. The single dirty bit 0x1 only schedules one pass that applies
 * nothing.
 */
public class AppEntrySheetGroupTitleBindingImpl extends AppEntrySheetGroupTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root titleLayout, found by its layout tag, so there are 2 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.groupTitle, 1);
    }

    public AppEntrySheetGroupTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AppEntrySheetGroupTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The casts follow the base constructor's parameter
        // order, so slot 1 (groupTitle) is passed before slot 0 (titleLayout).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root's layout tag has already served mapBindings and is cleared. setRootTag then
        // stores this binding on the root, so the binding can be found again from the view.
        this.titleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the 64-bit flag, whose plain writes are not atomic on the JVM, between
        // this call and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1. Only
     * whether it differs from 0 is ever read.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
