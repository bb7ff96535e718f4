/*
 * Draws the home page: current and best streak, the character level reached with progress toward
 * the next one, and a row about the lite version. onViewCreated wires the clicks, fills the streak
 * and level views, registers with the default EventBus and sets up that row; onDestroy unregisters
 * and dismisses the dialog. Both the streak text and the level come from getCurrentStreak, and
 * whether a "STREAK_START_TIME" preference exists decides its source and the layout of the two
 * streak boxes. Character levels are a JSON list in preferences, fetched through the application
 * when absent before this fragment draws again; event bus messages trigger redraws and the trial
 * or active text.
 */
package com.eldetec.watchme.activity.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.UrgeDetailActivity;
import com.eldetec.watchme.activity.main.streak.MainStreakFragment;
import com.eldetec.watchme.databinding.FragmentMainHomeBinding;
import com.eldetec.watchme.dialog.LiteVersionDialog;
import com.eldetec.watchme.model.CharacterLevel;
import com.eldetec.watchme.model.EventBusMessage;
import com.eldetec.watchme.model.User;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.PreferenceUtil;
import com.eldetec.watchme.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends Fragment {
    FragmentMainHomeBinding viewDataBinding;
    LiteVersionDialog liteVersionDialog;

    public static MainHomeFragment newInstance() {
        Bundle args = new Bundle();
        MainHomeFragment fragment = new MainHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_home, container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDataBinding.tvGoSite.setOnClickListener(v -> {
            Utils.openBrowser(v.getContext(), "https://user.app.example/");
        });
        viewDataBinding.tvBottomAds.setOnClickListener(v -> {
            Utils.openBrowser(v.getContext(), "https://download.app.example/");
        });
        viewDataBinding.btnFeelUrge.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), UrgeDetailActivity.class));
        });

        calculateAndShowStreak();
        calculateAndShowCharacterLevels();
        // onViewCreated can run again for a new view while the fragment lives on and stays
        // registered until onDestroy, and EventBus throws when a subscriber registers twice, so
        // registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        checkShowFullVersionDialog();
    }

    private void checkShowFullVersionDialog() {
        // The lite-version info row is shown only when the accessibility check reports false, and
        // hidden otherwise.
        if (!Utils.isAccessibilityManifestEnabled()) {
            viewDataBinding.llInfoFullVersion.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.llInfoFullVersion.setVisibility(View.GONE);
        }
        viewDataBinding.btnReadMoreLiteDialog.setOnClickListener(view -> {
            // The dialog is created on first tap and reused afterwards, so onDestroy has at most
            // one instance to dismiss.
            if (liteVersionDialog == null) {
                liteVersionDialog = new LiteVersionDialog();
            }
            liteVersionDialog.show(view.getContext());
        });
    }

    private void calculateAndShowCharacterLevels() {
        Gson gson = new Gson();
        // With no stored value the default is null, and Gson returns null for null JSON, which the
        // empty check below handles.
        String str = new PreferenceUtil().getFromPreference(MyApplication.getInstance(), "CHARACTER_LEVELS", null);
        List<CharacterLevel> characterLevels = gson.fromJson(str, new TypeToken<List<CharacterLevel>>() {
        }.getType());
        // With no levels yet, the application is asked to fetch them; onOK calls this method
        // again, which reads the preference afresh, and on failure nothing is drawn.
        if (characterLevels == null || characterLevels.size() == 0) {
            MyApplication.getInstance().getCharacterLevels(new MyApplication.OnDataReceived() {
                @SuppressWarnings({"NullableProblems", "ConstantConditions"})
                @Override
                public void onOK() {
                    calculateAndShowCharacterLevels();
                }

                @SuppressWarnings({"NullableProblems", "ConstantConditions"})
                @Override
                public void onFailed(Exception ex) {
                    ex.printStackTrace();
                }
            });
            return;
        }
        int currentStreak = getCurrentStreak();
        int currentLevelIndex = 0;
        // Levels are walked in list order and the walk stops at the first threshold above the
        // streak, so the index is the last level reached while thresholds ascend; a streak below
        // the first threshold still gets index 0. Example: thresholds 0, 7, 30 and streak 10 give
        // index 1.
        for (int i = 0; i < characterLevels.size(); i++) {
            if (currentStreak >= characterLevels.get(i).getDaysTreshold()) {
                currentLevelIndex = i;
            } else {
                break;
            }
        }
        int nextLevel = currentLevelIndex + 1;
        // The image is found by its resource name among the app's drawables; getIdentifier gives 0
        // when no such drawable exists.
        int newViewImageId = getResources().getIdentifier(characterLevels.get(currentLevelIndex).getCharacterImage(), "drawable", MyApplication.getInstance().getPackageName());

        //set level
        viewDataBinding.layoutChildLevel.ivLevelImage.setImageResource(newViewImageId);
        viewDataBinding.layoutChildLevel.tvLevelTitle.setText(characterLevels.get(currentLevelIndex).getCharacterName());
        viewDataBinding.layoutChildLevel.tvLevelDesc.setText(characterLevels.get(currentLevelIndex).getCharacterDescription());

        // At the last level there is no next threshold, so the bar is filled and the max-level
        // text shown.
        if (nextLevel >= characterLevels.size()) {
            viewDataBinding.layoutChildLevel.seekbarLevels.setProgress(100.0F);
            viewDataBinding.layoutChildLevel.tvDaysToNextLevel.setText(getString(R.string.youre_at_max_level));
        } else {
            int currentDayTreshold = characterLevels.get(currentLevelIndex).getDaysTreshold();
            int nextLevelDayTreshold = characterLevels.get(nextLevel).getDaysTreshold();
            // Progress is the share of the gap between the two thresholds already covered.
            // Example: thresholds 7 and 30 with streak 10 give 3 * 100 / 23, about 13.04, and the
            // text reads 20 days to the next level's name.
            float progress = (float) ((currentStreak - currentDayTreshold) * 100) / (nextLevelDayTreshold - currentDayTreshold);
            viewDataBinding.layoutChildLevel.seekbarLevels.setProgress(progress);
            viewDataBinding.layoutChildLevel.tvDaysToNextLevel.setText(String.format("%d %s %s \"%s\"", nextLevelDayTreshold - currentStreak, nextLevelDayTreshold - currentStreak > 1 ? getString(R.string.text_days) : getString(R.string.text_day), "to", characterLevels.get(nextLevel).getCharacterName()));
        }
    }

    private void calculateAndShowStreak() {
        PreferenceUtil preferenceUtil = new PreferenceUtil();
        // -1 marks a preference that was never stored; each missing value shows "N/A" on its own.
        int bestStreak = preferenceUtil.getIntFromPreference(MyApplication.getInstance(), "BEST_STREAK", -1);
        long lastestSuspiciousDate = preferenceUtil.getLongFromPreference(MyApplication.getInstance(), "LASTEST_SUSPICIOUS", -1);
        if (bestStreak == -1) {
            viewDataBinding.tvBestStreak.setText("N/A");
        }
        if (lastestSuspiciousDate == -1) {
            viewDataBinding.tvCurrentStreakDays.setText("N/A");
        }

        // Numbers replace "N/A" only when both values are stored.
        if (bestStreak != -1 && lastestSuspiciousDate != -1) {
            int currentStreak = getCurrentStreak();
            // Formats the best streak with US grouping and no fraction digits, so 1234 shows as
            // "1,234"; the current streak below is printed without grouping.
            NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            format.setMaximumFractionDigits(0);

            // The singular day word is used for 0 and 1, the plural above 1.
            viewDataBinding.tvCurrentStreakDays.setText(String.format("%s %s", String.valueOf(currentStreak), currentStreak > 1 ? getString(R.string.text_days) : getString(R.string.text_day)));
            viewDataBinding.tvBestStreak.setText(String.format("%s %s", format.format(bestStreak), bestStreak > 1 ? getString(R.string.text_days) : getString(R.string.text_day)));

            // Without a stored streak start the best streak box is shown beside the current one,
            // pushed to the end; with it the best box is hidden and the current one centered.
            if (!MyApplication.utils.contain(MyApplication.getInstance(), "STREAK_START_TIME")) {
                viewDataBinding.rlCurrentStreakParent.setGravity(Gravity.END);
                viewDataBinding.rlBestStreakParent.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.rlCurrentStreakParent.setGravity(Gravity.CENTER);
                viewDataBinding.rlBestStreakParent.setVisibility(View.GONE);
            }
        }

    }

    /**
     * With no stored streak start, counts whole days from the last suspicious date (none while it
     * is not stored); otherwise uses the streak fragment's count from logged incidents.
     */
    private int getCurrentStreak() {
        PreferenceUtil preferenceUtil = new PreferenceUtil();
        if (!MyApplication.utils.contain(MyApplication.getInstance(), "STREAK_START_TIME")) {
            // The default of the current time would give a count of 0 days.
            long lastestSuspiciousDate = preferenceUtil.getLongFromPreference(MyApplication.getInstance(), "LASTEST_SUSPICIOUS", System.currentTimeMillis());

            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            calendarStart.setTimeInMillis(lastestSuspiciousDate);
            // Both ends are moved to midnight so the count is in calendar days: yesterday 23:00 to
            // today 01:00 gives 1, not 0. Rounding keeps a day that a daylight saving change made
            // an hour short.
            Utils.setTimeToMidnight(calendarStart);
            Utils.setTimeToMidnight(calendarEnd);
            long diff = calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis();
            return (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
        }
        return MainStreakFragment.getCurrentStreak();
    }

    /**
     * Active state shows the active message and account link and hides the bottom link; otherwise
     * the trial end date, when the live user has one, fills the free-trial message in day, short
     * month and year form.
     */
    private void modifyTextByActiveState(boolean isActive) {
        if (isActive) {
            viewDataBinding.tvActiveStatus.setText(R.string.active_message);
            viewDataBinding.tvGoSite.setText(R.string.go_to_my_account);
            viewDataBinding.tvBottomAds.setVisibility(View.GONE);
        } else {
            User user = MyApplication.getInstance().getLiveUser();
            if (user != null && user.getTrialEndDate() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
                Date trialEndDate = MyApplication.getInstance().getLiveUser().getTrialEndDate();
                viewDataBinding.tvActiveStatus.setText(String.format(Locale.US, getString(R.string.freetrial_message), sdf.format(trialEndDate)));
                viewDataBinding.tvGoSite.setText(R.string.go_to_my_account);
            } else {
                // INVISIBLE keeps the status line's space in the layout, unlike GONE.
                viewDataBinding.tvActiveStatus.setVisibility(View.INVISIBLE);
            }
            viewDataBinding.tvBottomAds.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated.
        EventBus.getDefault().unregister(this);

        if (liteVersionDialog != null) {
            liteVersionDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedStrikeData(String type) {
        // Both string events redraw the streak and the level, since the level depends on the
        // streak.
        if (type.equals("BEST_STREAK") || type.equals("MESSAGE_RELOAD_STREAK")) {
            calculateAndShowStreak();
            calculateAndShowCharacterLevels();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage eventBusMessage) {
        // Only the "CHECK_SHOW_TRIAL_END_DATE" flag is handled; its boolean value is the active
        // state.
        if (eventBusMessage.getFlag().equals("CHECK_SHOW_TRIAL_END_DATE")) {
            modifyTextByActiveState(eventBusMessage.getBoolValue());
        }
    }

}
