/*
 * Lists the executives in contact rows: the view model's LiveData is handed to RowAdapter.list,
 * which installs a new adapter for each emitted list and binds name, designation, address, phone
 * and photo into every row.
 */
package dynamic.school.informatics.mvvm.view.fragment.Executives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import dynamic.school.informatics.mvvm.view.fragment.RowAdapter;
import dynamic.school.timesSchool.R;
import dynamic.school.viewholder.ContactViewHolder;
import dynamic.school.viewmodel.ExecutivesViewModel;

public class ExecutivesFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model comes back after a rotation.
        ExecutivesViewModel viewModel = ViewModelProviders.of(this).get(ExecutivesViewModel.class);
        return RowAdapter.list(this, viewModel.getExecutives(), R.layout.single_item_contacts, ContactViewHolder::new,
                (holder, executive) -> {
                    holder.name.setText(executive.getName());
                    // The view holder field named destination receives the designation.
                    holder.destination.setText(executive.getDesignation());
                    holder.address.setText(executive.getAddress());
                    holder.phone.setText(executive.getPhone());
                    // Picasso loads the photo address into the row's image view asynchronously.
                    RowAdapter.image(holder.image, executive.getPhoto());
                });
    }
}
