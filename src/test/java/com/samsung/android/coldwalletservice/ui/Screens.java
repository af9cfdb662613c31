package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.coldwalletservice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Helpers the screen tests share: wait for background work, save a screenshot. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the app's background calls (server, state machine) have answered. */
    static void settle() {
        // The clock stays: the state machine's timed wake lock would otherwise run out between its
        // acquire and release, which Robolectric (unlike Android) refuses.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page last loaded into the screen's WebView (the app loads it base64-encoded). */
    static String webHtml(Activity activity) {
        android.webkit.WebView web = findFirst(activity.getWindow().getDecorView(), android.webkit.WebView.class);
        return new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The next activity that the app started from its own context (ContextHolder keeps the one of the JVM's first test). */
    static android.content.Intent nextStartedFromApp() {
        Object thread = org.robolectric.util.ReflectionHelpers.getField(
                ((android.content.ContextWrapper) com.samsung.android.coldwalletservice.common.ContextHolder.context).getBaseContext(), "mMainThread");
        return org.robolectric.util.ReflectionHelpers.callInstanceMethod(org.robolectric.shadow.api.Shadow.extract(
                ((android.app.ActivityThread) thread).getInstrumentation()), "getNextStartedActivity");
    }

    static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the app's server and secure-world calls answer on other threads). */
    static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        settle();
    }

    /** A user's tap: the app drops taps that come within a second of the last one. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        settle();
    }

    /** Real time for the app's other threads (Robolectric's SystemClock.sleep only moves its clock). */
    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Saves each image of the given kinds that the trusted-UI stand-in was sent after the mark (a
     * count of drawn()), as target/screenshots/name_kind_N.png; each must show more than one colour.
     */
    static void trustedUiShots(int mark, String name, String... kinds) {
        List<Map.Entry<String, byte[]>> drawn = AppHost.device.drawn();
        for (String kind : kinds) {
            int n = 0;
            for (Map.Entry<String, byte[]> image : drawn.subList(mark, drawn.size())) {
                if (!image.getKey().equals(kind)) {
                    continue;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(image.getValue(), 0, image.getValue().length);
                Set<Integer> colours = new HashSet<>();
                for (int y = 0; y < bitmap.getHeight(); y += 2) {
                    for (int x = 0; x < bitmap.getWidth(); x += 2) {
                        colours.add(bitmap.getPixel(x, y));
                    }
                }
                save(bitmap, name + "_" + kind.replace(' ', '_') + "_" + ++n);
                assertTrue(kind + " shows nothing", colours.size() > 1);
            }
            assertTrue("no " + kind + " drawn", n > 0);
        }
    }

    static void shot(Activity activity, String name) {
        shot(activity.getWindow().getDecorView().getRootView(), name);
    }

    static void shot(View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        save(bitmap, name);
    }

    private static void save(Bitmap bitmap, String name) {
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
