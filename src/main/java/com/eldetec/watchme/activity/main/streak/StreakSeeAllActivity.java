package com.eldetec.watchme.activity.main.streak;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.BaseActivity;
import com.eldetec.watchme.activity.main.streak.adapter.AllIncidentsAdapter;
import com.eldetec.watchme.database.IncidentTbl;
import com.eldetec.watchme.database.RealmUtils;
import com.eldetec.watchme.databinding.ActivityStreakSeeAllBinding;
import com.eldetec.watchme.dialog.LogIncidentDialog;

import java.util.ArrayList;

/**
 * Every logged incident, newest first, with the urge and relapse totals. Tapping one opens the log
 * dialog filled with its name and type; an incident logged there reloads the list and totals.
 */
public class StreakSeeAllActivity extends BaseActivity<ActivityStreakSeeAllBinding> {
    /**
     * The adapter holds this same list, so loadData refills it in place rather than replacing it.
     */
    private final ArrayList<IncidentTbl> incidents = new ArrayList<>();
    private AllIncidentsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewDataBinding.backTextView.setOnClickListener(v -> finish());

        adapter = new AllIncidentsAdapter(incidents, this);
        // The listener gets the copy made in loadData, so its fields still read after the Realm is
        // closed.
        adapter.setOnClickIncidentListener(incident -> {
            LogIncidentDialog logIncidentDialog = new LogIncidentDialog(this);
            logIncidentDialog.setEditText(incident.getName());
            // An incident logged without a type leaves the selection as it is.
            logIncidentDialog.setRgIncidentType(incident.getType() != null ? incident.getType() : 0);
            logIncidentDialog.setOnLogIncidentListener(new LogIncidentDialog.OnLogIncidentListener() {
                @Override
                public void onSuccess() {
                    // Reloads both the list and the totals, as the new incident changes them.
                    loadData();
                    Toast.makeText(StreakSeeAllActivity.this, "Added!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(@NonNull Exception ex) {
                    Toast.makeText(StreakSeeAllActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSelectFromPrevious() {
                    // The dialog has closed and the list is already on screen.
                }
            });
            logIncidentDialog.show();
        });
        viewDataBinding.rvIncidents.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.rvIncidents.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        incidents.clear();
        long totalUrges;
        long totalRelapses;
        // The Realm is closed when the block ends, even when a query throws.
        try (RealmUtils realmUtils = new RealmUtils()) {
            totalUrges = realmUtils.countAllUrges();
            totalRelapses = realmUtils.countAllRelapse();
            // Plain copies, so the rows stay readable after the Realm is closed.
            for (IncidentTbl incidentTbl : realmUtils.getAllIncidents()) {
                incidents.add(new IncidentTbl(incidentTbl.getId(), incidentTbl.getName(), incidentTbl.getTime(), incidentTbl.getType()));
            }
        }
        viewDataBinding.tvTotalUrges.setText(String.valueOf(totalUrges));
        viewDataBinding.tvTotalRelapses.setText(String.valueOf(totalRelapses));
        // The whole list was replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_streak_see_all;
    }
}
