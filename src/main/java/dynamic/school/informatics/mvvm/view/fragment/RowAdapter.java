/*
 * A generic RecyclerView adapter plus helpers that let each list screen be built in one call.
 * list() creates a vertical RecyclerView and, for every list the LiveData emits, installs a new
 * RowAdapter holding that list; the adapter inflates the given layout, wraps it with the Holders
 * factory and hands each row and its item to the Binder. image() loads a picture address with
 * Picasso.
 */
package dynamic.school.informatics.mvvm.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list in rows of one layout, each row bound by the caller. A null list shows no rows.
 */
public class RowAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    /**
     * Factory that turns an inflated row into its view holder, usually a constructor reference.
     */
    public interface Holders<H> {
        H create(View itemView);
    }

    /**
     * Fills one row from one item; called for every bind, including recycled rows.
     */
    public interface Binder<T, H> {
        void bind(H holder, T item);
    }

    private final List<T> items;
    private final int layout;
    private final Holders<H> holders;
    private final Binder<T, H> binder;

    public RowAdapter(List<T> items, int layout, Holders<H> holders, Binder<T, H> binder) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never see null; a
        // non-null list is kept, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        this.layout = layout;
        this.holders = holders;
        this.binder = binder;
    }

    /**
     * A vertical list of the fragment's view that shows each list the live data gives.
     */
    public static <T, H extends RecyclerView.ViewHolder> RecyclerView list(
            Fragment fragment, LiveData<List<T>> data, int layout, Holders<H> holders, Binder<T, H> binder) {
        RecyclerView list = new RecyclerView(fragment.requireContext());
        list.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        // Observing with the view's lifecycle owner stops updates once the fragment's view is
        // destroyed.
        data.observe(fragment.getViewLifecycleOwner(), items -> list.setAdapter(new RowAdapter<>(items, layout, holders, binder)));
        return list;
    }

    public static void image(ImageView view, String url) {
        Picasso.with(view.getContext()).load(url).into(view);
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return holders.create(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        binder.bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
