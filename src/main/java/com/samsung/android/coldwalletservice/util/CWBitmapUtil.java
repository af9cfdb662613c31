package com.samsung.android.coldwalletservice.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Draws laid-out views into bitmaps and encodes bitmaps as PNG bytes for the trusted UI.
 */
public class CWBitmapUtil {
    public static final int defaultDensity = DisplayMetrics.DENSITY_DEFAULT;

    /**
     * Draws the view at its laid-out size. A view with no width or height gives null.
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return getBitmapFromView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return getBitmapFromView(view);
    }

    /**
     * PNG at full quality; a null bitmap gives an empty array.
     */
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return getBitmapBytes(bitmap);
    }
}
