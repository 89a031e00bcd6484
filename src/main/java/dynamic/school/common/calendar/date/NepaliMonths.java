package dynamic.school.common.calendar.date;

import dynamic.school.utils.MonthNames;

public class NepaliMonths {
    /**
     * The English spelling of BS month 1-12.
     */
    public static String getMonthName(int month) {
        return MonthNames.getEnglishName(month);
    }
}
