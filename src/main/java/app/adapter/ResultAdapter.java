/*
 * Feeds a RecyclerView from a list of 3D results that it holds by reference, inflating one
 * three_d_item row per entry and setting that row's date and number text. The caller owns both the
 * list and the loading flag. While loading is true the adapter reports zero rows, so refilled data
 * appears only after the caller clears the flag and notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThreeDResult;

import com.mstertd.tdapp.R;

import java.util.List;

/**
 * Rows of 3D results over the caller's own list, which the caller refills in place. While loading
 * it shows no rows.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {
    public final Context context;
    /**
     * Held by reference, not copied, so entries the caller adds or removes are what the next count
     * and bind see.
     */
    public final List<ThreeDResult> items;
    /**
     * Public and mutable. getItemCount reads it on every call, so a change only redraws after a
     * notify on the adapter.
     */
    public boolean loading;

    public ResultAdapter(Context context, List<ThreeDResult> items, boolean loading) {
        this.context = context;
        this.items = items;
        this.loading = loading;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets layout params from it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.three_d_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position is always below getItemCount. While loading that count is 0, so no bind reaches
        // the list.
        ThreeDResult result = items.get(position);
        holder.date.setText(result.getDate());
        holder.number.setText(result.getNumber());
    }

    @Override
    public int getItemCount() {
        return loading ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView number;

        public Holder(View view) {
            super(view);
            date = view.findViewById(R.id.three_d_date);
            number = view.findViewById(R.id.three_d_number);
        }
    }
}
