/*
 * Typed holder for the activity_assign_buddy layout's views, two buttons and a RecyclerView, with
 * static factories to inflate that layout or bind an existing view tree. Each short overload
 * supplies DataBindingUtil.getDefaultComponent() and forwards to a long one, which passes
 * R.layout.activity_assign_buddy to ViewDataBinding to get the binding instance for that layout.
 */
package com.eldetec.watchme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.watchme.R;

public abstract class ActivityAssignBuddyBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAddBuddy;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final RecyclerView rvBuddies;

    /**
     * The parameters run btnAddBuddy, btnSave, rvBuddies, which differs from the slot order the
     * subclass assigns, so the subclass must map each argument by slot.
     */
    protected ActivityAssignBuddyBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddBuddy, Button btnSave, RecyclerView rvBuddies) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddBuddy = btnAddBuddy;
        this.btnSave = btnSave;
        this.rvBuddies = rvBuddies;
    }

    @NonNull
    public static ActivityAssignBuddyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses root for layout params, and the view is attached to root only when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAssignBuddyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAssignBuddyBinding>inflateInternal(inflater, R.layout.activity_assign_buddy, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAssignBuddyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must place getRoot() in a
        // hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAssignBuddyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAssignBuddyBinding>inflateInternal(inflater, R.layout.activity_assign_buddy, null, false, component);
    }

    public static ActivityAssignBuddyBinding bind(@NonNull View view) {
        // The view passed in should come from activity_assign_buddy, because the two-argument
        // overload casts the result to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAssignBuddyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAssignBuddyBinding)bind(component, view, R.layout.activity_assign_buddy);
    }
}
