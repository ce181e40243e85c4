/*
 * Concrete binding for pattern_lock_verify_activity that keeps the tip and user-name text views in
 * step with two string variables. The constructor maps the layout's views into an array, hands
 * them to the superclass, and calls invalidateAll so the first pass writes both texts. setTip,
 * setUserName and setVariable store a value, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public class PatternLockVerifyActivityBindingImpl extends PatternLockVerifyActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 0 to 2 (the root, tvUserName
        // and tvTips) have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.envIconView, 4);
        sViewsWithIds.put(R.id.rel_layout_title, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.pattern_lock_view, 7);
        sViewsWithIds.put(R.id.lock_options, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 marks a tip change, 0x2 a user-name change and 0x4 a full refresh; invalidateAll in
     * the constructor replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    public PatternLockVerifyActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 is the root ConstraintLayout, 1 and 2 are the user-name and tip text
        // views, and 3 to 8 are the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PatternLockVerifyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.garvorio.cordova.localAuthentication.partternLock.PatternLockView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the two bound text views once they are held in the
        // array.
        this.mboundView0.setTag(null);
        this.tvTips.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces any pending bits. Because 0x4 falls
                // inside both masks used in executeBindings, both texts are rewritten on the next
                // pass.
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
        // 26 must match the id that setTip passes to notifyPropertyChanged, and 29 the id
        // setUserName uses. Any other id returns false and the value is ignored; a non-String
        // value for 26 or 29 throws ClassCastException.
        if (26 == variableId) {
            setTip((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setUserName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTip(@Nullable java.lang.String Tip) {
        // Stores the value, marks bit 0x1 and notifies observers of property 26 before scheduling
        // the rebind.
        mTip = Tip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setUserName(@Nullable java.lang.String UserName) {
        mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter that runs afterwards
            // sets a fresh bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tip = mTip;
        java.lang.String userName = mUserName;
        // Mask 0x5 means "tip changed or full refresh". For example, after only setTip the flags
        // are 0x1: 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero, so only tvTips is written.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, tip);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists whose change would require a
        // rebind.
        return false;
    }
}
