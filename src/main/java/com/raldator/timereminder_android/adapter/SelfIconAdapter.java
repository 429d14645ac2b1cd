/*
 * Lists the free icons of the custom icon screen from two parallel resource-id lists, where index
 * i pairs iconIds[i] with backgroundIds[i]. Selection is the static
 * SelfIconActivity.selectedIndex. Tapping a cell sets it, clears lastIndex, reports the ids,
 * redraws and asks the activity to refresh the pro grid. bindCell and ViewHolder are shared with
 * SelfBackgroundAdapter, so both grids draw their cells the same way.
 */
package com.raldator.timereminder_android.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.SelfIconActivity;

import java.util.List;

/**
 * The free icons of the custom icon screen, each on its own background; the chosen one
 * (SelfIconActivity.selectedIndex) is ringed. A choice clears the pro grid's.
 */
public class SelfIconAdapter extends RecyclerView.Adapter<SelfIconAdapter.ViewHolder> {
    public interface OnSelectListener {
        void onSelect(int icon, int background);
    }

    public final List<Integer> iconIds;
    /**
     * Must be at least as long as iconIds, since getItemCount counts iconIds and binding reads the
     * same index here.
     */
    public final List<Integer> backgroundIds;
    public final SelfIconActivity activity;
    public final OnSelectListener listener;

    public SelfIconAdapter(List<Integer> iconIds, List<Integer> backgroundIds, SelfIconActivity activity, OnSelectListener listener) {
        this.iconIds = iconIds;
        this.backgroundIds = backgroundIds;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A cell is ringed when its position equals selectedIndex; -1 rings none.
        bindCell(holder, iconIds.get(position), backgroundIds.get(position), position == SelfIconActivity.selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at < 0) return;
            SelfIconActivity.selectedIndex = at;
            // Clearing lastIndex is what removes the pro grid's ring once refreshBackgroundAdapter
            // redraws it.
            SelfIconActivity.lastIndex = -1;
            listener.onSelect(iconIds.get(at), backgroundIds.get(at));
            notifyDataSetChanged();
            activity.refreshBackgroundAdapter();
        });
    }

    @Override
    public int getItemCount() {
        return iconIds.size();
    }

    /** Draws one cell: the icon on a round background, ringed when chosen. */
    static void bindCell(ViewHolder holder, int icon, int background, boolean chosen) {
        // A new drawable on every bind, so a reused holder never keeps the previous cell's ring.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(holder.itemView.getResources().getColor(background));
        if (chosen) drawable.setStroke(SizeUtils.dp2px(3f), Color.parseColor("#F1903C"));
        holder.iv_icon.setBackground(drawable);
        holder.iv_icon.setImageResource(icon);
    }

    /**
     * Holds only iv_icon from item_self_icon; both self-icon adapters inflate that layout into it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
