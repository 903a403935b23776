/*
 * Shows a list of LayoutItem entries in a RecyclerView: each row is inflated from layout_item,
 * filled with the item's image, title, background and line colour, and starts the item's stored
 * Intent when tapped. The adapter keeps the list reference it was given, so callers that change
 * that list must use the adapter's notify methods.
 */
package com.evveza.androidmatkaa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.ViewHolder> {
    private Context context;
    private List<LayoutItem> layoutItems;

    public LayoutAdapter(Context context, List<LayoutItem> layoutItems) {
        this.context = context;
        this.layoutItems = layoutItems;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LayoutItem item = layoutItems.get(position);
        holder.itemImage.setImageResource(item.getImageResId());
        holder.itemTitle.setText(item.getTitle());
        holder.itemImage.setBackgroundResource(item.getBackgroundResId());
        // getlinecolor returns a colour resource id, which ContextCompat.getColor resolves against
        // the adapter's context.
        holder.view_line.setBackgroundColor(ContextCompat.getColor(context, item.getlinecolor()));
        // The listener is set on every bind because a recycled holder still carries the previous
        // item's listener; the lambda captures the item for this position.
        holder.itemView.setOnClickListener(v -> {
            context.startActivity(item.getIntent());
        });
    }

    @Override
    public int getItemCount() {
        return layoutItems.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemTitle;
        View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            itemTitle = itemView.findViewById(R.id.item_title);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
