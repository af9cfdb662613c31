/*
 * Runs the app end to end inside Robolectric for a manual run. host() registers the blockchain
 * binder service and the keystore, installs a caller package that the server lists as a partner,
 * writes the server's data and starts the server. start() then launches the home activity, follows
 * every activity it starts, prints the visible texts and saves a screenshot. If start.op is set,
 * send() binds CWWalletService, builds a request Bundle from system properties and waits for the
 * callback's answer. host() must run first because it sets the server URL properties before the
 * app starts, and the finally block stops the server whatever happens.
 */
package com.samsung.android.coldwalletservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.security.keystore.AndroidKeyStoreStandIn;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.samsung.android.coldwalletservice.core.CWWalletService;
import com.samsung.android.coldwalletservice.ui.CWHomeActivity;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;
import com.samsung.android.sdk.coldwallet.ICWWallet;
import com.samsung.android.sdk.keystoredid.ICWDidWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.ColdWalletServerStandIn;

/**
 * The start, with Robolectric as the host: the host's part (the secure-world device, the keystore,
 * the servers, a caller app), then the app as Android starts it (CWApplication, the launcher
 * activity CWHomeActivity and the screen it opens: its visible texts printed and a screenshot in
 * target/start/home.png),
 * then the bound service as a caller app uses it: the request given by -Dstart.op (its Bundle
 * values by -Dstart.values=key=int:1,key=string:abc,…; -Dstart.binder=did for ICWDidWallet) and
 * the answer its callback receives, printed. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * host() installs this package, maps uid 10123 to it and lists it as partner pa0001, the id
     * that send() puts in each request.
     */
    private static final String CALLER = "com.example.partnerwallet";

    @Test
    public void start() throws Exception {
        ColdWalletServerStandIn server = host();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity top = Robolectric.buildActivity(CWHomeActivity.class, launch).setup().get();
            // Idling the main looper runs posted work, such as an activity start from onCreate,
            // before the loop checks for the next started activity.
            shadowOf(Looper.getMainLooper()).idle();
            // The screen the user sees is the last one started: home may start another (intro).
            for (Intent next = shadowOf(top).getNextStartedActivity(); next != null; next = shadowOf(top).getNextStartedActivity()) {
                // Each started Intent's component class is built and set up with that Intent. The
                // loop ends once the current top activity starts nothing more.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = top.getWindow().getDecorView();
            System.out.println(top.getClass().getSimpleName() + " shows:");
            printTexts(root);
            Files.createDirectories(Paths.get("target/start"));
            // The decor view already has a size from setup. A zero width or height would make
            // createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(shot));
            try (OutputStream out = new FileOutputStream("target/start/home.png")) {
                // The quality value of 100 has no effect for PNG, which is lossless.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start/home.png");
            String op = System.getProperty("start.op");
            if (op != null) {
                // start.op must be a decimal integer. Anything else throws NumberFormatException
                // after the screenshot has already been saved.
                send(Integer.parseInt(op));
            }
        } finally {
            server.stop();
        }
    }

    /** The host's part: what the device and the other apps hold before this app runs. */
    private static ColdWalletServerStandIn host() throws Exception {
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, new SecureWorldDevice());
        AndroidKeyStoreStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        // Replaces the ActivityManager's process list with exactly one running process under that
        // name, with pid 1.
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.trustonic.tuiservice", 1, null)));
        // The caller app, installed and known to the server as a partner (id pa0001).
        Signature signature = new Signature(new byte[]{1, 2, 3, 4});
        // Carries the same signature whose SHA-256 digest, as hex, goes into partner-apps.json
        // below, so the installed package and the partner entry agree.
        PackageInfo caller = new PackageInfo();
        caller.packageName = CALLER;
        caller.versionName = "1.0";
        caller.signatures = new Signature[]{signature};
        caller.applicationInfo = new ApplicationInfo();
        caller.applicationInfo.packageName = CALLER;
        shadowOf(context.getPackageManager()).installPackage(caller);
        shadowOf(context.getPackageManager()).setNameForUid(10123, CALLER);
        // Binder calls on this thread report uid 10123, which the package manager maps to the
        // caller package.
        ShadowBinder.setCallingUid(10123);
        // Android installs the manifest's providers when the process starts, Firebase's among them.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, context.getPackageName() + ".firebaseinitprovider");
        Path data = Files.createTempDirectory("standin");
        for (Path file : Files.newDirectoryStream(Paths.get("stubs/servers/data"))) {
            Files.copy(file, data.resolve(file.getFileName()));
        }
        String apkSignature = HexUtil.toHex(false, MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()));
        // Files.write truncates any partner-apps.json copied from the stubs, so the file holds
        // only this one partner with release type 02.
        Files.write(data.resolve("partner-apps.json"), ("[{\"appId\": \"pa0001\", \"packageName\": \"" + CALLER
                + "\", \"apkSignature\": \"" + apkSignature + "\", \"releaseTypeCodes\": [\"02\"]}]").getBytes(StandardCharsets.UTF_8));
        // Set before ColdWalletServerStandIn.start, so the server is pointed at the temporary copy
        // of its data.
        System.setProperty("coldwallet.standin.data", data.toString());
        ColdWalletServerStandIn server = ColdWalletServerStandIn.start(0);
        // Both URL properties point at the same server, and both are set before any activity or
        // service is built.
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
        return server;
    }

    /** Binds CWWalletService as the caller does, sends the request and prints the answer. */
    private static void send(int opcode) throws Exception {
        boolean did = "did".equals(System.getProperty("start.binder"));
        // The action name decides which binder onBind returns: ICWDidWallet when start.binder=did,
        // ICWWallet otherwise.
        String action = did ? ICWDidWallet.class.getName() : ICWWallet.class.getName();
        CWWalletService service = Robolectric.buildService(CWWalletService.class).create().get();
        IBinder binder = service.onBind(new Intent(action));
        LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // The answer may arrive on another thread, so it goes through a blocking queue that the
        // wait loop below polls.
        ICWServiceCallback.Stub callback = new ICWServiceCallback.Stub() {
            @Override
            public void onResponse(int reqId, int token, int errorCode, Bundle userData, Bundle result) {
                answers.add("answer: token=" + token + " errorCode=" + errorCode + " result=" + describe(result));
            }
        };
        Bundle reqInfo = new Bundle();
        reqInfo.putInt("opcode", opcode);
        reqInfo.putString("application_id", "pa0001");
        // The callback travels inside the request Bundle, as a binder under the key
        // service_callback.
        reqInfo.putBinder("service_callback", callback);
        String values = System.getProperty("start.values", "");
        // Each entry is key=type:value, split at the first '=' and the first ':', so a value may
        // contain ':' but not ','. Example: index=int:3,name=string:a:b gives the int 3 and the
        // String "a:b". An entry without '=' or ':' throws ArrayIndexOutOfBoundsException.
        for (String entry : values.isEmpty() ? new String[0] : values.split(",")) {
            String[] keyValue = entry.split("=", 2);
            String[] typed = keyValue[1].split(":", 2);
            // Any type not listed, string included, falls to putString. strings splits its value
            // on ';' into an ArrayList, and hex goes through HexUtil.toBytes.
            switch (typed[0]) {
                case "int": reqInfo.putInt(keyValue[0], Integer.parseInt(typed[1])); break;
                case "bool": reqInfo.putBoolean(keyValue[0], Boolean.parseBoolean(typed[1])); break;
                case "hex": reqInfo.putByteArray(keyValue[0], HexUtil.toBytes(typed[1])); break;
                case "strings": reqInfo.putStringArrayList(keyValue[0], new java.util.ArrayList<>(java.util.Arrays.asList(typed[1].split(";")))); break;
                default: reqInfo.putString(keyValue[0], typed[1]);
            }
        }
        System.out.println("request " + opcode + " " + describe(reqInfo));
        // The DID path sends the request at once. The wallet path first prints what checkWallet
        // returns.
        if (did) {
            ICWDidWallet.Stub.asInterface(binder).process(12, reqInfo, opcode, new Bundle());
        } else {
            ICWWallet wallet = ICWWallet.Stub.asInterface(binder);
            System.out.println("checkWallet: " + describe(wallet.checkWallet(12)));
            wallet.process(12, reqInfo, opcode, new Bundle());
        }
        // 600 rounds of up to 100 ms each, with the looper idled every round, make up the 60 s
        // limit printed below. The first answer ends the wait, and any later answer is never
        // printed.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String answer = answers.poll(100, TimeUnit.MILLISECONDS);
            if (answer != null) {
                System.out.println(answer);
                return;
            }
        }
        System.out.println("no answer within 60 s");
    }

    /**
     * Byte arrays are printed as hex, because their own toString shows only type and identity.
     * Other values use their toString. Example: a Bundle holding only opcode 5 prints as
     * "{opcode=5 }".
     */
    private static String describe(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            text.append(key).append('=').append(value instanceof byte[] ? HexUtil.toHex(false, (byte[]) value) : value).append(' ');
        }
        return text.append('}').toString();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree, so a VISIBLE child of an
        // invisible parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
