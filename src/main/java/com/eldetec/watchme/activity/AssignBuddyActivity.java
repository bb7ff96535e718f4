package com.eldetec.watchme.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.adapter.BuddyEmailAdapter;
import com.eldetec.watchme.databinding.ActivityAssignBuddyBinding;
import com.eldetec.watchme.model.Buddy;
import com.eldetec.watchme.util.LogWrapper;
import com.eldetec.watchme.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of sign-up: the user names one or more buddies, then the account is made with the
 * name, email and password handed on by SignupActivity.
 */
public class AssignBuddyActivity extends BaseActivity<ActivityAssignBuddyBinding> {

    private String name;
    private String email;
    private String password;
    private BuddyEmailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys are the text of these string resources, so the sender has to use the same ones;
        // a missing extra leaves the field null.
        name = getIntent().getStringExtra(getString(R.string.name));
        email = getIntent().getStringExtra(getString(R.string.email));
        password = getIntent().getStringExtra(getString(R.string.password));

        adapter = new BuddyEmailAdapter();
        viewDataBinding.rvBuddies.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.rvBuddies.setAdapter(adapter);

        viewDataBinding.btnAddBuddy.setOnClickListener(view -> adapter.addField());
        viewDataBinding.btnSave.setOnClickListener(view -> save());
    }

    /**
     * Blank fields are skipped. If any field holds an invalid email, the first such field gets the
     * error and nothing is saved, even when valid ones exist.
     */
    private void save() {
        List<String> emails = adapter.getEmails();
        ArrayList<Buddy> buddies = new ArrayList<>();
        // -1 means no invalid field was found.
        int firstBad = -1;
        for (int i = 0; i < emails.size(); i++) {
            String buddyEmail = emails.get(i).trim();
            if (buddyEmail.isEmpty()) {
                continue;
            }
            if (Utils.isEmailValid(buddyEmail)) {
                buddies.add(new Buddy(buddyEmail, email, "buddy"));
            } else if (firstBad < 0) {
                firstBad = i;
            }
        }

        // A mistyped email stops the save, as does having no email at all.
        if (firstBad >= 0 || buddies.isEmpty()) {
            // With every field blank firstBad is still -1, so max turns it into 0 and the first
            // field shows the error.
            showError(Math.max(firstBad, 0));
            return;
        }

        Buddy[] buddyArray = buddies.toArray(new Buddy[0]);
        // Sign-up takes only the first buddy; the whole array, the first one included, goes to
        // updateBuddy once the account exists.
        Utils.signUpUser(this, name, email, password, "user", buddyArray[0], new Utils.OnCompletedListener() {
            @Override
            public void OnSuccess() {
                // Saves every buddy, then goes on to the next screen.
                Utils.updateBuddy(AssignBuddyActivity.this, email, buddyArray, null);
            }

            @Override
            public void onFailed(Exception e) {
                LogWrapper.logException(e);
                Toast.makeText(AssignBuddyActivity.this, getString(R.string.signup_failed), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Puts invalid_email on the field at position, bringing it into view first if needed. */
    private void showError(int position) {
        // Null for a row that is not laid out on screen.
        RecyclerView.ViewHolder holder = viewDataBinding.rvBuddies.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            setError((BuddyEmailAdapter.ViewHolder) holder);
            return;
        }
        viewDataBinding.rvBuddies.scrollToPosition(position);
        // Posted so it runs after the scroll has laid the row out; if the row is still missing, no
        // error is shown.
        viewDataBinding.rvBuddies.post(() -> {
            RecyclerView.ViewHolder shown = viewDataBinding.rvBuddies.findViewHolderForAdapterPosition(position);
            if (shown != null) {
                setError((BuddyEmailAdapter.ViewHolder) shown);
            }
        });
    }

    private void setError(BuddyEmailAdapter.ViewHolder holder) {
        holder.etBuddyEmail.setError(getString(R.string.invalid_email));
        holder.etBuddyEmail.requestFocus();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_assign_buddy;
    }
}
