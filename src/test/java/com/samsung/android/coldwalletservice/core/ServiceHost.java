package com.samsung.android.coldwalletservice.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.security.keystore.AndroidKeyStoreStandIn;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.samsung.android.bcta.BcTaController;
import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.imps.CWBCTAController;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;
import com.samsung.android.sdk.coldwallet.ICWWallet;
import com.samsung.android.sdk.keystoredid.ICWDidServiceCallback;
import com.samsung.android.sdk.keystoredid.ICWDidWallet;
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
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.TypeQualifier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.stellar.sdk.KeyPair;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import servers.ColdWalletServerStandIn;

/**
 * The host and the caller app of the service tests: the secure-world device behind "blockchain",
 * the trusted UI's process, Firebase and the servers as a device has them, a partner app that the
 * server lists, CWWalletService created and bound as a caller binds it, and the caller's answers.
 */
final class ServiceHost {
    static final String PARTNER = "com.example.partnerwallet";
    static final Signature SIGNATURE = new Signature(new byte[]{1, 2, 3, 4});
    /** One server for the process: the app's HTTP clients keep the address they first read. */
    private static ColdWalletServerStandIn server;
    final SecureWorldDevice device = new SecureWorldDevice();
    final CWWalletService service;
    /** The callers' answers: {token, errorCode, result}. */
    final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
    final ICWServiceCallback.Stub callback = new ICWServiceCallback.Stub() {
        @Override
        public void onResponse(int reqId, int token, int errorCode, Bundle userData, Bundle result) {
            answers.add(new Object[]{token, errorCode, result});
        }
    };
    final ICWDidServiceCallback.Stub didCallback = new ICWDidServiceCallback.Stub() {
        @Override
        public void onResponse(int reqId, int token, int errorCode, Bundle userData, Bundle result) {
            answers.add(new Object[]{token, errorCode, result});
        }
    };
    /** The words of the wallet that createWallet made, as the trusted UI showed them. */
    List<String> words;

    ServiceHost() throws Exception {
        AndroidKeyStoreStandIn.install();
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.trustonic.tuiservice", 1, null)));
        // Firebase is the host's: a device starts it from its own settings before the app runs.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setProjectId("coldwallet-test")
                    .setApplicationId("1:1000000000:android:0000000000000001").setApiKey("A" + "0".repeat(38)).build());
        }
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.versionName = "1.0";
        partner.signatures = new Signature[]{SIGNATURE};
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = PARTNER;
        shadowOf(context.getPackageManager()).installPackage(partner);
        shadowOf(context.getPackageManager()).setNameForUid(10123, PARTNER);
        ShadowBinder.setCallingUid(10123);
        if (server == null) {
            Path data = Files.createTempDirectory("standin");
            for (Path file : Files.newDirectoryStream(Paths.get("stubs/servers/data"))) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
            String apkSignature = HexUtil.toHex(false, MessageDigest.getInstance("SHA-256").digest(SIGNATURE.toByteArray()));
            Files.write(data.resolve("partner-apps.json"), ("[{\"appId\": \"pa0001\", \"packageName\": \"" + PARTNER
                    + "\", \"apkSignature\": \"" + apkSignature + "\", \"releaseTypeCodes\": [\"02\"]}]").getBytes(StandardCharsets.UTF_8));
            System.setProperty("coldwallet.standin.data", data.toString());
            server = ColdWalletServerStandIn.start(0);
        }
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
        service = Robolectric.buildService(CWWalletService.class).create().get();
        attachStateMachine(context);
    }

    ICWWallet wallet() {
        return ICWWallet.Stub.asInterface(service.onBind(new Intent("com.samsung.android.sdk.coldwallet.ICWWallet")));
    }

    ICWDidWallet didWallet() {
        return ICWDidWallet.Stub.asInterface(service.onBind(new Intent(ICWDidWallet.class.getName())));
    }

    static void stop() {
        GlobalContext.INSTANCE.stop();
        CWCredentialDataManager.instance = null;
    }

    /**
     * The state machine is a process singleton, built once on the first test's Koin and device.
     * Each test starts a new Koin and device, so the machine gets its scope, controllers and TAs
     * again as its holder made them at the process start.
     */
    private static void attachStateMachine(Context context) {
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
        BlockchainTZServiceIF tzService = BlockchainTZServiceIF.getInstance();
        List<IBlockchainSvcDeathReceiver> receivers = ReflectionHelpers.getField(tzService, "blockchainSvcDeathReceivers");
        receivers.forEach(IBlockchainSvcDeathReceiver::onDisconnected);
        receivers.clear();
        ReflectionHelpers.setField(tzService, "bInitialized", false);
        tzService.init(tas);
        BcTuiTAController.getInstance().setTAs(tas);
        BcTuiTAController.getInstance().deletePinVariables();
    }

    /** A request of the partner app: its op code, app id and callback binder. */
    Bundle request(int opcode) {
        Bundle reqInfo = new Bundle();
        reqInfo.putInt("opcode", opcode);
        reqInfo.putString("application_id", "pa0001");
        reqInfo.putBinder("service_callback", callback);
        return reqInfo;
    }

    /** Waits for the next answer to the caller, letting the main looper run meanwhile. */
    Object[] answer() throws InterruptedException {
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
     * A wallet made in the secure world as the setup screens make it: the PIN set on the trusted
     * UI, a mnemonic generated and registered in the cold-wallet TA, the secure objects stored by
     * the credential manager, the terms in force agreed and the notices topic taken. Returns the
     * master key of the mnemonic that the backup screen shows on the trusted UI.
     */
    DeterministicKey createWallet(String pin) throws Exception {
        System.setProperty(SecureWorldDevice.UserInput.PIN, pin);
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
        // The device took the notices topic when the wallet was made (Firebase is the host's).
        Registry.putString("fcm.subscribe.to.topic.list", "{\"" + FCMUtils.getNoticesTopic() + "\": true}");
        tui.showBackupScreen(mnemonic.mnemonic);
        String shown = device.shown().get(device.shown().size() - 1);
        words = Arrays.asList(shown.substring("backup: ".length()).split(" "));
        bcta.unloadBlockChainTA();
        tui.unloadTA();
        return HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""));
    }

    /** The strawberry (Stellar) key of account n of the wallet's words: SLIP-10 Ed25519 along m/44'/148'/n'. */
    KeyPair strawberryKey(int account) throws Exception {
        Mac hmac = Mac.getInstance("HmacSHA512");
        hmac.init(new SecretKeySpec("ed25519 seed".getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        byte[] node = hmac.doFinal(MnemonicCode.toSeed(words, ""));
        for (int index : new int[]{44, 148, account}) {
            hmac.init(new SecretKeySpec(Arrays.copyOfRange(node, 32, 64), "HmacSHA512"));
            hmac.update((byte) 0);
            hmac.update(node, 0, 32);
            node = hmac.doFinal(ByteBuffer.allocate(4).putInt(index | 0x80000000).array());
        }
        return KeyPair.fromSecretSeed(Arrays.copyOf(node, 32));
    }

    static DeterministicKey derive(DeterministicKey master, String path) {
        DeterministicKey key = master;
        for (ChildNumber child : HDUtils.parsePath(path.replace("m/", "M/").replace("'", "H"))) {
            key = HDKeyDerivation.deriveChildKey(key, child);
        }
        return key;
    }
}
