package com.project.shuzihulian.lezhanggui.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: sets the density so that a design size in dp spans the screen.
 * adaptScreen4VerticalSlide is for the upright (portrait) layout, whose width is the screen's short
 * side; adaptScreen4HorizontalSlide is for the sideways (landscape) layout, whose width is the long
 * side. With a 1080 x 1920 screen, 360 dp upright and 640 dp sideways both give density 3.
 */
public class ScreenUtils {

    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void adaptScreen4VerticalSlide(Activity activity, int designWidthInDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        adaptScreen(activity, Math.min(metrics.widthPixels, metrics.heightPixels), designWidthInDp);
    }

    public static void adaptScreen4HorizontalSlide(Activity activity, int designWidthInDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        adaptScreen(activity, Math.max(metrics.widthPixels, metrics.heightPixels), designWidthInDp);
    }

    private static void adaptScreen(Activity activity, int sizeInPx, int designSizeInDp) {
        DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
        float density = (float) sizeInPx / designSizeInDp;
        // Keeps the user's font size choice: the ratio of scaledDensity to density stays as set.
        float scaledDensity = density * (systemMetrics.scaledDensity / systemMetrics.density);
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
