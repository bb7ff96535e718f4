/*
 * A two-button confirmation dialog built on BaseDialog, whose positive button forwards its click
 * to a listener supplied through setOnClickListener and whose negative button only closes it.
 */
package com.eldetec.watchme.dialog;

import android.content.Context;
import android.view.View;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.DialogAccessibilityServiceApiApprovementBinding;

/**
 * Yes button dismisses before calling the listener; the No button only dismisses.
 */
public class AccessibilityServiceApiApprovementDialog extends BaseDialog<DialogAccessibilityServiceApiApprovementBinding> {
    /**
     * Optional callback for the positive button; null means that button only dismisses.
     */
    private View.OnClickListener onClickListener;

    @Override
    protected int initLayout() {
        return R.layout.dialog_accessibility_service_api_approvement;
    }

    @Override
    protected void initAction() {
        dialog.findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            dismiss();
            if(onClickListener != null) onClickListener.onClick(v);
        });

        dialog.findViewById(R.id.no).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    @Override
    public void show(Context context) {
        // Skipping while visible avoids the base show path, which would dismiss and reshow the
        // dialog and re-run initAction.
        if (dialog == null || !dialog.isShowing()) {
            super.show(context);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        // Dismissing the Dialog directly keeps the field non-null, so the next show reuses the
        // inflated view instead of building a new one.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            super.dismiss();
        }
    }
}
