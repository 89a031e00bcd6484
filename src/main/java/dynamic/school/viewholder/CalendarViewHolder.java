/*
 * Caches the root layout and the two day labels of one calendar cell, found once when the holder
 * is built so each bind can set them without searching the view tree again.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.timesSchool.R;

public class CalendarViewHolder extends RecyclerView.ViewHolder {
    public TextView day;
    public TextView englishDay;
    public ConstraintLayout root;
    public CalendarViewHolder(View itemView) {
        super(itemView);
        root=itemView.findViewById(R.id.sicdRoot);
        day= itemView.findViewById(R.id.single_item_calendar_txtDay);
        englishDay = itemView.findViewById(R.id.single_item_calendar_txtEngDay);
    }
}
