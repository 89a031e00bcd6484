/*
 * Caches the heading, date and card of one timeline entry and sets up the entry's timeline line
 * once, from the view type the adapter passes at creation.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.informatics.utils.timelineView.TimelineView;
import dynamic.school.timesSchool.R;

public class TimelineViewHolder extends RecyclerView.ViewHolder {
    public TextView heading;
    public TextView date;
    public CardView card;
    public TimelineViewHolder(View itemView, int viewType) {
        super(itemView);
        heading = itemView.findViewById(R.id.lf_txtheading);
        date = itemView.findViewById(R.id.lf_date_timw);
        card = itemView.findViewById(R.id.lf_cardView);
        TimelineView  timeLineView = itemView.findViewById(R.id.timeline);
        // The timeline view is not kept in a field; since RecyclerView reuses a holder only for
        // rows of its own view type, this one-time setup fits every row it later shows.
        timeLineView.initLine(viewType);

    }
}
