/*
 * Builds the teacher's homework-assignment form and submits it. Picking classes in a multi-select
 * spinner loads subjects and homework types through HomeWorkViewModel, and the start and end dates
 * come from either a Gregorian or a Nepali picker. Attachments come from a document picker, the
 * camera, video capture or a voice recorder. The send button validates the form and opens a
 * confirm dialog, and an AlertConfirmEvent with its flag set, received over EventBus while the
 * fragment is started, builds a PutHomeWorkModel. That model goes to assignHomeWork together with
 * the deduplicated files, and the result clears the attachments and, on success, the form. The
 * steps share state only through fields: the selected ids, the two dates stored with zero-based
 * months, the text captured by validateInput, and selectedFiles.
 */
package dynamic.school.teacher.mvvm.view.fragment;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.hornet.dateconverter.DateConverter;
import com.hornet.dateconverter.EnglishDate;

import dynamic.school.app.media.camera.ImageCaptureHelper;
import dynamic.school.app.media.document.DocumentPicker;
import dynamic.school.app.teacher.viewmodel.ClassListViewModel;
import dynamic.school.app.teacher.viewmodel.HomeWorkViewModel;
import dynamic.school.customview.ConfirmAlertDialog;
import dynamic.school.customview.LoadingAlertDialog;
import dynamic.school.customview.ProgressBarAlertDialog;
import dynamic.school.customview.VoiceRecordFragment;
import dynamic.school.events.AlertConfirmEvent;
import dynamic.school.events.FilePathEvent;
import dynamic.school.library.nepcal.NepaliDatePicker;
import dynamic.school.teacher.mvvm.model.ClassListModel;
import dynamic.school.teacher.mvvm.model.HomeWorkTypeModel;
import dynamic.school.teacher.mvvm.model.PutHomeWorkModel;
import dynamic.school.teacher.mvvm.model.PutHomeWorkModel.ClassCollBean;
import dynamic.school.teacher.mvvm.model.SubjectListModel;
import dynamic.school.teacher.mvvm.view.fragment.dialog.DocumentSelfiChooser;
import dynamic.school.timesSchool.R;
import dynamic.school.utils.CalendarConverter;
import dynamic.school.utils.DateUtils;
import dynamic.school.utils.MonthNames;
import dynamic.school.utils.MultiSelectionSpinner;
import dynamic.school.utils.PrefManager;
import dynamic.school.utils.StateUtils;
import dynamic.school.utils.UiUtils;
import dynamic.school.utils.UriUtils;
import dynamic.school.utils.fileloader.FileLoader;
import dynamic.school.utils.fileloader.FileLoaderCallback;
import dynamic.school.utils.fileloader.LoadedFile;
import dynamic.school.utils.permission.PermissionCallback;
import dynamic.school.utils.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Of the views, only the send button is wired to onClick; the date fields and the option chooser
 * use their own lambdas set in initViews.
 */
public class HomeWorkFragment extends TeacherBaseFragment implements View.OnClickListener {

    /**
     * Passing null for a side of setCompoundDrawables leaves that side empty, so each field shows
     * only a left icon.
     */
    private static final Drawable noDrawable = null;
    /**
     * Static, so one value is shared by every instance. It becomes true once the permissions
     * requested in onCreateView are granted, nothing shown here sets it back, and it gates the
     * voice and video options.
     */
    private static boolean permissionGranted = false;
    /**
     * Only seeds the Gregorian DatePickerDialog, so that picker always opens on the date this
     * fragment was constructed, not on the date already chosen.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * The next three ids are filled by the spinner listeners. employeeId is read from preferences
     * only when a homework type at position 1 or above is picked.
     */
    private int employeeId;
    private int homeWorkTypeId;
    private int subjectId;

    /**
     * Set to the same list objects as selectedClassIds and selectedSectionIds when a homework type
     * is chosen. Because those lists are cleared and refilled in place, these always show the
     * current class selection, and index i pairs a class with its section.
     */
    private List<Integer> classIds;
    private List<Integer> sectionIds;

    private ClassListViewModel classListViewModel;
    private HomeWorkViewModel homeWorkViewModel;
    private View rootView;

    private MultiSelectionSpinner classSpinner;
    private Spinner homeWorkTypeSpinner;
    private EditText fromDateEdit;
    private EditText toDateEdit;
    private Spinner subjectSpinner;
    private EditText chapterEdit;
    private EditText pageNumberEdit;
    private EditText titleEdit;
    private EditText notesEdit;
    private EditText contentEdit;
    private Button sendButton;
    /**
     * Both dates hold a zero-based month, as Android's DatePicker reports it; validateInput adds 1
     * when it builds the strings it sends.
     */
    private EnglishDate fromDate;
    private EnglishDate toDate;

