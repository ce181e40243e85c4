/*
 * Keeps a list item's delete view in step with an edit-mode flag: the view is shown while the flag
 * is true and hidden otherwise. setInEditMode stores the value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates only what they mark. invalidateAll sets a full-refresh bit, so the first pass after
 * construction applies the visibility even if no variable was ever set.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solronex.mobile.newenergy.R;

public class AppEntrySheetMenuCollectionItemBindingImpl extends AppEntrySheetMenuCollectionItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id: iconText goes to slot 2 and menuName to slot 3 of the array
        // mapBindings fills. Slots 0 and 1 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconText, 2);
        sViewsWithIds.put(R.id.menuName, 3);
    }

    public AppEntrySheetMenuCollectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 to 3, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppEntrySheetMenuCollectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. None are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.deleteMenu.setTag(null);
        this.menuBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit 0x4. executeBindings treats
                // that bit like an edit-mode change.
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
            // Id 7 is edit mode and id 8 is placeholder mode. Any other id returns false, telling
            // the caller this layout has no such variable. A non-Boolean value fails the cast with
            // ClassCastException.
            if (7 == variableId) {
                setInEditMode((Boolean) variable);
            }
            else if (8 == variableId) {
                setInPlaceHolderMode((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setInEditMode(@Nullable Boolean InEditMode) {
        this.mInEditMode = InEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setInPlaceHolderMode(@Nullable Boolean InPlaceHolderMode) {
        // Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
        // never reads it, so a change leaves the views as they are.
        this.mInPlaceHolderMode = InPlaceHolderMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a setter running meanwhile either
        // lands in this snapshot or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean inEditMode = mInEditMode;
        int inEditModeGetValueViewVISIBLEViewGONE = 0;
        boolean inEditModeGetValue = false;

        // Mask 0x5 is the edit-mode bit 0x1 plus the full-refresh bit 0x4. safeUnbox turns null
        // into false, so setInEditMode(null) hides the delete view and setInEditMode(true) shows
        // it.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read inEditMode.getValue()
                    inEditModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(inEditMode);
                if((dirtyFlags & 0x5L) != 0) {
                    if(inEditModeGetValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read inEditMode.getValue() ? View.VISIBLE : View.GONE
            inEditModeGetValueViewVISIBLEViewGONE = ((inEditModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Written under the same mask, so a pass with neither bit set leaves the visibility
            // untouched instead of writing the default 0.
            this.deleteMenu.setVisibility(inEditModeGetValueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inEditMode
        flag 1 (0x2L): inPlaceHolderMode
        flag 2 (0x4L): null
        flag 3 (0x8L): inEditMode.getValue() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): inEditMode.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
