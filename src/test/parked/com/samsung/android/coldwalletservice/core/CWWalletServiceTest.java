package com.samsung.android.coldwalletservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;
import com.samsung.android.sdk.coldwallet.ICWWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.ColdWalletServerStandIn;

/**
 * Requests as a caller app sends them: the service bound with the ICWWallet action, a request
 * bundle with its op code and callback binder, the answer read from the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CWWalletServiceTest {
    private ColdWalletServerStandIn server;
    private ICWWallet wallet;
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();

    private final ICWServiceCallback.Stub callback = new ICWServiceCallback.Stub() {
        @Override
        public void onResponse(int reqId, int token, int errorCode, Bundle userData, Bundle result) {
            answers.add(new Object[]{token, errorCode, result});
        }
    };

    @Before
    public void setUp() throws Exception {
        // The host's part: the secure-world device behind "blockchain" and the servers.
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, new SecureWorldDevice());
        server = ColdWalletServerStandIn.start(0);
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
        CWWalletService service = Robolectric.buildService(CWWalletService.class).create().get();
        wallet = ICWWallet.Stub.asInterface(service.onBind(new Intent("com.samsung.android.sdk.coldwallet.ICWWallet")));
    }

    @After
    public void tearDown() {
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    private Bundle request(int opcode) {
        Bundle reqInfo = new Bundle();
        reqInfo.putInt("opcode", opcode);
        reqInfo.putString("application_id", "pa0001");
        reqInfo.putBinder("service_callback", callback);
        return reqInfo;
    }

    /** Waits for the next answer, letting the main looper run meanwhile. */
    private Object[] answer() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] answer = answers.poll(100, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        throw new AssertionError("no answer");
    }

    private static void haveWallet() {
        Registry.putString("wallet.uuid", "00aa11bb");
    }

    @Test
    public void checkWalletTellsWhetherAWalletExistsAndWhatItSupports() throws Exception {
        Bundle info = wallet.checkWallet(12);
        assertFalse(info.getBoolean("initialized"));
        assertEquals(12, info.getInt("api_level"));
        int[] coins = info.getIntArray("supported_coins");
        assertNotNull(coins);
        assertTrue(Arrays.stream(coins).anyMatch(c -> c == 0x8000003c));
        assertTrue(Arrays.stream(coins).anyMatch(c -> c == 0x80000000));

        haveWallet();
        info = wallet.checkWallet(12);
        assertTrue(info.getBoolean("initialized"));
        assertEquals("00aa11bb", info.getString("wallet_uuid"));
    }

    @Test
    public void aRequestWithoutAWalletIsRefused() throws Exception {
        Bundle reqInfo = request(1004);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 7, new Bundle());
        Object[] answer = answer();
        assertEquals(7, answer[0]);
        assertEquals(-26, answer[1]);
    }

    @Test
    public void aPathOfAnotherCoinIsRefused() throws Exception {
        haveWallet();
        Bundle reqInfo = request(1009);
        reqInfo.putString("hd_path", "m/44'/0'/0'/0/0");
        wallet.process(12, reqInfo, 8, new Bundle());
        assertEquals(-25, answer()[1]);
    }

    @Test
    public void anUnknownOpCodeIsRefused() throws Exception {
        haveWallet();
        wallet.process(12, request(1099), 9, new Bundle());
        assertEquals(-19, answer()[1]);
    }

    @Test
    public void theAppVersionIsCheckedWithoutAWallet() throws Exception {
        wallet.process(12, request(1010), 10, new Bundle());
        Object[] answer = answer();
        assertEquals(10, answer[0]);
        // The server's mandatory version is above the version of the app under test.
        assertEquals(-8, answer[1]);
    }
}
