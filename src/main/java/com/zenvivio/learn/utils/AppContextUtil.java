/*
 * Converts dp to pixels with the density of the application's resources.
 */
package com.zenvivio.learn.utils;

import com.zenvivio.learn.base.AppConstant;

public class AppContextUtil {

    /** dp to whole pixels on this screen, rounded half up (negative values too). */
    public static int dip2px(float dp) {
        float density = AppConstant.getApp().getResources().getDisplayMetrics().density;
        // Casting truncates toward zero, hence the sign-dependent half: at density 1.5, 1.3 dp
        // gives 1.95 + 0.5 = 2.45 → 2, and -1.3 dp gives -1.95 - 0.5 = -2.45 → -2.
        return (int) (dp * density + (dp < 0 ? -0.5f : 0.5f));
    }
}
