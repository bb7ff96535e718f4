package com.eldetec.watchme.activity.main.streak.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.main.streak.model.StreakDay;

import java.util.ArrayList;

/**
 * One square cell a day with its weekday label, coloured by type: 0 clean, 1 urge, 2 relapse,
 * 3 before the streak began. Today is drawn in bold with its own text colour.
 */
public class GridDaysAdapter extends RecyclerView.Adapter<GridDaysAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; the caller notifies the adapter after changing it.
     */
    private final ArrayList<StreakDay> streakDays;
    private final Context context;

    public GridDaysAdapter(ArrayList<StreakDay> streakDays, Context context) {
        this.streakDays = streakDays;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_streak_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StreakDay streakDay = streakDays.get(position);
        holder.tvDay.setText(streakDay.getTimeStr());
        // getColor turns the resource id into the colour value that setBackgroundColor takes.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, getColorRes(streakDay.getType())));

        boolean today = streakDay.isToday();
        // Set on every bind, for today and other days alike, because a reused holder keeps the
        // bold and colour of the day it showed before.
        holder.tvDay.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        holder.tvDay.setTextColor(ContextCompat.getColor(context, today ? R.color.streakTodayText : R.color.streakDayText));
    }

    @Override
    public int getItemCount() {
        return streakDays.size();
    }

    /**
     * Any type other than 1, 2 or 3, including 0, gets the clean colour.
     */
    static int getColorRes(int type) {
        switch (type) {
            case 1:
                return R.color.streakUrge;
            case 2:
                return R.color.streakRelapse;
            case 3:
                return R.color.streakBeforeStart;
            default:
                return R.color.streakClean;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
        }
    }
}
