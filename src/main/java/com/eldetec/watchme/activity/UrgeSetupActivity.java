/*
 * Lets a signed-in user enter up to three loved ones and three activities and store them as one
 * Urge document in Firestore. onCreate first routes away: users who are not signed in go to
 * SignupActivity, and the grant-permission flag or an interceptor keyword forwards to
 * MainActivity. Otherwise initData greets the user by stored name and prefills fields through
 * Utils.getUrgeInfo, remembering the document id. submit builds an Urge from the non-empty fields
 * and requires at least one of each list. It then updates the remembered document or adds a new
 * one. On success it caches the Urge under URGE_INFO, which UrgeDetailActivity reads, and moves
 * on.
 */
package com.eldetec.watchme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.databinding.ActivityUrgeSettingBinding;
import com.eldetec.watchme.model.Urge;
import com.eldetec.watchme.util.LoadingDialog;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.PreferenceUtil;
import com.eldetec.watchme.util.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.Locale;

public class UrgeSetupActivity extends BaseActivity<ActivityUrgeSettingBinding> {

    /**
     * Set only by the getUrgeInfo callback; while null, submit creates a new document instead of
     * overwriting one.
     */
    private String documentID;
    private PreferenceUtil preferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MyApplication.firebaseAuth.getCurrentUser() != null) {
            // For a signed-in user, only the grant-permission flag leaves here; the
            // INTERCEPTOR_KEYWORD check runs separately after this block.
            if (getIntent().hasExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION", true);
                startActivity(intent);
                finish();
                return;
            }
        } else {
            // Without a user, sign-up takes over and this screen closes.
            startActivity(new Intent(this, SignupActivity.class));
            finish();
            return;
        }

        // Forwards the keyword to MainActivity, reordered to the front, without ever showing the
        // form.
        if (getIntent().hasExtra("INTERCEPTOR_KEYWORD")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("INTERCEPTOR_KEYWORD", getIntent().getStringExtra("INTERCEPTOR_KEYWORD"));
            startActivity(intent);
            finish();
            return;
        }

        initViews();
        initData();
    }

    private void initData() {
        preferenceUtil = new PreferenceUtil();
        //Get data from local
        String name = preferenceUtil.getFromPreference(this, getString(R.string.name), "");
        // Locale.US keeps formatting independent of the device locale; an unsaved name inserts an
        // empty string into the greeting.
        viewDataBinding.tvHeyName.setText(String.format(Locale.US, getString(R.string.hey_name), name));

        // If the lookup reports no data or failure, documentID stays null and a later submit adds
        // a new document.
        Utils.getUrgeInfo(this, true, new Utils.OnReceiveUrgeInfo() {
            @Override
            public void onHasData(String docId, Urge urge) {
                documentID = docId;

                // Each list is null-checked and each index size-checked, so a partial Urge fills
                // only the slots it has and leaves the other fields as they are.
                if (urge != null) {
                    //Load data
                    if (urge.getLovedOnes() != null) {
                        if (urge.getLovedOnes().size() > 0) {
                            viewDataBinding.etLoved1.setText(urge.getLovedOnes().get(0));
                        }

                        if (urge.getLovedOnes().size() > 1) {
                            viewDataBinding.etLoved2.setText(urge.getLovedOnes().get(1));
                        }

                        if (urge.getLovedOnes().size() > 2) {
                            viewDataBinding.etLoved3.setText(urge.getLovedOnes().get(2));
                        }
                    }

                    if (urge.getActivities()!= null) {
                        if (urge.getActivities().size() > 0) {
                            viewDataBinding.etCrush1.setText(urge.getActivities().get(0));
                        }

                        if (urge.getActivities().size() > 1) {
                            viewDataBinding.etCrush2.setText(urge.getActivities().get(1));
                        }

                        if (urge.getActivities().size() > 2) {
                            viewDataBinding.etCrush3.setText(urge.getActivities().get(2));
                        }
                    }
                }
            }

            @Override
            public void onNoDataOrFailed() {
            }
        });
    }

    private void initViews() {
        viewDataBinding.btnNext.setOnClickListener(v -> submit());
    }

    private void submit() {
        // With no signed-in user the click does nothing.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Urge urge = new Urge();
            // The document is tied to the user through the account email.
            urge.setUser(FirebaseAuth.getInstance().getCurrentUser().getEmail());

            // Empty fields are skipped, so each list holds only filled entries in field order. For
            // example, filling only etLoved2 stores it at index 0, and on reload it appears in
            // etLoved1.
            if (!TextUtils.isEmpty(viewDataBinding.etLoved1.getText().toString())) {
                urge.getLovedOnes().add(viewDataBinding.etLoved1.getText().toString());
            }
            if (!TextUtils.isEmpty(viewDataBinding.etLoved2.getText().toString())) {
                urge.getLovedOnes().add(viewDataBinding.etLoved2.getText().toString());
            }
            if (!TextUtils.isEmpty(viewDataBinding.etLoved3.getText().toString())) {
                urge.getLovedOnes().add(viewDataBinding.etLoved3.getText().toString());
            }

            if (!TextUtils.isEmpty(viewDataBinding.etCrush1.getText().toString())) {
                urge.getActivities().add(viewDataBinding.etCrush1.getText().toString());
            }

            if (!TextUtils.isEmpty(viewDataBinding.etCrush2.getText().toString())) {
                urge.getActivities().add(viewDataBinding.etCrush2.getText().toString());
            }

            if (!TextUtils.isEmpty(viewDataBinding.etCrush3.getText().toString())) {
                urge.getActivities().add(viewDataBinding.etCrush3.getText().toString());
            }


            // isPassCritial needs at least one loved one and one activity; otherwise a toast is
            // shown and nothing is written.
            if (!isPassCritial(urge)) {
                Toast.makeText(this, getString(R.string.urge_setup_error), Toast.LENGTH_SHORT).show();
            } else {
                // Each completion callback ends the loading dialog first, whether the write
                // succeeded or failed.
                LoadingDialog.startLoading(this);
                // Firestore set replaces the whole existing document with this Urge, while add
                // creates a new document with a generated id.
                if (documentID != null) {
                    //Update urge informations
                    MyApplication.mFirestoreUrge
                            .document(documentID)
                            .set(urge)
                            .addOnCompleteListener(task -> {
                                LoadingDialog.endLoading();
                                if (task.isSuccessful()) {
                                    //save data on success
                                    saveDataToSharedPref(urge);
                                    goNextScreen();
                                } else {
                                    // A failed task without an exception ends silently, with no
                                    // message.
                                    if (task.getException() == null) return;
                                    Toast.makeText(UrgeSetupActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    task.getException().printStackTrace();
                                }
                            });
                } else {
                    //Create urge informations
                    MyApplication.mFirestoreUrge
                            .add(urge)
                            .addOnCompleteListener(task -> {
                                LoadingDialog.endLoading();
                                if (task.isSuccessful()) {
                                    //save data on success
                                    saveDataToSharedPref(urge);
                                    goNextScreen();
                                } else {
                                    if (task.getException() == null) return;
                                    Toast.makeText(UrgeSetupActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    task.getException().printStackTrace();
                                }
                            });
                }
            }
        }
    }

    /**
     * Serialises the Urge with Gson under URGE_INFO, the key that UrgeDetailActivity parses back.
     */
    private void saveDataToSharedPref(Urge urge) {
        Gson gson = new Gson();
        String json = gson.toJson(urge);
        preferenceUtil.saveToPreference(this, "URGE_INFO", json);
    }

    private void goNextScreen() {
        // SignupActivity sets this flag after a new sign-up, so that path goes to
        // SensitivitySettingActivity and closes this screen. Otherwise
        // Utils.checkPermissionAndGoNextScreen decides, and this activity is not finished here.
        if (MyApplication.getInstance().isShowScreenshotPermissionScreen()) {
            Intent intent = new Intent(this, SensitivitySettingActivity.class);
            startActivity(intent);
            finish();
        } else {
            Utils.checkPermissionAndGoNextScreen(this);
        }
    }

    private boolean isPassCritial(Urge urge) {
        // Example: two loved ones and no activities returns false, because both lists must be
        // non-empty.
        return urge.getLovedOnes().size() > 0 && urge.getActivities().size() > 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_urge_setting;
    }
}
