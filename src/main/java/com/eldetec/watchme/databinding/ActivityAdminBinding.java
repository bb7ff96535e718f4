/*
 * Typed holder for the activity_admin layout's three id-bearing views, the EnableB button and the
 * descTxt and deviceSetTxt text views, with static inflate and bind factories. The short overloads
 * add DataBindingUtil.getDefaultComponent() and forward to the long ones, which pass
 * R.layout.activity_admin to ViewDataBinding to get the binding instance for that layout.
 */
package com.eldetec.watchme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetec.watchme.R;

public abstract class ActivityAdminBinding extends ViewDataBinding {
    @NonNull
    public final Button EnableB;
    @NonNull
    public final TextView descTxt;
    @NonNull
    public final TextView deviceSetTxt;

    /**
     * Subclasses supply the views found in the layout, and the final fields keep these references
     * for the life of the binding.
     */
    protected ActivityAdminBinding(Object _bindingComponent, View _root, int _localFieldCount, Button EnableB, TextView descTxt, TextView deviceSetTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.EnableB = EnableB;
        this.descTxt = descTxt;
        this.deviceSetTxt = deviceSetTxt;
    }

    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses root for layout params, and the new view is added to root only when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAdminBinding>inflateInternal(inflater, R.layout.activity_admin, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root is left unattached and the caller
        // adds getRoot() to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAdminBinding>inflateInternal(inflater, R.layout.activity_admin, null, false, component);
    }

    public static ActivityAdminBinding bind(@NonNull View view) {
        // The view passed in should have been inflated from activity_admin, because the long
        // overload casts the result to ActivityAdminBinding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAdminBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAdminBinding)bind(component, view, R.layout.activity_admin);
    }
}
