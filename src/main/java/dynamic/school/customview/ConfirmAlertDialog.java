/*
 * Wraps an AlertDialog builder whose two buttons post an AlertConfirmEvent on the default
 * EventBus, so the answer reaches any subscriber instead of a callback; cancelling without
 * pressing a button posts nothing.
 */
package dynamic.school.customview;

import android.app.AlertDialog;
import android.content.Context;

import dynamic.school.events.AlertConfirmEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks yes or no and posts the answer as an AlertConfirmEvent.
 */
public class ConfirmAlertDialog {
    private final AlertDialog.Builder builder;

    public ConfirmAlertDialog(Context context, String title, String message) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> EventBus.getDefault().post(new AlertConfirmEvent(true)))
                .setNegativeButton(android.R.string.no, (dialog, which) -> EventBus.getDefault().post(new AlertConfirmEvent(false)));
    }

    public void show() {
        // Each call builds and shows a new dialog from the same builder.
        builder.show();
    }
}
