/*
 * Lists the notices: the view model's LiveData goes to RowAdapter.list, which installs a new
 * adapter for each emitted list and fills a single_item_notice row with title, date, description
 * and image.
 */
package dynamic.school.informatics.mvvm.view.fragment.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import dynamic.school.informatics.mvvm.view.fragment.RowAdapter;
import dynamic.school.timesSchool.R;
import dynamic.school.viewholder.NoticeViewHolder;
import dynamic.school.viewmodel.NoticeViewModel;

public class NoticeFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so a rotation returns the same view model and its data.
        NoticeViewModel viewModel = ViewModelProviders.of(this).get(NoticeViewModel.class);
        return RowAdapter.list(this, viewModel.getNotices(), R.layout.single_item_notice, NoticeViewHolder::new,
                (holder, notice) -> {
                    holder.title.setText(notice.getTitle());
                    holder.date.setText(notice.getDate());
                    holder.description.setText(notice.getDescription());
                    // Picasso loads the image address into the row asynchronously.
                    RowAdapter.image(holder.image, notice.getImage());
                });
    }
}
