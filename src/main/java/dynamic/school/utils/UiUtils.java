package dynamic.school.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class UiUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Sets the text on the main thread, so any thread may call it.
         */
        public void setText(TextView view, String text) {
            new Handler(Looper.getMainLooper()).post(() -> view.setText(text));
        }
    }
}
