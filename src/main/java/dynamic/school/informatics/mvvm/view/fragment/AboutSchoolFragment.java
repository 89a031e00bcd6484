/*
 * Shows the about-school entries as a vertical list: the view model's LiveData feeds
 * RowAdapter.list, and each list it emits replaces the adapter, binding every entry into a
 * single_item_service row.
 */
package dynamic.school.informatics.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import dynamic.school.timesSchool.R;
import dynamic.school.viewholder.ServiceViewHolder;
import dynamic.school.viewmodel.AboutSchoolViewModel;

/**
 * The about-school entries, each in a service card.
 */
public class AboutSchoolFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        AboutSchoolViewModel viewModel = ViewModelProviders.of(this).get(AboutSchoolViewModel.class);
        return RowAdapter.list(this, viewModel.getAboutSchools(), R.layout.single_item_service, ServiceViewHolder::new,
                (holder, about) -> {
                    holder.title.setText(about.getTitle());
                    holder.summary.setText(about.getDescription());
                    // Picasso loads the image address into the row's image view asynchronously.
                    RowAdapter.image(holder.image, about.getImage());
                });
    }
}
