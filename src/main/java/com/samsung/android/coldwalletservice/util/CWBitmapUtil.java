package com.samsung.android.coldwalletservice.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Draws views into bitmaps and encodes bitmaps as PNG, the form the trusted UI takes its images in.
 */
public final class CWBitmapUtil {
    /** The density that resource images are drawn for. */
    public static final int defaultDensity = DisplayMetrics.DENSITY_DEFAULT;

    private CWBitmapUtil() {
    }

    /** The view as drawn at its measured size (at least 1 x 1). */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return getBitmapFromView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return getBitmapFromView(view);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] getBitmapBytes(Bitmap bitmap) {
        return bitmapToBytes(bitmap);
    }
}
