/*
 * Drives CWFingerprintAuthActivity with signing requests for several coins and checks the confirm
 * rows it fills in. open() builds the request bundle and the launch intent, then waits until the
 * rows appear. Every test ends with an answer in the queue, and the first element of that answer
 * is the error code. Pressing back must answer -2. A correct PIN after a lockout must answer 0. A
 * wallet is created with PIN 135790 before each test, and the BTC test uses its mnemonic.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.blockchain.SecureWorldDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.klaytn.caver.tx.type.TxType;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoderTest;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.SegwitAddress;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.params.MainNetParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.stellar.sdk.Account;
import org.stellar.sdk.AssetTypeNative;
import org.stellar.sdk.KeyPair;
import org.stellar.sdk.Network;
import org.stellar.sdk.PaymentOperation;
import org.stellar.sdk.TransactionBuilder;
import org.tron.protos.ProtocolTest;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/** A caller's signing request, on the confirm screen that ProcessCWOperation opens for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransactionConfirmScreenTest {
    /**
     * Recipient used by the ETH requests and expected back verbatim in their "to" row.
     */
    private static final String TO = "0x3535353535353535353535353535353535353535";
    /**
     * Answers from the callback, which may arrive off the test thread. The queue is thread-safe,
     * and Screens.until polls it until it is no longer empty.
     */
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
    /**
     * Keeps only the error code and result bundle of each response, as a two-element array. reqId,
     * token and userData are not recorded.
     */
    private final ICWServiceCallback.Stub callback = new ICWServiceCallback.Stub() {
        @Override
        public void onResponse(int reqId, int token, int errorCode, Bundle userData, Bundle result) {
            answers.add(new Object[]{errorCode, result});
        }
    };

    /**
     * Mnemonic returned by createWallet. The BTC test derives its change key from it, so that the
     * change output belongs to this wallet.
     */
    private List<String> words;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        words = AppHost.createWallet("135790");
    }

    /**
     * Same as the four-argument open, with no change path.
     */
    private CWFingerprintAuthActivity open(int opcode, String path, byte[] transaction) {
        return open(opcode, path, transaction, null);
    }

    /**
     * The request carries the signing path both alone and as a one-element list, the change path
     * (null unless given) and the raw transaction bytes. The activity is built through its full
     * lifecycle, and the method returns only after confirm_rows has at least one child. That means
     * the coin's rows have been laid out.
     */
    private CWFingerprintAuthActivity open(int opcode, String path, byte[] transaction, String changePath) {
        Bundle reqInfo = AppHost.request(opcode, callback);
        reqInfo.putString("hd_path", path);
        reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Collections.singletonList(path)));
        reqInfo.putString("change_hd_path", changePath);
        reqInfo.putByteArray("transaction", transaction);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWFingerprintAuthActivity.class)
                .putExtra("extra_token", 12).putExtra("extra_req_info", reqInfo).putExtra("extra_userdata", new Bundle());
        CWFingerprintAuthActivity activity = Robolectric.buildActivity(CWFingerprintAuthActivity.class, intent).setup().get();
        Screens.until(() -> ((ViewGroup) activity.findViewById(R.id.confirm_rows)).getChildCount() > 0);
        return activity;
    }

    /**
     * Finds the row whose tag is the label's string resource id, reads its value text and turns
     * no-break spaces back into plain spaces before comparing.
     */
    private static String row(CWFingerprintAuthActivity activity, int label) {
        return ((TextView) activity.getWindow().getDecorView().findViewWithTag(label).findViewById(R.id.confirm_row_value))
                .getText().toString().replace('\u00a0', ' ');
    }

    @Test
    public void ethRowsShownAndBackAnswersCancelled() {
        // Nonce 1, gas price 20_000_000_000 wei, gas limit 21000, value 1.5e18 wei. At 18 decimals
        // the value must show as "1.5 ETH".
        RawTransaction tx = RawTransaction.createTransaction(BigInteger.ONE, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), TO, new BigInteger("1500000000000000000"), "");
        CWFingerprintAuthActivity activity = open(1009, "m/44'/60'/0'/0/0", TransactionEncoder.encode(tx));
        Screens.shot(activity, "CWFingerprintAuthEth");
        assertEquals(TO, row(activity, R.string.confirm_to));
        assertEquals("1.5 ETH", row(activity, R.string.confirm_amount_label));

        // Backing out of the confirm screen must finish the activity and answer the caller with
        // -2.
        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(-2, answers.poll()[0]);
    }

    /**
     * A BTC request: the inputs' values come from the server stand-in's UTXOs, the change goes to
     * the wallet's change address, and the rows show the recipient, the fee and the total.
     */
    @Test
    public void btcRowsShowRecipientFeeAndTotal() {
        // Derives the wallet's key at M/84H/0H/0H/1/0, the same path passed as change_hd_path
        // below. The 40000-satoshi output is therefore recognised as change.
        MainNetParams params = MainNetParams.get();
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""));
        for (ChildNumber child : HDUtils.parsePath("M/84H/0H/0H/1/0")) {
            key = HDKeyDerivation.deriveChildKey(key, child);
        }
        Address recipient = SegwitAddress.fromKey(params, new ECKey());
        org.bitcoinj.core.Transaction tx = new org.bitcoinj.core.Transaction(params);
        // An outpoint that the stand-in's utxos.json holds, worth 150000 satoshis.
        tx.addInput(new TransactionInput(params, null, new byte[0], new TransactionOutPoint(params, 1,
                Sha256Hash.wrap("9f2c45a12db0144909b5db269415f7319179105982ac70ed80d76ea79d923ebf"))));
        // Input 150000 minus outputs 100000 and 40000 leaves a fee of 10000 satoshis, which is
        // 0.0001 BTC. The total is recipient plus fee: 110000 satoshis, which is 0.0011 BTC. The
        // change is not counted.
        tx.addOutput(Coin.valueOf(100000), recipient);
        tx.addOutput(Coin.valueOf(40000), SegwitAddress.fromKey(params, key));
        CWFingerprintAuthActivity activity = open(1008, "m/84'/0'/0'/0/0", tx.bitcoinSerialize(), "m/84'/0'/0'/1/0");
        Screens.shot(activity, "CWFingerprintAuthBtc");
        assertEquals(recipient.toString(), row(activity, R.string.octopus_ui_tx_recipient));
        assertEquals("0.0001 BTC", row(activity, R.string.octopus_ui_tx_fee));
        assertEquals("0.0011 BTC", row(activity, R.string.octopus_ui_tx_total));
        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertEquals(-2, answers.poll()[0]);
    }

    @Test
    public void branenexRowsShowSenderRecipientAndValue() {
        // A Klaytn-style value transfer built by TransactionDecoderTest's helpers, signed on coin
        // type 8217. The sender row is only checked for its 0x prefix, since it comes from the
        // wallet's key.
        CWFingerprintAuthActivity activity = open(1012, "m/44'/8217'/0'/0/0", TransactionDecoderTest.typed(
                TxType.Type.VALUE_TRANSFER, TransactionDecoderTest.fields(false, null)));
        Screens.shot(activity, "CWFingerprintAuthBranenex");
        assertEquals(TransactionDecoderTest.TO, row(activity, R.string.to));
        assertTrue(row(activity, R.string.from).startsWith("0x"));
        assertEquals("1.0 KLAY", row(activity, R.string.value));
        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertEquals(-2, answers.poll()[0]);
    }

    /**
     * Five wrong PINs for a confirmed request lock the PIN: the trusted UI closes and the lockout
     * screen counts the minute down; when it has passed, the PIN is asked again and signs.
     */
    @Test
    public void fiveWrongPinsShowTheLockoutCountdownThenTheRightPinSigns() {
        RawTransaction tx = RawTransaction.createTransaction(BigInteger.ONE, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), TO, new BigInteger("1500000000000000000"), "");
        CWFingerprintAuthActivity activity = open(1009, "m/44'/60'/0'/0/0", TransactionEncoder.encode(tx));
        // The system property that SecureWorldDevice.UserInput.PIN names supplies the PIN entered
        // on the trusted UI. 000000 differs from the wallet's 135790, so every attempt fails.
        System.setProperty(SecureWorldDevice.UserInput.PIN, "000000");
        // Frames drawn before this point are skipped, so trustedUiShots saves only the PIN screen
        // shown for this request.
        int mark = AppHost.device.drawn().size();
        activity.findViewById(R.id.confirm_btn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Screens.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CWFrozenScreenActivity.class.getName(), started.getComponent().getClassName());
        // The lockout screen is started with the number of failed attempts, here 5.
        assertEquals(5, started.getIntExtra("FailCount", 0));
        // The PIN screen that the trusted UI showed: its background, title and prompts.
        Screens.trustedUiShots(mark, "TuiVerifyPin", "pin screen", "action bar", "prompt");
        CWFrozenScreenActivity frozen = Robolectric.buildActivity(CWFrozenScreenActivity.class, started).setup().get();
        // Five seconds of main-looper time pass, so the countdown from the minute must read 54 to
        // 56 seconds. The regex allows for timing slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screens.shot(frozen, "CWFrozenScreen");
        String countdown = ((TextView) frozen.findViewById(R.id.frozen_countdown_text)).getText().toString();
        assertTrue(countdown, countdown.matches(".* 5[4-6]"));

        // The minute passes (the app reads the wall clock), and the user enters the right PIN.
        Registry.credentialManager.setPreference(System.currentTimeMillis() - 61_000, "PIN_LAST_TRY_TIME");
        System.setProperty(SecureWorldDevice.UserInput.PIN, "135790");
        // Letting the countdown run out closes the lockout screen and asks for the PIN again. This
        // time it reads 135790, so the request is signed and answered with 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(frozen.isFinishing());
        Screens.until(() -> !answers.isEmpty());
        assertEquals(0, answers.poll()[0]);
    }

    /** Tomato and strawberry requests show their own rows; back answers each cancelled. */
    @Test
    public void otherCoinsShowTheirRows() throws Exception {
        // A transfer whose raw data is field 1 of the outer message. Its amount of 1500000 must
        // show as 1.5 TRX, which means six decimal places.
        byte[] tomato = ProtocolTest.message(out -> out.writeByteArray(1, ProtocolTest.rawTransfer(1500000L, 10000000L)));
        CWFingerprintAuthActivity activity = open(1013, "m/44'/195'/0'/0/0", tomato);
        Screens.shot(activity, "CWFingerprintAuthTomato");
        assertEquals("1.5 TRX", row(activity, R.string.confirm_amount_label));
        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertEquals(-2, answers.poll()[0]);

        KeyPair destination = KeyPair.random();
        // A payment of 1.5 native units on the test network, from a random account with sequence
        // 41. Its signature base is sent as the transaction bytes.
        org.stellar.sdk.Transaction payment = new TransactionBuilder(new Account(KeyPair.random().getAccountId(), 41L), Network.TESTNET)
                .addOperation(new PaymentOperation.Builder(destination.getAccountId(), new AssetTypeNative(), "1.5").build())
                .setTimeout(300).setBaseFee(100).build();
        // A second activity is opened for the second request. The first has already answered and
        // is finishing.
        activity = open(1014, "m/44'/148'/0'", payment.signatureBase());
        Screens.shot(activity, "CWFingerprintAuthStrawberry");
        assertEquals(destination.getAccountId(), row(activity, R.string.confirm_to));
        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertEquals(-2, answers.poll()[0]);
    }
}
