/*
 * Turns a layout resource into a bitmap. inflateAndMeasure inflates the layout, then measures and
 * lays it out at a fixed size. drawViewToBitmap then renders that laid-out view onto a new ARGB
 * bitmap. Passing the same width and height to both keeps the drawing and the bitmap the same
 * size.
 */
package com.samsung.android.coldwalletservice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.coldwalletservice.utils.Log;

public class LayoutBitmapComposer {

    public interface LayoutBitmapCustomizer {
    }

    public static View inflateAndMeasure(Context context, int layoutId, int width, int height) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // EXACTLY specs force the measured size to the given width and height whatever the layout
        // requests. Because the parent is null, the root's layout_ attributes are not applied.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);

        Log.log("LayoutBitmapComposer", "w : " + view.getMeasuredWidth() + " h : " + view.getMeasuredHeight());

        // Without this layout pass, the view and its children keep zero bounds and draw nothing.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public static Bitmap drawViewToBitmap(View view, int width, int height) {
        // ARGB_8888 takes four bytes per pixel, so 100 by 200 uses 80,000 bytes. The view draws
        // from its origin and is clipped to this size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
