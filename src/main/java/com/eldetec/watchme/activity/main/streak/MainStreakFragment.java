/*
 * Draws the streak page: a seven-day grid of daily marks, the current streak count and the three
 * most-logged incidents, all from the Realm incident store and the stored streak start time.
 * loadData runs ProcessStreakAsyncTask on the thread pool; its background step fills lists owned
 * by the task and publishes stages 1 to 3, and onProgressUpdate copies them on the main thread
 * into the lists the adapters hold before notifying. Logging an incident through
 * LogIncidentDialog, new or repeated from a top entry, reloads on success, as does a
 * "MESSAGE_RELOAD_STREAK" string on the event bus. The static getCurrentStreak is also used by the
 * home page.
 */
package com.eldetec.watchme.activity.main.streak;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.main.streak.adapter.GridDaysAdapter;
import com.eldetec.watchme.activity.main.streak.adapter.TopIncidentsAdapter;
import com.eldetec.watchme.activity.main.streak.model.StreakDay;
import com.eldetec.watchme.activity.main.streak.model.TopIncident;
import com.eldetec.watchme.database.IncidentTbl;
import com.eldetec.watchme.database.RealmUtils;
import com.eldetec.watchme.dialog.LogIncidentDialog;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.PreferenceUtil;
import com.eldetec.watchme.util.Utils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainStreakFragment extends Fragment {
    View mainView;
    /**
     * These two lists are handed to the adapters at setup, so they are cleared and refilled in
     * place and never replaced.
     */
    ArrayList<StreakDay> streakDays = new ArrayList<>();
    ArrayList<TopIncident> topIncidents = new ArrayList<>();
    GridDaysAdapter gridDaysAdapter;
    TopIncidentsAdapter topIncidentsAdapter;

    public static MainStreakFragment newInstance() {
        Bundle args = new Bundle();
        MainStreakFragment fragment = new MainStreakFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_main_streak, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainView.findViewById(R.id.btnLog).setOnClickListener(v -> {
            Utils.hideKeyBoard(requireActivity());

            LogIncidentDialog logIncidentDialog = new LogIncidentDialog(v.getContext());
            // The dialog is told how many top incidents are currently shown.
            logIncidentDialog.setCurrentTopIncidentValue(topIncidents.size());
            logIncidentDialog.setOnLogIncidentListener(new LogIncidentDialog.OnLogIncidentListener() {
                @Override
                public void onSuccess() {
                    loadData();
                    Toast.makeText(getActivity(), "Added!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(@NonNull Exception ex) {
                    Toast.makeText(getActivity(), ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSelectFromPrevious() {
                    // Opens the all-incidents screen by firing the click listener set in
                    // initTopIncidents.
                    mainView.findViewById(R.id.tvSeeAllIncidents).performClick();
                }
            });
            logIncidentDialog.show();
        });
        mainView.findViewById(R.id.tvLearnStreak).setOnClickListener(v -> {
            Utils.openBrowser(v.getContext(), "https://faq.app.example/streak");
        });

        initGridDays();
        initTopIncidents();
        loadData();

        // Registered once per view and unregistered in onDestroyView, so registration follows the
        // view's lifetime.
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        // Each call starts a new task with its own result lists; the thread-pool executor lets it
        // run beside other AsyncTasks instead of queuing on the serial default.
        new ProcessStreakAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initTopIncidents() {
        RecyclerView rvTopIncidents = mainView.findViewById(R.id.rvTopIncidents);
        rvTopIncidents.setHasFixedSize(true);
        rvTopIncidents.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        topIncidentsAdapter = new TopIncidentsAdapter(topIncidents, getContext());
        // Tapping repeat on a top entry opens the log dialog prefilled with that entry's name and
        // type.
        topIncidentsAdapter.setOnClickRepeatListener(topIncident -> {
            LogIncidentDialog logIncidentDialog = new LogIncidentDialog(rvTopIncidents.getContext());
            logIncidentDialog.setEditText(topIncident.getName());
            logIncidentDialog.setRgIncidentType(topIncident.getType());
            logIncidentDialog.setOnLogIncidentListener(new LogIncidentDialog.OnLogIncidentListener() {
                @Override
                public void onSuccess() {
                    loadData();
                    Toast.makeText(getActivity(), "Added!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(@NonNull Exception ex) {
                    Toast.makeText(getActivity(), ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSelectFromPrevious() {
                    mainView.findViewById(R.id.tvSeeAllIncidents).performClick();
                }
            });
            logIncidentDialog.show();
        });
        rvTopIncidents.setAdapter(topIncidentsAdapter);
        mainView.findViewById(R.id.tvSeeAllIncidents).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), StreakSeeAllActivity.class));
        });
    }

    private void initGridDays() {
        RecyclerView rvDays = mainView.findViewById(R.id.rvDays);
        rvDays.setHasFixedSize(true);
        gridDaysAdapter = new GridDaysAdapter(streakDays, getContext());
        // Seven columns put the seven days of the map built in the task on one row.
        rvDays.setLayoutManager(new GridLayoutManager(getContext(), 7));
        rvDays.setAdapter(gridDaysAdapter);
    }

    private void populateTopIncidentData(ArrayList<TopIncident> incidents) {
        // The whole top-incidents block is hidden when there are none.
        mainView.findViewById(R.id.llTopIncidents).setVisibility(incidents.isEmpty() ? View.GONE : View.VISIBLE);
        topIncidents.clear();
        topIncidents.addAll(incidents);
        topIncidentsAdapter.notifyDataSetChanged();
    }

    private void calculateAndShowStreak() {
        TextView tvCurrentStreak = mainView.findViewById(R.id.tvCurrentStreak);
        int currentStreak = getCurrentStreak();

        //show in streak screen
        tvCurrentStreak.setText(String.format("%s", String.valueOf(currentStreak)));
    }

    /**
     * Counts whole days from the latest relapse incident, or from the stored streak start when
     * there is none, to today, both ends at midnight. With neither stored the start is epoch time
     * 0.
     */
    public static int getCurrentStreak() {
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();

        // try-with-resources closes the RealmUtils instance once the start time is read.
        try (RealmUtils realmUtils = new RealmUtils()) {
            IncidentTbl latestIncidentRelapse = realmUtils.getLatestIncidentRelapse();
            if (latestIncidentRelapse != null) {
                calendarStart.setTime(latestIncidentRelapse.getTime());
            } else {
                calendarStart.setTimeInMillis(new PreferenceUtil().getLongFromPreference(MyApplication.getInstance(), "STREAK_START_TIME", 0));
            }
        }
        Utils.setTimeToMidnight(calendarStart);
        Utils.setTimeToMidnight(calendarEnd);
        long diff = calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis();
        // Rounded, as a daylight saving change makes a day an hour shorter or longer.
        return (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedData(String type) {
        if (type.equals("MESSAGE_RELOAD_STREAK")) {
            loadData();
        }
    }

    class ProcessStreakAsyncTask extends AsyncTask<Void, Integer, Void> {
        ArrayList<StreakDay> processStreakDays = new ArrayList<>();
        ArrayList<TopIncident> processTopIncidents = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // 0 when no start time is stored, so every past day then counts as after the start.
            long startStreak = new PreferenceUtil().getLongFromPreference(MyApplication.getInstance(), "STREAK_START_TIME", 0);
            try (RealmUtils realmUtils = new RealmUtils()) {
                //generate streakdays
                RealmResults<IncidentTbl> incidentDataLatest7Days = realmUtils.get7DaysIncidents();
                Map<Date, Integer> datesMap = new HashMap<>();
                Calendar calendar = Calendar.getInstance();
                Utils.setTimeToMidnight(calendar);
                // Keys are midnight dates, so incident days set to midnight below match by Date
                // equality; today always starts at 0.
                datesMap.put(calendar.getTime(), 0);

                // days before the streak start are marked with 3, the others start at 0
                for (int i = 1; i < 7; i++) {
                    calendar.add(Calendar.DATE, -1);
                    // Each day's midnight is compared with the raw start time, so the start day
                    // itself is marked too. Example: a start at 15:00 three days ago marks that
                    // day and the earlier ones with 3 and the two days after with 0.
                    long diff = calendar.getTimeInMillis() - startStreak;
                    if (diff > 0) {
                        datesMap.put(calendar.getTime(), 0);
                    } else {
                        datesMap.put(calendar.getTime(), 3);
                    }
                }

                // Incidents whose midnight date is not a key, that is outside the seven mapped
                // days, are ignored.
                for (IncidentTbl incidentTbl : incidentDataLatest7Days) {
                    Calendar dayCal = Calendar.getInstance();
                    dayCal.setTime(incidentTbl.getTime());
                    Utils.setTimeToMidnight(dayCal);
                    if (datesMap.containsKey(dayCal.getTime())) {
                        int type = incidentTbl.getType();
                        // a day already marked with type 2 keeps that mark
                        if (datesMap.get(dayCal.getTime()) == 2) {
                            continue;
                        } else {
                            // Otherwise each matching incident overwrites the day's mark with its
                            // own type, so the last one iterated wins.
                            datesMap.put(dayCal.getTime(), type);
                        }
                    }
                }

                // HashMap iteration has no order, so the days are sorted below.
                for (Date date : datesMap.keySet()) {
                    processStreakDays.add(new StreakDay(date, datesMap.get(date)));
                }

                // Ascending by time, oldest day first.
                Collections.sort(processStreakDays, (o1, o2) -> {
                    long o1DateTime = o1.getTime().getTime();
                    long o2DateTime = o2.getTime().getTime();
                    if (o1DateTime > o2DateTime) {
                        return 1;
                    } else if (o1DateTime == o2DateTime) {
                        return 0;
                    }
                    return -1;
                });
                // Stage 1 hands the sorted days to the grid; stage 2 only recomputes the streak
                // count on the main thread.
                publishProgress(1);

                //generate streakdata
                publishProgress(2);

                //generate top3 incidents
                Map<String, Integer> map = new HashMap<>();
                for (IncidentTbl incidentTbl : realmUtils.getAllIncidents()) {
                    // Incidents are grouped by name and type together, so the same name with two
                    // types counts as two entries.
                    String key = incidentTbl.getName() + "______________" + incidentTbl.getType();
                    if (map.containsKey(key)) {
                        map.put(key, map.get(key) + 1);
                    } else {
                        map.put(key, 1);
                    }
                }
                ArrayList<TopIncident> top3Incidents = new ArrayList<>();
                for (String key : map.keySet()) {
                    // Splits the key back into name and type.
                    String[] explodedKeys = key.split("______________");
                    String name = explodedKeys[0];
                    String typeString = explodedKeys[1];
                    int type = -1;
                    try {
                        type = Integer.parseInt(typeString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Entries whose type part does not parse as an integer are skipped.
                    if (type == -1) continue;
                    top3Incidents.add(new TopIncident(map.get(key), name, type));
                }
                // Sorted by count, highest first; ties keep no defined order, as they come from
                // HashMap iteration.
                Collections.sort(top3Incidents, (o1, o2) -> o2.getNumberOfDuplication() - o1.getNumberOfDuplication());
                // Takes at most the first three, fewer when there are fewer entries.
                for (int i = 0; i < 3; i++) {
                    if (top3Incidents.size() < i + 1) break;
                    processTopIncidents.add(top3Incidents.get(i));
                }
                publishProgress(3);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... stages) {
            super.onProgressUpdate(stages);
            // Only the first value of each publishProgress call is read.
            int stage = stages[0];
            if (stage == 1) {
                streakDays.clear();
                streakDays.addAll(processStreakDays);
                gridDaysAdapter.notifyDataSetChanged();
            }
            if (stage == 2) {
                calculateAndShowStreak();
            }
            if (stage == 3) {
                populateTopIncidentData(processTopIncidents);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Nothing is done after the task; all results were already delivered through progress
            // stages.
            super.onPostExecute(aVoid);
        }
    }
}
