package dynamic.school.informatics.utils.timelineView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A timeline marker with a line above and below it. The view type of a row says which lines it
 * keeps: the first row has none above, the last none below, a lone row neither.
 */
public class TimelineView extends LinearLayout {
    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;
    public static final int ONLY_ONE = 3;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        GradientDrawable marker = new GradientDrawable();
        marker.setShape(GradientDrawable.OVAL);
        marker.setColor(Color.rgb(0x15, 0x65, 0xC0));
        View markerView = new View(context);
        markerView.setBackground(marker);
        addView(line(context), new LayoutParams(2 * dp, 0, 1f));
        addView(markerView, new LayoutParams(16 * dp, 16 * dp));
        addView(line(context), new LayoutParams(2 * dp, 0, 1f));
    }

    private static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.GRAY);
        return line;
    }

    public void initLine(int viewType) {
        getChildAt(0).setVisibility(viewType == BEGIN || viewType == ONLY_ONE ? INVISIBLE : VISIBLE);
        getChildAt(2).setVisibility(viewType == END || viewType == ONLY_ONE ? INVISIBLE : VISIBLE);
    }
}
