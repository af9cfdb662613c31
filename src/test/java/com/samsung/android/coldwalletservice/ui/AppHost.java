package com.samsung.android.coldwalletservice.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.security.keystore.AndroidKeyStoreStandIn;

import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.imps.CWBCTAController;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;

import com.google.firebase.provider.FirebaseInitProvider;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import servers.ColdWalletServerStandIn;

/** The host's part (device, keystore, server stand-in), then the app's own CWApplication started. */
final class AppHost {
    static ColdWalletServerStandIn server;
    static SecureWorldDevice device;

    private AppHost() {
    }

    /**
     * CWStateMachine is a process-wide singleton that holds the Koin scope and TA controllers of
     * the app start that created it, so the app starts once per test JVM and stays up; each test
     * registers the same device again (Robolectric clears the service registry after each test).
     */
    static void start() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            try {
                server = ColdWalletServerStandIn.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("coldwallet.server.url", server.url());
            System.setProperty("coldwallet.appstore.url", server.url());
            device = new SecureWorldDevice();
            ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
            AndroidKeyStoreStandIn.install();
            CWCredentialDataManager.instance = null;
            CWApplication app = new CWApplication();
            ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
            app.onCreate();
        }
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
        Application application = RuntimeEnvironment.getApplication();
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
        byte[] seedSo = bcta.registerMnemonic(mnemonic.mnemonic, tekek);
        CWCredentialDataManager.getInstance().saveCredential(seedSo, tui.getCreatedPinSO(), tui.getCreatedRandom(),
                tui.getCreatedEkekSO(), tekek);
        CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
        // The user agreed to the terms in force (the stand-in's latest, GLOBAL region).
        Registry.putString("terms.agreed.local.key", "GLOBAL-1677628800000");
        tui.showBackupScreen(mnemonic.key);
        String shown = device.shown().get(device.shown().size() - 1);
        return Arrays.asList(shown.substring("backup: ".length()).split(" "));
    }
}
