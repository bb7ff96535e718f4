package com.eldetec.watchme.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.ActivityAdminBinding;
import com.eldetec.watchme.util.AdminReciver;
import com.eldetec.watchme.util.Utils;

/**
 * Asks the user to make AdminReciver a device admin, and goes on once it is active.
 */
public class AdminActivity extends BaseActivity<ActivityAdminBinding> {

    private DevicePolicyManager devicePolicyManager;
    private ComponentName adminName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields are set here before onResume first reads them, since onResume always follows
        // onCreate.
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminName = new ComponentName(this, AdminReciver.class);

        viewDataBinding.EnableB.setOnClickListener(view -> {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminName);
            // The system screen repeats the explanation this screen shows.
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, viewDataBinding.descTxt.getText().toString());
            // Started without asking for a result; whether the user agreed is read in onResume
            // when this screen comes back.
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system screen returns here; once the admin is active the app goes on to MainActivity.
        if (devicePolicyManager.isAdminActive(adminName)) {
            // Without an active admin the user stays here and can press the button again.
            Utils.checkPermissionAndGoNextScreen(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin;
    }
}
