/*
 * Shows upcoming events as rows of title and Nepali-formatted date. onCreateViewHolder inflates
 * the row and stores the parent's context, and onBindViewHolder uses that context to resolve
 * colors, so binding depends on a holder having been created first, which RecyclerView always
 * does. Each bind sets holiday coloring on both texts and then lets applyColors override the
 * title's look.
 */
package dynamic.school.upcoming;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.informatics.mvvm.model.EventModel;
import dynamic.school.timesSchool.R;
import dynamic.school.viewholder.UpcomingEventViewHolder;

import java.util.List;

public class UpcomingEventAdapter extends RecyclerView.Adapter<UpcomingEventViewHolder> {

    /**
     * Stored by reference, not copied; getItemCount and binding read it live, so changes to the
     * caller's list show once the adapter is notified.
     */
    private List<EventModel.DataBean> items;
    private Context context;

    public UpcomingEventAdapter(List<EventModel.DataBean> items) {
        this.items = items;
    }

    /**
     * A non-empty color code overrides the holiday coloring with white text on that background. An
     * empty code clears any background left from an earlier row. Color.parseColor throws
     * IllegalArgumentException on an unrecognized string.
     */
    private void applyColors(TextView tv, String colorCode) {
        if (tv != null && !colorCode.isEmpty()) {
            tv.setBackgroundColor(Color.parseColor(colorCode));
            tv.setTextColor(Color.WHITE);
        } else if (tv != null) {
            tv.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingEventViewHolder holder, int position) {
        EventModel.DataBean item = items.get(position);

        // Both colors are set on every bind because holders are recycled; skipping either would
        // leave the previous row's color. applyColors runs afterwards, so a color code wins over
        // red or black on the title, while the date keeps the holiday color.
        holder.detail.setTextColor(item.isIsHoliday() ? context.getResources().getColor(R.color.colorRed)
                : context.getResources().getColor(R.color.colorBlack));
        holder.date.setTextColor(item.isIsHoliday() ? context.getResources().getColor(R.color.colorRed)
                : context.getResources().getColor(R.color.colorBlack));
        applyColors(holder.detail, item.getColorCode());
        holder.detail.setText(item.getTitle());
        holder.date.setText(item.getNepaliFormatted());
    }

    @NonNull
    @Override
    public UpcomingEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming_event, parent, false);
        this.context = parent.getContext();
        return new UpcomingEventViewHolder(view);
    }

}
