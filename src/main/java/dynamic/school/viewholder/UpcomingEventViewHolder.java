/*
 * Holds the detail and date labels of one upcoming-event row, found once at creation;
 * UpcomingEventAdapter sets their text and colors on each bind.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.timesSchool.R;

public class UpcomingEventViewHolder extends RecyclerView.ViewHolder {
    public TextView detail, date;

    public UpcomingEventViewHolder(@NonNull View itemView) {
        super(itemView);
        detail = itemView.findViewById(R.id.iueDetail);
        date = itemView.findViewById(R.id.iueDate);
    }
}
