/*
 * Typed holder for the app_entry_sheet_error_tip layout: it exposes the FrameLayout errorContainer
 * and one bindable Boolean, isAppError. The getter reads the stored field. The setter is abstract,
 * so the concrete subclass decides how a new value reaches the views. Instances come from the
 * inflate and bind overloads. Those that take no component pull DataBindingUtil's default one and
 * delegate to the deprecated forms, which call ViewDataBinding with the error tip layout id.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class AppEntrySheetErrorTipBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout errorContainer;

    @Bindable
    protected Boolean mIsAppError;

    protected AppEntrySheetErrorTipBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout errorContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorContainer = errorContainer;
    }

    /**
     * The subclass implementation stores the value, marks it dirty and schedules a rebind rather
     * than touching views at once.
     */
    public abstract void setIsAppError(@Nullable Boolean isAppError);

    @Nullable
    public Boolean getIsAppError() {
        // Returns the stored object unchanged, so a caller can tell "never set" (null) from false.
        return mIsAppError;
    }

    @NonNull
    public static AppEntrySheetErrorTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetErrorTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root and attachToRoot arguments behave as in LayoutInflater: the root supplies
        // layout parameters, and the view is added to it only when attachToRoot is true.
        return ViewDataBinding.<AppEntrySheetErrorTipBinding>inflateInternal(inflater, R.layout.app_entry_sheet_error_tip, root, attachToRoot, component);
    }

    @NonNull
    public static AppEntrySheetErrorTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetErrorTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AppEntrySheetErrorTipBinding>inflateInternal(inflater, R.layout.app_entry_sheet_error_tip, null, false, component);
    }

    public static AppEntrySheetErrorTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppEntrySheetErrorTipBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an app_entry_sheet_error_tip hierarchy.
        return (AppEntrySheetErrorTipBinding)bind(component, view, R.layout.app_entry_sheet_error_tip);
    }
}
