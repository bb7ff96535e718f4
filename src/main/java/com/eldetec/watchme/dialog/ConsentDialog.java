/*
 * A dialog that back press or an outside touch cannot cancel, with a submit button enabled only
 * while the agreement checkbox is ticked.
 */
package com.eldetec.watchme.dialog;

import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.LayoutConsentDialogBinding;

public class ConsentDialog extends BaseDialog<LayoutConsentDialogBinding> {
    @Override
    protected int initLayout() {
        return R.layout.layout_consent_dialog;
    }

    @Override
    protected void initAction() {
        TextView textView = dialog.findViewById(R.id.message);
        // Makes links inside the message text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        AppCompatCheckBox checkBox = dialog.findViewById(R.id.cbAgreeConsent);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        // Syncs the button with the box on each show, since a reused view may keep an earlier
        // checked state.
        btnSubmit.setEnabled(checkBox.isChecked());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> btnSubmit.setEnabled(isChecked));
        dialog.setCancelable(false);
        // Submitting only dismisses; nothing else is recorded here.
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(v -> dismiss());
    }
}
