package com.eldetec.watchme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_screenshot_permission. No class reads its views, so the binding holds none.
 */
public abstract class ActivityScreenshotPermissionBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivityScreenshotPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // With no view fields, the root in slot 0 is the only view the subclass maps.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
