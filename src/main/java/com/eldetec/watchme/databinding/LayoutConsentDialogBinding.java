package com.eldetec.watchme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_consent_dialog. The dialog looks its views up by id, so the binding holds
 * none.
 */
public abstract class LayoutConsentDialogBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected LayoutConsentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
