/*
 * Concrete binding for the toolbar layout. The constructor asks mapBindings to collect nine views
 * into an array, where slot 0 is the root Toolbar and slots 1 to 8 are the children listed in
 * sViewsWithIds, then hands them to the parent constructor by slot. No variables are declared, so
 * invalidateAll sets the single bit 0x1 and executeBindings clears it without touching any view.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public class EnvToolbarNavigationBindingImpl extends EnvToolbarNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array; these slot numbers must match the
        // indexes read in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_icon_corner, 1);
        sViewsWithIds.put(R.id.left_icon_iv, 2);
        sViewsWithIds.put(R.id.left_second_icon_corner, 3);
        sViewsWithIds.put(R.id.left_second_icon_iv, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.right_icon_corner, 6);
        sViewsWithIds.put(R.id.right_icon_iv, 7);
        sViewsWithIds.put(R.id.toolbar_bottom_divider, 8);
    }

    public EnvToolbarNavigationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EnvToolbarNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is tracked; arguments follow the parent
        // constructor's order, not the slot order, so slot 0 becomes toolbarNavigation and slot 5
        // toolbarTitle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        this.toolbarNavigation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value so that one
                // rebind is pending.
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
        // Accepts any id and value and returns true, storing nothing.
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
            // Clearing the flags is the whole pass, because no bound expressions exist to apply.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
