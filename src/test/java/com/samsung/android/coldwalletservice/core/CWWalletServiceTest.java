/*
 * Drives CWWalletService end to end through its bound ICWWallet interface, with ServiceHost
 * supplying the service, a listed partner caller and a queue of answers. Each test gets a fresh
 * host in setUp, and tearDown calls ServiceHost.stop(). A wallet exists either as a bare registry
 * uuid (haveWallet) or as a full secure-world wallet from createWallet. The master key that
 * createWallet returns lets the tests derive expected keys and addresses on their own with
 * bitcoinj, web3j and SLIP-10. Requests go through process(apiLevel, reqInfo, token, userData),
 * and each answer lands in host.answers as {token or arg1, code, bundle}, read back with
 * host.answer().
 */
package com.samsung.android.coldwalletservice.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.ui.CWHomeActivity;
import com.samsung.android.coldwalletservice.ui.CwBackupRecoveryPhraseActivity;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.sdk.coldwallet.ICWWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.params.MainNetParams;
import org.web3j.crypto.Keys;

import java.math.BigInteger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Requests as a caller app sends them: the service bound with the ICWWallet action, a request
 * bundle with its op code and callback binder, the answer read from the callback.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the trusted-UI PIN screen measures and draws its texts
public class CWWalletServiceTest {
    /**
     * Rebuilt in setUp for every test, so the answer queue and the calling uid start fresh each
     * time.
     */
    private ServiceHost host;
    private ICWWallet wallet;

    @Before
    public void setUp() throws Exception {
        host = new ServiceHost();
        wallet = host.wallet();
    }

    @After
    public void tearDown() {
        // Stops the global Koin context and drops the credential manager singleton; without this
        // the next test's host would meet the previous test's scope and stored credentials.
        ServiceHost.stop();
    }

    private static void haveWallet() {
        // Marks a wallet as present by its uuid alone, with no seed in the secure world. This is
        // enough for checkWallet and for refusals that come before any key is used, but not for
        // requests that derive keys.
        Registry.putString("wallet.uuid", "00aa11bb");
    }

    private static byte[] pubx(DeterministicKey key) {
        // getPubKey gives the 33-byte compressed key, so the copy is padded to 65 and the 32-byte
        // chain code fills bytes 33..64 (33 + 32 = 65). This is the layout expected in
        // result_pubx.
        byte[] pubx = Arrays.copyOf(key.getPubKey(), 65);
        System.arraycopy(key.getChainCode(), 0, pubx, 33, 32);
        return pubx;
    }

    @Test
    public void checkWalletTellsWhetherAWalletExistsAndWhatItSupports() throws Exception {
        // The api level passed in is echoed back as api_level.
        Bundle info = wallet.checkWallet(12);
        assertFalse(info.getBoolean("initialized"));
        assertEquals(12, info.getInt("api_level"));
        int[] coins = info.getIntArray("supported_coins");
        assertNotNull(coins);
        // 0x8000003c is 0x80000000 | 60, the hardened coin type of the m/44'/60' paths; 0x80000000
        // is hardened coin type 0.
        assertTrue(Arrays.stream(coins).anyMatch(c -> c == 0x8000003c));
        assertTrue(Arrays.stream(coins).anyMatch(c -> c == 0x80000000));

        haveWallet();
        info = wallet.checkWallet(12);
        assertTrue(info.getBoolean("initialized"));
        assertEquals("00aa11bb", info.getString("wallet_uuid"));
    }

