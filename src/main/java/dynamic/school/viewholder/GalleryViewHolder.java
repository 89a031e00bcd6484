/*
 * Caches the views of one gallery row once, at creation, so binding code fills the image, title
 * and description and can reach the enclosing layout without new lookups.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.timesSchool.R;

/**
 * Views of one gallery entry. The generic findViewById takes each view's type from its field.
 */
public class GalleryViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView image;
    public TextView description;
    public RelativeLayout layout;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        image= itemView.findViewById(R.id.single_item_gallery_imageView);
        title= itemView.findViewById(R.id.single_item_gallery_txtTitle);
        // Unlike its siblings this id has a short prefix; it must still name a view inside this
        // row's layout or the field ends up null.
        description= itemView.findViewById(R.id.sig_description);
        layout=itemView.findViewById(R.id.single_item_gallery_RelativeLayout);
    }
}
