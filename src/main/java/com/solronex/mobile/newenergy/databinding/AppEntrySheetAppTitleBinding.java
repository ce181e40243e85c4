/*
 * Wraps the app_entry_sheet_app_title layout and exposes its TextView and its ConstraintLayout as
 * final fields. Callers either inflate a fresh hierarchy or bind a view that already exists. The
 * overloads that take no component use DataBindingUtil's default one. The versions that take a
 * component, marked deprecated, do the inflate or bind against this layout's resource id. The
 * class declares no variables, so nothing is rebound after creation.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class AppEntrySheetAppTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView appTitle;

    @NonNull
    public final ConstraintLayout titleLayout;

    protected AppEntrySheetAppTitleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView appTitle, ConstraintLayout titleLayout) {
        // The base constructor stores the component and root first, and then the two views are
        // kept for direct access.
        super(_bindingComponent, _root, _localFieldCount);
        this.appTitle = appTitle;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static AppEntrySheetAppTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetAppTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a parent with attachToRoot false still uses the parent for layout parameters but
        // leaves adding the view to the caller.
        return ViewDataBinding.<AppEntrySheetAppTitleBinding>inflateInternal(inflater, R.layout.app_entry_sheet_app_title, root, attachToRoot, component);
    }

    @NonNull
    public static AppEntrySheetAppTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetAppTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent means the returned root carries no layout parameters from a container.
        return ViewDataBinding.<AppEntrySheetAppTitleBinding>inflateInternal(inflater, R.layout.app_entry_sheet_app_title, null, false, component);
    }

    public static AppEntrySheetAppTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppEntrySheetAppTitleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Expects the root view of this exact layout, and the result of the lookup is cast to
        // AppEntrySheetAppTitleBinding.
        return (AppEntrySheetAppTitleBinding)bind(component, view, R.layout.app_entry_sheet_app_title);
    }
}
