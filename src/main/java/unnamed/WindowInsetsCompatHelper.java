/*
 * Wraps platform calls from API level 30 as static methods: window decor fitting, system-bar
 * behavior, inset animations, the SDK extension version, an in-memory file descriptor and resource
 * loaders built from a resource table. Each non-empty method makes one platform call and none
 * keeps state.
 */
package unnamed;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.graphics.Insets;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class WindowInsetsCompatHelper {

    public static void enableDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    public static void disableDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setTransientBarsBySwipe(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void applyInsetsAndAlpha(WindowInsetsAnimationController windowInsetsAnimationController, Insets insets) {
        // Alpha 1.0 keeps the controlled bars fully opaque and fraction 1.0 marks the animation as
        // finished.
        windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0f, 1.0f);
    }

    public static Insets getSystemInsets(WindowInsets windowInsets) {
        // systemBars() covers status, navigation and caption bars, so IME and cutout insets are
        // not included.
        return windowInsets.getInsets(WindowInsets.Type.systemBars());
    }

    public static boolean isInsetsAnimationCallback(Object obj) {
        return obj instanceof WindowInsetsAnimation.Callback;
    }

    public static void readAnimationTypeMask(WindowInsetsAnimation windowInsetsAnimation) {
        windowInsetsAnimation.getTypeMask();
    }

    public static WindowInsetsAnimation.Callback asInsetsAnimationCallback(Object obj) {
        // The cast throws ClassCastException for any other object; check with
        // isInsetsAnimationCallback first.
        return (WindowInsetsAnimation.Callback) obj;
    }

    public static void clearInsetsAnimationCallback(View view) {
        view.setWindowInsetsAnimationCallback(null);
    }

    public static int getSdkExtensionVersionR() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static FileDescriptor createMemfdDescriptor() throws ErrnoException {
        // Creates an anonymous memory-backed file; the name only labels it, flags 0 set no
        // options, and failure throws ErrnoException.
        return Os.memfd_create("temp.arsc", 0);
    }

    public static void doNothing() {
    }

    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }

    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        // Parses a compiled resource table from the descriptor; null means no AssetsProvider, and
        // an unreadable table throws IOException.
        return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
    }
}
