/*
 * Shows one of two child views of the error tip layout, depending on isAppError. setIsAppError
 * stores the value, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings later takes and clears those bits and, when either is present, sets the
 * visibility of a TextView and a LinearLayout. mDirtyFlags is the state shared between the setters
 * and the rebind pass, and each setter and the rebind pass touch it only inside
 * synchronized(this).
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppEntrySheetErrorTipBindingImpl extends AppEntrySheetErrorTipBinding  {

    /**
     * Both tables are null because no other layouts are included and no view is looked up by id
     * alone, so mapBindings collects only the tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public AppEntrySheetErrorTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the root hierarchy: slot 0 holds the
        // FrameLayout root, slot 1 the TextView and slot 2 the LinearLayout, as the casts below
        // rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppEntrySheetErrorTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        // Each captured view has its tag reset to null, since that tag served only to locate the
        // view during mapBindings.
        this.errorContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first rebind to apply visibilities even though isAppError has not been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone already covers every binding
                // expression here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit, whether from a setter or from invalidateAll, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than isAppError's. A value that is not a Boolean for that
        // id fails the cast with ClassCastException.
        boolean variableSet = true;
        // 9 is the generated id of the isAppError variable
        if (9 == variableId) {
            setIsAppError((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsAppError(@Nullable Boolean IsAppError) {
        this.mIsAppError = IsAppError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property 9; the views themselves change only when the
        // requested rebind runs.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero local fields, so no observable field is ever registered and
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets a setter that runs during this pass
        // leave new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isAppError = mIsAppError;
        int isAppErrorMboundView2AndroidViewVisibleViewGONE = 0;
        int isAppErrorMboundView1AndroidViewVisibleViewGONE = 0;

        // Mask 0x3 joins the isAppError bit and the invalidate-all bit; with neither set, both
        // views keep their current visibility.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read isAppError, null counts as false
                    boolean isAppErrorUnboxed = safeUnbox(isAppError);
            if((dirtyFlags & 0x3L) != 0) {
                if(isAppErrorUnboxed) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                    // Worked case: a null isAppError unboxes to false, so notIsAppError is true,
                    // the TextView becomes VISIBLE and the LinearLayout GONE. True reverses this,
                    // so exactly one of the two shows.
                    boolean notIsAppError = !isAppErrorUnboxed;
                    // read isAppError ? VISIBLE : GONE
                    isAppErrorMboundView2AndroidViewVisibleViewGONE = (isAppErrorUnboxed) ? (View.VISIBLE) : (View.GONE);

            if((dirtyFlags & 0x3L) != 0) {
                if(notIsAppError) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read !isAppError ? VISIBLE : GONE
                isAppErrorMboundView1AndroidViewVisibleViewGONE = (notIsAppError) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(isAppErrorMboundView1AndroidViewVisibleViewGONE);
            this.mboundView2.setVisibility(isAppErrorMboundView2AndroidViewVisibleViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
