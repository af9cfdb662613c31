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

import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/** A caller's personal-sign request (ops 1011), on the screen that ProcessCWOperation opens for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalSignScreenTest {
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

    private CWPersonalSignActivity open() {
        Bundle reqInfo = new Bundle();
        reqInfo.putInt("opcode", 1011);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        reqInfo.putByteArray("transaction", "Hello, keystore".getBytes(StandardCharsets.UTF_8));
        reqInfo.putBinder("service_callback", callback);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWPersonalSignActivity.class)
                .putExtra("extra_token", 12).putExtra("extra_req_info", reqInfo).putExtra("extra_userdata", new Bundle());
        CWPersonalSignActivity activity = Robolectric.buildActivity(CWPersonalSignActivity.class, intent).setup().get();
        Screens.until(() -> activity.addressView.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsAddressAndMessageAndSignsOnAccept() {
        CWPersonalSignActivity activity = open();
        Screens.shot(activity, "CWPersonalSign");
        assertEquals("Hello, keystore", ((TextView) activity.findViewById(R.id.input_message_view)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.address_view)).getText().toString().startsWith("0x"));

        activity.findViewById(R.id.accept_button_1).performClick();
        Screens.until(() -> !answers.isEmpty());
        Object[] answer = answers.poll();
        assertEquals(0, answer[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAnswersCancelled() {
        CWPersonalSignActivity activity = open();
        activity.findViewById(R.id.cancel_button_1).performClick();
        Screens.until(() -> !answers.isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(-4, answers.poll()[0]);
    }
}
