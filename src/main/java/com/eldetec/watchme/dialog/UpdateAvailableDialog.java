/*
 * A two-button dialog built on BaseDialog: update-now dismisses and then calls a listener, later
 * only dismisses, and isShowing reports visibility without failing before the first show.
 */
package com.eldetec.watchme.dialog;

import android.view.View;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.LayoutUpdateAvailableDialogBinding;

public class UpdateAvailableDialog extends BaseDialog<LayoutUpdateAvailableDialogBinding> {

    View.OnClickListener onClickUpdateListerner;

    @Override
    protected int initLayout() {
        return R.layout.layout_update_available_dialog;
    }

    @Override
    protected void initAction() {
        dialog.findViewById(R.id.btnUpdateNow).setOnClickListener(v -> {
            dismiss();
            if (onClickUpdateListerner != null) {
                // The listener receives null rather than the clicked view, so it must not use its
                // argument.
                onClickUpdateListerner.onClick(null);
            }
        });

        dialog.findViewById(R.id.later).setOnClickListener(v -> dismiss());
    }

    public boolean isShowing() {
        // Returns false before the first show.
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    @Override
    public void dismiss() {
        // Keeping the Dialog reference lets isShowing and a later show reuse the same instance.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            super.dismiss();
        }
    }

    public void setOnClickUpdateListerner(View.OnClickListener onClickUpdateListerner) {
        this.onClickUpdateListerner = onClickUpdateListerner;
    }
}
