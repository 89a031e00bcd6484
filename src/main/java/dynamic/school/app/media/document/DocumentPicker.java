package dynamic.school.app.media.document;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens the system picker for one or more files; the fragment gets them under REQUEST_CODE.
 */
public class DocumentPicker {
    public static final int REQUEST_CODE = 1002;
    private final Fragment fragment;

    public DocumentPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
