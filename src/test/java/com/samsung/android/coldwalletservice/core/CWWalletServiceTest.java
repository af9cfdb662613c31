package com.samsung.android.coldwalletservice.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.blockchain.IBlockchainManager;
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

import com.samsung.android.bcta.BcTaController;
import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.imps.CWBCTAController;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;
import com.samsung.android.sdk.coldwallet.ICWWallet;
import com.samsung.android.tzsvc.ICWCredentialDataManager;
import com.samsung.android.tzsvc.bts.api.BlockchainTZServiceIF;
import com.samsung.android.tzsvc.bts.api.IBlockchainSvcDeathReceiver;
import com.samsung.android.tzsvc.bts.api.TAController;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.TypeQualifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.params.MainNetParams;
import org.stellar.sdk.KeyPair;
import org.web3j.crypto.Keys;

import java.math.BigInteger;
import java.nio.ByteBuffer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import servers.ColdWalletServerStandIn;

/**
 * Requests as a caller app sends them: the service bound with the ICWWallet action, a request
 * bundle with its op code and callback binder, the answer read from the callback.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the trusted-UI PIN screen measures and draws its texts
public class CWWalletServiceTest {
    private static final String PARTNER = "com.example.partnerwallet";
    private static ColdWalletServerStandIn server;
    private SecureWorldDevice device;
    private ICWWallet wallet;
    private List<String> words;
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
        device = new SecureWorldDevice();
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.trustonic.tuiservice", 1, null)));
        // The caller: a partner app that the server knows by its id, package and signing key.
        Signature signature = new Signature(new byte[]{1, 2, 3, 4});
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.versionName = "1.0";
        partner.signatures = new Signature[]{signature};
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = PARTNER;
        shadowOf(context.getPackageManager()).installPackage(partner);
        shadowOf(context.getPackageManager()).setNameForUid(10123, PARTNER);
        ShadowBinder.setCallingUid(10123);
        if (server == null) {
            // One server for the process: the app's HTTP clients keep the address they first read.
            Path data = Files.createTempDirectory("standin");
            for (Path file : Files.newDirectoryStream(Paths.get("stubs/servers/data"))) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
            String apkSignature = HexUtil.toHex(false, MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()));
            Files.write(data.resolve("partner-apps.json"), ("[{\"appId\": \"pa0001\", \"packageName\": \"" + PARTNER
                    + "\", \"apkSignature\": \"" + apkSignature + "\", \"releaseTypeCodes\": [\"02\"]}]").getBytes(StandardCharsets.UTF_8));
            System.setProperty("coldwallet.standin.data", data.toString());
            server = ColdWalletServerStandIn.start(0);
        }
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
        CWWalletService service = Robolectric.buildService(CWWalletService.class).create().get();
        attachStateMachine(context);
        wallet = ICWWallet.Stub.asInterface(service.onBind(new Intent("com.samsung.android.sdk.coldwallet.ICWWallet")));
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
        CWCredentialDataManager.instance = null;
    }

    /**
     * The state machine is a process singleton, built once on the first test's Koin and device.
     * Each test starts a new Koin and device, so the machine gets its scope, controllers and TAs
     * again as its holder made them at the process start.
     */
    static void attachStateMachine(Context context) {
        CWStateMachine machine = CWStateMachine.getInstance();
        Koin koin = GlobalContext.INSTANCE.get();
        if (koin.getScopeOrNull("CWStateMachine") != null) {
            return;
        }
        machine.context = context;
        machine.scope = koin.createScope("CWStateMachine", new TypeQualifier(Reflection.getOrCreateKotlinClass(CWStateMachine.class)), null);
        machine.bcTaController = machine.scope.get(CWBCTAController.class, null, null);
        machine.tuiController = machine.scope.get(ICWTUIController.class, null, null);
        machine.credentialDataManager = machine.scope.get(ICWCredentialDataManager.class, null, null);
        List<TAController> tas = Arrays.asList(machine.scope.get(BcTaController.class, null, null), BcTuiTAController.getInstance());
        // The TAs hear of the last test's device as of a service that died, then meet this one.
        BlockchainTZServiceIF service = BlockchainTZServiceIF.getInstance();
        List<IBlockchainSvcDeathReceiver> receivers = ReflectionHelpers.getField(service, "blockchainSvcDeathReceivers");
        receivers.forEach(IBlockchainSvcDeathReceiver::onDisconnected);
        receivers.clear();
        ReflectionHelpers.setField(service, "bInitialized", false);
        service.init(tas);
        BcTuiTAController.getInstance().setTAs(tas);
        BcTuiTAController.getInstance().deletePinVariables();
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

    /**
     * A wallet made in the secure world as the setup screens make it: the PIN set on the trusted
     * UI, a mnemonic generated and registered in the cold-wallet TA, the secure objects stored by
     * the credential manager. Returns the master key of the mnemonic that the backup screen shows.
     */
    private DeterministicKey createWallet() throws Exception {
        System.setProperty(SecureWorldDevice.UserInput.PIN, "135790");
        BcTuiTAController tui = BcTuiTAController.getInstance();
        assertTrue(tui.loadTA());
        AuthFramework auth = new AuthFramework(RuntimeEnvironment.getApplication(), tui);
        auth.tppSetupPIN();
        auth.tppResume();
        CWBCTAController bcta = GlobalContext.INSTANCE.get().getScope("CWStateMachine").get(CWBCTAController.class, null, null);
        assertTrue(bcta.loadBlockChainTA(tui.getCreatedRandom()));
        byte[] tekek = bcta.generateTekekSO(new byte[0]);
        ICWBCTAController.GenerateMnemonicResponse mnemonic = bcta.generateMnemonic(tekek);
        byte[] seedSo = bcta.registerMnemonic(mnemonic.key, tekek);
        assertTrue(CWCredentialDataManager.getInstance().saveCredential(seedSo, tui.getCreatedPinSO(), tui.getCreatedRandom(), tui.getCreatedEkekSO(), tekek));
        CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
        // The user agreed to the terms in force (the server names them by region and latest date).
        String latest = "";
        for (com.google.gson.JsonElement term : com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/servers/data/terms.json")), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("GLOBAL")) {
            String date = term.getAsJsonObject().get("effectiveDate").getAsString();
            latest = date.compareTo(latest) > 0 ? date : latest;
        }
        Registry.putString("terms.agreed.local.key", "GLOBAL-" + latest);
        tui.showBackupScreen(mnemonic.mnemonic);
        String shown = device.shown().get(device.shown().size() - 1);
        words = Arrays.asList(shown.substring("backup: ".length()).split(" "));
        return HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""));
    }

    private static DeterministicKey derive(DeterministicKey master, String path) {
        DeterministicKey key = master;
        for (ChildNumber child : HDUtils.parsePath(path.replace("m/", "M/").replace("'", "H"))) {
            key = HDKeyDerivation.deriveChildKey(key, child);
        }
        return key;
    }

    private static byte[] pubx(DeterministicKey key) {
        byte[] pubx = Arrays.copyOf(key.getPubKey(), 65);
        System.arraycopy(key.getChainCode(), 0, pubx, 33, 32);
        return pubx;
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
    public void aCallerThatTheServerDoesNotListIsRefused() throws Exception {
        createWallet();
        PackageInfo stranger = new PackageInfo();
        stranger.packageName = "com.example.stranger";
        stranger.signatures = new Signature[]{new Signature(new byte[]{5, 6, 7, 8})};
        stranger.applicationInfo = new ApplicationInfo();
        stranger.applicationInfo.packageName = stranger.packageName;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(stranger);
        shadowOf(context.getPackageManager()).setNameForUid(10124, stranger.packageName);
        ShadowBinder.setCallingUid(10124);
        Bundle reqInfo = request(1004);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 14, new Bundle());
        Object[] answer = answer();
        assertEquals(-11, answer[1]);
        assertNull(((Bundle) answer[2]).getByteArray("result_pubx"));
    }

    @Test
    public void theAppVersionIsCheckedWithoutAWallet() throws Exception {
        wallet.process(12, request(1010), 10, new Bundle());
        Object[] answer = answer();
        assertEquals(10, answer[0]);
        assertEquals(0, answer[1]);
    }

    @Test
    public void theExtendedPublicKeyOfAPathComesFromTheWalletSeed() throws Exception {
        DeterministicKey master = createWallet();
        Bundle reqInfo = request(1004);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        wallet.process(12, reqInfo, 11, new Bundle());
        Object[] answer = answer();
        assertEquals(0, answer[1]);
        assertArrayEquals(pubx(derive(master, "m/44'/60'/0'/0/0")), ((Bundle) answer[2]).getByteArray("result_pubx"));
    }

    @Test
    public void theExtendedPublicKeysOfAListComeInItsOrder() throws Exception {
        DeterministicKey master = createWallet();
        Bundle reqInfo = request(1005);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("m/44'/0'/0'/0/0", "m/44'/60'/0'/0/1"));
        reqInfo.putStringArrayList("hd_path_list", paths);
        wallet.process(12, reqInfo, 12, new Bundle());
        Object[] answer = answer();
        assertEquals(0, answer[1]);
        ArrayList<String> list = ((Bundle) answer[2]).getStringArrayList("result_pubx_list");
        assertEquals(2, list.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("0x" + HexUtil.toHex(false, pubx(derive(master, paths.get(i)))).toLowerCase(), list.get(i).toLowerCase());
        }
    }

    @Test
    public void addressesAreMadeForEachCoinOfTheList() throws Exception {
        DeterministicKey master = createWallet();
        Bundle reqInfo = request(1006);
        reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Arrays.asList("m/44'/60'/0'/0/0", "m/44'/0'/0'/0/0",
                "m/44'/8217'/0'/0/0", "m/44'/195'/0'/0/0", "m/44'/148'/0'")));
        wallet.process(12, reqInfo, 13, new Bundle());
        Object[] answer = answer();
        assertEquals(0, answer[1]);
        ArrayList<String> addresses = ((Bundle) answer[2]).getStringArrayList("result_address_list");
        assertEquals(5, addresses.size());
        assertEquals(ethereumAddress(derive(master, "m/44'/60'/0'/0/0")), addresses.get(0).toLowerCase());
        assertEquals(LegacyAddress.fromKey(MainNetParams.get(), derive(master, "m/44'/0'/0'/0/0")).toString(), addresses.get(1));
        assertEquals(ethereumAddress(derive(master, "m/44'/8217'/0'/0/0")), addresses.get(2).toLowerCase());
        byte[] tron = HexUtil.fromHex(ethereumAddress(derive(master, "m/44'/195'/0'/0/0")).substring(2));
        assertEquals(Base58.encodeChecked(0x41, tron), addresses.get(3));
        // Stellar keys are Ed25519 keys of the same seed, derived along hardened steps (SLIP-10).
        Mac hmac = Mac.getInstance("HmacSHA512");
        hmac.init(new SecretKeySpec("ed25519 seed".getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        byte[] node = hmac.doFinal(MnemonicCode.toSeed(words, ""));
        for (int index : new int[]{44, 148, 0}) {
            hmac.init(new SecretKeySpec(Arrays.copyOfRange(node, 32, 64), "HmacSHA512"));
            hmac.update((byte) 0);
            hmac.update(node, 0, 32);
            node = hmac.doFinal(ByteBuffer.allocate(4).putInt(index | 0x80000000).array());
        }
        assertEquals(KeyPair.fromSecretSeed(Arrays.copyOf(node, 32)).getAccountId(), addresses.get(4));
    }

    private static String ethereumAddress(DeterministicKey key) {
        byte[] pub = ECKey.fromPublicOnly(key.getPubKey()).decompress().getPubKey();
        return "0x" + Keys.getAddress(new BigInteger(1, Arrays.copyOfRange(pub, 1, 65)));
    }

    /**
     * The backup request as the settings screen sends it (mode 1: fingerprint), its statuses and
     * result coming back on its Messenger.
     */
    private void requestBackupByFingerprint(boolean matches) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.fingerprint", true);
        shadowOf((Application) context).grantPermissions("android.permission.USE_FINGERPRINT");
        ShadowSystemProperties.override("stub.fingerprint.enrolled", "true");
        ShadowSystemProperties.override("stub.fingerprint.authenticated", String.valueOf(matches));
        Registry.putBoolean("SETTING_FINGERPRINT", true);
        Handler handler = new Handler(Looper.getMainLooper(), message -> {
            answers.add(new Object[]{message.arg1, message.arg2, message.getData().getBundle("extra_result_bundle")});
            return true;
        });
        Bundle args = new Bundle();
        args.putParcelable("internal_callback", new Messenger(handler));
        backupRequestId = CWStateMachine.getInstance().requestBackupWallet(1, args);
    }

    private int backupRequestId;

    /** The fingerprint statuses (code 10) up to the final answer, whose code ends the list. */
    private List<Integer> statusesAndResult() throws InterruptedException {
        List<Integer> statuses = new ArrayList<>();
        for (Object[] answer = answer(); ; answer = answer()) {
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
        createWallet();
        requestBackupByFingerprint(true);
        List<Integer> statuses = statusesAndResult();
        // touched (12, 13), matched (7), and the proof for the nonce let the request go on
        assertEquals(Arrays.asList(12, 13, 7), statuses.subList(0, 3));
        assertEquals(0, (int) statuses.get(3));
    }

    @Test
    public void aFailedMatchKeepsWaitingUntilThePinTakesOver() throws Exception {
        createWallet();
        requestBackupByFingerprint(false);
        for (Object[] answer = answer(); (int) answer[1] != 10 || ((Bundle) answer[2]).getInt("key_fp_status") != 2; answer = answer()) {
            assertTrue((int) answer[1] > 0);
        }
        System.setProperty(SecureWorldDevice.UserInput.PIN, "135790");
        CWStateMachine.getInstance().sendMessageWithData(backupRequestId, 200004, new Bundle());
        // the request leaves the fingerprint for the PIN instead of ending with its refusal
        List<Integer> statuses = statusesAndResult();
        assertEquals(0, (int) statuses.get(statuses.size() - 1));
    }
}
