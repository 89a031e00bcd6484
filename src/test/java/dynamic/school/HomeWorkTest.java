/*
 * Drives the assign-homework screen end to end: MainActivity opens, a menu click shows
 * HomeWorkFragment, and the tests fill its spinners, dialogs and text fields and then send the
 * form. What was sent is read back from the homework.json that the local API server stores in its
 * own folder under uploads. fill has to run before the form is sent, because the subject and type
 * lists load only after classes are picked. Most steps that reach the server or a background
 * thread are followed by Api.await or idle, so that results posted to the main looper are seen.
 */
package dynamic.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import dynamic.school.app.media.camera.ImageCaptureHelper;
import dynamic.school.library.nepcal.NepaliDatePicker;
import dynamic.school.teacher.mvvm.view.fragment.HomeWorkFragment;
import dynamic.school.timesSchool.R;
import dynamic.school.utils.MultiSelectionSpinner;
import dynamic.school.utils.StateUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeWorkTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeWorkFragment screen;

    @Before
    public void openFromTheLauncher() throws Exception {
        // The server starts, and the base URL is set, before the activity exists, so the first
        // requests the screen makes reach this server.
        Api.server();
        // The screen sends this id, and it comes back as employeeId 7 in the recorded homework.
        Api.set("employee_id", 7);
        // With these granted, PermissionHelper.request finds nothing missing and calls onGranted
        // at once, so no Request fragment has to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.menu_assign_homework);
        // Waits both for the fragment to replace the container and for the class list from the API
        // to reach the class spinner.
        Api.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeWorkFragment
                && ((Spinner) activity.findViewById(R.id.fragment_home_work_spinnerClass)).getAdapter() != null);
        screen = (HomeWorkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Assign Homework", activity.getTitle().toString());
    }

    /** A screen left started would take the next test's confirmations too. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aFullAssignmentIsRecordedAndTheFormResets() throws Exception {
        fill("Chapter 3", "12", "Light", "Read and answer");
        Uri uri = Uri.parse("content://docs.test/worksheet.pdf");
        // FileLoader names its copy after the display name or else the last address segment; the
        // test expects the name worksheet.pdf.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("Q1 Q2".getBytes()));
        // The pick result is handed straight to the fragment, which copies the content on
        // FileLoader's thread, so the label is awaited.
        screen.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(uri));
        Api.await(() -> text(R.id.fragment_home_work_txtPath).equals("1 file selected"));

        JsonObject homework = submit("Chapter 3");
        Calendar today = Calendar.getInstance();
        // Builds the day-month-year form of today with no padding, for example 5 March 2026 as
        // "5-3-2026"; Calendar.MONTH counts from 0, hence the +1.
        String date = today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR);
        // Parsed JsonObjects are compared, so key order does not matter; both dates default to
        // today, and the two class entries come from the two classes fill picks.
        assertEquals(new Gson().fromJson("{\"homeWorkTypeId\":1,\"employeeId\":7,\"classColl\":[{\"classId\":6,\"sectionId\":1},"
                + "{\"classId\":6,\"sectionId\":2}],\"subjectId\":61,\"chapter\":\"Chapter 3\",\"pageNumber\":\"12\",\"title\":\"Light\","
                + "\"notes\":\"\",\"fromDate\":\"" + date + "\",\"toDate\":\"" + date + "\",\"content\":\"Read and answer\","
                + "\"files\":[\"worksheet.pdf\"]}", JsonObject.class), homework);
        // The server stored the uploaded file with the exact bytes that were registered for the
        // address.
        assertEquals("Q1 Q2", Files.readString(folder("Chapter 3").resolve("worksheet.pdf")));
        assertEquals("", text(R.id.fragment_home_work_editTextChapterName));
        assertEquals("No file selected.", text(R.id.fragment_home_work_txtPath));
        // After a success the class spinner shows an empty text, as no class is selected.
        assertEquals("", ((Spinner) activity.findViewById(R.id.fragment_home_work_spinnerClass)).getSelectedItem());

        fill("Chapter 4", "2", "", "");
        // A second submission must send the same class sections as the first.
        assertEquals(homework.get("classColl"), submit("Chapter 4").get("classColl"));
    }

    @Test
    public void aFailedUploadSaysSoAndTheRetryKeepsTheClasses() throws Exception {
        // With employee id 0 the server does not record the homework, and the screen shows its
        // failure toast.
        Api.set("employee_id", 0);
        fill("Chapter 6", "8", "", "");
        send("Homework could not be assigned");
        Api.set("employee_id", 7);
        Spinner types = activity.findViewById(R.id.fragment_home_work_spinnerHomeWorkType);
        // Moving the type away and back, with idle after each move, makes the selection listeners
        // fire again before the retry.
        types.setSelection(0);
        idle();
        types.setSelection(1);
        idle();
        assertEquals("[{\"classId\":6,\"sectionId\":1},{\"classId\":6,\"sectionId\":2}]", submit("Chapter 6").get("classColl").toString());
    }

    @Test
    public void validationMessages() throws Exception {
        // The checks run in a fixed order, and each fill below fixes one field so that the next
        // message shows.
        fill("", "", "", "");
        assertEquals("Please provide the chapter or title", sendForToast());
        // A title alone meets the chapter-or-title check, so the empty content is reported next.
        fill(null, null, "Essay", "");
        assertEquals("Please provide the description", sendForToast());
        // Chapter and content are now set, so the empty page number is what remains.
        fill("Chapter 1", "", null, "Write about your village");
        assertEquals("Please provide the page number", sendForToast());
        fill(null, "4", null, null);
        // DatePickerDialog months count from 0: the from date is 31 January 2026 and the to date
        // 30 January, one day earlier.
        pickEnglishDate(R.id.fragment_home_work_editTextFromDate, 2026, 0, 31);
        pickEnglishDate(R.id.fragment_home_work_editTextTODate, 2026, 0, 30);
        assertEquals("The to date can't be before the from date", sendForToast());
        // A to date of 1 February 2026 passes, so sending shows no toast and opens the "Homework"
        // confirmation dialog.
        pickEnglishDate(R.id.fragment_home_work_editTextTODate, 2026, 1, 1);
        ShadowToast.reset();
        activity.findViewById(R.id.fragment_home_work_btnSend).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("Homework", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void aNepaliDatePickGivesItsEnglishDate() throws Exception {
        // With the Nepali calendar setting, a click on the date field opens NepaliDatePicker
        // instead of DatePickerDialog.
        Api.set(StateUtils.DATE_SETTING, StateUtils.NEPALI_DATE);
        fill("Chapter 9", "3", "", "");
        activity.findViewById(R.id.fragment_home_work_editTextFromDate).performClick();
        idle();
        NepaliDatePicker picker = (NepaliDatePicker) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof NepaliDatePicker).findFirst().get();
        // Api.find returns the pickers in tree order, which this test takes as year, month, day.
        List<NumberPicker> fields = Api.find(picker.getDialog().getWindow().getDecorView(), NumberPicker.class);
        fields.get(0).setValue(2082);
        fields.get(1).setValue(1);
        fields.get(2).setValue(1);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The field shows the BS date, but the form sends its English date: BS 2082-1-1 is 14
        // April 2025.
        assertEquals("2082 Baisakh, 1", text(R.id.fragment_home_work_editTextFromDate));
        assertEquals("14-4-2025", submit("Chapter 9").get("fromDate").getAsString());
    }

    @Test
    public void voiceAndCameraAttachmentsReplaceEarlierOnes() throws Exception {
        fill("Chapter 5", "40", "", "");
        Uri uri = Uri.parse("content://docs.test/old.pdf");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("old".getBytes()));
        screen.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(uri));
        Api.await(() -> text(R.id.fragment_home_work_txtPath).equals("1 file selected"));

        // Option 2 shows the voice recorder; its view is a single button, clicked once to start
        // and once to stop.
        chooseAttachment(2);
        DialogFragment recorder = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("voice recording");
        Button record = (Button) recorder.getView();
        record.performClick();
        record.performClick();
        // The recording replaces the picked file in the label, named voice_ and ending in .m4a.
        Api.await(() -> text(R.id.fragment_home_work_txtPath).startsWith("voice_"));
        assertTrue(text(R.id.fragment_home_work_txtPath).endsWith(".m4a"));

        // Option 1 starts a camera capture, which sets ImageCaptureHelper.currentPhotoPath to
        // where the photo is expected.
        chooseAttachment(1);
        File photo = new File(ImageCaptureHelper.currentPhotoPath);
        // Writing bytes there gives the capture a file before its result arrives with no intent.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        screen.onActivityResult(6325, Activity.RESULT_OK, null);
        idle();
        assertEquals(photo.getName(), text(R.id.fragment_home_work_txtPath));
        // Only the photo is sent, so each new attachment replaced the one before it.
        assertEquals("[\"" + photo.getName() + "\"]", submit("Chapter 5").get("files").toString());
    }

    /** Picks classes 6 A and 6 B when none is picked, the first subject and type, and sets the texts that are not null. */
    private void fill(String chapter, String page, String title, String content) throws Exception {
        Spinner subjects = activity.findViewById(R.id.fragment_home_work_spinnerSubjectName);
        Spinner types = activity.findViewById(R.id.fragment_home_work_spinnerHomeWorkType);
        MultiSelectionSpinner classSpinner = activity.findViewById(R.id.fragment_home_work_spinnerClass);
        // Classes are picked only while none is selected, so a fill after a failed send keeps the
        // earlier choice.
        if (classSpinner.getSelectedIndices().isEmpty()) {
            // The old adapters are kept so the wait below can notice when the lists for the chosen
            // classes arrive.
            Object[] before = {subjects.getAdapter(), types.getAdapter()};
            classSpinner.performClick();
            AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
            // Clicks the first two class rows, which the expected JSON records as sections 1 and 2
            // of class 6.
            classes.getListView().performItemClick(null, 0, 0);
            classes.getListView().performItemClick(null, 1, 1);
            classes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Api.await(() -> subjects.getAdapter() != before[0] && types.getAdapter() != before[1]);
            // Position 1 must be Science; the expected JSON records subjectId 61 for this pick.
            assertEquals("Science", subjects.getAdapter().getItem(1));
            subjects.setSelection(1);
            types.setSelection(1);
            idle();
        }
        int[] ids = {R.id.fragment_home_work_editTextChapterName, R.id.fragment_home_work_editTextPageNumber,
                R.id.fragment_home_work_editTextTitle, R.id.fragment_home_work_editContent};
        String[] texts = {chapter, page, title, content};
        for (int i = 0; i < ids.length; i++) {
            // A null leaves the field as it is, so the validation test can change one field at a
            // time.
            if (texts[i] != null) ((EditText) activity.findViewById(ids[i])).setText(texts[i]);
        }
    }

    private void chooseAttachment(int option) {
        activity.findViewById(R.id.fhwOptionChooser).performClick();
        idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the dialog row at the given position.
        options.performItemClick(null, option, option);
        idle();
    }

    private void pickEnglishDate(int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a month that counts from 0, the same as Calendar.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String sendForToast() {
        // Resetting first makes the latest toast come from this click; the result is null when the
        // click shows none.
        ShadowToast.reset();
        activity.findViewById(R.id.fragment_home_work_btnSend).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends and confirms the form, and gives the homework that the API recorded for the chapter. */
    private JsonObject submit(String chapter) throws Exception {
        send("Homework Assigned Successfully");
        // submit only works after a successful send, because until then no homework.json holds the
        // chapter.
        return new Gson().fromJson(Files.readString(folder(chapter).resolve("homework.json")), JsonObject.class);
    }

    /** Sends and confirms the form, and waits for the toast that says how the upload went. */
    private void send(String toast) throws Exception {
        ShadowToast.reset();
        // The send button opens a confirmation dialog, and its positive button starts the upload.
        activity.findViewById(R.id.fragment_home_work_btnSend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload answer arrives off the main thread, so the toast is awaited instead of read
        // at once.
        Api.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static Path folder(String chapter) throws Exception {
        // Each stored homework has its own folder under uploads; the stream is closed by
        // try-with-resources.
        try (Stream<Path> folders = Files.list(Api.server().uploads())) {
            return folders.filter(folder -> {
                try {
                    // Matching the chapter in quotes finds an exact value, so "Chapter 3" does not
                    // match "Chapter 30".
                    return Files.readString(folder.resolve("homework.json"), StandardCharsets.UTF_8).contains("\"" + chapter + "\"");
                } catch (Exception e) {
                    // A folder without a readable homework.json is skipped instead of ending the
                    // search.
                    return false;
                }
            }).findFirst().get();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Moving the main looper's clock forward runs tasks posted to it, such as text set through
        // UiUtils.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
