/*
 * Caches the title, date, description and container of one news row, found once when the holder is
 * built so an adapter can fill and style them on each bind.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.timesSchool.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView date;
    public TextView description;
    public LinearLayout layout;

    public NewsViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.fragment_news_txtTitle);
        date = itemView.findViewById(R.id.fragment_news_txtDate);
        description = itemView.findViewById(R.id.fragment_news_txtDescription);
        layout = itemView.findViewById(R.id.fragment_news_linearLayout);

    }
}
