/*
 * Caches the title, image, summary and card of one service tile, found once at creation so each
 * bind only sets content on them and never searches the view tree again.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.timesSchool.R;

public class ServiceViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView image;
    public TextView summary;
    public CardView card;

    public ServiceViewHolder(View itemView) {
        super(itemView);
        title= itemView.findViewById(R.id.single_item_service_txtTitle);
        image= itemView.findViewById(R.id.single_item_service_imageView);
        summary= itemView.findViewById(R.id.single_item_service_txtsummary);
        card=itemView.findViewById(R.id.single_item_service_cardView);
    }
}
