/*
 * Tests that CWBitmapUtil draws a view into a bitmap only once the view has a size, and that
 * encoding then decoding the bitmap keeps its 12 by 20 size and red colour.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWBitmapUtilTest {
    @Test
    public void aLaidOutViewBecomesAPngOfItsSize() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A view that has never been laid out has zero width and height, and gives null.
        assertNull(CWBitmapUtil.getBitmapFromView(view));

        view.setBackgroundColor(Color.RED);
        // Gives the view a 12 by 20 size. Pixel (5, 10) lies inside it.
        view.layout(0, 0, 12, 20);
        Bitmap bitmap = CWBitmapUtil.getBitmapFromView(view);
        assertEquals(Color.RED, bitmap.getPixel(5, 10));

        // Decoding the returned bytes with BitmapFactory must give back the same size and the same
        // colour at (5, 10).
        byte[] png = CWBitmapUtil.getBitmapBytes(bitmap);
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(12, decoded.getWidth());
        assertEquals(20, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(5, 10));
    }
}
