/*
 * Applies inEditMode to the menu collection layout. The flag hides or shows the edit bar and sets
 * the top padding of the root FrameLayout. setInEditMode stores the value, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the object lock and, if either is set, works out both values from the flag and applies
 * them. The constructor maps views from the root hierarchy, clears their tags and calls
 * invalidateAll, so the first rebind applies the defaults.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solronex.mobile.newenergy.R;

public class AppEntrySheetMenuCollectionBindingImpl extends AppEntrySheetMenuCollectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are found by id and placed at these fixed
        // array indices. Indices 0 and 1 stay free for the tagged root FrameLayout and editBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menuCollectionContainer, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.editMenu, 4);
        sViewsWithIds.put(R.id.editMenuTxt, 5);
        sViewsWithIds.put(R.id.menuGrid, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AppEntrySheetMenuCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: 0 is the root, 1 is editBar, and 2 to 6 are the id-mapped
        // views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppEntrySheetMenuCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the superclass constructor order: editBar, editMenu, editMenuTxt,
        // menuCollectionContainer, menuGrid, textView.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.GridLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Only the two views driven by expressions carried binding tags, so only they have their
        // tags cleared.
        this.editBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone marks every expression dirty, so the old flags are replaced rather
                // than combined.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a rebind has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the inEditMode id is accepted; other ids return false, and a non-Boolean value for
        // id 7 throws ClassCastException at the cast.
        boolean variableSet = true;
        // 7 is the generated id of the inEditMode variable
        if (7 == variableId) {
            setInEditMode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInEditMode(@Nullable Boolean InEditMode) {
        this.mInEditMode = InEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 7 hear of the change now, while the views update in the rebind
        // requested next.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags under the lock keeps any bits set by a concurrent
        // setter for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean inEditMode = mInEditMode;
        int inEditModeViewGONEViewVISIBLE = 0;
        float mboundView0AndroidDimenBottomSheetMockTitleBarHeightMboundView0AndroidDimenBottomSheetDragbarHeightMboundView0AndroidDimenZero = 0f;

        // Mask 0x3 joins the inEditMode bit and the invalidate-all bit; when neither is set, the
        // padding and visibility stay as they were.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read inEditMode, null counts as false
                    boolean inEditModeUnboxed = safeUnbox(inEditMode);

            if((dirtyFlags & 0x3L) != 0) {
                if(inEditModeUnboxed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                    // read inEditMode ? @dimen/bottom_sheet_mock_title_bar_height - @dimen/bottom_sheet_dragbar_height : @dimen/zero
                    mboundView0AndroidDimenBottomSheetMockTitleBarHeightMboundView0AndroidDimenBottomSheetDragbarHeightMboundView0AndroidDimenZero = ((inEditModeUnboxed) ? (mboundView0.getResources().getDimension(R.dimen.bottom_sheet_mock_title_bar_height) - mboundView0.getResources().getDimension(R.dimen.bottom_sheet_dragbar_height)) : (mboundView0.getResources().getDimension(R.dimen.zero)));
                    // read inEditMode ? View.GONE : View.VISIBLE
                    inEditModeViewGONEViewVISIBLE = ((inEditModeUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Worked case: true hides editBar and sets the top padding to title-bar height minus
        // drag-bar height, in pixels from getDimension, so 56 and 16 would give 40. False or null
        // shows editBar and uses the zero dimension.
        if ((dirtyFlags & 0x3L) != 0) {
            this.editBar.setVisibility(inEditModeViewGONEViewVISIBLE);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, mboundView0AndroidDimenBottomSheetMockTitleBarHeightMboundView0AndroidDimenBottomSheetDragbarHeightMboundView0AndroidDimenZero);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
