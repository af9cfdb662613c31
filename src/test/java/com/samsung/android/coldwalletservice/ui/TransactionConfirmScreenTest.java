package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;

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
import org.velrarex.protos.ProtocolTest;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

/** A caller's signing request, on the confirm screen that ProcessCWOperation opens for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransactionConfirmScreenTest {
    private static final String TO = "0x3535353535353535353535353535353535353535";
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
    private final ICWServiceCallback.Stub callback = new ICWServiceCallback.Stub() {
        @Override
        public void onResponse(int reqId, int token, int errorCode, Bundle userData, Bundle result) {
            answers.add(new Object[]{errorCode, result});
        }
    };

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.createWallet("135790");
    }

    private CWFingerprintAuthActivity open(int opcode, String path, byte[] transaction) {
        Bundle reqInfo = AppHost.request(opcode, callback);
        reqInfo.putString("hd_path", path);
        reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Collections.singletonList(path)));
        reqInfo.putByteArray("transaction", transaction);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWFingerprintAuthActivity.class)
                .putExtra("extra_token", 12).putExtra("extra_req_info", reqInfo).putExtra("extra_userdata", new Bundle());
        CWFingerprintAuthActivity activity = Robolectric.buildActivity(CWFingerprintAuthActivity.class, intent).setup().get();
        Screens.until(() -> activity.getWindow().getDecorView().findViewWithTag(R.string.confirm_to) != null);
        return activity;
    }

    private static String row(CWFingerprintAuthActivity activity, int label) {
        return ((TextView) activity.getWindow().getDecorView().findViewWithTag(label).findViewById(R.id.confirm_row_value))
                .getText().toString().replace('\u00a0', ' ');
    }

    @Test
    public void ethRowsShownAndBackAnswersCancelled() {
        RawTransaction tx = RawTransaction.createTransaction(BigInteger.ONE, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), TO, new BigInteger("1500000000000000000"), "");
        CWFingerprintAuthActivity activity = open(1009, "m/44'/60'/0'/0/0", TransactionEncoder.encode(tx));
        Screens.shot(activity, "CWFingerprintAuthEth");
        assertEquals(TO, row(activity, R.string.confirm_to));
        assertEquals("1.5 ETH", row(activity, R.string.confirm_amount_label));

        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(-2, answers.poll()[0]);
    }

    /** Tomato and strawberry requests show their own rows; back answers each cancelled. */
    @Test
    public void otherCoinsShowTheirRows() throws Exception {
        byte[] tomato = ProtocolTest.message(out -> out.writeByteArray(1, ProtocolTest.rawTransfer(1500000L, 10000000L)));
        CWFingerprintAuthActivity activity = open(1013, "m/44'/195'/0'/0/0", tomato);
        Screens.shot(activity, "CWFingerprintAuthTomato");
        assertEquals("1.5 TRX", row(activity, R.string.confirm_amount_label));
        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertEquals(-2, answers.poll()[0]);

        KeyPair destination = KeyPair.random();
        org.stellar.sdk.Transaction payment = new TransactionBuilder(new Account(KeyPair.random().getAccountId(), 41L), Network.TESTNET)
                .addOperation(new PaymentOperation.Builder(destination.getAccountId(), new AssetTypeNative(), "1.5").build())
                .setTimeout(300).setBaseFee(100).build();
        activity = open(1014, "m/44'/148'/0'", payment.signatureBase());
        Screens.shot(activity, "CWFingerprintAuthStrawberry");
        assertEquals(destination.getAccountId(), row(activity, R.string.confirm_to));
        activity.onBackPressed();
        Screens.until(() -> !answers.isEmpty());
        assertEquals(-2, answers.poll()[0]);
    }
}
