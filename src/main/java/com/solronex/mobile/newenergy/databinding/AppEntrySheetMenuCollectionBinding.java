/*
 * Describes the menu collection layout: an edit bar holding an EnvIconView and a label, a
 * LinearLayout container, a GridLayout and a TextView, all exposed as final fields. It also
 * declares a bindable inEditMode flag. Its getter returns the stored value, and its abstract
 * setter leaves the view updates to the concrete subclass. Creation goes through the inflate and
 * bind overloads. Those without a component use DataBindingUtil's default one and delegate to the
 * deprecated variants, which call ViewDataBinding with the menu collection layout id.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.webContainer.EnvIconView;

public abstract class AppEntrySheetMenuCollectionBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout editBar;

    @NonNull
    public final EnvIconView editMenu;

    @NonNull
    public final TextView editMenuTxt;

    @NonNull
    public final LinearLayout menuCollectionContainer;

    @NonNull
    public final GridLayout menuGrid;

    @NonNull
    public final TextView textView;

    /**
     * Stays null until setInEditMode runs; the subclass reads null as false.
     */
    @Bindable
    protected Boolean mInEditMode;

    protected AppEntrySheetMenuCollectionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout editBar, EnvIconView editMenu, TextView editMenuTxt,
            LinearLayout menuCollectionContainer, GridLayout menuGrid, TextView textView) {
        // The base constructor runs first, and the six views are then stored in the order the
        // parameters list them.
        super(_bindingComponent, _root, _localFieldCount);
        this.editBar = editBar;
        this.editMenu = editMenu;
        this.editMenuTxt = editMenuTxt;
        this.menuCollectionContainer = menuCollectionContainer;
        this.menuGrid = menuGrid;
        this.textView = textView;
    }

    /**
     * Implementations store the flag, mark it dirty and request a rebind instead of changing views
     * directly.
     */
    public abstract void setInEditMode(@Nullable Boolean inEditMode);

    @Nullable
    public Boolean getInEditMode() {
        // Returns the raw object, so null means the flag was never set.
        return mInEditMode;
    }

    @NonNull
    public static AppEntrySheetMenuCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetMenuCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // LayoutInflater semantics hold: root provides layout parameters, and the view is added to
        // it only if attachToRoot is true.
        return ViewDataBinding.<AppEntrySheetMenuCollectionBinding>inflateInternal(inflater, R.layout.app_entry_sheet_menu_collection, root, attachToRoot, component);
    }

    @NonNull
    public static AppEntrySheetMenuCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetMenuCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, leaving the root detached and without parent layout
        // parameters.
        return ViewDataBinding.<AppEntrySheetMenuCollectionBinding>inflateInternal(inflater, R.layout.app_entry_sheet_menu_collection, null, false, component);
    }

    public static AppEntrySheetMenuCollectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppEntrySheetMenuCollectionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an app_entry_sheet_menu_collection hierarchy, and the
        // lookup result is cast to this type.
        return (AppEntrySheetMenuCollectionBinding)bind(component, view, R.layout.app_entry_sheet_menu_collection);
    }
}
