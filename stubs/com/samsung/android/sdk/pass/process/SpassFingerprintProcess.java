// Stand-in for com.samsung.android.sdk.pass.process.SpassFingerprintProcess, Samsung Pass's channel to
// the fingerprint trusted app in the secure world: a device, so a plain stand-in. A command is a
// four-byte header (its first byte the command) and a payload; the reply is a four-byte header whose
// first two bytes (native order) hold the status, 0 for success, then the reply data.
// Command 1 sets the challenge (the asking TA's nonce). Command 2 asks for the proof of a matched
// finger for that nonce: when the system property "stub.fingerprint.authenticated" says the touch
// matched and the nonce is the challenge, the reply carries the device's "auth" secure object
// (time and nonce, wrapped by the android.blockchain.SecureWorldDevice registered as "blockchain")
// that the cold-wallet TA checks before signing; otherwise status 2.
package com.samsung.android.sdk.pass.process;

import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.os.IBinder;
import android.os.SystemProperties;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SpassFingerprintProcess {

    private static final short STATUS_OK = 0;
    private static final short STATUS_NOT_AUTHENTICATED = 2;
    private static final short STATUS_NO_SECURE_WORLD = 3;

    /** The challenge set for each asking TA, kept by the trusted app across sessions. */
    private static final Map<String, byte[]> challenges = new HashMap<>();

    public SpassFingerprintProcess(Context context) {
    }

    public byte[] process(byte[] command, String taName) {
        byte[] payload = Arrays.copyOfRange(command, 4, command.length);
        synchronized (challenges) {
            if (command[0] == 1) {
                challenges.put(taName, payload);
                return reply(STATUS_OK, new byte[0]);
            }
            byte[] challenge = challenges.get(taName);
            if (command[0] != 2 || !SystemProperties.getBoolean("stub.fingerprint.authenticated", false)
                    || challenge == null || !Arrays.equals(challenge, payload)) {
                return reply(STATUS_NOT_AUTHENTICATED, new byte[0]);
            }
            SecureWorldDevice device = device();
            if (device == null) {
                return reply(STATUS_NO_SECURE_WORLD, new byte[0]);
            }
            challenges.remove(taName);
            byte[] proof = ByteBuffer.allocate(8 + payload.length).putLong(System.currentTimeMillis()).put(payload).array();
            return reply(STATUS_OK, device.wrap("auth", proof, null));
        }
    }

    private static byte[] reply(short status, byte[] data) {
        return ByteBuffer.allocate(4 + data.length).order(ByteOrder.nativeOrder()).putShort(status).putShort((short) 0)
                .put(data).array();
    }

    /** The secure world the host registered, found as the app finds it. */
    private static SecureWorldDevice device() {
        try {
            IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, "blockchain");
            Object manager = binder == null ? null : IBlockchainManager.Stub.asInterface(binder);
            return manager instanceof SecureWorldDevice ? (SecureWorldDevice) manager : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
