package com.eldetec.watchme.activity.main.streak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.watchme.R;
import com.eldetec.watchme.database.IncidentTbl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the see-all list: name, "Urge" or "Relapse", and when it was logged.
 */
public class AllIncidentsAdapter extends RecyclerView.Adapter<AllIncidentsAdapter.ViewHolder> {

    public interface OnClickIncidentListener {
        void onClickIncident(IncidentTbl incident);
    }

    /**
     * The caller's list itself, not a copy; the caller notifies the adapter after changing it.
     */
    private final ArrayList<IncidentTbl> incidents;
    private final Context context;
    /**
     * Locale.US keeps month names in English whatever the device language. One instance is reused
     * for every row, all formatted on the main thread.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy HH:mm", Locale.US);
    private OnClickIncidentListener onClickIncidentListener;

    public AllIncidentsAdapter(ArrayList<IncidentTbl> incidents, Context context) {
        this.incidents = incidents;
        this.context = context;
    }

    public void setOnClickIncidentListener(OnClickIncidentListener onClickIncidentListener) {
        this.onClickIncidentListener = onClickIncidentListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_incident, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IncidentTbl incident = incidents.get(position);
        holder.tvName.setText(incident.getName());
        holder.tvType.setText(getTypeText(incident.getType()));
        // An incident with no time shows an empty field.
        holder.tvTime.setText(incident.getTime() != null ? sdf.format(incident.getTime()) : "");
        // The listener is read at click time, so one set after binding still works; with none set,
        // a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onClickIncidentListener != null) {
                onClickIncidentListener.onClickIncident(incident);
            }
        });
    }

    @Override
    public int getItemCount() {
        return incidents.size();
    }

    /**
     * 1 is an urge, 2 a relapse; an incident logged without a type shows no label.
     */
    static String getTypeText(Integer type) {
        // The null check comes first because comparing a null Integer with == unboxes it and
        // throws NullPointerException.
        if (type == null) return "";
        if (type == 1) return "Urge";
        if (type == 2) return "Relapse";
        // Any other value also shows no label.
        return "";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvType = itemView.findViewById(R.id.tvType);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