    /**
     * Captured by validateInput and read later by onMessageEvent, so they reflect the form as it
     * was when send was pressed.
     */
    private String chapter;
    private String pageNumber;
    private String title;

    private String fromDateValue;
    private String toDateValue;
    private String content;

    private ProgressBarAlertDialog progressDialog;
    private LoadingAlertDialog loadingDialog;
    private TextView filePathText;

    /**
     * Attachments for the next upload. Every activity result, FilePathEvent and upload result
     * clears this list, so each new pick replaces the earlier ones.
     */
    private ArrayList<File> selectedFiles = new ArrayList<>();

    private String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Parallel lists rebuilt on every class selection from the same index in the class list, so
     * both always have the same length.
     */
    private List<Integer> selectedClassIds = new ArrayList<>();
    private List<Integer> selectedSectionIds = new ArrayList<>();

    /**
     * Kept as fields so each observe call registers the same observer instance.
     */
    private Observer<List<HomeWorkTypeModel>> homeWorkTypeObserver = this::onHomeWorkTypesLoaded;
    private Observer<List<SubjectListModel>> subjectObserver = this::onSubjectsLoaded;
    private Observer<Boolean> uploadObserver = this::onUploadFinished;

    @Override
    public ToolbarOptions getToolbarOptions() {
        return super.getToolbarOptions();
    }

    @Override
    public void setToolbarOptions(ToolbarOptions options) {
        super.setToolbarOptions(options);
    }

    /**
     * The helper is created before the request so the grant callback can start the capture. The
     * photo comes back in onActivityResult under ImageCaptureHelper.REQUEST_CODE.
     */
    private void requestCameraPermission() {
        ImageCaptureHelper imageCaptureHelper = new ImageCaptureHelper(this);
        PermissionHelper.request(getContext(), new String[]{Manifest.permission.CAMERA}, null, null, new PermissionCallback() {
            @Override
            public void onGranted() {
                imageCaptureHelper.capture();
            }
        });
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through it. If the fragment
     * has no context it returns before anything is bound, and the later handlers would then meet
     * null views.
     */
    private void initViews() {
        Context context = getContext();
        if (context == null) return;

        classSpinner = rootView.findViewById(R.id.fragment_home_work_spinnerClass);
        homeWorkTypeSpinner = rootView.findViewById(R.id.fragment_home_work_spinnerHomeWorkType);
        fromDateEdit = rootView.findViewById(R.id.fragment_home_work_editTextFromDate);
        Drawable calendarDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_calendar);
        fromDateEdit.setCompoundDrawablesWithIntrinsicBounds(calendarDrawable, noDrawable, noDrawable, noDrawable);
        toDateEdit = rootView.findViewById(R.id.fragment_home_work_editTextTODate);
        toDateEdit.setCompoundDrawablesWithIntrinsicBounds(
                calendarDrawable, noDrawable, noDrawable, noDrawable);
        subjectSpinner = rootView.findViewById(R.id.fragment_home_work_spinnerSubjectName);

        chapterEdit = rootView.findViewById(R.id.fragment_home_work_editTextChapterName);
        Drawable booksDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_books);
        chapterEdit.setCompoundDrawablesWithIntrinsicBounds(
                booksDrawable, noDrawable, noDrawable, noDrawable);

        pageNumberEdit = rootView.findViewById(R.id.fragment_home_work_editTextPageNumber);
        pageNumberEdit.setCompoundDrawablesWithIntrinsicBounds(
                booksDrawable, noDrawable, noDrawable, noDrawable);
        titleEdit = rootView.findViewById(R.id.fragment_home_work_editTextTitle);
        titleEdit.setCompoundDrawablesWithIntrinsicBounds(
                booksDrawable, noDrawable, noDrawable, noDrawable);
        notesEdit = rootView.findViewById(R.id.fragment_home_work_editTextNotes);
        notesEdit.setCompoundDrawables(booksDrawable, noDrawable, noDrawable, noDrawable);

        contentEdit = rootView.findViewById(R.id.fragment_home_work_editContent);
        sendButton = rootView.findViewById(R.id.fragment_home_work_btnSend);
        filePathText = rootView.findViewById(R.id.fragment_home_work_txtPath);

        // initialize view models
        homeWorkViewModel = ViewModelProviders.of(this).get(HomeWorkViewModel.class);
        classListViewModel = ViewModelProviders.of(this).get(ClassListViewModel.class);

