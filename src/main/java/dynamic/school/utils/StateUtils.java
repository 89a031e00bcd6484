package dynamic.school.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The language follows the device locale (Nepali for "ne"). The calendar and time settings are
 * kept by PrefManager; an unset calendar follows the language and an unset time is local.
 */
public class StateUtils {
    public static final String DATE_SETTING = "date_setting";
    public static final String TIME_SETTING = "time_setting";
    public static final int ENGLISH_DATE = 1;
    public static final int NEPALI_DATE = 2;
    public static final int UTC_TIME = 2;

    public static boolean isEnglish() {
        return !"ne".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isEnglishLanguage() {
        return isEnglish();
    }

    /**
     * ENGLISH_DATE or NEPALI_DATE.
     */
    public static int getDateSetting(Context context) {
        int setting = PrefManager.getInstance().getInt(DATE_SETTING);
        return setting != 0 ? setting : isEnglish() ? ENGLISH_DATE : NEPALI_DATE;
    }

    public static boolean isEnglishCalendar() {
        return getDateSetting(null) == ENGLISH_DATE;
    }

    public static boolean isEnglishDate() {
        return isEnglishCalendar();
    }

    public static boolean isLocalTime() {
        return PrefManager.getInstance().getInt(TIME_SETTING) != UTC_TIME;
    }

    /**
     * An English date "year-month-day", shown as it is or as its BS date by the calendar setting.
     */
    public static String formatDate(String date) {
        return isEnglishCalendar() ? date : DateUtils.toNepaliDate(date);
    }
}
