package dynamic.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, set up by the application when it starts.
 */
public class PrefManager {
    public static final String NAME = "school_settings";
    private static PrefManager instance;
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PrefManager(context.getApplicationContext());
    }

    public static PrefManager getInstance() {
        return instance;
    }

    /**
     * 0 when the key has no value.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
