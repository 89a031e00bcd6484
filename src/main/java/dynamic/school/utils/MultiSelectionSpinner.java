/*
 * Keeps the ticks in a boolean array parallel to the items and redraws the closed spinner by
 * swapping in a single-entry adapter that holds the ticked texts joined by commas. performClick
 * opens a dialog on a copy of that array. Only OK commits the copy, redraws the label and notifies
 * the listener, so closing the dialog any other way keeps the old ticks. setItems and setSelection
 * both clear all ticks.
 */
package dynamic.school.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that opens a list of check boxes; on OK it shows the picked items and reports them to
 * its listener.
 */
public class MultiSelectionSpinner extends Spinner {
    public interface OnSelectionListener {
        void onIndicesSelected(List<Integer> indices);

        void onStringsSelected(List<String> selectedText);
    }

    private List<String> items = new ArrayList<>();
    /**
     * Always as long as items; setItems and setSelection replace it with a fresh all-false array
     * of that length.
     */
    private boolean[] selected = new boolean[0];
    private OnSelectionListener listener;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        this.items = items;
        selected = new boolean[items.size()];
        showSelection();
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public List<Integer> getSelectedIndices() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) indices.add(i);
        }
        return indices;
    }

    /**
     * Any single position also clears the ticks and the label, as a form reset expects.
     */
    @Override
    public void setSelection(int position) {
        // Clears the ticks before the base call, so any selection call, even with position 0,
        // leaves nothing ticked and an empty label.
        selected = new boolean[items.size()];
        showSelection();
        super.setSelection(position);
    }

    @Override
    public boolean performClick() {
        // The dialog toggles this copy, so ticks made while it is open change nothing until OK
        // assigns the copy back.
        boolean[] picked = selected.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), picked, (dialog, which, checked) -> picked[which] = checked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Commit first, so getSelectedIndices inside the listener calls sees the new
                    // ticks.
                    selected = picked;
                    List<String> texts = showSelection();
                    if (listener != null) {
                        // Indices are reported before texts, both in ascending item order.
                        listener.onIndicesSelected(getSelectedIndices());
                        listener.onStringsSelected(texts);
                    }
                })
                .show();
        return true;
    }

    private List<String> showSelection() {
        List<String> texts = new ArrayList<>();
        for (int index : getSelectedIndices()) texts.add(items.get(index));
        // The whole adapter is replaced on every redraw; with nothing ticked its one entry is an
        // empty string, so the spinner looks blank.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{TextUtils.join(", ", texts)}));
        return texts;
    }
}
