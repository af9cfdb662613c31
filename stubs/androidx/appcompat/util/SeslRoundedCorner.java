// Stand-in for SeslRoundedCorner of Samsung's AndroidX fork (androidx.appcompat.util), which no registry
// serves: it rounds the chosen corners of the rectangle k by painting, over each corner, the part
// outside a quarter circle in the corner colour. c chooses the corners (bits: 1 top left, 2 top right,
// 4 bottom left, 8 bottom right), b the colour of some corners, a draws.
package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

public class SeslRoundedCorner {

    public static final int ROUNDED_CORNER_NONE = 0;
    public static final int ROUNDED_CORNER_ALL = 15;

    private static final float RADIUS_DP = 26f;

    /** The bounds whose corners are rounded. */
    public final Rect k = new Rect();

    private final float radius;
    private final Paint[] cornerPaints = new Paint[4];
    private int corners = ROUNDED_CORNER_ALL;
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public SeslRoundedCorner(Context context) {
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // Until b sets one, the corners take the theme's background colour.
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        for (int i = 0; i < cornerPaints.length; i++) {
            cornerPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            cornerPaints[i].setColor(background.data);
        }
    }

    /** Sets the colour of the corners in {@code cornerMask}. */
    public void b(int cornerMask, int color) {
        for (int i = 0; i < cornerPaints.length; i++) {
            if ((cornerMask & (1 << i)) != 0) {
                cornerPaints[i].setColor(color);
            }
        }
    }

    /** Chooses the corners that are rounded. */
    public void c(int cornerMask) {
        corners = cornerMask;
    }

    /** Paints the chosen corners of k on {@code canvas}. */
    public void a(Canvas canvas) {
        float d = 2 * radius;
        if ((corners & 1) != 0) {
            drawCorner(canvas, 0, k.left, k.top, k.left, k.top, 180);
        }
        if ((corners & 2) != 0) {
            drawCorner(canvas, 1, k.right, k.top, k.right - d, k.top, 270);
        }
        if ((corners & 4) != 0) {
            drawCorner(canvas, 2, k.left, k.bottom, k.left, k.bottom - d, 90);
        }
        if ((corners & 8) != 0) {
            drawCorner(canvas, 3, k.right, k.bottom, k.right - d, k.bottom - d, 0);
        }
    }

    /** Fills the area between the corner point and the quarter circle of the oval at (ovalLeft, ovalTop). */
    private void drawCorner(Canvas canvas, int index, float cornerX, float cornerY, float ovalLeft, float ovalTop,
            float startAngle) {
        oval.set(ovalLeft, ovalTop, ovalLeft + 2 * radius, ovalTop + 2 * radius);
        path.reset();
        path.moveTo(cornerX, cornerY);
        path.arcTo(oval, startAngle, 90);
        path.close();
        canvas.drawPath(path, cornerPaints[index]);
    }
}
