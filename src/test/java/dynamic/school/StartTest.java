/*
 * Robolectric tests that open MainActivity on a screen 1000dp high and drive its menu list. A
 * fresh Picasso and Api are set up before each test, and then the activity is built. The tests
 * click menu rows and check the texts of the screen that replaces the menu, the first picture
 * loading, and the return to the menu. They also check that a screen survives recreation, that
 * Suggestions opens nothing, and that the menu labels are in Nepali under a Nepali locale. The
 * helpers at the end locate the fragment in R.id.container and wait until a given row of its list
 * is bound.
 */
package dynamic.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import dynamic.school.informatics.mvvm.view.fragment.MoreFragment;
import dynamic.school.timesSchool.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Picasso's singleton outlives each test, while Robolectric clears its queues between tests:
        // a load left unfinished by an earlier test would hold later loads of the same picture.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        // The field is private, so reflection has to open it before set can write it.
        picasso.setAccessible(true);
        // The field is static, so set takes null as its target object.
        picasso.set(null, null);
        Api.server();
        // setup() takes the activity through create, start and resume, so its first screen is in
        // place when each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void theMenuOpensEachScreenWithTheSchoolsData() throws Exception {
        assertEquals(List.of("About Us", "Executive Details", "Notice Board", "Academic Programs",
                "Services & Facilities", "Gallery", "Suggestions"), texts(0));
        // Each entry matches the menu row at the same index, from About Us through Gallery;
        // Suggestions opens no screen and has its own test. Each text only has to appear somewhere
        // on the screen, in any order.
        String[][] shown = {{"Our School", "A community school founded in 2045 BS, teaching from nursery to grade ten."},
                {"Sita Sharma", "Principal", "Baneshwor, Kathmandu", "01-4471234"},
                {"Admission Open", "2024-04-20", "Admissions for the new session are open until Jestha 15."},
                {"Science Stream", "Plus two in physics, chemistry and biology"},
                {"Library", "Eight thousand books and a reading hall"},
                {"Sports Week", "Football and athletics finals"}};
        for (int entry = 0; entry < shown.length; entry++) {
            rows().findViewHolderForAdapterPosition(entry).itemView.performClick();
            // The click replaces the menu fragment, possibly after a delay, so the test waits
            // until the container holds something other than MoreFragment before reading it.
            Api.await(() -> !(screen() instanceof MoreFragment));
            List<String> texts = texts(0);
            for (String text : shown[entry]) {
                assertEquals(text, true, texts.contains(text));
            }
            // Picasso loads the picture asynchronously, so the drawable stays null until the load
            // finishes, which is why the next line waits for it.
            ImageView picture = Api.find(rows(), ImageView.class).get(0);
            Api.await(() -> picture.getDrawable() != null);
            assertNotNull(picture.getDrawable());
            activity.onBackPressed();
            // After going back, texts(0) waits until the menu's first row is bound again, so the
            // next entry's click finds a holder.
            assertEquals("About Us", texts(0).get(0));
        }
    }

    @Test
    public void academicProgramsComeBackWhenTheActivityIsRecreated() throws Exception {
        // This call only waits until row 3 is bound, because findViewHolderForAdapterPosition
        // gives null for a row that is not yet bound.
        texts(3);
        rows().findViewHolderForAdapterPosition(3).itemView.performClick();
        Api.await(() -> !(screen() instanceof MoreFragment));
        // recreate() replaces the activity instance, and screen() reads from the field, so the
        // field must point at the new one.
        activity = controller.recreate().get();
        assertTrue(texts(0).contains("Science Stream"));
        assertEquals("Academic Programs", activity.getTitle().toString());
    }

    @Test
    public void suggestionsOpenNothing() throws Exception {
        texts(6);
        rows().findViewHolderForAdapterPosition(6).itemView.performClick();
        // Idling the main looper runs any task the click posted, so a fragment transaction would
        // have happened before the checks if the click caused one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(MoreFragment.class, screen().getClass());
    }

    @Test
    @Config(qualifiers = "+ne")
    public void theMenuIsInNepaliUnderANepaliLocale() throws Exception {
        assertEquals(List.of("हाम्रो बारेमा", "कार्यकारी विवरण", "सूचना पाटी", "शैक्षिक कार्यक्रम",
                "सेवा र सुविधा", "ग्यालरी", "सुझावहरू"), texts(0));
    }

    private Fragment screen() {
        // Gives null until a fragment has been added to the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView rows() {
        // This cast only works while the shown fragment's root view is the RecyclerView itself;
        // texts() checks that the view is not null before it calls this.
        return (RecyclerView) screen().getView();
    }

    /** The texts of the shown screen's rows, once it shows that row. */
    private List<String> texts(int row) throws Exception {
        // The && conditions are checked in order, so a missing fragment or view ends the check
        // before rows() would fail on null.
        Api.await(() -> screen() != null && screen().getView() != null
                && rows().findViewHolderForAdapterPosition(row) != null);
        List<String> texts = new ArrayList<>();
        // The texts come in the order Api.find returns the TextViews, and the menu test compares
        // them with that order.
        for (TextView text : Api.find(rows(), TextView.class)) texts.add(text.getText().toString());
        return texts;
    }
}
