package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_subscription. It holds the subscribe button.
 */
public abstract class LayoutSubscriptionBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubscribe;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected LayoutSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSubscribe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubscribe = btnSubscribe;
    }
}
