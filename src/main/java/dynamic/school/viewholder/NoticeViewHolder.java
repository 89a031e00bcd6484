/*
 * Caches the title, image, date, description and card of one notice row so an adapter can fill
 * them on each bind without searching the view tree.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.timesSchool.R;

public class NoticeViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView image;
    public TextView date;
    public TextView description;
    public CardView card;

    public NoticeViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.single_item__notice_txtTitle);
        image= itemView.findViewById(R.id.single_item__notice_imageView);
        date = itemView.findViewById(R.id.single_item__notice_txtDate);
        description= itemView.findViewById(R.id.single_item__notice_txtDescription);
        // findViewById gives null when the inflated layout lacks an id, so every id here has to
        // exist in the notice row layout.
        card= itemView.findViewById(R.id.single_item__notice_cardView);
    }
}
