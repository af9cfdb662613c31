package com.samsung.android.coldwalletservice.ui;

import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.security.keystore.AndroidKeyStoreStandIn;

import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;

import servers.ColdWalletServerStandIn;

/** The host's part (device, keystore, server stand-in), then the app's own CWApplication started. */
final class AppHost {
    static ColdWalletServerStandIn server;
    static SecureWorldDevice device;

    private AppHost() {
    }

    static CWApplication start() {
        try {
            if (server == null) {
                server = ColdWalletServerStandIn.start(0);
            }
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
        return app;
    }

    static void stop() {
        GlobalContext.INSTANCE.stop();
        CWCredentialDataManager.instance = null;
    }
}
