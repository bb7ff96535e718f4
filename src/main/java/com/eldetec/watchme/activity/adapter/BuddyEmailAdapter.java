package com.eldetec.watchme.activity.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.watchme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One email field a row for AssignBuddyActivity. The typed texts are kept in the adapter's list,
 * so they survive rows being recycled.
 */
public class BuddyEmailAdapter extends RecyclerView.Adapter<BuddyEmailAdapter.ViewHolder> {

    /**
     * Starts with one empty entry, and entries are only ever added, so there is always at least
     * one field.
     */
    private final ArrayList<String> emails = new ArrayList<>();

    public BuddyEmailAdapter() {
        emails.add("");
    }

    /** Adds an empty field at the end. */
    public void addField() {
        emails.add("");
        // Only the new row is announced, so rows already shown keep their views and typed text.
        notifyItemInserted(emails.size() - 1);
    }

    /** The texts of the fields, in order, as typed. */
    public List<String> getEmails() {
        // The live list, not a copy: later typing shows up in it, and changes to it change the
        // adapter.
        return emails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buddy_email, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The watcher is off while the row takes its stored text, so binding writes nothing back.
        holder.binding = true;
        holder.etBuddyEmail.setText(emails.get(position));
        // Clears an error the reused holder may still carry from the row it showed before.
        holder.etBuddyEmail.setError(null);
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }

    /**
     * An inner class, not static, so its watcher can write into the adapter's list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final EditText etBuddyEmail;
        private boolean binding;

        ViewHolder(View itemView) {
            super(itemView);
            etBuddyEmail = itemView.findViewById(R.id.etBuddyEmail);
            // Added once per holder, not on each bind, so a recycled holder never gathers more
            // watchers.
            etBuddyEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getBindingAdapterPosition();
                    // NO_POSITION while the holder has no row; such a change is dropped.
                    if (!binding && position != RecyclerView.NO_POSITION) {
                        emails.set(position, s.toString());
                    }
                }
            });
        }
    }
}
