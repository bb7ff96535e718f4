/*
 * Base for dialogs that inflate a data-binding layout into an Android Dialog. Subclasses give the
 * layout id through initLayout and wire views in initAction, which show re-runs on every call. The
 * base dismiss clears the Dialog reference, so the next show builds a fresh Dialog and binding.
 */
package com.eldetec.watchme.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetec.watchme.activity.BaseActivity;

abstract public class BaseDialog<T extends ViewDataBinding> {
    protected Dialog dialog;
    protected Context context;
    protected T viewDataBinding;

    public void show(Context context) {
        // A visible dialog is dismissed first; with the base dismiss this nulls the field, so the
        // block below creates a new Dialog.
        if (dialog != null && dialog.isShowing()) {
            dismiss();
        }
        if (dialog == null) {
            this.context = context;
            dialog = new Dialog(context);
            viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    initLayout(), null, false);
            dialog.setContentView(viewDataBinding.getRoot());
        }

        // Runs on each show, whether the Dialog is new or reused, so listeners are reattached
        // every time.
        initAction();
        try {
            // A finishing BaseActivity is not shown on; a BadTokenException from a window that can
            // no longer host the dialog is caught and logged.
            if (context instanceof BaseActivity) {
                if (!((BaseActivity) context).isFinishing()) {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    protected abstract int initLayout();

    protected abstract void initAction();

    public void dismiss() {
        // While the Activity finishes, this returns early and the Dialog reference is kept.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Nulling the reference forces show to rebuild the Dialog and binding.
            dialog = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
