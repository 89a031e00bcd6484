/*
 * Lists academic programs or services in service rows, chosen by the "frgType" argument. The title
 * is taken from the arguments or from the constructor's string resource, then the matching
 * LiveData is passed to RowAdapter.list, which binds title, summary and image into each row.
 */
package dynamic.school.informatics.mvvm.view.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import dynamic.school.informatics.mvvm.model.ServiceModel;
import dynamic.school.informatics.mvvm.view.fragment.RowAdapter;
import dynamic.school.timesSchool.R;
import dynamic.school.viewholder.ServiceViewHolder;
import dynamic.school.viewmodel.ServiceViewModel;

import java.util.List;

/**
 * Academic programs (frgType 3) or services and facilities (frgType 4). The title is the tapped
 * menu entry's, under "SF.bundle_extra", or else titleRes.
 */
public class ServiceFragment extends Fragment {
    /**
     * A string resource id; 0 when built with the no-argument constructor.
     */
    private final int titleRes;

    /**
     * Used when the activity is re-created: the arguments still hold the type and the title.
     */
    public ServiceFragment() {
        this(0);
    }

    public ServiceFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        Bundle args = requireArguments();
        String title = args.getString("SF.bundle_extra");
        requireActivity().setTitle(title != null ? title : getString(titleRes));
        ServiceViewModel viewModel = ViewModelProviders.of(this).get(ServiceViewModel.class);
        LiveData<List<ServiceModel>> services;
        // Only type 3 triggers a load; a missing type reads as 0 and takes the services branch,
        // which reads its data without loading.
        if (args.getInt("frgType") == 3) {
            viewModel.loadAcademicPrograms();
            services = viewModel.getAcademicPrograms();
        } else {
            services = viewModel.getServicesAndFacilities();
        }
        return RowAdapter.list(this, services, R.layout.single_item_service, ServiceViewHolder::new,
                (holder, service) -> {
                    holder.title.setText(service.getTitle());
                    holder.summary.setText(service.getSummary());
                    RowAdapter.image(holder.image, service.getImage());
                });
    }
}
