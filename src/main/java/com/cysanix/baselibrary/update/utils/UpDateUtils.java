package com.cysanix.baselibrary.update.utils;

/**
 * Compares dotted version names such as "1.2.10".
 */
public class UpDateUtils {

    /**
     * True when serverVersion is newer than localVersion, compared number by number from the left;
     * a missing number counts as 0.
     */
    public static boolean isUpdate(String serverVersion, String localVersion) {
        // String.valueOf turns null into "null", whose parts read as 0, so a null version compares
        // as "0".
        String[] server = String.valueOf(serverVersion).trim().split("\\.");
        String[] local = String.valueOf(localVersion).trim().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            long s = i < server.length ? number(server[i]) : 0;
            long l = i < local.length ? number(local[i]) : 0;
            // "1.2.10" beats "1.2.9" (10 > 9). "1.2" equals "1.2.0", so it gives false.
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /**
     * The leading digits of a part ("3-beta" gives 3), 0 when there are none.
     */
    private static long number(String part) {
        int end = 0;
        // At most 18 digits fit in a long, so Long.parseLong cannot overflow; longer runs keep
        // their first 18.
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
