package com.eldetec.watchme.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One non-cancelable progress dialog shown while the app waits for the server.
 */
public class LoadingDialog {
    /**
     * Only one dialog exists at a time. It keeps the context it was built with until endLoading.
     */
    private static ProgressDialog dialog;

    public static void startLoading(Context context) {
        // Closes any earlier dialog first, so a second start does not leave one on screen that
        // nothing can close.
        endLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void endLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Can be called when nothing is showing; it then only clears the field.
        dialog = null;
    }
}
