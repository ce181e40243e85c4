/*
 * Typed holder for one item of the menu collection. It exposes a delete ImageView, an icon
 * TextView, a LinearLayout button and a name TextView. It declares two bindable flags, inEditMode
 * and inPlaceHolderMode, each with a getter that returns the stored field and an abstract setter
 * that leaves view updates to the concrete subclass. The inflate and bind overloads without a
 * component use DataBindingUtil's default one, and the deprecated ones take an explicit component
 * and call ViewDataBinding with the item layout id.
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

public abstract class AppEntrySheetMenuCollectionItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteMenu;

    @NonNull
    public final TextView iconText;

    @NonNull
    public final LinearLayout menuBtn;

    @NonNull
    public final TextView menuName;

    /**
     * Null until setInEditMode is called; it is independent of the placeholder flag, so both can
     * be set together.
     */
    @Bindable
    protected Boolean mInEditMode;

    /**
     * Starts null like inEditMode and changes only through its own abstract setter.
     */
    @Bindable
    protected Boolean mInPlaceHolderMode;

    protected AppEntrySheetMenuCollectionItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView deleteMenu, TextView iconText, LinearLayout menuBtn,
            TextView menuName) {
        // The base constructor stores the component, root and field count before the four views
        // are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteMenu = deleteMenu;
        this.iconText = iconText;
        this.menuBtn = menuBtn;
        this.menuName = menuName;
    }

    /**
     * A subclass must store the value and arrange a rebind; this class only declares the field.
     */
    public abstract void setInEditMode(@Nullable Boolean inEditMode);

    @Nullable
    public Boolean getInEditMode() {
        return mInEditMode;
    }

    public abstract void setInPlaceHolderMode(@Nullable Boolean inPlaceHolderMode);

    @Nullable
    public Boolean getInPlaceHolderMode() {
        // Returns the stored object, so null shows the placeholder flag was never set.
        return mInPlaceHolderMode;
    }

    @NonNull
    public static AppEntrySheetMenuCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetMenuCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root, if given, supplies layout parameters, and the view is attached to it only when
        // attachToRoot is true.
        return ViewDataBinding.<AppEntrySheetMenuCollectionItemBinding>inflateInternal(inflater, R.layout.app_entry_sheet_menu_collection_item, root, attachToRoot, component);
    }

    @NonNull
    public static AppEntrySheetMenuCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetMenuCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The item is inflated without a parent, so whatever container receives it must add it.
        return ViewDataBinding.<AppEntrySheetMenuCollectionItemBinding>inflateInternal(inflater, R.layout.app_entry_sheet_menu_collection_item, null, false, component);
    }

    public static AppEntrySheetMenuCollectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppEntrySheetMenuCollectionItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an app_entry_sheet_menu_collection_item hierarchy, and the
        // lookup result is cast to this type.
        return (AppEntrySheetMenuCollectionItemBinding)bind(component, view, R.layout.app_entry_sheet_menu_collection_item);
    }
}
