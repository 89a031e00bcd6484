// Stand-in for the obfuscated logging library that the app calls as o.a.a: a format and its
// arguments, written to android.util.Log (a debug, c warning, e error).
package o.a;

import android.util.Log;

public final class a {
    private static final String TAG = "school";

    private a() {
    }

    private static String text(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }

    public static void a(String format, Object... args) {
        Log.d(TAG, text(format, args));
    }

    public static void c(String format, Object... args) {
        Log.w(TAG, text(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, text(format, args));
    }
}