        sendButton.setOnClickListener(this);

        //initialize progressDialog
        progressDialog = new ProgressBarAlertDialog();

        //set from and to date
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based; a value of 2 becomes 3 for the display string and is
        // stored back as 2 in fromDate and toDate.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        String currentDateEng;
        if (StateUtils.isEnglishCalendar()) {
            currentDateEng = year + "-" + month + "-" + day;
        } else {
            CalendarConverter converter =
                    new CalendarConverter(CalendarConverter.CalendarType.NEPALI);
            CalendarConverter.ConvertedDate nepaliDate = converter.convert(year, month, day);
            currentDateEng = nepaliDate.year + "-" + nepaliDate.month + "-" + nepaliDate.day;
        }
        currentDateEng = year + "-" + month + "-" + day;

        fromDate = new EnglishDate();
        fromDate.setDay(day);
        fromDate.setMonth(month - 1);
        fromDate.setYear(year);

        toDate = new EnglishDate();
        toDate.setDay(day);
        toDate.setMonth(month - 1);
        toDate.setYear(year);

        // Both fields start on today's date, formatted by StateUtils from a year-month-day string
        // with a one-based month.
        String formattedDate = StateUtils.formatDate(year + "-" + month + "-" + day);

        toDateEdit.setText(formattedDate);
        fromDateEdit.setText(formattedDate);

        // A single converter is shared by both Nepali listeners.
        DateConverter dateConverter = new DateConverter();

        // A Nepali listener is built only when the Nepali calendar is active. In Gregorian mode
        // showDatePicker gets null and routes the pick through onDatePicked instead.
        fromDateEdit.setOnClickListener(view -> {
            NepaliDatePicker.OnDateSelectedListener fromDateListener = null;
            if (!StateUtils.isEnglishCalendar()) {
                fromDateListener = fromNepaliDate -> onFromDateSelected(dateConverter, fromNepaliDate);
            }
            showDatePicker(fromDateEdit, fromDateListener);
        });
        toDateEdit.setOnClickListener(view -> {
            NepaliDatePicker.OnDateSelectedListener toDateListener = null;
            if (!StateUtils.isEnglishCalendar()) {
                toDateListener = toNepaliDate -> onToDateSelected(dateConverter, toNepaliDate);
            }
            showDatePicker(toDateEdit, toDateListener);
        });

        Button optionChooser = rootView.findViewById(R.id.fhwOptionChooser);
        optionChooser.setOnClickListener(this::onOptionChooserClick);

