package com.eldetec.watchme.activity.main.streak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.main.streak.model.TopIncident;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the most logged incidents: name, "Urge" or "Relapse", the count, and a Repeat button
 * that hands the incident to the listener.
 */
public class TopIncidentsAdapter extends RecyclerView.Adapter<TopIncidentsAdapter.ViewHolder> {

    public interface OnClickRepeatListener {
        void onClickRepeat(TopIncident topIncident);
    }

    private final ArrayList<TopIncident> topIncidents;
    private final Context context;
    private OnClickRepeatListener onClickRepeatListener;

    /**
     * The adapter keeps the caller's list itself, not a copy. After changing that list, the caller
     * must notify the adapter before the rows match it.
     */
    public TopIncidentsAdapter(ArrayList<TopIncident> topIncidents, Context context) {
        this.topIncidents = topIncidents;
        this.context = context;
    }

    /**
     * The click handler reads this field when the button is pressed. A listener set, replaced or
     * cleared after rows are bound still applies to those rows. With null, a press does nothing.
     */
    public void setOnClickRepeatListener(OnClickRepeatListener onClickRepeatListener) {
        this.onClickRepeatListener = onClickRepeatListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_incident, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopIncident topIncident = topIncidents.get(position);
        holder.tvName.setText(topIncident.getName());
        // Any type other than 2, including unknown values, shows as "Urge".
        holder.tvType.setText(topIncident.getType() == 2 ? "Relapse" : "Urge");
        // Locale.US keeps ASCII digits on any device locale. A count of 3 shows as "3x".
        holder.tvCount.setText(String.format(Locale.US, "%dx", topIncident.getNumberOfDuplication()));
        // Each bind replaces the listener, so a recycled holder never reports the incident it
        // showed before.
        holder.btnRepeat.setOnClickListener(v -> {
            if (onClickRepeatListener != null) {
                onClickRepeatListener.onClickRepeat(topIncident);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topIncidents.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvCount;
        Button btnRepeat;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvType = itemView.findViewById(R.id.tvType);
            tvCount = itemView.findViewById(R.id.tvCount);
            btnRepeat = itemView.findViewById(R.id.btnRepeat);
        }
    }
}
