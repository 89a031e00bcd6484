/*
 * Looks up a BS month's name in Nepali script or in Latin spelling; both arrays use the same month
 * order, month 1 reads index 0, and any value outside 1 to 12 throws
 * ArrayIndexOutOfBoundsException.
 */
package dynamic.school.utils;

/**
 * Names of the Bikram Sambat months, 1 (Baisakh) to 12 (Chaitra).
 */
public class MonthNames {
    private static final String[] LOCAL = {"बैशाख", "जेठ", "असार", "साउन", "भदौ", "असोज",
            "कात्तिक", "मंसिर", "पुस", "माघ", "फागुन", "चैत"};
    private static final String[] ENGLISH = {"Baisakh", "Jestha", "Asar", "Shrawan", "Bhadra", "Ashwin",
            "Kartik", "Mangsir", "Poush", "Magh", "Falgun", "Chaitra"};

    public static String getLocalName(int month) {
        return LOCAL[month - 1];
    }

    public static String getEnglishName(int month) {
        return ENGLISH[month - 1];
    }
}
