/*
 * Concrete binding for the pattern lock landing screen that pushes tipMsg into tvTip and shows or
 * hides the reset text according to stage. Setters and setVariable store the value, set a dirty
 * bit and request a rebind. executeBindings snapshots and clears the bits under the lock, then
 * updates only the views tied to changed values. Bit 0x1 is tipMsg, 0x2 is stage and 0x4 is a full
 * refresh.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public class PatternLockLandingActivityBindingImpl extends PatternLockLandingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven children found by id fill slots 3 to 9; tvTip and reset, in slots 1 and 2, are
        // bound views located through binding tags instead.
        sViewsWithIds.put(R.id.back_arrow, 3);
        sViewsWithIds.put(R.id.tv_bar_title, 4);
        sViewsWithIds.put(R.id.skip, 5);
        sViewsWithIds.put(R.id.pattern_lock_snapshot, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.pattern_lock_view, 8);
        sViewsWithIds.put(R.id.result_mode_group, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PatternLockLandingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the ConstraintLayout root, 1 is tvTip, 2 is reset, and 3 to 9 are as
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PatternLockLandingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garvorio.cordova.localAuthentication.widget.BackArrowView) bindings[3]
            , (com.garvorio.cordova.localAuthentication.partternLock.PatternLockSnapshot) bindings[6]
            , (com.garvorio.cordova.localAuthentication.partternLock.PatternLockView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reset.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which both masks in executeBindings include.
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
        // 27 and 25 match the ids notified by setTipMsg and setStage; other ids return false, and
        // a value of the wrong type throws ClassCastException.
        if (27 == variableId) {
            setTipMsg((String) variable);
        }
        else if (25 == variableId) {
            setStage((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTipMsg(String TipMsg) {
        this.mTipMsg = TipMsg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setStage(Integer Stage) {
        // Null is accepted here and unboxed to 0 in executeBindings.
        this.mStage = Stage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps bits set by a concurrent
            // setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tipMsg = mTipMsg;
        java.lang.Integer stage = mStage;
        int resetVisibility = 0;
        boolean stageIsOne = false;
        int stageBoxedInt = 0;

        if ((dirtyFlags & 0x6L) != 0) {

                // safeUnbox turns a null stage into 0 instead of throwing; for example, with stage
                // null, stageBoxedInt is 0 and resetVisibility becomes GONE.
                stageBoxedInt = androidx.databinding.ViewDataBinding.safeUnbox(stage);
                // the reset action is only shown in stage 1
                stageIsOne = (stageBoxedInt) == (1);
                resetVisibility = ((stageIsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.reset.setVisibility(resetVisibility);
        }
        // 0x5 covers a tipMsg change or a full refresh. Example: after setStage(1) alone the flags
        // are 0x2, so 0x2 & 0x5 is 0 and tvTip keeps its text, while 0x2 & 0x6 is 2 and reset
        // becomes visible.
        if ((dirtyFlags & 0x5L) != 0) {

            // Goes through TextViewBindingAdapter, which leaves the view alone when the text is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, tipMsg);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4 before the first
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
