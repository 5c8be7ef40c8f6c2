/*
 * Binds a list of items into RecyclerView rows inflated from row_item, and each subclass picks the
 * id, name and image URL through row(T). onBindViewHolder writes the name into the name view and
 * stores the id and name there as a two-element tag list, which click handlers read back. It then
 * loads the image with Picasso. The list reference is kept as given, so its size at each call sets
 * the row count.
 */
package com.sample.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.phanna.learnenglishconversation.R;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

/**
 * A row an item: its image and name. The name view's tag holds the item's id, then its name.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<T> list;

    protected RowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The item's id, name and image URL, in that order.
     */
    protected abstract String[] row(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It only
        // holds the inflated view, and the views are looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String[] row = row(list.get(position));
        TextView txtName = holder.itemView.findViewById(R.id.name);
        txtName.setText(row[1]);
        // The tag is index 0 id, index 1 name, the order MainActivity reads when a row is tapped.
        txtName.setTag(Arrays.asList(row[0], row[1]));
        Picasso.get().load(row[2]).into((ImageView) holder.itemView.findViewById(R.id.image));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
