/*
 * A text-entry dialog for logging an incident with an urge or relapse type. Submit builds a
 * RemoteIncidentData and sends it through FirebaseUtils.addIncident, then reports to
 * OnLogIncidentListener and, on success, posts a reload message on the default EventBus. Callers
 * may prefill the text and type and show a link to pick a previous entry. The dialog is registered
 * on EventBus only between onStart and onStop.
 */
package com.eldetec.watchme.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldetec.watchme.R;
import com.eldetec.watchme.model.RemoteIncidentData;
import com.eldetec.watchme.util.Connectivity;
import com.eldetec.watchme.util.FirebaseUtils;
import com.eldetec.watchme.util.LogWrapper;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.Utils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends Dialog directly rather than BaseDialog, so each constructor builds the view itself
 * through initView.
 */
public class LogIncidentDialog extends Dialog {
    private EditText editText;
    private TextView selectFromPreviousTextView;
    private Button btnSubmit;
    private OnLogIncidentListener onLogIncidentListener;
    private RadioGroup rgIncidentType;


    /**
     * onFailure covers both the offline check and a failed upload; onSelectFromPrevious fires
     * after the dialog is dismissed.
     */
    public interface OnLogIncidentListener {
        void onSuccess();

        void onFailure(Exception e);

        void onSelectFromPrevious();
    }

    public LogIncidentDialog(@NonNull Context context) {
        super(context);
        initView();
        // Only this constructor hides the keyboard, and it casts the context, so it needs an
        // Activity context.
        Utils.hideKeyBoard((Activity) context);
    }

    public LogIncidentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected LogIncidentDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public void setOnLogIncidentListener(OnLogIncidentListener onLogIncidentListener) {
        this.onLogIncidentListener = onLogIncidentListener;
    }

    public void setCurrentTopIncidentValue(int value) {
        // Zero hides the link; any other value, negative included, shows it.
        selectFromPreviousTextView.setVisibility(value == 0 ? View.GONE : View.VISIBLE);
    }

    public void setEditText(String text) {
        editText.setText(text);
        // Places the cursor after the text; a null text would throw on length.
        editText.setSelection(text.length());
    }

    /**
     * 1 checks urge and 2 checks relapse; any other value leaves the current selection unchanged.
     */
    public void setRgIncidentType(int type) {
        if (type == 1) {
            rgIncidentType.check(R.id.rbUrge);
        }
        if (type == 2) {
            rgIncidentType.check(R.id.rbRelapse);
        }
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_log_incident);
        // Full screen width, with height fitting the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        editText = findViewById(R.id.editText);
        // The field starts unfocused with the keyboard hidden; focus is requested only after the
        // dialog is shown.
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);

        selectFromPreviousTextView = findViewById(R.id.tvChoosePrevious);
        btnSubmit = findViewById(R.id.btnSubmit);
        rgIncidentType = findViewById(R.id.rgIncidentType);
        btnSubmit.setEnabled(true);
        btnSubmit.setOnClickListener(view -> {
            // Whitespace-only input counts as empty, and the click is ignored without any message.
            final String text = editText.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            // When offline, failure is reported and the button stays enabled, so the user can
            // retry.
            if (!Connectivity.getInstance(MyApplication.getInstance()).isOnline()) {
                if (onLogIncidentListener != null) {
                    onLogIncidentListener.onFailure(new Exception(MyApplication.getInstance().getString(R.string.err_no_internet_2)));
                }
                return;
            }
            if (btnSubmit.isEnabled()) {
                // Disabling blocks a second submit while the upload is pending.
                btnSubmit.setEnabled(false);
            }
            RemoteIncidentData data = new RemoteIncidentData();
            // If neither radio button is checked, setType is not called.
            final int selectedId = rgIncidentType.getCheckedRadioButtonId();
            if (selectedId == R.id.rbUrge) {
                data.setType(1);
            } else if (selectedId == R.id.rbRelapse) {
                data.setType(2);
            }
            data.setUser(MyApplication.getInstance().getLiveUser().getEmail());
            data.setName(editText.getText().toString().trim());
            // The timestamp is the device time at submit.
            data.setTime(new Date());
            FirebaseUtils.addIncident(data, new FirebaseUtils.OnCompleteListener() {
                @Override
                public void onSuccess() {
                    // Dismissing first also runs the dismiss listener, which closes the keyboard
                    // before the caller is notified.
                    dismiss();
                    // Subscribers to this string message reload after a successful upload.
                    EventBus.getDefault().post("MESSAGE_RELOAD_STREAK");
                    if (onLogIncidentListener != null) {
                        onLogIncidentListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    dismiss();
                    if (onLogIncidentListener != null) {
                        onLogIncidentListener.onFailure(e);
                    }
                }
            });
        });

        selectFromPreviousTextView.setOnClickListener(view -> {
            dismiss();
            if (onLogIncidentListener != null) {
                onLogIncidentListener.onSelectFromPrevious();
            }
        });
        // Requesting focus after the window appears lets the field receive input once the dialog
        // is visible.
        setOnShowListener(dialogInterface -> {
            LogWrapper.i("dev-focus", "setOnShowListener ");
            editText.requestFocus();
        });
        setOnDismissListener(dialogInterface -> {
            LogWrapper.i("dev-focus", "setOnDismissListener ");
            editText.clearFocus();
            Utils.closeKeyboard(editText.getContext());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveActivityStatus(String msg) {
        LogWrapper.i("dev-logIncident", "onReceiveActivityStatus");
        if ("ACTIVITY_PAUSED".equals(msg)) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to onStart and released in onStop; EventBus rejects registering the
        // same object twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
