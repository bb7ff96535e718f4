package com.eldetec.watchme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_device_admin_overlay. No class reads its views, so the binding holds none.
 */
public abstract class LayoutDeviceAdminOverlayBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected LayoutDeviceAdminOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
