/*
 * Binds the privacy-policy dialog by mapping its six named views into the base binding's fields
 * once, and keeps the root itself in a field of its own. A dirty flag tells the binding framework
 * that a pass is pending. The layout has no variables or observed fields, so each pass only clears
 * the flag.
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
public class PrivacyPolicyDialogActivityBindingImpl extends PrivacyPolicyDialogActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag, so there are 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot index that the constructor casts from. Slots 1 to 6 cover the
        // container, the title, the content, the divider and the two buttons.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.pp_title, 2);
        sViewsWithIds.put(R.id.pp_content, 3);
        sViewsWithIds.put(R.id.hori_spliter, 4);
        sViewsWithIds.put(R.id.btn_disagree, 5);
        sViewsWithIds.put(R.id.btn_agree, 6);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public PrivacyPolicyDialogActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PrivacyPolicyDialogActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The casts follow the base constructor's parameter
        // order rather than slot order: agree (6), disagree (5), container (1), divider (4),
        // content (3), title (2).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The base class has no field for the root, so slot 0 is kept here as a ViewGroup. Its
        // layout tag has served mapBindings and is cleared.
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root, so the binding can be found again from the
        // view.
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
