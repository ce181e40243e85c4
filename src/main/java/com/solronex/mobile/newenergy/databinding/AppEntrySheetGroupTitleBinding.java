/*
 * Exposes the TextView groupTitle and the RelativeLayout titleLayout of the
 * app_entry_sheet_group_title layout. Every inflate and bind path ends in ViewDataBinding using
 * that layout id. The overloads without a component first fetch DataBindingUtil's default
 * component. With no variables declared, the binding only holds views and is never rebound.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class AppEntrySheetGroupTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView groupTitle;

    @NonNull
    public final RelativeLayout titleLayout;

    protected AppEntrySheetGroupTitleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView groupTitle, RelativeLayout titleLayout) {
        // The views are assigned once the base class has recorded the component, root and local
        // field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupTitle = groupTitle;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static AppEntrySheetGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated hierarchy is added to root; otherwise root, if
        // present, only supplies layout parameters.
        return ViewDataBinding.<AppEntrySheetGroupTitleBinding>inflateInternal(inflater, R.layout.app_entry_sheet_group_title, root, attachToRoot, component);
    }

    @NonNull
    public static AppEntrySheetGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppEntrySheetGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is used, so the caller must attach the returned root itself.
        return ViewDataBinding.<AppEntrySheetGroupTitleBinding>inflateInternal(inflater, R.layout.app_entry_sheet_group_title, null, false, component);
    }

    public static AppEntrySheetGroupTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppEntrySheetGroupTitleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The supplied view must be the root of a group title hierarchy; the binding found for it
        // is cast to this type.
        return (AppEntrySheetGroupTitleBinding)bind(component, view, R.layout.app_entry_sheet_group_title);
    }
}
