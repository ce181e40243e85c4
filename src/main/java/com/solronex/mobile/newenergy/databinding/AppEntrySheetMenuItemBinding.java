/*
 * Declares the views and the bindable Boolean state of a menu item row, plus the entry points that
 * inflate or bind its layout. Callers get an instance from inflate or bind and set the six flags
 * through the abstract setters. A subclass turns those flags into view updates. The getters only
 * return what was last stored, null included.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class AppEntrySheetMenuItemBinding extends ViewDataBinding {

    /**
     * The four views are passed in by the subclass constructor from its binding slots and are
     * final.
     */
    @NonNull
    public final TextView iconText;
    @NonNull
    public final ImageView menuIndicator;
    @NonNull
    public final LinearLayout menuItemLayout;
    @NonNull
    public final TextView menuTxt;

    /**
     * Boxed and nullable: a flag that was never set reads back as null from its getter, not false.
     */
    @Bindable
    protected Boolean mIsGroupLevl;
    @Bindable
    protected Boolean mIsInEditMode;
    @Bindable
    protected Boolean mIsLastInAppGroup;
    @Bindable
    protected Boolean mIsReachMaxCount;
    @Bindable
    protected Boolean mIsSelected;
    @Bindable
    protected Boolean mIsValid;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
     */
    protected AppEntrySheetMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView iconText, ImageView menuIndicator, LinearLayout menuItemLayout
        , TextView menuTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconText = iconText;
        this.menuIndicator = menuIndicator;
        this.menuItemLayout = menuItemLayout;
        this.menuTxt = menuTxt;
    }
    /**
     * Each setter is abstract so the subclass can store the value and mark its own dirty bit.
     * Assigning the field alone refreshes no view.
     */
    public abstract void setIsGroupLevl(@Nullable Boolean isGroupLevl);
    @Nullable
    public Boolean getIsGroupLevl() {
        return mIsGroupLevl;
    }
    public abstract void setIsInEditMode(@Nullable Boolean isInEditMode);
    @Nullable
    public Boolean getIsInEditMode() {
        return mIsInEditMode;
    }
    public abstract void setIsSelected(@Nullable Boolean isSelected);
    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }
    public abstract void setIsLastInAppGroup(@Nullable Boolean isLastInAppGroup);
    @Nullable
    public Boolean getIsLastInAppGroup() {
        return mIsLastInAppGroup;
    }
    public abstract void setIsReachMaxCount(@Nullable Boolean isReachMaxCount);
    @Nullable
    public Boolean getIsReachMaxCount() {
        return mIsReachMaxCount;
    }
    public abstract void setIsValid(@Nullable Boolean isValid);
    @Nullable
    public Boolean getIsValid() {
        return mIsValid;
    }
    /**
     * Both non-deprecated inflate overloads end in inflateInternal with the default
     * DataBindingComponent. attachToRoot is passed through unchanged.
     */
    @NonNull
    public static AppEntrySheetMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppEntrySheetMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AppEntrySheetMenuItemBinding>inflateInternal(inflater, R.layout.app_entry_sheet_menu_item, root, attachToRoot, component);
    }
    @NonNull
    public static AppEntrySheetMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Always inflates with a null parent and without attaching.
     */
    @NonNull
    @Deprecated
    public static AppEntrySheetMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppEntrySheetMenuItemBinding>inflateInternal(inflater, R.layout.app_entry_sheet_menu_item, null, false, component);
    }
    /**
     * Binds to a view already inflated from app_entry_sheet_menu_item. The cast assumes the layout
     * resource matches this binding class.
     */
    public static AppEntrySheetMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppEntrySheetMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppEntrySheetMenuItemBinding)bind(component, view, R.layout.app_entry_sheet_menu_item);
    }
}
