package dynamic.school.customview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog that shows a spinning progress bar while work runs.
 */
public class ProgressBarAlertDialog extends DialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }

    /**
     * Closes the dialog; does nothing when it is not shown.
     */
    public void hideDialog() {
        if (isAdded()) dismissAllowingStateLoss();
    }
}
