/*
 * Holds the single image view of one gallery detail item, found once at creation so each bind only
 * has to load a picture into it.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.timesSchool.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public ImageViewHolder(View itemView) {
        super(itemView);
        image= itemView.findViewById(R.id.single_item_gallery_details_imageView);
    }
}
