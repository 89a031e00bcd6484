/*
 * Lists gallery pictures: the view model's LiveData goes to RowAdapter.list, which installs a new
 * adapter for each emitted list and fills a single_item_gallery row with title, description and
 * image.
 */
package dynamic.school.informatics.mvvm.view.fragment.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import dynamic.school.informatics.mvvm.view.fragment.RowAdapter;
import dynamic.school.timesSchool.R;
import dynamic.school.viewholder.GalleryViewHolder;
import dynamic.school.viewmodel.GalleryViewModel;

public class GalleryFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so a rotation returns the same view model and its data.
        GalleryViewModel viewModel = ViewModelProviders.of(this).get(GalleryViewModel.class);
        return RowAdapter.list(this, viewModel.getGallery(), R.layout.single_item_gallery, GalleryViewHolder::new,
                (holder, picture) -> {
                    holder.title.setText(picture.getTitle());
                    holder.description.setText(picture.getDescription());
                    // Picasso loads the image address into the row asynchronously.
                    RowAdapter.image(holder.image, picture.getImage());
                });
    }
}
