// Stand-in for the device behind the hidden "blockchain" system service: the TEE with its trusted
// applications (the cold-wallet TA and the trusted-UI TA) and the credential slots. The host
// registers it (ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device)).
// Secure objects are AES-GCM blobs under a key of this device instance. The trusted-UI screens are
// a display: what a user would enter comes from system properties (see UserInput), and what the
// screens were asked to show is kept in shown(), the images they were sent in drawn().
package android.blockchain;

import android.os.IBinder;

import com.samsung.android.bcta.BcTaStandIn;
import com.samsung.android.bctui.BcTuiTaStandIn;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureWorldDevice extends IBlockchainManager.Stub {
    public static final int SERVICE_VERSION = 1;
    private static final int TA_TYPE_TUI = 0x101;
    private static final int TA_TYPE_TVM = 0x102;
    private static final int GCM_NONCE = 12;

    private final SecureRandom random = new SecureRandom();
    private final byte[] deviceKey = new byte[32];
    private final Map<Integer, byte[]> slots = new HashMap<>();
    private final Map<Integer, IBinder> tas = new HashMap<>();
    private final List<String> shown = new ArrayList<>();
    private final List<Map.Entry<String, byte[]>> drawn = new ArrayList<>();


    public SecureWorldDevice() {
        random.nextBytes(deviceKey);
    }

    /** What a user enters on the trusted-UI screens; each value is a system property a run or test sets. */
    public static final class UserInput {
        public static final String PIN = "secureworld.pin";
        public static final String PIN_CONFIRM = "secureworld.pin.confirm";
        /** "ok" (default) or "cancel". */
        public static final String ANSWER = "secureworld.answer";
        /** Space-separated words typed on the restore screen. */
        public static final String RESTORE_WORDS = "secureworld.restore.words";
        /** Space-separated words given as the backup quiz answers; by default the right ones. */
        public static final String QUIZ_ANSWERS = "secureworld.quiz.answers";
        /** "true": the user backs out of the phrase screens (backup, restore) and confirms it on their exit popup. */
        public static final String LEAVE = "secureworld.leave";

        public static String get(String key) {
            return System.getProperty(key);
        }

        public static boolean cancelled() {
            return "cancel".equalsIgnoreCase(System.getProperty(ANSWER, "ok"));
        }

        private UserInput() {
        }
    }

    @Override
    public synchronized BlockchainTZServiceCommnInfo registerBlockchainFW(BlockchainTZServiceConfig config) {
        BlockchainTZServiceCommnInfo info = new BlockchainTZServiceCommnInfo();
        info.mServiceVersion = SERVICE_VERSION;
        for (Map.Entry<Integer, TAConfig> ta : config.mTAConfigs.entrySet()) {
            IBinder binder = tas.get(ta.getKey());
            if (binder == null) {
                boolean tui = ta.getKey() == TA_TYPE_TUI || ta.getKey() == TA_TYPE_TVM;
                binder = tui ? new BcTuiTaStandIn(this) : new BcTaStandIn(this, ta.getValue().mTAId);
                tas.put(ta.getKey(), binder);
            }
            info.mTAs.put(ta.getKey(), binder);
        }
        return info;
    }

    @Override
    public synchronized boolean putCredential(int slot, byte[] data) {
        slots.put(slot, data == null ? new byte[0] : data.clone());
        return true;
    }

    @Override
    public synchronized byte[] getCredential(int slot) {
        byte[] data = slots.get(slot);
        return data == null ? new byte[0] : data.clone();
    }

    @Override
    public byte[] getMeasurementFile() {
        return new byte[0];
    }

    @Override
    public int sspInit() {
        return 1;
    }

    @Override
    public int sspExit() {
        return 1;
    }

    /** Everything the trusted-UI screens were asked to show, in order. */
    public synchronized List<String> shown() {
        return new ArrayList<>(shown);
    }

    public synchronized void show(String what) {
        shown.add(what);
    }

    /** The PNG images the trusted-UI screens were sent, in order, each with what it is (screen, prompt, button…). */
    public synchronized List<Map.Entry<String, byte[]>> drawn() {
        return new ArrayList<>(drawn);
    }

    public synchronized void draw(String what, byte[] png) {
        drawn.add(new AbstractMap.SimpleEntry<>(what, png));
    }

    public byte[] randomBytes(int length) {
        byte[] out = new byte[length];
        random.nextBytes(out);
        return out;
    }

    /** A secure object: nonce and AES-GCM sealed data, bound to what it is (label) and to extra bytes. */
    public byte[] wrap(String label, byte[] data, byte[] binding) {
        try {
            byte[] nonce = randomBytes(GCM_NONCE);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deviceKey, "AES"), new GCMParameterSpec(128, nonce));
            cipher.updateAAD(aad(label, binding));
            byte[] sealed = cipher.doFinal(data);
            return ByteBuffer.allocate(GCM_NONCE + sealed.length).put(nonce).put(sealed).array();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data of a secure object, or null when it is not one of this device's with this label and binding. */
    public byte[] unwrap(String label, byte[] so, byte[] binding) {
        if (so == null || so.length <= GCM_NONCE + 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deviceKey, "AES"), new GCMParameterSpec(128, so, 0, GCM_NONCE));
            cipher.updateAAD(aad(label, binding));
            return cipher.doFinal(so, GCM_NONCE, so.length - GCM_NONCE);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public byte[] mac(String label, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(deviceKey, "HmacSHA256"));
            mac.update(label.getBytes(StandardCharsets.UTF_8));
            for (byte[] part : parts) {
                mac.update(part);
            }
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aad(String label, byte[] binding) {
        byte[] name = label.getBytes(StandardCharsets.UTF_8);
        byte[] bound = binding == null ? new byte[0] : binding;
        byte[] out = Arrays.copyOf(name, name.length + 1 + bound.length);
        System.arraycopy(bound, 0, out, name.length + 1, bound.length);
        return out;
    }
}
