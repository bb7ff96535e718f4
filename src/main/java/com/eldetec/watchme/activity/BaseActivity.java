package com.eldetec.watchme.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Sets the content view from getLayoutResId through data binding and keeps the binding for the
 * subclass.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T viewDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewDataBinding is null until this line, so subclasses call super.onCreate before using
        // it.
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutResId());
    }

    /**
     * Called during onCreate, before a subclass's own fields are set, so it should only return a
     * layout id.
     */
    protected abstract int getLayoutResId();
}
