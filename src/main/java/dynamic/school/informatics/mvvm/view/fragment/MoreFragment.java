/*
 * Builds the More menu list: the view model loads its entries, RowAdapter shows each one in an
 * item_more row, and a tap asks the view model for the matching fragment, which MainActivity.open
 * places in the container with back-stack support.
 */
package dynamic.school.informatics.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.MainActivity;
import dynamic.school.timesSchool.R;
import dynamic.school.viewmodel.MoreViewModel;

/**
 * The More menu; a tapped entry opens the screen its type names, if any.
 */
public class MoreFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle(R.string.app_name);
        MoreViewModel viewModel = ViewModelProviders.of(this).get(MoreViewModel.class);
        // loadMenu runs each time the view is created, before the LiveData is observed.
        viewModel.loadMenu();
        return RowAdapter.list(this, viewModel.getMenuItems(), R.layout.item_more, Row::new, (row, item) -> {
            // The root of item_more must be a TextView for this cast; the icon is drawn on its
            // left side.
            TextView entry = (TextView) row.itemView;
            entry.setText(item.getTitle());
            entry.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            entry.setOnClickListener(view -> {
                Fragment screen = viewModel.createFragment(item);
                // A null screen means the entry opens nothing; the cast requires the host activity
                // to be MainActivity.
                if (screen != null) ((MainActivity) requireActivity()).open(screen);
            });
        });
    }

    /**
     * A bare holder, since binding works directly on itemView.
     */
    static class Row extends RecyclerView.ViewHolder {
        Row(View itemView) {
            super(itemView);
        }
    }
}
