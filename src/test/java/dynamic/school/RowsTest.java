/*
 * Robolectric tests that bind rows the way a screen would and check what each row shows. The first
 * test fills a RecyclerView with the events Api returns through EventViewModel and
 * UpcomingEventAdapter, lays it out, and reads the text and colours of the first three holders.
 * The second test inflates the timeline item once for each TimelineView row type and checks which
 * of its end lines are visible.
 */
package dynamic.school;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.informatics.utils.timelineView.TimelineView;
import dynamic.school.timesSchool.R;
import dynamic.school.upcoming.UpcomingEventAdapter;
import dynamic.school.viewholder.TimelineViewHolder;
import dynamic.school.viewholder.UpcomingEventViewHolder;
import dynamic.school.viewmodel.EventViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void upcomingEventsAreRedOnHolidaysAndTheirOwnColourWins() throws Exception {
        Api.server();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Api.server() runs first, so that the events EventViewModel fetches come from it;
        // Api.await hands back the finished fetch result, whose data feeds the adapter.
        list.setAdapter(new UpcomingEventAdapter(Api.await(new EventViewModel().fetchEvents("", "", false)).getData()));
        // RecyclerView creates and binds holders only during layout, so
        // findViewHolderForAdapterPosition would give null without this measure and layout; the
        // 800-pixel height must fit at least the three rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The colour is read from resources, so the check does not depend on the colour's hex
        // value.
        int red = context.getColor(R.color.colorRed);

        UpcomingEventViewHolder holiday = (UpcomingEventViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("New Year", holiday.detail.getText().toString());
        assertEquals("Baisakh 1, 2081", holiday.date.getText().toString());
        assertEquals(red, holiday.detail.getCurrentTextColor());
        assertEquals(red, holiday.date.getCurrentTextColor());

        UpcomingEventViewHolder coloured = (UpcomingEventViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(Color.WHITE, coloured.detail.getCurrentTextColor());
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) coloured.detail.getBackground()).getColor());
        assertEquals(Color.BLACK, coloured.date.getCurrentTextColor());

        UpcomingEventViewHolder plain = (UpcomingEventViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Science Fair", plain.detail.getText().toString());
        assertEquals(Color.BLACK, plain.detail.getCurrentTextColor());
        // Binding position 2, which has no colour of its own, into the holder that showed a
        // coloured row checks that binding removes the earlier background instead of keeping it,
        // as recycled holders need.
        list.getAdapter().onBindViewHolder(coloured, 2);
        assertEquals(null, coloured.detail.getBackground());
    }

    @Test
    public void timelineRowsHideTheLinesBeyondTheEnds() {
        // Each row holds a TimelineView type followed by the visibility expected for child 0 and
        // for child 2: BEGIN hides child 0, END hides child 2, ONLY_ONE hides both, and NORMAL
        // shows both.
        int[][] shown = {{TimelineView.NORMAL, View.VISIBLE, View.VISIBLE}, {TimelineView.BEGIN, View.INVISIBLE, View.VISIBLE},
                {TimelineView.END, View.VISIBLE, View.INVISIBLE}, {TimelineView.ONLY_ONE, View.INVISIBLE, View.INVISIBLE}};
        for (int[] row : shown) {
            // The FrameLayout parent lets the item's own layout params apply; false keeps the item
            // unattached.
            View item = LayoutInflater.from(context).inflate(R.layout.item_timeline, new FrameLayout(context), false);
            // The holder is built only for what its constructor does to the item's TimelineView;
            // the instance is not kept.
            new TimelineViewHolder(item, row[0]);
            TimelineView timeline = item.findViewById(R.id.timeline);
            assertEquals(row[1], timeline.getChildAt(0).getVisibility());
            assertEquals(row[2], timeline.getChildAt(2).getVisibility());
        }
    }
}
