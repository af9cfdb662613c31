/*
 * Checks that CWApplication.onCreate sets the static app context and starts Koin. The
 * ICWCredentialDataManager that Koin resolves must be the very object that
 * CWCredentialDataManager.getInstance() returns. A base context is attached by reflection before
 * onCreate, and the After method clears the global state that onCreate leaves behind.
 */
package com.samsung.android.coldwalletservice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CWApplicationTest {
    @After
    public void stopKoin() {
        // Koin's global context outlives a single test, and starting Koin while it is already
        // running fails. Clearing the singleton as well lets the next test build a new one.
        GlobalContext.INSTANCE.stop();
        CWCredentialDataManager.instance = null;
    }

    @Test
    public void onCreateStartsKoinWithTheModuleSet() {
        // The host's part: the secure-world device behind the "blockchain" service, registered
        // before the app starts, as the device has it before any app runs.
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, new SecureWorldDevice());
        CWApplication app = new CWApplication();
        // attach is not public API, so reflection gives the app the base context it would
        // otherwise receive before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));

        app.onCreate();

        assertNotNull(CWApplication.appContext);
        ICWCredentialDataManager fromKoin = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(ICWCredentialDataManager.class), null, null);
        // assertSame rather than assertEquals: Koin must hand out this one instance, not an equal
        // copy.
        assertSame(CWCredentialDataManager.getInstance(), fromKoin);
    }
}
