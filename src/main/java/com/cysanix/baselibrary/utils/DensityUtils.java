package com.cysanix.baselibrary.utils;

import android.content.Context;

/**
 * Density conversions.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results: 3 dp at density 2.75 gives 8.25 +
        // 0.5, which truncates to 8.
        return (int) (dp * density + 0.5f);
    }
}
