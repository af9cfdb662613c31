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
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;

import java.math.BigInteger;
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
        Bundle reqInfo = new Bundle();
        reqInfo.putInt("opcode", opcode);
        reqInfo.putString("hd_path", path);
        reqInfo.putByteArray("transaction", transaction);
        reqInfo.putBinder("service_callback", callback);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWFingerprintAuthActivity.class)
                .putExtra("extra_token", 12).putExtra("extra_req_info", reqInfo).putExtra("extra_userdata", new Bundle());
        CWFingerprintAuthActivity activity = Robolectric.buildActivity(CWFingerprintAuthActivity.class, intent).setup().get();
        Screens.until(() -> activity.findViewById(R.id.confirm_btn) != null && activity.findViewById(R.id.confirm_btn).isShown());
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
        assertEquals(-4, answers.poll()[0]);
    }
}
