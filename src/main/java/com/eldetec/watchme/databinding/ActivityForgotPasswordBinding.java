package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_forgot_password. It holds the email field and the submit button.
 */
public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
    /**
     * The subclass passes btnSubmit from slot 2 and etEmail from slot 1. The parameter order does
     * not follow slot order.
     */
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etEmail;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSubmit, EditText etEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etEmail = etEmail;
    }
}