    @Test
    public void aRequestWithoutAWalletIsRefused() throws Exception {
        // The third argument to process is the caller's token, which comes back as answer[0];
        // answer[1] is the error code.
        Bundle reqInfo = host.request(1004);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 7, new Bundle());
        Object[] answer = host.answer();
        assertEquals(7, answer[0]);
        assertEquals(-26, answer[1]);
    }

    @Test
    public void aPathOfAnotherCoinIsRefused() throws Exception {
        haveWallet();
        Bundle reqInfo = host.request(1009);
        reqInfo.putString("hd_path", "m/44'/0'/0'/0/0");
        wallet.process(12, reqInfo, 8, new Bundle());
        // Op 1009 refuses a coin-type-0 path even with a wallet present, while op 1005 further
        // down accepts the same coin, so this check depends on the op code.
        assertEquals(-25, host.answer()[1]);
    }

    @Test
    public void anUnknownOpCodeIsRefused() throws Exception {
        haveWallet();
        wallet.process(12, host.request(1099), 9, new Bundle());
        assertEquals(-19, host.answer()[1]);
        // the refusal is the only answer: no second one for the same token
        assertNull(host.answers.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aCallerThatTheServerDoesNotListIsRefused() throws Exception {
        host.createWallet("135790");
        PackageInfo stranger = new PackageInfo();
        stranger.packageName = "com.example.stranger";
        stranger.signatures = new Signature[]{new Signature(new byte[]{5, 6, 7, 8})};
        stranger.applicationInfo = new ApplicationInfo();
        stranger.applicationInfo.packageName = stranger.packageName;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(stranger);
        // Uid 10124 now resolves to a package whose signature differs from the listed partner, yet
        // the request still carries the listed app id pa0001; the package check alone produces the
        // refusal.
        shadowOf(context.getPackageManager()).setNameForUid(10124, stranger.packageName);
        ShadowBinder.setCallingUid(10124);
        Bundle reqInfo = host.request(1004);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 14, new Bundle());
        Object[] answer = host.answer();
        assertEquals(-11, answer[1]);
        // A result bundle still arrives with the refusal, but it holds no key.
        assertNull(((Bundle) answer[2]).getByteArray("result_pubx"));
    }

    @Test
    public void anAppIdThatTheServerDoesNotListIsNamedInTheRefusal() throws Exception {
        host.createWallet("135790");
        Bundle reqInfo = host.request(1004);
        // The app id's space and percent sign must appear verbatim in error_message, so the
        // refusal text does not trim or escape it.
        reqInfo.putString("application_id", "pa0001 50%");
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 15, new Bundle());
        Object[] answer = host.answer();
        assertEquals(-11, answer[1]);
        assertTrue(((Bundle) answer[2]).getString("error_message").contains("- appId : pa0001 50%"));
    }

    @Test
    public void theAppVersionIsCheckedWithoutAWallet() throws Exception {
        // No haveWallet here: op 1010 is answered with 0 while no wallet exists.
        wallet.process(12, host.request(1010), 10, new Bundle());
        Object[] answer = host.answer();
        assertEquals(10, answer[0]);
        assertEquals(0, answer[1]);
    }

    @Test
    public void theExtendedPublicKeyOfAPathComesFromTheWalletSeed() throws Exception {
        DeterministicKey master = host.createWallet("135790");
        Bundle reqInfo = host.request(1004);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 11, new Bundle());
        Object[] answer = host.answer();
        assertEquals(0, answer[1]);
        // The expected value is computed with bitcoinj from the mnemonic's master key, independent
        // of the service's own derivation.
        assertArrayEquals(pubx(ServiceHost.derive(master, "m/44'/60'/0'/0/0")), ((Bundle) answer[2]).getByteArray("result_pubx"));
    }

    /** A wallet whose backup was put off: a key request reminds of it, and the reminder's button opens the backup. */
    @Test
    public void aKeyRequestRemindsOfTheBackupWhoseButtonOpensIt() throws Exception {
        host.createWallet("135790");
        CWUtil.setRootSeedBackup(false); // as a new wallet leaves it
        Bundle reqInfo = host.request(1004);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 11, new Bundle());
        assertEquals(0, host.answer()[1]);
        Context context = RuntimeEnvironment.getApplication();
        // The reminder is looked up by its tag and numeric id; the test then reads the
        // PendingIntent behind its first action.
        Notification reminder = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification("backup_recovery_phrase_tag", 1645216000);
        Intent tap = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        assertEquals(CWHomeActivity.class.getName(), context.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // The tapped intent starts the home activity. Idling the main looper lets it forward to
        // the backup screen before the next started activity is read.
        CWHomeActivity home = Robolectric.buildActivity(CWHomeActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CwBackupRecoveryPhraseActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theExtendedPublicKeysOfAListComeInItsOrder() throws Exception {
        DeterministicKey master = host.createWallet("135790");
        Bundle reqInfo = host.request(1005);
        // The two paths belong to different coins, so the order of results cannot come from
        // grouping by coin.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("m/44'/0'/0'/0/0", "m/44'/60'/0'/0/1"));
        reqInfo.putStringArrayList("hd_path_list", paths);
        wallet.process(12, reqInfo, 12, new Bundle());
        Object[] answer = host.answer();
        assertEquals(0, answer[1]);
        ArrayList<String> list = ((Bundle) answer[2]).getStringArrayList("result_pubx_list");
        assertEquals(2, list.size());
        for (int i = 0; i < 2; i++) {
            // Each entry is "0x" plus the hex of the 65-byte pubx, compared in lower case on both
            // sides so letter case does not matter.
            assertEquals("0x" + HexUtil.toHex(false, pubx(ServiceHost.derive(master, paths.get(i)))).toLowerCase(), list.get(i).toLowerCase());
        }
    }

    @Test
    public void addressesAreMadeForEachCoinOfTheList() throws Exception {
        DeterministicKey master = host.createWallet("135790");
        Bundle reqInfo = host.request(1006);
        // The Stellar path has only three hardened levels, unlike the five-level secp256k1 paths
        // before it.
        reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Arrays.asList("m/44'/60'/0'/0/0", "m/44'/0'/0'/0/0",
                "m/44'/8217'/0'/0/0", "m/44'/195'/0'/0/0", "m/44'/148'/0'")));
        wallet.process(12, reqInfo, 13, new Bundle());
        Object[] answer = host.answer();
        assertEquals(0, answer[1]);
        ArrayList<String> addresses = ((Bundle) answer[2]).getStringArrayList("result_address_list");
        assertEquals(5, addresses.size());
        assertEquals(ethereumAddress(ServiceHost.derive(master, "m/44'/60'/0'/0/0")), addresses.get(0).toLowerCase());
        assertEquals(LegacyAddress.fromKey(MainNetParams.get(), ServiceHost.derive(master, "m/44'/0'/0'/0/0")).toString(), addresses.get(1));
        assertEquals(ethereumAddress(ServiceHost.derive(master, "m/44'/8217'/0'/0/0")), addresses.get(2).toLowerCase());
        // Drops the "0x" and reuses the 20 address bytes computed Ethereum-style; the Tron address
        // is their Base58Check form with version byte 0x41.
        byte[] tron = HexUtil.fromHex(ethereumAddress(ServiceHost.derive(master, "m/44'/195'/0'/0/0")).substring(2));
        assertEquals(Base58.encodeChecked(0x41, tron), addresses.get(3));
        // Stellar keys are Ed25519 keys of the same seed, derived along hardened steps (SLIP-10).
        assertEquals(host.strawberryKey(0).getAccountId(), addresses.get(4));
    }

    private static String ethereumAddress(DeterministicKey key) {
        // decompress yields 65 bytes starting with the 0x04 prefix; bytes 1..64 are X||Y, which
        // web3j hashes into the 20-byte address that getAddress returns as hex.
        byte[] pub = ECKey.fromPublicOnly(key.getPubKey()).decompress().getPubKey();
        return "0x" + Keys.getAddress(new BigInteger(1, Arrays.copyOfRange(pub, 1, 65)));
    }

    /**
     * The backup request as the settings screen sends it (mode 1: fingerprint), its statuses and
     * result coming back on its Messenger.
     */
    private void requestBackupByFingerprint(boolean matches) {
        // Sets whether the next touch matches before the request starts.
        ServiceHost.fingerprintOn(matches);
        Handler handler = new Handler(Looper.getMainLooper(), message -> {
            // Statuses arrive on the main looper and go into the same queue as service callbacks,
            // with arg2 taking the place of the error code, so host.answer() and statusesAndResult
            // read them alike.
            host.answers.add(new Object[]{message.arg1, message.arg2, message.getData().getBundle("extra_result_bundle")});
            return true;
        });
        Bundle args = new Bundle();
        args.putParcelable("internal_callback", new Messenger(handler));
        // Mode 1 selects fingerprint. The returned id is kept so a later message can reach this
        // same request.
        backupRequestId = CWStateMachine.getInstance().requestBackupWallet(1, args);
    }

    /**
     * Set by requestBackupByFingerprint and used only to address the PIN message in the
     * failed-match test.
     */
    private int backupRequestId;

    /** The fingerprint statuses (code 10) up to the final answer, whose code ends the list. */
    private List<Integer> statusesAndResult() throws InterruptedException {
        List<Integer> statuses = new ArrayList<>();
        // Reads answers until one has a code of zero or less, which is taken as final. Code-10
        // answers add their key_fp_status, and other positive codes are skipped. For example,
        // 10(12), 10(13), 10(7), 0 gives [12, 13, 7, 0].
        for (Object[] answer = host.answer(); ; answer = host.answer()) {
            int code = (int) answer[1];
            if (code <= 0) {
                statuses.add(code);
                return statuses;
            }
            if (code == 10) {
                statuses.add(((Bundle) answer[2]).getInt("key_fp_status"));
            }
        }
    }

    @Test
    public void aMatchedFingerConfirmsTheBackupForTheTasNonce() throws Exception {
        host.createWallet("135790");
        requestBackupByFingerprint(true);
        List<Integer> statuses = statusesAndResult();
        // touched (12, 13), matched (7), and the proof for the nonce let the request go on
        assertEquals(Arrays.asList(12, 13, 7), statuses.subList(0, 3));
        // The fourth entry is the final code, so success means exactly three statuses came before
        // it.
        assertEquals(0, (int) statuses.get(3));
    }

    @Test
    public void aFailedMatchKeepsWaitingUntilThePinTakesOver() throws Exception {
        host.createWallet("135790");
        requestBackupByFingerprint(false);
        // Drains answers until a code-10 answer carries status 2. Every answer before it must be
        // positive, so the request cannot have finished while the mismatched finger was being
        // retried.
        for (Object[] answer = host.answer(); (int) answer[1] != 10 || ((Bundle) answer[2]).getInt("key_fp_status") != 2; answer = host.answer()) {
            assertTrue((int) answer[1] > 0);
        }
        System.setProperty(SecureWorldDevice.UserInput.PIN, "135790");
        CWStateMachine.getInstance().sendMessageWithData(backupRequestId, 200004, new Bundle());
        // the request leaves the fingerprint for the PIN instead of ending with its refusal
        List<Integer> statuses = statusesAndResult();
        // Only the final code is checked; any number of statuses may come before it.
        assertEquals(0, (int) statuses.get(statuses.size() - 1));
    }
}
