/*
 * Shows how many days the user has been going, up to three loved ones and three activities, and a
 * button that opens a dialog with a randomly picked meme image. initData derives the day count
 * from the TRIAL_END_DATE preference and reads the URGE_INFO JSON written by UrgeSetupActivity.
 * initView only wires the back and urge buttons. The meme dialog is built lazily and its reference
 * is dropped on dismiss, so each reopen after dismissal picks a new image.
 */
package com.eldetec.watchme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.ActivityUrgeDetailBinding;
import com.eldetec.watchme.model.Urge;
import com.eldetec.watchme.util.PreferenceUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.Random;

public class UrgeDetailActivity extends BaseActivity<ActivityUrgeDetailBinding> {

    AlertDialog memeDialog;
    private PreferenceUtil preferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();

    }

    private void initData() {
        preferenceUtil = new PreferenceUtil();
        // Stays 0 without a signed-in user, which shows the singular label.
        long day = 0;
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // trial start = trial end minus a 7-day trial period
            long timeSub = System.currentTimeMillis() - (preferenceUtil.getLongFromPreference(this, "TRIAL_END_DATE", System.currentTimeMillis()) - 604800000L);
            // Integer division truncates to whole days. A missing TRIAL_END_DATE defaults to now,
            // giving 604800000 / 86400000 = 7. An end date three days ahead puts the start four
            // days back, giving 4.
            day = (timeSub / (1000 * 60 * 60 * 24));
        }

        // Counts 0 and 1 use the singular string and 2 or more the plural; a negative count, from
        // an end date over seven days ahead, also takes the singular.
        if (day < 2) {
            viewDataBinding.tvDaysAgo.setText((int) day + " " + getString(R.string.text_day_ago));
        } else {
            viewDataBinding.tvDaysAgo.setText((int) day + " " + getString(R.string.text_days_ago));
        }

        try {
            // A missing preference yields null JSON, for which Gson returns null. The first
            // getLovedOnes call then throws, and the catch hides all six entries.
            String json = preferenceUtil.getFromPreference(this, "URGE_INFO", null);
            Gson gson = new Gson();

            Urge urge = gson.fromJson(json, Urge.class);
            if (urge.getLovedOnes().size() > 0) {
                // Only the first three list entries are shown, each with a fixed emoji built from
                // its code point appended after a space.
                viewDataBinding.tvLoved1.setText(urge.getLovedOnes().get(0) + " " + new String(Character.toChars(0x1F621)));
                viewDataBinding.tvLoved1.setVisibility(View.VISIBLE);
            } else {
                // The first two loved-one rows collapse with GONE, while the third and all
                // activity rows keep their space with INVISIBLE.
                viewDataBinding.tvLoved1.setVisibility(View.GONE);
            }

            if (urge.getLovedOnes().size() > 1) {
                viewDataBinding.tvLoved2.setText(urge.getLovedOnes().get(1) + " " + new String(Character.toChars(0x1F61F)));
                viewDataBinding.tvLoved2.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.tvLoved2.setVisibility(View.GONE);
            }

            if (urge.getLovedOnes().size() > 2) {
                viewDataBinding.tvLoved3.setText(urge.getLovedOnes().get(2) + " " + new String(Character.toChars(0x1F62D)));
                viewDataBinding.tvLoved3.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.tvLoved3.setVisibility(View.INVISIBLE);
            }

            if (urge.getActivities().size() > 0) {
                viewDataBinding.tvCrush1.setText(urge.getActivities().get(0));
                viewDataBinding.tvCrush1.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.tvCrush1.setVisibility(View.INVISIBLE);
            }

            if (urge.getActivities().size() > 1) {
                viewDataBinding.tvCrush2.setText(urge.getActivities().get(1));
                viewDataBinding.tvCrush2.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.tvCrush2.setVisibility(View.INVISIBLE);
            }

            if (urge.getActivities().size() > 2) {
                viewDataBinding.tvCrush3.setText(urge.getActivities().get(2));
                viewDataBinding.tvCrush3.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.tvCrush3.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewDataBinding.tvLoved1.setVisibility(View.INVISIBLE);
            viewDataBinding.tvLoved2.setVisibility(View.INVISIBLE);
            viewDataBinding.tvLoved3.setVisibility(View.INVISIBLE);
            viewDataBinding.tvCrush1.setVisibility(View.INVISIBLE);
            viewDataBinding.tvCrush2.setVisibility(View.INVISIBLE);
            viewDataBinding.tvCrush3.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        viewDataBinding.backTextView.setOnClickListener(view -> finish());
        viewDataBinding.btnFeelUrge.setOnClickListener(view -> showMemeDialog());
    }

    private void showMemeDialog() {
        // The view, random image and button listener are set up only when no dialog exists; an
        // existing dialog is just shown again with the same image.
        if (memeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.layout_dialog_show_meme, null);
            builder.setView(v);
            // Back presses and outside taps do not close it; the btnAlrightStop listener does,
            // when that button exists in the layout.
            builder.setCancelable(false);
            memeDialog = builder.create();
            Button btn = v.findViewById(R.id.btnAlrightStop);
            if (btn != null) {
                btn.setOnClickListener(view -> hideMemeDialog());
            }
            // nextInt(6) yields 0 to 5, exactly the indexes of the six drawables below.
            int memeId = new Random().nextInt(6);
            ImageView iv = v.findViewById(R.id.ivMeme);

            int[] memes = new int[]{R.drawable.meme1, R.drawable.meme2, R.drawable.meme3,
                    R.drawable.meme4, R.drawable.meme5, R.drawable.meme6};
            iv.setImageResource(memes[memeId]);

            memeDialog.show();
        } else {
            memeDialog.show();
        }
    }

    private void hideMemeDialog() {
        if (memeDialog == null) return;
        memeDialog.dismiss();
        // Clearing the reference makes the next showMemeDialog build a fresh dialog with a new
        // random image.
        memeDialog = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_urge_detail;
    }
}
