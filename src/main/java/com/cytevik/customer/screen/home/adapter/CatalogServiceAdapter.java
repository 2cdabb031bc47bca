/*
 * Lists catalog categories on the home screen, one inflated row per category showing its name. A
 * tap on a row becomes a CategoryClickListener callback carrying that category and its current
 * adapter position. The category list is held by reference, so later changes to the caller's list
 * show once the adapter is notified.
 */
package com.cytevik.customer.screen.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.customer.models.appointment.Category;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * The catalog's categories on the home screen, one row each; a tap hands the category and its
 * position to the listener.
 */
public class CatalogServiceAdapter extends RecyclerView.Adapter<CatalogServiceAdapter.ViewHolder> {

    public interface CategoryClickListener {
        void openServiceSelection(Category category, int position);
    }

    private final Context context;
    private final List<Category> categories;
    private final CategoryClickListener listener;

    public CatalogServiceAdapter(Context context, List<Category> categories, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the stored context and measured against the parent, but not attached,
        // because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.categoryName.setText(categories.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a row that has moved since binding reports where it is now.
                int pos = holder.getAdapterPosition();
                listener.openServiceSelection(categories.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView categoryName;

        ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);
        }
    }
}
