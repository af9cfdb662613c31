package com.samsung.android.coldwalletservice.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.security.keystore.AndroidKeyStoreStandIn;
import android.view.View;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

import servers.ColdWalletServerStandIn;

/** The host's part for the screen tests: the device, the keystore, the servers, and screenshots. */
final class ScreensHost {
    private static ColdWalletServerStandIn server;

    static void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, new SecureWorldDevice());
        AndroidKeyStoreStandIn.install();
        if (server == null) {
            server = ColdWalletServerStandIn.start(0);
        }
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
        // The trusted UI runs only while its service process is up.
        ActivityManager.RunningAppProcessInfo tui = new ActivityManager.RunningAppProcessInfo();
        tui.processName = "com.trustonic.tuiservice";
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(tui));
    }

    static void stop() {
        GlobalContext.INSTANCE.stop();
        CWCredentialDataManager.instance = null;
    }

    /** Runs the main looper and background work until the screens settle. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (the trusted UI works on its own threads) until the activity shows a fragment of the given class. */
    static <T extends CWBaseFragment> T await(CWBaseActivity activity, Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 600 && !screen.isInstance(activity.getCurrentFragment()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        settle();
        return screen.cast(activity.getCurrentFragment());
    }

    /** A user's tap: the app drops taps within a second of the last one, as a real finger never lands sooner. */
    static void tap(View view) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        settle();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
