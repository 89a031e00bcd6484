/*
 * Shows the four choices as a tappable list; tapping one closes the dialog and passes its position
 * to the listener if one is set.
 */
package dynamic.school.teacher.mvvm.view.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Asks how to attach: 0 documents, 1 camera, 2 voice, 3 video.
 */
public class DocumentSelfiChooser extends DialogFragment {
    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    private OnOptionSelectedListener listener;

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(new String[]{"Documents", "Camera", "Voice", "Video"}, (dialog, which) -> {
                    // which is the tapped item's position in the array above, so the order of
                    // those labels is what gives each index its meaning to listeners.
                    if (listener != null) listener.onOptionSelected(which);
                })
                .create();
    }
}
