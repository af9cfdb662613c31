package com.samsung.android.coldwalletservice.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.IBinder;
import android.security.keystore.AndroidKeyStoreStandIn;

import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.imps.CWBCTAController;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.HexUtil;

import com.google.firebase.provider.FirebaseInitProvider;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import servers.ColdWalletServerStandIn;

/** The host's part (device, keystore, server stand-in), then the app's own CWApplication started. */
final class AppHost {
    static final String CALLER = "com.example.partnerwallet";
    static final int CALLER_UID = 10123;
    static final Signature CALLER_SIGNATURE = new Signature(new byte[]{1, 2, 3, 4});
    static ColdWalletServerStandIn server;
    static SecureWorldDevice device;
    /** What the user types on the next PIN setup screen (a new PIN when changing it); null types secureworld.pin again. */
    static String newPin;

    private AppHost() {
    }

    /**
     * CWStateMachine is a process-wide singleton that holds the Koin scope and TA controllers of
     * the app start that created it, so the app starts once per test JVM and stays up; each test
     * registers the same device again (Robolectric clears the service registry after each test).
     */
    static void start() {
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            try {
                // The caller app is known to the server as a partner (id pa0001).
                Path data = Files.createTempDirectory("standin");
                for (Path file : Files.newDirectoryStream(Paths.get("stubs/servers/data"))) {
                    Files.copy(file, data.resolve(file.getFileName()));
                }
                String apkSignature = HexUtil.toHex(false, MessageDigest.getInstance("SHA-256").digest(CALLER_SIGNATURE.toByteArray()));
                Files.write(data.resolve("partner-apps.json"), ("[{\"appId\": \"pa0001\", \"packageName\": \"" + CALLER
                        + "\", \"apkSignature\": \"" + apkSignature + "\", \"releaseTypeCodes\": [\"02\"]}]").getBytes(StandardCharsets.UTF_8));
                System.setProperty("coldwallet.standin.data", data.toString());
                server = ColdWalletServerStandIn.start(0);
            } catch (IOException | NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("coldwallet.server.url", server.url());
            System.setProperty("coldwallet.appstore.url", server.url());
            device = new SecureWorldDevice() {
                @Override
                public synchronized void show(String what) {
                    super.show(what);
                    if ("PIN setup".equals(what) && newPin != null) {
                        System.setProperty(UserInput.PIN, newPin);
                    }
                }
            };
            ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
            AndroidKeyStoreStandIn.install();
            CWCredentialDataManager.instance = null;
            CWApplication app = new CWApplication();
            ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
            app.onCreate();
        }
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
        // The device has a fingerprint sensor.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.fingerprint", true);
        // A request that an earlier test left open is cancelled, so that this test's requests run.
        CWStateMachine machine = CWStateMachine.getInstance();
        if (machine.getOperation() != null) {
            machine.cancelRequest(machine.getOperation().requestCode);
            Screens.until(() -> machine.getOperation() == null);
        }
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo caller = new PackageInfo();
        caller.packageName = CALLER;
        caller.versionName = "1.0";
        caller.signatures = new Signature[]{CALLER_SIGNATURE};
        caller.applicationInfo = new ApplicationInfo();
        caller.applicationInfo.packageName = CALLER;
        shadowOf(application.getPackageManager()).installPackage(caller);
        shadowOf(application.getPackageManager()).setNameForUid(CALLER_UID, CALLER);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, application.getPackageName() + ".firebaseinitprovider");
    }

    /**
     * A wallet made in the secure world as the setup screens make it (PIN on the trusted UI, a
     * mnemonic registered in the cold-wallet TA, its secure objects stored); the trusted-UI service
     * runs. Returns the phrase that the backup screen shows.
     */
    static List<String> createWallet(String pin) throws Exception {
        CWStateMachine.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.trustonic.tuiservice", 1, null)));
        System.setProperty(SecureWorldDevice.UserInput.PIN, pin);
        BcTuiTAController tui = BcTuiTAController.getInstance();
        tui.loadTA();
        AuthFramework auth = new AuthFramework(context, tui);
        auth.tppSetupPIN();
        auth.tppResume();
        CWBCTAController bcta = GlobalContext.INSTANCE.get().getScope("CWStateMachine").get(CWBCTAController.class, null, null);
        bcta.loadBlockChainTA(tui.getCreatedRandom());
        byte[] tekek = bcta.generateTekekSO(new byte[0]);
        ICWBCTAController.GenerateMnemonicResponse mnemonic = bcta.generateMnemonic(tekek);
        byte[] seedSo = bcta.registerMnemonic(mnemonic.key, tekek);
        CWCredentialDataManager.getInstance().saveCredential(seedSo, tui.getCreatedPinSO(), tui.getCreatedRandom(),
                tui.getCreatedEkekSO(), tekek);
        CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
        // The user agreed to the terms in force (the stand-in's latest, GLOBAL region).
        Registry.putString("terms.agreed.local.key", "GLOBAL-1677628800000");
        tui.showBackupScreen(mnemonic.mnemonic);
        String shown = device.shown().get(device.shown().size() - 1);
        return Arrays.asList(shown.substring("backup: ".length()).split(" "));
    }

    /** A request of the caller app as CWWalletService hands it to a screen. */
    static Bundle request(int opcode, IBinder callback) {
        Bundle reqInfo = new Bundle();
        reqInfo.putInt("opcode", opcode);
        reqInfo.putString("application_id", "pa0001");
        reqInfo.putInt("calling_uid", CALLER_UID);
        reqInfo.putBinder("service_callback", callback);
        return reqInfo;
    }
}
