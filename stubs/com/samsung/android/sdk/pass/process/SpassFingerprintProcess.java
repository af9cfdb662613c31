// Stand-in for com.samsung.android.sdk.pass.process.SpassFingerprintProcess, Samsung Pass's channel to
// the fingerprint trusted app in the secure world: a device, so a plain stand-in. It answers each
// command with a four-byte header whose first two bytes (native order) hold the status: 0 when the
// system property "stub.fingerprint.authenticated" says the last touch matched, 2 when not.
package com.samsung.android.sdk.pass.process;

import android.content.Context;
import android.os.SystemProperties;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpassFingerprintProcess {

    private static final short STATUS_OK = 0;
    private static final short STATUS_NOT_AUTHENTICATED = 2;

    public SpassFingerprintProcess(Context context) {
    }

    public byte[] process(byte[] command, String taName) {
        short status = SystemProperties.getBoolean("stub.fingerprint.authenticated", false)
                ? STATUS_OK : STATUS_NOT_AUTHENTICATED;
        return ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort(status).array();
    }
}
