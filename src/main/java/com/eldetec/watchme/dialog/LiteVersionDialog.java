/*
 * A dialog that shows the current user's email and a description with a download address formatted
 * into it, and either opens that address in a browser or closes.
 */
package com.eldetec.watchme.dialog;

import android.widget.TextView;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.LayoutLiteVersionDialogBinding;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.Utils;

import java.util.Locale;

public class LiteVersionDialog extends BaseDialog<LayoutLiteVersionDialogBinding> {
    @Override
    protected int initLayout() {
        return R.layout.layout_lite_version_dialog;
    }

    @Override
    protected void initAction() {
        dialog.findViewById(R.id.btnGetFullVersion).setOnClickListener(v -> {
            // The dialog is dismissed before the browser is opened.
            dismiss();
            Utils.openBrowser(v.getContext(), "https://download.example/android");
        });

        TextView textView = dialog.findViewById(R.id.tvEmail);
        // Needs a non-null live user from MyApplication; a null user would throw here.
        String email = MyApplication.getInstance().getLiveUser().getEmail();
        textView.setText(email);

        // The string resource must hold one placeholder; Locale.US keeps the formatting
        // independent of the device locale.
        String infoText = String.format(Locale.US, context.getString(R.string.lite_version_dialog_desc), "https://download.example/android");
        TextView siTextView = dialog.findViewById(R.id.message);
        siTextView.setText(infoText);

        dialog.findViewById(R.id.later).setOnClickListener(v -> dismiss());
    }
}
