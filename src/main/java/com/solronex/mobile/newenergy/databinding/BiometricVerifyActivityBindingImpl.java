/*
 * Keeps tvUserName's text equal to the userName variable. setUserName stores the string, sets bit
 * 0x1 under the lock, notifies observers of property 29 and schedules a rebind. executeBindings
 * then takes and clears the flags and writes the text when bit 0x1 or the full-refresh bit 0x2 is
 * set. The constructor's invalidateAll sets 0x2, so the first pass writes the text even if
 * userName was never set and is still null.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solronex.mobile.newenergy.R;

public class BiometricVerifyActivityBindingImpl extends BiometricVerifyActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id get slots 2 to 6; slot 0 is the root and slot 1 is tvUserName.
        sViewsWithIds.put(R.id.ll_userinfo, 2);
        sViewsWithIds.put(R.id.envIconView, 3);
        sViewsWithIds.put(R.id.bio_options, 4);
        sViewsWithIds.put(R.id.img_biometric, 5);
        sViewsWithIds.put(R.id.tv_verify_tip, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BiometricVerifyActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover the indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BiometricVerifyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // The root ConstraintLayout is held here only so that its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvUserName is the one view a binding updates; its tag is cleared once mapping is done.
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment makes 0x2 the only pending bit, and 0x2 means every binding is
                // rewritten.
                mDirtyFlags = 0x2L;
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
        // 29: userName
        if (29 == variableId) {
            setUserName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserName(@Nullable java.lang.String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            // Locked so that it cannot interleave with the read-and-clear step in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // Only schedules a pass, so several setter calls before it runs lead to one text update
        // with the last value.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock before mUserName is read means a setter call during the pass
            // sets bit 0x1 again for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        // 0x3 covers a userName change and a full refresh. Example: the constructor's flags 0x2
        // give 0x2 & 0x3 = 2, so the null name is written.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userName);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userName
        flag 1 (0x2L): null
    flag mapping end*/
}
