/*
 * Gives typed access to the two views of the app_entry_sheet_app_load_failed layout, a
 * LinearLayout and a TextView. It builds that access either by inflating the layout or by
 * attaching to a view that is already inflated. Each overload without a component argument fetches
 * DataBindingUtil's default component and passes it to the overload that takes one, and that
 * overload calls ViewDataBinding with this layout's resource id. The class declares no bindable
 * variables, so once built it only holds its views.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class AppEntrySheetAppLoadFailedBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout loadFailedLayout;

    @NonNull
    public final TextView msg;

    protected AppEntrySheetAppLoadFailedBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout loadFailedLayout, TextView msg) {
        // The view fields are set only after the base constructor returns; _localFieldCount tells
        // the base how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadFailedLayout = loadFailedLayout;
        this.msg = msg;
    }

    @NonNull
    public static AppEntrySheetAppLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetAppLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Follows LayoutInflater rules: a non-null root supplies layout parameters, and the new
        // hierarchy is added to it only when attachToRoot is true.
        return ViewDataBinding.<AppEntrySheetAppLoadFailedBinding>inflateInternal(inflater, R.layout.app_entry_sheet_app_load_failed, root, attachToRoot, component);
    }

    @NonNull
    public static AppEntrySheetAppLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetAppLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root gets no parent layout
        // parameters and stays detached until the caller adds it.
        return ViewDataBinding.<AppEntrySheetAppLoadFailedBinding>inflateInternal(inflater, R.layout.app_entry_sheet_app_load_failed, null, false, component);
    }

    public static AppEntrySheetAppLoadFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppEntrySheetAppLoadFailedBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an inflated app_entry_sheet_app_load_failed hierarchy, and
        // the looked-up binding is cast to this type.
        return (AppEntrySheetAppLoadFailedBinding)bind(component, view, R.layout.app_entry_sheet_app_load_failed);
    }
}
