package com.samsung.android.coldwalletservice.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.security.keystore.AndroidKeyStoreStandIn;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.samsung.android.bcta.BcTaController;
import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.db.TransactionDatabase;
import com.samsung.android.coldwalletservice.db.entity.CoinTransaction;
import com.samsung.android.coldwalletservice.imps.CWBCTAController;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;
import com.samsung.android.sdk.coldwallet.ICWWallet;
import com.samsung.android.tzsvc.ICWCredentialDataManager;
import com.samsung.android.tzsvc.bts.api.BlockchainTZServiceIF;
import com.samsung.android.tzsvc.bts.api.IBlockchainSvcDeathReceiver;
import com.samsung.android.tzsvc.bts.api.TAController;

import kotlin.jvm.internal.Reflection;

import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.MnemonicCode;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.ColdWalletServerStandIn;

/**
 * The signing requests as a caller app sends them: the service bound with the ICWWallet action, a
 * wallet made through the trusted UI first, the confirm screen that the service opens, the user's
 * confirmation and PIN on the trusted-UI stand-in, and the signed answer read from the callback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the trusted-UI screens measure and draw their texts
public class SigningRequestsTest {
    private static final String PARTNER = "com.example.signingpartner";
    /** One server for the class: the app keeps the service it made for the first base URL. */
    private static ColdWalletServerStandIn server;
    private SecureWorldDevice device;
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
        AndroidKeyStoreStandIn.install();
        device = new SecureWorldDevice();
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.trustonic.tuiservice", 1, null)));
        // Firebase is the host's: a device starts it from its own settings before the app runs.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setProjectId("coldwallet-test")
                    .setApplicationId("1:1000000000:android:0000000000000001").setApiKey("A" + "0".repeat(38)).build());
        }
        Signature signature = new Signature(new byte[]{5, 6, 7, 8});
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.versionName = "1.0";
        partner.signatures = new Signature[]{signature};
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = PARTNER;
        shadowOf(context.getPackageManager()).installPackage(partner);
        shadowOf(context.getPackageManager()).setNameForUid(10124, PARTNER);
        ShadowBinder.setCallingUid(10124);
        if (server == null) {
            Path data = Files.createTempDirectory("standin");
            for (Path file : Files.newDirectoryStream(Paths.get("stubs/servers/data"))) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
            String apkSignature = HexUtil.toHex(false, MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()));
            Files.write(data.resolve("partner-apps.json"), ("[{\"appId\": \"pa0002\", \"packageName\": \"" + PARTNER
                    + "\", \"apkSignature\": \"" + apkSignature + "\", \"releaseTypeCodes\": [\"02\"]}]").getBytes(StandardCharsets.UTF_8));
            Files.write(data.resolve("app-version.json"), ("{\"version\": \"1.0\", \"versionCode\": 0, \"releaseNote\": \"\","
                    + " \"mandatoryVersionCode\": 0, \"mandatoryReleaseNote\": \"\"}").getBytes(StandardCharsets.UTF_8));
            System.setProperty("coldwallet.standin.data", data.toString());
            server = ColdWalletServerStandIn.start(0);
        }
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
        System.setProperty(SecureWorldDevice.UserInput.ANSWER, "ok");
        System.setProperty("stub.fingerprint.enrolled", "false");
        CWWalletService service = Robolectric.buildService(CWWalletService.class).create().get();
        meetThisTestsHost(context);
        wallet = ICWWallet.Stub.asInterface(service.onBind(new Intent("com.samsung.android.sdk.coldwallet.ICWWallet")));
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
        CWCredentialDataManager.instance = null;
    }

    /**
     * The state machine is a process singleton, built on the first test's Koin and device; each
     * test brings new ones, so the machine gets its scope, controllers and TAs again.
     */
    private static void meetThisTestsHost(Context context) {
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
        reqInfo.putString("application_id", "pa0002");
        reqInfo.putBinder("service_callback", callback);
        return reqInfo;
    }

    /** Waits for the next answer to the caller, letting the main looper run meanwhile. */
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

    /**
     * Sends a signing request, opens the screen that the service starts, waits until the state
     * machine has shown the request there (the button gets its listener, or the text its value),
     * presses the button, and returns the caller's answer.
     */
    private Object[] signThroughScreen(Bundle reqInfo, int token, int shownView, int button) throws Exception {
        wallet.process(12, reqInfo, token, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", started);
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                started.getComponent().getClassName()), started).setup().get();
        for (int i = 0; i < 300 && !shown(screen.findViewById(shownView)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] early = answers.poll(100, TimeUnit.MILLISECONDS);
            if (early != null) {
                return early;
            }
        }
        screen.findViewById(button).performClick();
        return answer();
    }

    private static boolean shown(View view) {
        return view instanceof TextView && !(view instanceof Button) ? ((TextView) view).length() > 0 : view.hasOnClickListeners();
    }

    private Object[] signThroughConfirmScreen(Bundle reqInfo, int token) throws Exception {
        return signThroughScreen(reqInfo, token, R.id.confirm_btn, R.id.confirm_btn);
    }

    /** Personal sign of message on path: the signature, recovered over the prefixed message's hash. */
    private BigInteger personalSign(int opcode, String path, byte[] message, byte[] prefixed) throws Exception {
        Bundle reqInfo = request(opcode);
        reqInfo.putString("hd_path", path);
        reqInfo.putByteArray("transaction", message);
        Object[] answer = signThroughScreen(reqInfo, opcode, R.id.address_view, R.id.accept_button_1);
        assertEquals(0, answer[1]);
        byte[] signature = ((Bundle) answer[2]).getByteArray("result_signed_tx");
        assertEquals(65, signature.length);
        return Sign.signedMessageToKey(prefixed, new Sign.SignatureData(signature[64],
                Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64)));
    }

    /**
     * A wallet made in the secure world as the setup screens make it; returns the master key of
     * the mnemonic that the backup screen shows on the trusted UI.
     */
    private DeterministicKey createWallet() throws Exception {
        System.setProperty(SecureWorldDevice.UserInput.PIN, "246801");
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
        String latest = "";
        for (com.google.gson.JsonElement term : com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/servers/data/terms.json")), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("GLOBAL")) {
            String date = term.getAsJsonObject().get("effectiveDate").getAsString();
            latest = date.compareTo(latest) > 0 ? date : latest;
        }
        Registry.putString("terms.agreed.local.key", "GLOBAL-" + latest);
        // The device took the notices topic when the wallet was made (Firebase is the host's).
        Registry.putString("fcm.subscribe.to.topic.list", "{\"" + FCMUtils.getNoticesTopic() + "\": true}");
        tui.showBackupScreen(mnemonic.mnemonic);
        String shown = device.shown().get(device.shown().size() - 1);
        List<String> words = Arrays.asList(shown.substring("backup: ".length()).split(" "));
        return HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""));
    }

    private static DeterministicKey derive(DeterministicKey master, String path) {
        DeterministicKey key = master;
        for (ChildNumber child : HDUtils.parsePath(path.replace("m/", "M/").replace("'", "H"))) {
            key = HDKeyDerivation.deriveChildKey(key, child);
        }
        return key;
    }

    private static BigInteger publicKey(DeterministicKey key) {
        byte[] pub = key.decompress().getPubKey();
        return new BigInteger(1, Arrays.copyOfRange(pub, 1, 65));
    }

    private static String ethAddress(DeterministicKey key) {
        byte[] pub = key.decompress().getPubKey();
        return Keys.getAddress(new BigInteger(1, Arrays.copyOfRange(pub, 1, 65)));
    }

    private static List<CoinTransaction> loggedTransactions() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() ->
                TransactionDatabase.Companion.getLazyInstance().getValue().coinTransactionDao().getAll()).get();
    }

    @Test
    public void anEthTransactionIsSignedByTheWalletKeyAndLogged() throws Exception {
        DeterministicKey master = createWallet();
        String path = "m/44'/60'/0'/0/0";
        RawTransaction raw = RawTransaction.createEtherTransaction(BigInteger.valueOf(3),
                BigInteger.valueOf(20_000_000_000L), BigInteger.valueOf(21_000),
                "0x00000000000000000000000000000000000000bb", new BigInteger("250000000000000000"));
        byte[] unsigned = TransactionEncoder.encode(raw);
        Bundle reqInfo = request(1009);
        reqInfo.putString("hd_path", path);
        reqInfo.putByteArray("transaction", unsigned);
        reqInfo.putLong("chain_id", 1L);
        Object[] answer = signThroughConfirmScreen(reqInfo, 21);
        assertEquals(21, answer[0]);
        assertEquals(0, answer[1]);
        Bundle result = (Bundle) answer[2];
        byte[] signed = result.getByteArray("result_signed_tx");
        SignedRawTransaction tx = (SignedRawTransaction) TransactionDecoder.decode(Numeric.toHexString(signed));
        assertEquals("0x" + ethAddress(derive(master, path)), tx.getFrom());
        assertEquals(Long.valueOf(1L), tx.getChainId());
        assertEquals(raw.getValue(), tx.getValue());
        List<CoinTransaction> logged = loggedTransactions();
        assertEquals(1, logged.size());
        assertEquals(Numeric.toHexStringNoPrefix(signed), logged.get(0).getSignedTransaction());
    }

    @Test
    public void anEthPersonalMessageIsSignedByTheWalletKey() throws Exception {
        DeterministicKey master = createWallet();
        String path = "m/44'/60'/0'/0/1";
        byte[] message = "sign in to the partner".getBytes(StandardCharsets.UTF_8);
        BigInteger signer = personalSign(1011, path, message, ETHUtil.toEthereumSignedMessage(message));
        assertEquals(publicKey(derive(master, path)), signer);
    }

    /** A signing request on a path of another coin, or with no path, is refused before any screen. */
    @Test
    public void signingRequestsOnAPathOfAnotherCoinAreRefused() throws Exception {
        createWallet();
        String[][] cases = {{"1009", "m/44'/0'/0'/0/0"}, {"1011", "m/44'/195'/0'/0/0"}, {"1013", "m/44'/60'/0'/0/0"},
                {"1012", "m/44'/0'/0'/0/0"}, {"1008", "m/44'/60'/0'/0/0"}};
        for (String[] c : cases) {
            Bundle reqInfo = request(Integer.parseInt(c[0]));
            reqInfo.putString("hd_path", c[1]);
            reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Collections.singletonList(c[1])));
            reqInfo.putByteArray("transaction", new byte[]{1});
            wallet.process(12, reqInfo, 30, new Bundle());
            assertEquals(c[0], -25, answer()[1]);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
