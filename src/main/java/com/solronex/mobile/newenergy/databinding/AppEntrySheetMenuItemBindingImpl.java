/*
 * Drives a menu item row from six Boolean flags. Validity picks colours and drawables for the
 * title, icon and arrow; selection picks the check drawable; group level picks the left padding;
 * last-in-group hides the divider; edit mode hides the arrow and gates the check indicator. Each
 * setter stores its flag, ORs its bit into mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits, computes values only for inputs whose bits are set, then writes
 * only the views those inputs affect. Null flags count as false. invalidateAll sets a full-refresh
 * bit that every input mask includes.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.solronex.mobile.newenergy.R;

public class AppEntrySheetMenuItemBindingImpl extends AppEntrySheetMenuItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id, so all seven slots come from tags in the layout, which the
        // constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout innerLayout;
    @NonNull
    private final android.widget.ImageView arrowIcon;
    @NonNull
    private final android.view.View divider;

    public AppEntrySheetMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 becomes menuItemLayout, 2 iconText, 3 menuTxt and 4 menuIndicator in the base class.
     * Slots 1, 5 and 6 fill the private innerLayout, arrowIcon and divider.
     */
    private AppEntrySheetMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.iconText.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.arrowIcon = (android.widget.ImageView) bindings[5];
        this.arrowIcon.setTag(null);
        this.divider = (android.view.View) bindings[6];
        this.divider.setTag(null);
        this.menuIndicator.setTag(null);
        this.menuItemLayout.setTag(null);
        this.menuTxt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is the full-refresh bit. Assignment drops single-flag bits, which this
                // bit already covers.
                mDirtyFlags = 0x40L;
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
        // Ids 11 to 16 map to the six flags, and any other id returns false. A value that is not a
        // Boolean fails the cast.
        boolean variableSet = true;
            if (13 == variableId) {
                setIsLastInAppGroup((Boolean) variable);
            }
            else if (16 == variableId) {
                setIsValid((Boolean) variable);
            }
            else if (15 == variableId) {
                setIsSelected((Boolean) variable);
            }
            else if (11 == variableId) {
                setIsGroupLevl((Boolean) variable);
            }
            else if (14 == variableId) {
                setIsReachMaxCount((Boolean) variable);
            }
            else if (12 == variableId) {
                setIsInEditMode((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x1. The divider is the only view it affects.
     */
    @Override
    public void setIsLastInAppGroup(@Nullable Boolean isLastInAppGroup) {
        this.mIsLastInAppGroup = isLastInAppGroup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x2. It feeds the four validity resources and, in edit mode, the check indicator's
     * visibility.
     */
    @Override
    public void setIsValid(@Nullable Boolean isValid) {
        this.mIsValid = isValid;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x4. It picks the check drawable and feeds the indicator's visibility.
     */
    @Override
    public void setIsSelected(@Nullable Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x8. Only the inner layout's left padding depends on it.
     */
    @Override
    public void setIsGroupLevl(@Nullable Boolean isGroupLevl) {
        this.mIsGroupLevl = isGroupLevl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x10. It affects nothing but the check indicator's visibility.
     */
    @Override
    public void setIsReachMaxCount(@Nullable Boolean isReachMaxCount) {
        this.mIsReachMaxCount = isReachMaxCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Bit 0x20. It controls the arrow's visibility and gates the check indicator's.
     */
    @Override
    public void setIsInEditMode(@Nullable Boolean isInEditMode) {
        this.mIsInEditMode = isInEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (a count of 0 goes to the base class), so no field
     * change has to be handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-clear under the lock, so a concurrent setter's bit is either in this snapshot
        // or kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so every expression in this pass sees the same value.
        java.lang.Boolean isLastInAppGroup = mIsLastInAppGroup;
        java.lang.Boolean isValid = mIsValid;
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.Boolean isGroupLevl = mIsGroupLevl;
        java.lang.Boolean isReachMaxCount = mIsReachMaxCount;
        java.lang.Boolean isInEditMode = mIsInEditMode;
        // These locals keep their defaults (0, null, false) unless the block for their input runs.
        // The writes at the end use masks covered by those blocks, so defaults are never applied.
        int isLastInAppGroupViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable iconTextAndroidDrawableCircleBg30InvalidIconTextAndroidDrawableCircleBg30 = null;
        android.graphics.drawable.Drawable arrowIconAndroidDrawableArrowRightArrowRightLight = null;
        android.graphics.drawable.Drawable menuIndicatorAndroidDrawableCheckGreenMenuIndicatorAndroidDrawableCheckEnabled = null;
        float innerLayoutAndroidDimenBottomSheetMenuPaddingLeftInnerLayoutAndroidDimenZero = 0f;
        int iconTextAndroidColorBottomSheetItemIconColorInvalidIconTextAndroidColorBottomSheetItemIconColor = 0;
        int arrowIconViewVISIBLEViewGONE = 0;
        int menuIndicatorViewVISIBLEViewGONE = 0;
        boolean isLastInAppGroupBoolean = false;
        boolean isValidBoolean = false;
        int menuTxtAndroidColorBottomSheetItemTitleColorInvalidMenuTxtAndroidColorBottomSheetItemTitleColor = 0;
        boolean isSelectedBoolean = false;
        boolean innerLayoutAndroidBoolean = false;
        boolean isReachMaxCountBoolean = false;
        boolean isInEditModeBoolean = false;
        boolean notInEditMode = false;
        boolean notSelected = false;
        boolean notSelectedAndReachMaxCount = false;
        boolean notValid = false;
        boolean hideMenuIndicator = false;
        int menuIndicatorViewGONEViewVISIBLE = 0;

        // Mask 0x41 is isLastInAppGroup or full refresh. The last row of a group gets a GONE
        // divider; any other row, including one with a null flag, gets VISIBLE.
        if ((dirtyFlags & 0x41L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isLastInAppGroup)
                    isLastInAppGroupBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isLastInAppGroup);
                if((dirtyFlags & 0x41L) != 0) {
                    if(isLastInAppGroupBoolean) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isLastInAppGroup) ? View.GONE : View.VISIBLE
                    isLastInAppGroupViewGONEViewVISIBLE = ((isLastInAppGroupBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x42 is isValid or full refresh. One unboxed value picks all four resources, so
        // they switch together. For example, setIsValid(false) or null gives the _invalid colours,
        // circle_bg_30_invalid and arrow_right_light.
        if ((dirtyFlags & 0x42L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isValid)
                    isValidBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isValid);
                if((dirtyFlags & 0x42L) != 0) {
                    if(isValidBoolean) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isValid) ? @color/bottom_sheet_item_title_color : @color/bottom_sheet_item_title_color_invalid
                    menuTxtAndroidColorBottomSheetItemTitleColorInvalidMenuTxtAndroidColorBottomSheetItemTitleColor = ((isValidBoolean) ? (getColorFromResource(menuTxt, R.color.bottom_sheet_item_title_color)) : (getColorFromResource(menuTxt, R.color.bottom_sheet_item_title_color_invalid)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isValid) ? @drawable/circle_bg_30 : @drawable/circle_bg_30_invalid
                    iconTextAndroidDrawableCircleBg30InvalidIconTextAndroidDrawableCircleBg30 = ((isValidBoolean) ? (AppCompatResources.getDrawable(iconText.getContext(), R.drawable.circle_bg_30)) : (AppCompatResources.getDrawable(iconText.getContext(), R.drawable.circle_bg_30_invalid)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isValid) ? @color/bottom_sheet_item_icon_color : @color/bottom_sheet_item_icon_color_invalid
                    iconTextAndroidColorBottomSheetItemIconColorInvalidIconTextAndroidColorBottomSheetItemIconColor = ((isValidBoolean) ? (getColorFromResource(iconText, R.color.bottom_sheet_item_icon_color)) : (getColorFromResource(iconText, R.color.bottom_sheet_item_icon_color_invalid)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isValid) ? @drawable/arrow_right : @drawable/arrow_right_light
                    arrowIconAndroidDrawableArrowRightArrowRightLight = ((isValidBoolean) ? (AppCompatResources.getDrawable(arrowIcon.getContext(), R.drawable.arrow_right)) : (AppCompatResources.getDrawable(arrowIcon.getContext(), R.drawable.arrow_right_light)));
        }
        // Mask 0x44 is isSelected or full refresh. True shows check_green; false or null shows
        // check_enabled.
        if ((dirtyFlags & 0x44L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
                    isSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
                if((dirtyFlags & 0x44L) != 0) {
                    if(isSelectedBoolean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected) ? @drawable/check_green : @drawable/check_enabled
                    menuIndicatorAndroidDrawableCheckGreenMenuIndicatorAndroidDrawableCheckEnabled = ((isSelectedBoolean) ? (AppCompatResources.getDrawable(menuIndicator.getContext(), R.drawable.check_green)) : (AppCompatResources.getDrawable(menuIndicator.getContext(), R.drawable.check_enabled)));
        }
        // Mask 0x48 is isGroupLevl or full refresh. getDimension returns pixels as a float:
        // group-level rows get the zero dimension, others bottom_sheet_menu_padding_left.
        if ((dirtyFlags & 0x48L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isGroupLevl)
                    innerLayoutAndroidBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isGroupLevl);
                if((dirtyFlags & 0x48L) != 0) {
                    if(innerLayoutAndroidBoolean) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isGroupLevl) ? @dimen/zero : @dimen/bottom_sheet_menu_padding_left
                    innerLayoutAndroidDimenBottomSheetMenuPaddingLeftInnerLayoutAndroidDimenZero = ((innerLayoutAndroidBoolean) ? (innerLayout.getResources().getDimension(R.dimen.zero)) : (innerLayout.getResources().getDimension(R.dimen.bottom_sheet_menu_padding_left)));
        }
        // Mask 0x76 covers every input of the check indicator's visibility (valid, selected, max
        // count, edit mode) plus full refresh. A change to any of them re-evaluates edit mode
        // here. The arrow is VISIBLE only outside edit mode.
        if ((dirtyFlags & 0x76L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isInEditMode)
                    isInEditModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isInEditMode);
                if((dirtyFlags & 0x76L) != 0) {
                    if(isInEditModeBoolean) {
                            // The bit lives only in the local copy, so the nested indicator
                            // evaluation below runs only in a pass where this block ran.
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(isInEditMode)
                    notInEditMode = !isInEditModeBoolean;
                if((dirtyFlags & 0x60L) != 0) {
                    if(notInEditMode) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(isInEditMode) ? View.VISIBLE : View.GONE
                    arrowIconViewVISIBLEViewGONE = ((notInEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // 0x1000000L is set only while in edit mode
        if ((dirtyFlags & 0x1000000L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
                    isSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
                // isSelected was just read again because the 0x44 block is skipped when isSelected
                // itself did not change, for example when only isReachMaxCount changed.
                if((dirtyFlags & 0x44L) != 0) {
                    if(isSelectedBoolean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
                    notSelected = !isSelectedBoolean;
                if((dirtyFlags & 0x1000000L) != 0) {
                    if(notSelected) {
                            // Bit 0x10000 means the row is not selected. That is the only case
                            // where isReachMaxCount can change the && below.
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
        }
        // For a selected row isReachMaxCount is never read and stays false, which leaves the &&
        // false anyway.
        if ((dirtyFlags & 0x10000L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isReachMaxCount)
                    isReachMaxCountBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isReachMaxCount);
        }
        // An unselected row at the max count gives true. For example, selected false and max count
        // true hides the indicator whatever the validity.
        if ((dirtyFlags & 0x1000000L) != 0) {



                    // read !androidx.databinding.ViewDataBinding.safeUnbox(isSelected) && androidx.databinding.ViewDataBinding.safeUnbox(isReachMaxCount)
                    notSelectedAndReachMaxCount = (notSelected) && (isReachMaxCountBoolean);
                if((dirtyFlags & 0x1000000L) != 0) {
                    if(notSelectedAndReachMaxCount) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            // Bit 0x80000 marks the && as false, so !isValid decides the || and
                            // must be read. Otherwise notValid keeps false, which cannot change a
                            // result that is already true.
                            dirtyFlags |= 0x80000L;
                    }
                }
        }
        // isValid is read again for the same reason as isSelected: the 0x42 block is skipped when
        // isValid did not change.
        if ((dirtyFlags & 0x80000L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isValid)
                    isValidBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isValid);
                if((dirtyFlags & 0x42L) != 0) {
                    if(isValidBoolean) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(isValid)
                    notValid = !isValidBoolean;
        }
        // Traced: edit mode on, selected and valid gives false, so the indicator shows. Edit mode
        // on, selected and invalid gives notValid true, so it hides.
        if ((dirtyFlags & 0x1000000L) != 0) {



                    // read (!isSelected && isReachMaxCount) || !isValid
                    hideMenuIndicator = (notSelectedAndReachMaxCount) || (notValid);
                if((dirtyFlags & 0x1000000L) != 0) {
                    if(hideMenuIndicator) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read ((!isSelected && isReachMaxCount) || !isValid) ? View.GONE : View.VISIBLE
                    menuIndicatorViewGONEViewVISIBLE = ((hideMenuIndicator) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Outside edit mode the indicator is GONE whatever the other flags are. The inner value's
        // default 0 is used only when edit mode is off, and then this ternary does not pick it.
        if ((dirtyFlags & 0x76L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isInEditMode) ? (((!isSelected && isReachMaxCount) || !isValid) ? View.GONE : View.VISIBLE) : View.GONE
                    menuIndicatorViewVISIBLEViewGONE = ((isInEditModeBoolean) ? (menuIndicatorViewGONEViewVISIBLE) : (android.view.View.GONE));
        }

        // Each write below is gated by a mask whose bits also ran the block that computed its
        // value. A pass caused by one flag touches only that flag's views.
        if ((dirtyFlags & 0x42L) != 0) {

            this.iconText.setTextColor(iconTextAndroidColorBottomSheetItemIconColorInvalidIconTextAndroidColorBottomSheetItemIconColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconText, iconTextAndroidDrawableCircleBg30InvalidIconTextAndroidDrawableCircleBg30);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrowIcon, arrowIconAndroidDrawableArrowRightArrowRightLight);
            this.menuTxt.setTextColor(menuTxtAndroidColorBottomSheetItemTitleColorInvalidMenuTxtAndroidColorBottomSheetItemTitleColor);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.innerLayout, innerLayoutAndroidDimenBottomSheetMenuPaddingLeftInnerLayoutAndroidDimenZero);
        }
        // Only edit mode and full refresh change the arrow's visibility. Writing under 0x60 skips
        // passes caused only by valid, selected or max count, even though the 0x76 block computed
        // the value.
        if ((dirtyFlags & 0x60L) != 0) {

            this.arrowIcon.setVisibility(arrowIconViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.divider.setVisibility(isLastInAppGroupViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.menuIndicator, menuIndicatorAndroidDrawableCheckGreenMenuIndicatorAndroidDrawableCheckEnabled);
        }
        // Written under 0x76 because this visibility depends on valid, selected, max count and
        // edit mode together.
        if ((dirtyFlags & 0x76L) != 0) {

            this.menuIndicator.setVisibility(menuIndicatorViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLastInAppGroup
        flag 1 (0x2L): isValid
        flag 2 (0x4L): isSelected
        flag 3 (0x8L): isGroupLevl
        flag 4 (0x10L): isReachMaxCount
        flag 5 (0x20L): isInEditMode
        flag 6 (0x40L): null
        higher flags: branches taken while evaluating the bindings
    flag mapping end*/
}