        // consume classes
        loadClasses();
    }

    /**
     * Parses the picker's string parts to ints and converts them to a Gregorian EnglishDate with
     * DateConverter, taking the arguments in day, month, year order. The field shows the Nepali
     * date as "year monthName, day", with digits and month name localized unless the language is
     * English. For example, parts year Y, month 4 and day 7 show as "Y <name of month 4>, 7".
     */
    private void onFromDateSelected(DateConverter dateConverter, CalendarConverter.NepaliDate fromNepaliDate) {
        final String day = fromNepaliDate.getDay();
        final String month = fromNepaliDate.getMonth();
        final String year = fromNepaliDate.getYear();

        this.fromDate = dateConverter.getEnglishDate(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(year));
        String nepaliPartialDate = !StateUtils.isEnglishLanguage() ? DateUtils.localizeDigits(year) + " "
                + MonthNames.getLocalName(Integer.parseInt(month))
                + ", " + DateUtils.localizeDigits(day) :
                year + " "
                        + MonthNames.getEnglishName(Integer.parseInt(month))
                        + ", " + day;

        fromDateEdit.setText(nepaliPartialDate);
    }

    /**
     * Mirrors onFromDateSelected for the end date, storing the converted date in toDate and
     * writing the label to the end-date field.
     */
    private void onToDateSelected(DateConverter dateConverter, CalendarConverter.NepaliDate toNepaliDate) {
        final String day = toNepaliDate.getDay();
        final String month = toNepaliDate.getMonth();
        final String year = toNepaliDate.getYear();

        this.toDate = dateConverter.getEnglishDate(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(year));
        String nepaliPartialDate = !StateUtils.isEnglishLanguage() ? DateUtils.localizeDigits(year) + " "
                + MonthNames.getLocalName(Integer.parseInt(month))
                + ", " + DateUtils.localizeDigits(day) :
                year + " "
                        + MonthNames.getEnglishName(Integer.parseInt(month))
                        + ", " + day;
        toDateEdit.setText(nepaliPartialDate);
    }

    /**
     * The sheet cannot be dismissed by tapping outside it, and the index the user picks is routed
     * to onOptionSelected. The listener is set after show, which works because the sheet reports
     * the choice only after the user taps.
     */
    private void onOptionChooserClick(View view) {
        DocumentSelfiChooser bottomSheetFragment = new DocumentSelfiChooser();
        bottomSheetFragment.setCancelable(false);
        bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        bottomSheetFragment.setOnOptionSelectedListener(this::onOptionSelected);
    }

    /**
     * Attachments and the cache folder are reset for every result. The class id list and the form
     * fields are reset only when the result is true, and null counts as not uploaded.
     * loadingDialog is created before this observer is attached, in onMessageEvent.
     */
    private void onUploadFinished(Boolean isUploaded) {
        selectedFiles.clear();
        // The cache folder is emptied after every upload, whether it succeeded or not, so the next
        // attempt starts with no leftover files.
        final String folderPath = FileLoader.Companion.getCacheDirPath(requireContext());
        boolean hasDeleted = deleteFolder(new File(folderPath));
        Timber.d("cache cleared after uploading file : %s", hasDeleted);
        UiUtils.Companion.setText(filePathText, "No file selected.");
        if (isUploaded != null && isUploaded) {
            selectedClassIds.clear();
            // Position 0 in each spinner is the placeholder prompt, so this returns them to the
            // unselected state that validateInput rejects.
            homeWorkTypeSpinner.setSelection(0);
            classSpinner.setSelection(0);
            subjectSpinner.setSelection(0);
            chapterEdit.getText().clear();
            notesEdit.getText().clear();
            pageNumberEdit.getText().clear();
            titleEdit.getText().clear();
            contentEdit.getText().clear();
            // On success this replaces the literal text set above with the string resource.
            filePathText.setText(getString(R.string.no_file_selected));
        }
        // loadingDialog is never null here, because onMessageEvent creates it before it attaches
        // this observer.
        loadingDialog.hideDialog();
        Toast.makeText(getContext(), isUploaded != null && isUploaded ? "Homework Assigned Successfully"
                : "Homework could not be assigned", Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes the files in the folder, then the folder itself, which File.delete leaves while it
     * holds files.
     */
    private static boolean deleteFolder(File folder) {
        // listFiles returns null when the folder is missing or is not a directory, and the loop
        // guard then skips deletion. Only direct children are removed, so a nested non-empty
        // folder makes the final delete return false.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        return folder.delete();
    }

    /**
     * Index 0 holds the prompt, so spinner position p maps to homeWorkTypes.get(p - 1); for
     * example, position 2 selects the second type. The progress dialog is hidden whenever either
     * this or the subject load returns. A null or empty list leaves the previous adapter and
     * listener in place.
     */
    private void onHomeWorkTypesLoaded(List<HomeWorkTypeModel> homeWorkTypes) {
        if (getContext() == null) return;

        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(getResources().getString(R.string.selectHomeWorkType));
        progressDialog.hideDialog();

        if (homeWorkTypes != null && homeWorkTypes.size() > 0) {
            for (HomeWorkTypeModel homeWorkType : homeWorkTypes) {
                spinnerArray.add(homeWorkType.getName());
            }
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            homeWorkTypeSpinner.setAdapter(adapter);
            PrefManager prefManager = PrefManager.getInstance();

            homeWorkTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 is the prompt and changes nothing, so an earlier pick keeps its
                    // ids.
                    if (position >= 1) {
                        // Selecting a type is what fills employeeId, classIds and sectionIds,
                        // which onMessageEvent reads later to build the request.
                        employeeId = prefManager.getInt("employee_id");
                        classIds = selectedClassIds;
                        sectionIds = selectedSectionIds;
                        homeWorkTypeId = homeWorkTypes.get(position - 1).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Same layout as the homework type spinner: the prompt sits at position 0, so position p maps
     * to subjects.get(p - 1), and a null or empty list leaves the spinner unchanged.
     */
    private void onSubjectsLoaded(List<SubjectListModel> subjects) {
        if (getContext() == null) return;

        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(getResources().getString(R.string.selectSubject));
        progressDialog.hideDialog();

        if (subjects != null && subjects.size() > 0) {
            for (SubjectListModel subject : subjects) {
                spinnerArray.add(subject.getName());
            }
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subjectSpinner.setAdapter(adapter);

            subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if (position >= 1) {
                        subjectId = subjects.get(position - 1).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Index 0 opens the document picker, after the storage permission when running on API 23 or
     * later. Index 1 takes a photo, 2 records voice and 3 captures video. Voice and video do
     * nothing at all unless the static permissionGranted flag is set, and any other index is
     * ignored.
     */
    private void onOptionSelected(int index) {
        switch (index) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 1002 is the one onRequestPermissionsResult checks before it
                    // opens the picker.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                } else {
                    openDocumentPicker();
                }
                break;
            case 1:
                requestCameraPermission();
                break;
            case 2:
                if (permissionGranted) {
                    recordVoice();
                }
                break;
            case 3:
                if (permissionGranted) {
                    captureVideo();
                }
                break;
        }
    }

    /**
     * DatePicker gives a zero-based month: it is shifted by 1 for the display text and stored
     * unchanged, so a picked month of 0 shows as 1 and is stored as 0. The EditText id decides the
     * target, and any id other than the start field updates toDate.
     */
    private void onDatePicked(EditText editText, DatePicker view, int year, int month, int day) {
        String formated = StateUtils.formatDate(String.valueOf(year) + "-" + (month + 1) + "-" + day);
        Timber.d("formated date is " + formated);
        editText.setText(formated);
        EnglishDate formattedDate = new EnglishDate();
        formattedDate.setYear(year);
        formattedDate.setMonth(month);
        formattedDate.setDay(day);
        if (editText.getId() == R.id.fragment_home_work_editTextFromDate) {
            fromDate = formattedDate;
            Timber.d("selected from date is " + fromDate);
        } else {
            toDate = formattedDate;
            Timber.d("selected to Date is " + toDate);
        }
    }

    /**
     * Labels are "className section", in the same order as classListModels, so a selected spinner
     * index maps straight to that list. An empty response returns before setItems, leaving the
     * spinner without items. The employee id used for the follow-up loads is read once, when the
     * classes arrive.
     */
    private void onClassesLoaded(List<ClassListModel> classListModels) {
        Timber.d("There are %s items in the response.", classListModels.size());
        List<String> spinnerClassArray = new ArrayList<>();

        if (classListModels.isEmpty()) {
            return;
        }
        for (ClassListModel classData : classListModels) {
            spinnerClassArray.add(classData.getClassName() + " " + classData.getSection());
        }
        classSpinner.setItems(spinnerClassArray);
        int empId = PrefManager.getInstance().getInt("employee_id");

        classSpinner.setListener(new MultiSelectionSpinner.OnSelectionListener() {
            @Override
            public void onIndicesSelected(List<Integer> indices) {
                Timber.d("We have these : %s", indices.size());

                // The lists are cleared before the context check and the empty check, so
                // deselecting everything, or a detached fragment, still empties the selection.
                selectedClassIds.clear();
                selectedSectionIds.clear();
                Context context = getContext();
                if (context == null) return;

                // Each id string starts with "0", and every id is appended followed by a comma;
                // class ids 3 and 5 give "03,5,". The ViewModel receives both the lists and these
                // strings.
                StringBuilder classIdString = new StringBuilder("0");
                StringBuilder sectionIdString = new StringBuilder("0");

                for (Integer index : indices) {
                    int currentClassId = classListModels.get(index).getClassId();
                    int currentSectionId = classListModels.get(index).getSectionId();
                    Timber.e("test id  : %s", currentClassId);
                    Timber.e("test id  : %s", currentSectionId);
                    Timber.e("position : %s", indices);
                    classIdString.append(currentClassId).append(",");
                    sectionIdString.append(currentSectionId).append(",");
                    selectedClassIds.add(currentClassId);
                    selectedSectionIds.add(currentSectionId);
                    Timber.e("classListModels.get( %s ) = cls %s sec %s", index, currentClassId, currentSectionId);
                }

                if (indices.isEmpty()) {
                    Toast.makeText(context, "Please select valid classes", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Shown before both requests and hidden by whichever of the subject or type
                // observers fires first.
                progressDialog.show(getChildFragmentManager(), "Dialog");
                progressDialog.setCancelable(false);
                // Each selection change observes fresh LiveData tied to the view lifecycle, so the
                // observers are removed when the view is destroyed.
                homeWorkViewModel.getSubjects(empId, selectedClassIds, selectedSectionIds
                        , classIdString.toString(), sectionIdString.toString()).observe(getViewLifecycleOwner(), subjectObserver);
                homeWorkViewModel.getHomeWorkTypes(empId, selectedClassIds, selectedSectionIds).observe(getViewLifecycleOwner(), homeWorkTypeObserver);
                subjectSpinner.setVisibility(View.VISIBLE);
                homeWorkTypeSpinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStringsSelected(List<String> selectedText) {

            }
        });
    }

    /**
     * The picker's result returns through onActivityResult under DocumentPicker.REQUEST_CODE.
     */
    private void openDocumentPicker() {
        new DocumentPicker(this).open();
    }

    /**
     * The error is shown only when the selected view is a TextView. performClick then opens the
     * dropdown.
     */
    private void showSpinnerError(Spinner spinner) {
        View selectedView = spinner.getSelectedView();
        if (selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText(getString(R.string.error_message));
            spinner.performClick();
        }
    }

    /**
     * Nothing is sent here. Sending happens only in onMessageEvent(AlertConfirmEvent), and only
     * when an event with its flag set arrives.
     */
    private void showAlert() {
        new ConfirmAlertDialog(requireContext()
                , getString(R.string.homework), getString(R.string.alert_message)).show();
    }

    /**
     * In Gregorian mode the nepaliListener argument is ignored, and the result goes to
     * onDatePicked for the given field. In Nepali mode the picker is shown on the activity's
     * fragment manager, so nothing happens when the fragment is detached.
     */
    private void showDatePicker(EditText editText, NepaliDatePicker.OnDateSelectedListener nepaliListener) {
        if (StateUtils.isEnglishCalendar()) {
            new DatePickerDialog(editText.getContext()
                    , (view, year, month, day) -> onDatePicked(editText, view, year, month, day)
                    , calendar.get(Calendar.YEAR)
                    , calendar.get(Calendar.MONTH)
                    , calendar.get(Calendar.DAY_OF_MONTH)
            ).show();
        } else {
            if (getActivity() == null) return;
            NepaliDatePicker nepaliDatePicker = NepaliDatePicker.newInstance();
            nepaliDatePicker.setCancelable(false);
            nepaliDatePicker.show(getActivity().getSupportFragmentManager(), nepaliDatePicker.getTag());
            // Set after show. The picker only calls the listener after the user confirms a date.
            nepaliDatePicker.setOnDateSelectedListener(nepaliListener);
        }
    }

    private void loadClasses() {
        // Observed with the view lifecycle owner, so a recreated view registers a fresh observer
        // when initViews runs again.
        classListViewModel.getClasses(1)
                .observe(getViewLifecycleOwner(), this::onClassesLoaded);
    }

    /**
     * Every field is captured into instance state before any check runs, and onMessageEvent relies
     * on that capture. The checks run in order and stop at the first failure: at least one class,
     * a subject, and a homework type must be chosen. Then either a chapter or a title is needed, a
     * title needs a description, and a chapter needs a page number. The start date must not be
     * after the end date.
     */
    private boolean validateInput() {
        chapter = chapterEdit.getText().toString();
        pageNumber = pageNumberEdit.getText().toString();
        title = titleEdit.getText().toString();
        String filePath = filePathText.getText().toString();

        content = contentEdit.getText().toString();

        int fromDay = fromDate.getDay();
        int fromMonth = fromDate.getMonth() + 1;
        int fromYear = fromDate.getYear();
        // Dates are sent as day-month-year with a one-based month; an EnglishDate with day 7,
        // stored month 3 and year Y becomes "7-4-Y".
        fromDateValue = fromDay + "-" + fromMonth + "-" + fromYear;

        int toDay = toDate.getDay();
        int toMonth = toDate.getMonth() + 1;
        int toYear = toDate.getYear();
        toDateValue = toDay + "-" + toMonth + "-" + toYear;
        Timber.d("submitted from date of hw fromDateis= %s", fromDate);
        Timber.d("submitted to date of hw toDateis= %s", toDate);
        Timber.d("submitted from date of hw fromDate=" + fromDateValue);
        Timber.d("submitted to date of hw toDateValue=" + toDateValue);

        if (classSpinner.getSelectedIndices().isEmpty()) {
            showSpinnerError(classSpinner);
            return false;
        }
        if (subjectSpinner.getSelectedItemPosition() == 0) {
            showSpinnerError(subjectSpinner);
            return false;
        }
        if (homeWorkTypeSpinner.getSelectedItemPosition() == 0) {
            showSpinnerError(homeWorkTypeSpinner);
            return false;
        }
        if ((chapter.isEmpty() && title.isEmpty())) {
            Timber.d("chapter and title empty");
            Toast.makeText(getContext(), "Please provide the chapter or title", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ((!title.isEmpty() && content.isEmpty())) {
            Timber.d("title empty");
            Toast.makeText(getContext(), "Please provide the description", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ((!chapter.isEmpty() && pageNumber.isEmpty())) {
            Toast.makeText(getContext(), "Please provide the page number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (fromDateValue.isEmpty()) {
            fromDateEdit.setError(getString(R.string.error_message));
            return false;
        }
        if (toDateValue.isEmpty()) {
            toDateEdit.setError(getString(R.string.error_message));
            return false;
        }

        // Compares year, then month, then day. From month 5 day 1 against to month 4 day 30 of the
        // same year fails on the month clause. Equal dates pass, so a one-day homework is allowed.
        if ((fromDate.getYear() > toDate.getYear())
                || ((fromDate.getYear() == toDate.getYear()) && (fromDate.getMonth() > toDate.getMonth())
                || ((fromDate.getYear() == toDate.getYear()) && (fromDate.getMonth() == toDate.getMonth()) && (fromDate.getDay() > toDate.getDay())))) {
            Toast.makeText(getContext(), getString(R.string.to_date_cant_be_more_than_from_date)
                    , Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Request code 10 is the one onActivityResult matches for video. If no app handles the intent,
     * nothing happens.
     */
    private void captureVideo() {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (videoIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(videoIntent, 10);
        }
    }

    /**
     * The recorder opens as a child dialog of this fragment.
     */
    private void recordVoice() {
        VoiceRecordFragment voiceRecordFragment = VoiceRecordFragment.newInstance();
        voiceRecordFragment.show(getChildFragmentManager(), "voice recording");
    }

    /**
     * Attachments and the cache folder are reset for every result, including cancelled ones,
     * before the request code is checked. A cancelled pick therefore drops the earlier attachments
     * too, although the path text stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent receiver) {
        selectedFiles.clear();
        final String folderPath = FileLoader.Companion.getCacheDirPath(requireContext());
        boolean hasDeleted = deleteFolder(new File(folderPath));
        Timber.d("we have these many files in queue : %s and cache has been cleared : %s", selectedFiles.size(), hasDeleted);
        if (resultCode == RESULT_OK && (requestCode == DocumentPicker.REQUEST_CODE)) {
            FileLoader fileLoader = new FileLoader(requireContext(), new FileLoaderCallback() {

                private void showSelectionError(String err) {
                    Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show();
                    Timber.w("Selection aborted because of %s", err);
                }

                private void showSelectedFiles(ArrayList<LoadedFile> loadedFiles) {
                    if (loadedFiles.isEmpty()) {
                        filePathText.setText(R.string.no_file_selected);
                        return;
                    }
                    if (loadedFiles.size() == 1) {
                        filePathText.setText(R.string.hw_selected_attachment);
                        return;
                    }
                    UiUtils.Companion.setText(filePathText, getString(R.string.hw_select_attachments
                            , String.valueOf(loadedFiles.size())));
                }

                @Override
                public void onError(@NonNull String err) {
                    // Posted to the main thread so the toast runs there, whatever thread
                    // FileLoader uses for callbacks.
                    new Handler(Looper.getMainLooper()).post(() -> showSelectionError(err));
                }

                @Override
                public void onLoaded(@NonNull ArrayList<LoadedFile> loadedFiles) {
                    // The label update runs on the UI thread, while the files are appended on the
                    // callback's own thread.
                    requireActivity().runOnUiThread(() -> showSelectedFiles(loadedFiles));
                    for (LoadedFile loadedFile : loadedFiles) {
                        selectedFiles.add(new File(loadedFile.getPath()));
                    }
                }
            });

            // A single pick arrives in getData and a multiple pick in ClipData. When both are
            // missing the method returns and loads nothing.
            boolean singleFile = receiver.getData() != null;
            if (singleFile) {
                ArrayList<Uri> singleFileList = new ArrayList<>();
                singleFileList.add(receiver.getData());
                fileLoader.load(singleFileList);
                return;
            } else {
                ClipData pickedData = receiver.getClipData();
                if (pickedData == null) {
                    Timber.d("pickedData is null.");
                    return;
                }
                int count = pickedData.getItemCount();
                ArrayList<Uri> pickedUris = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    pickedUris.add(pickedData.getItemAt(i).getUri());

                    Timber.d("%s uri added", i);
                }
                fileLoader.load(pickedUris);
                Timber.d("Total uri are %s", pickedUris.size());
            }
        } else if (resultCode == RESULT_OK && requestCode == ImageCaptureHelper.REQUEST_CODE) {
            // The path comes from a static field on ImageCaptureHelper, holding the file that
            // capture() wrote to.
            String photoPath = ImageCaptureHelper.currentPhotoPath;
            File photoFile = new File(photoPath);
            ImageCaptureHelper.processImage(requireContext(), photoFile);
            UiUtils.Companion.setText(filePathText, photoFile.getName());
            selectedFiles.add(photoFile);
        } else if (resultCode == RESULT_OK && requestCode == 10) {
            Uri videoURI = receiver.getData();
            // The content Uri from the video app is resolved to a file path before it is wrapped
            // in a File.
            String videoPath = UriUtils.getPath(getContext(), videoURI);
            File videoFile = new File(videoPath);
            UiUtils.Companion.setText(filePathText, videoFile.getName());
            selectedFiles.add(videoFile);
        }
        Timber.w("we have files after adding uri(s) : %s", selectedFiles.size());
    }

    @Override
    public void onClick(View v) {

        Context context = getContext();

        if (context == null) return;

        // Validation failures report their own errors; only a valid form reaches the confirm
        // dialog.
        if (v.getId() == R.id.fragment_home_work_btnSend) {
            if (validateInput()) {
                showAlert();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation must come first, because initViews looks up every view through rootView.
        rootView = inflater.inflate(R.layout.fragment_home_work, container, false);

        initViews();
        // Asks for every permission in the permissions array each time the view is created. A
        // grant sets the static flag that enables the voice and video options.
        PermissionHelper.request(getContext(), permissions, null, null, new PermissionCallback() {
            @Override
            public void onGranted() {
                permissionGranted = true;
            }
        });

        setToolbarTitle(getString(R.string.assign_homework));

        return rootView;
    }

    /**
     * Delivered on a background thread. It replaces all current attachments with the single file
     * from the event, and its path text is set through UiUtils.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(FilePathEvent event) {
        File file = new File(event.getFilePath());
        UiUtils.Companion.setText(filePathText, file.getName());
        selectedFiles.clear();
        selectedFiles.add(file);
    }

    /**
     * Delivered on the main thread and ignored unless the flag is set. The loading dialog is
     * created once and reused. Class and section ids are paired by index into ClassCollBean
     * entries, and every text value comes from the last validateInput call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlertConfirmEvent event) {
        Timber.d("===> onMessageEvent()");
        if (event.isFlag()) {
            Timber.d("===> onMessageEvent() { if(event.isFlag()) { execute; } }");
            if (loadingDialog == null) {
                loadingDialog = new LoadingAlertDialog();
            }

            List<ClassCollBean> classCollBeanList = new ArrayList<>();
            for (int position = 0; position < classIds.size(); position++) {
                ClassCollBean classCollBean = new ClassCollBean();
                classCollBean.setClassId(classIds.get(position));
                classCollBean.setSectionId(sectionIds.get(position));
                classCollBeanList.add(classCollBean);
                //adding classId and sectionId pair into class collection list
                Timber.d("we will be sending homework to : %s ", classCollBean.toString());
            }

            PutHomeWorkModel putHomeWorkModel = new PutHomeWorkModel();
            putHomeWorkModel.setHomeWorkTypeId(homeWorkTypeId);
            putHomeWorkModel.setEmployeeId(employeeId);
            putHomeWorkModel.setClassColl(classCollBeanList);
            putHomeWorkModel.setSubjectId(subjectId);
            putHomeWorkModel.setChapter(chapter);
            putHomeWorkModel.setPageNumber(pageNumber);
            putHomeWorkModel.setTitle(title);
            putHomeWorkModel.setNotes(notesEdit.getText().toString());
            putHomeWorkModel.setFromDate(fromDateValue);
            putHomeWorkModel.setToDate(toDateValue);
            putHomeWorkModel.setContent(content);

            loadingDialog.setCancelable(false);
            loadingDialog.show(getChildFragmentManager(), "loading");
            Timber.d("we have these files : %s", selectedFiles.size());
            // The HashSet drops File objects that are equal, meaning the same path, but it does
            // not keep the selection order.
            HashSet<File> uniqueFiles = new HashSet<>(selectedFiles);
            Timber.d("Oh SET #lol : %s", uniqueFiles.size());
            // Observed with the fragment as owner rather than its view, and the result is handled
            // by onUploadFinished.
            homeWorkViewModel.assignHomeWork(new ArrayList<>(uniqueFiles), putHomeWorkModel,
                    rootView.findViewById(R.id.fragment_home_work_coordinatorLayout)).observe(this, uploadObserver);
        }
    }

    /**
     * Only request code 1002 is handled: a granted first result opens the document picker, and a
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked.
        if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openDocumentPicker();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a confirmation or file path
        // posted while the fragment is stopped is not seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
