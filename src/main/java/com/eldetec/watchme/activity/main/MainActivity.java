package com.eldetec.watchme.activity.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.BaseActivity;
import com.eldetec.watchme.activity.main.adapter.MainViewPagerAdapter;
import com.eldetec.watchme.databinding.ActivityMainBinding;
import com.eldetec.watchme.databinding.LayoutSubscriptionBinding;
import com.eldetec.watchme.dialog.LogIncidentDialog;
import com.eldetec.watchme.dialog.UpdateAvailableDialog;
import com.eldetec.watchme.dialog.UpdateProgressDialog;
import com.eldetec.watchme.model.EventBusMessage;
import com.eldetec.watchme.model.User;
import com.eldetec.watchme.util.FirebaseUtils;
import com.eldetec.watchme.util.LogWrapper;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.Utils;
import com.velbetix.update.Event;
import com.velbetix.update.UpdateManager;
import com.velbetix.update.UpdateProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: the home and streak pages, the trial check on every resume, the subscription and
 * update prompts, and the update download progress.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    private static final String TAG = "MainActivity";

    AlertDialog subscriptionDialog;
    UpdateAvailableDialog updateAvailableDialog;
    UpdateProgressDialog updateProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Started with this extra, the screen closes at once; the return skips the pager, the
        // update observer and the keyword dialog.
        if (getIntent().hasExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION")) {
            finish();
            return;
        }

        // Only an account made here has a streak start; older accounts keep the home page only.
        boolean showStreak = MyApplication.utils.contain(this, "STREAK_START_TIME");
        viewDataBinding.viewPager.setAdapter(new MainViewPagerAdapter(this, getSupportFragmentManager(), showStreak));

        // Tied to this screen's lifecycle: progress arrives only while it is started, and the
        // observer is removed on destroy.
        UpdateManager.getInstance().updateProgressLiveData.observe(this, this::onUpdateProgress);

        if (!showStreak) {
            generateStreakForOldUser();
        }

        showLogIncidentDialogForKeyword(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent so later getIntent calls see this one, not the one that first
        // started the screen.
        setIntent(intent);

        if (intent.hasExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION")) {
            finish();
            return;
        }

        showLogIncidentDialogForKeyword(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the account site.
        Utils.checkIfAbleToUseAppFunctions(new Utils.OnAbleToUse() {
            @Override
            public void onOK(User user) {
                // The flag is true only for the status "active"; onFailed always posts false.
                EventBus.getDefault().post(new EventBusMessage("CHECK_SHOW_TRIAL_END_DATE", "active".equals(user.getStripeInfo().getStatus())));
                // The account may have been made active while the prompt was up.
                if (subscriptionDialog != null && subscriptionDialog.isShowing()) {
                    subscriptionDialog.dismiss();
                }
                Utils.updateUserInfo();
            }

            @Override
            public void onFailed(User user) {
                EventBus.getDefault().post(new EventBusMessage("CHECK_SHOW_TRIAL_END_DATE", false));
                showSubscriptionDialog();
            }

            @Override
            public void onFailed(Exception e) {
                // An error posts nothing and shows no prompt, so the screen stays as it was.
                LogWrapper.e(TAG, "checkIfAbleToUseAppFunctions: " + e.getMessage());
            }
        });

        // Each flag is cleared once its prompt is shown, so it shows once.
        if (MyApplication.utils.getBooleanFromPreference(this, "SHOW_UPGRADE_DIALOG", false)) {
            MyApplication.utils.saveBooleanToPreference(this, "SHOW_UPGRADE_DIALOG", false);
            showSubscriptionDialog();
        }
        if (MyApplication.utils.getBooleanFromPreference(this, "SHOW_UPDATE_APP_DIALOG", false)) {
            MyApplication.utils.saveBooleanToPreference(this, "SHOW_UPDATE_APP_DIALOG", false);
            showUpdateAvailableDialog();
        }
    }

    /**
     * The trial is over: a prompt that can't be cancelled, whose button opens the account site.
     * A prompt already showing is kept rather than stacking a second one.
     */
    private void showSubscriptionDialog() {
        // A closing screen gets no prompt.
        if (isFinishing() || (subscriptionDialog != null && subscriptionDialog.isShowing())) {
            return;
        }
        // No parent here; the dialog gives the view its own.
        LayoutSubscriptionBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_subscription, null, false);
        binding.btnSubscribe.setOnClickListener(v -> Utils.openBrowser(this, "https://user.app.example/"));
        // Back and taps outside do not close it; onOK on a later resume or onDestroy dismisses it.
        subscriptionDialog = new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
        subscriptionDialog.show();
    }

    private void showUpdateAvailableDialog() {
        // Made once and reused, so the click listener is set once.
        if (updateAvailableDialog == null) {
            updateAvailableDialog = new UpdateAvailableDialog();
            updateAvailableDialog.setOnClickUpdateListerner(v -> UpdateManager.getInstance().startDownload());
        }
        if (!updateAvailableDialog.isShowing()) {
            updateAvailableDialog.show(this);
        }
    }

    /**
     * Each event is acted on once: an error or a finished file closes the progress dialog,
     * anything else shows the percent.
     */
    private void onUpdateProgress(Event<UpdateProgress> event) {
        if (event == null) return;
        // LiveData hands its last value to a new observer, as after the screen is recreated; an
        // event already handled comes back null, so an old download is not acted on again.
        UpdateProgress updateProgress = event.getContentIfNotHandled();
        if (updateProgress == null) return;

        // The error is checked first, so an event carrying both an error and a file only shows the
        // error.
        if (updateProgress.error != null) {
            closeUpdateProgressDialog();
            Utils.showAlert(this, updateProgress.error);
        } else if (updateProgress.apkFile != null) {
            closeUpdateProgressDialog();
            UpdateManager.getInstance().install(updateProgress.apkFile);
        } else {
            if (updateProgressDialog == null) {
                updateProgressDialog = new UpdateProgressDialog();
            }
            updateProgressDialog.show(this);
            updateProgressDialog.updateProgress(updateProgress.progress);
        }
    }

    private void closeUpdateProgressDialog() {
        if (updateProgressDialog != null) {
            updateProgressDialog.dismiss();
        }
    }

    /**
     * A keyword from the interceptor notification opens the log dialog as an urge. The extra is
     * removed so a recreated screen does not open it again.
     */
    private void showLogIncidentDialogForKeyword(Intent intent) {
        String keyword = intent.getStringExtra("INTERCEPTOR_KEYWORD");
        if (keyword == null) return;
        intent.removeExtra("INTERCEPTOR_KEYWORD");

        LogIncidentDialog logIncidentDialog = new LogIncidentDialog(this);
        logIncidentDialog.setEditText(keyword);
        logIncidentDialog.setRgIncidentType(1);
        logIncidentDialog.show();
    }

    /**
     * An older account has no streak start: its streak is rebuilt from its links, then read back
     * from its document and stored, and the home page is told to redraw.
     */
    private void generateStreakForOldUser() {
        // Null when no email is stored; it is passed on as is.
        String email = MyApplication.utils.getFromPreference(this, getString(R.string.email), null);
        Utils.generateStreakForOldUser(this, email, new Utils.OnCompletedListener() {
            @Override
            public void OnSuccess() {
                FirebaseUtils.getUserInfo(new FirebaseUtils.OnGetUserInfoListener() {
                    @Override
                    public void onSuccess(User user, String docId) {
                        // Stored as milliseconds, as getTime returns them.
                        MyApplication.utils.saveLongToPreference(MainActivity.this, "LASTEST_SUSPICIOUS", user.getStreak().getLastSuspiciousTime().getTime());
                        MyApplication.utils.saveIntToPreference(MainActivity.this, "BEST_STREAK", user.getStreak().getBestStreak());
                        // Posted as a plain String, so only subscribers taking a String receive
                        // it.
                        EventBus.getDefault().post("BEST_STREAK");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogWrapper.e(TAG, "getUserInfo: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                LogWrapper.e(TAG, "generateStreakForOldUser: " + (e != null ? e.getMessage() : null));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are closed with the screen so they do not outlive it.
        if (subscriptionDialog != null && subscriptionDialog.isShowing()) {
            subscriptionDialog.dismiss();
        }
        if (updateAvailableDialog != null) updateAvailableDialog.dismiss();
        closeUpdateProgressDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }
}
