package com.eldetec.watchme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_accessibility_service_api_approvement. The dialog looks its views up by id, so
 * the binding holds none.
 */
public abstract class DialogAccessibilityServiceApiApprovementBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected DialogAccessibilityServiceApiApprovementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // There are no view fields, and with a local field count of 0 nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
