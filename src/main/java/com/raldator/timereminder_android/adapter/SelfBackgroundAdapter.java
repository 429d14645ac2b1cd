/*
 * Lists the pro icon-and-background pairs of the custom icon screen and draws each with
 * SelfIconAdapter's cell and holder. Selection lives in SelfIconActivity's static fields:
 * lastIndex for this grid and selectedIndex for the free grid. Each grid's tap clears the other's
 * index, so at most one cell across both grids is ringed.
 */
package com.raldator.timereminder_android.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.SelfIconActivity;
import com.raldator.timereminder_android.bean.IconBean;

import java.util.List;

/**
 * The pro pairs of icon and background; the chosen one (SelfIconActivity.lastIndex) is ringed. A
 * choice clears the free grid's.
 */
public class SelfBackgroundAdapter extends RecyclerView.Adapter<SelfIconAdapter.ViewHolder> {
    /**
     * Receives the chosen icon and background resource ids.
     */
    public interface OnSelectListener {
        void onSelect(int icon, int background);
    }

    public final List<IconBean> proIcons;
    public final SelfIconActivity activity;
    public final OnSelectListener listener;

    public SelfBackgroundAdapter(List<IconBean> proIcons, SelfIconActivity activity, OnSelectListener listener) {
        this.proIcons = proIcons;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelfIconAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelfIconAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelfIconAdapter.ViewHolder holder, int position) {
        // IconBean stores color first, but bindCell takes the image first, so the getters are
        // passed in that order.
        IconBean pair = proIcons.get(position);
        SelfIconAdapter.bindCell(holder, pair.getImage(), pair.getColor(), position == SelfIconActivity.lastIndex);
        // On tap: set lastIndex to the current position, clear selectedIndex to -1, report the
        // pair, redraw this grid, then have the activity refresh the free icons so their ring
        // disappears.
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // A holder with no position (-1) ignores the tap.
            if (at < 0) return;
            SelfIconActivity.lastIndex = at;
            SelfIconActivity.selectedIndex = -1;
            listener.onSelect(proIcons.get(at).getImage(), proIcons.get(at).getColor());
            notifyDataSetChanged();
            activity.refreshIcons();
        });
    }

    @Override
    public int getItemCount() {
        return proIcons.size();
    }
}
