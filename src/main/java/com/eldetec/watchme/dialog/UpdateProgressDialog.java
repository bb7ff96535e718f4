/*
 * A non-cancellable dialog that shows an update percentage, set through updateProgress.
 */
package com.eldetec.watchme.dialog;

import android.content.Context;
import android.widget.TextView;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.LayoutUpdateProgressDialogBinding;

import java.util.Locale;

public class UpdateProgressDialog extends BaseDialog<LayoutUpdateProgressDialogBinding> {
    TextView textProgress;

    @Override
    protected int initLayout() {
        return R.layout.layout_update_progress_dialog;
    }

    @Override
    protected void initAction() {
        // Cannot be closed by back press or an outside touch.
        dialog.setCancelable(false);
        textProgress = dialog.findViewById(R.id.tvProgress);
    }

    @Override
    public void show(Context context) {
        // Repeated calls while visible are ignored, so progress updates can keep calling show.
        if (dialog == null || !dialog.isShowing()) {
            super.show(context);
        }
    }

    public void updateProgress(int percent) {
        // The text view is bound in initAction, so calling this before the first show throws; 42
        // displays as "42%".
        textProgress.setText(String.format(Locale.US, "%d%%", percent));
    }
}
