// Stand-in for the trusted-UI trusted application of the device (see android.blockchain.SecureWorldDevice).
// It reads requests and writes replies with the project's own BcTuiTACommands structs. The PIN is
// kept as a salted PBKDF2 hash inside the PIN secure object, with a random KEK; wrong entries count
// up to a lock. The screens are a display: entries come from SecureWorldDevice.UserInput, and what
// a screen shows is kept in SecureWorldDevice.shown(). Drawing commands are accepted and answer 0;
// the images they carry (backgrounds, sent in chunks, prompts, action-bar texts, buttons) are kept in
// SecureWorldDevice.drawn().
package com.samsung.android.bctui;

import android.blockchain.ITAController;
import android.blockchain.SecureWorldDevice;
import android.blockchain.SecureWorldDevice.UserInput;
import android.blockchain.TACommandRequest;
import android.blockchain.TACommandResponse;

import com.samsung.android.tzsvc.bts.api.TAStruct;

import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Dispatches each command by its id under one lock, so the fields below act as one session that
 * later commands read. A PIN setup only records the entry and its confirmation; resume then
 * commits the setup, creating a new salt, hash and KEK and keeping the previous KEK for getPinSo.
 * Verify judges the entry at once, and after a wrong PIN it arms the next entry for resume.
 * getSecureResult answers only within AUTH_WINDOW_MS of the last setup or verification. The screen
 * field steps updateScreen through backup, quiz, restore and exit, and words that pass the
 * MnemonicCode check are handed out once more by getTransactionSo.
 */
public class BcTuiTaStandIn extends ITAController.Stub {
    static final int ENTERED = 0x60004;
    static final int SETUP_DONE = 0x60005;
    static final int MISMATCH = 0x60006;
    static final int VERIFIED = 0x60007;
    static final int WRONG = 0x60008;
    static final int WEAK = 0x6000A;
    static final int LOCKED = 0x6000E;
    static final int INVALID_PIN_SO = 0x60001;
    static final int CANCELLED = 0x5000;
    static final int SCREEN_CANCELLED = 20480;
    static final int SCREEN_FAILED = 28710;
    static final int BACKUP_PAGE = 28711;
    static final int BACKUP_QUIZ = 28712;
    static final int RESTORE_PAGE = 28713;
    static final int RESTORE_INVALID = 28723;
    static final int BACKUP_EXIT = 28721;
    static final int RESTORE_EXIT = 28722;
    static final int RECOVERY_PAGE = 28724;
    /** The app locks the PIN out for a while after every fifth wrong entry and gives up at 35 (tui/VerifyPin). */
    static final int MAX_TRIES = 35;
    static final long AUTH_WINDOW_MS = 60_000;
    private static final int SALT = 16;
    private static final int HASH = 32;
    private static final int KEK = 32;

    private final SecureWorldDevice device;
    private boolean loaded;
    private byte[] salt;
    private byte[] hash;
    private byte[] kek;
    private byte[] oldKek;
    private int pinLength;
    private int failCount;
    private long verifiedAt;
    private String pending;
    private String enteredPin;
    private String enteredConfirm;
    private String restoredWords;
    private String screen;
    private String[] backupWords;
    private int[] quizOrder;
    private boolean restoreWarned;
    private byte[] background;
    private String backgroundName;

    public BcTuiTaStandIn(SecureWorldDevice device) {
        this.device = device;
    }

    @Override
    public boolean loadTA(String taPath) {
        loaded = true;
        return true;
    }

    @Override
    public void unloadTA() {
        loaded = false;
        pending = null;
    }

    @Override
    public synchronized TACommandResponse processTACommand(TACommandRequest request, int maxResponseSize) {
        if (!loaded) {
            return new TACommandResponse(-1, "TA not loaded", null);
        }
        byte[] in = request.mRequest;
        switch (request.mCommandId) {
            case 0xF10000:
                return loadPin(in);
            case 0xF20000:
                return setupPin();
            case 0xF20001:
                return verify();
            case 0xF20002:
                return resume();
            case 0xF40000:
                return getPinSo();
            case 0xF40003:
                return generateRandom();
            case 0xF40002:
                return getPinRandom(in);
            case 0xF40001:
                return getSecureResult(in);
            case 0xF60000:
                return showBackupScreen(in);
            case 0xF60001:
                return showRestoreScreen();
            case 0xF60003:
                return showRecoveryScreen(in);
            case 0xF60005:
                return getTransactionSo();
            case 0xF60010:
                return updateScreen();
            case 0xF60011:
                return setBackupQuizOrder(in);
            default:
                // Drawing and session commands: a zero reply is retCode 0.
                draw(request.mCommandId, in);
                return new TACommandResponse(0, "", new byte[maxResponseSize]);
        }
    }

    private void draw(int command, byte[] in) {
        switch (command) {
            case 0xF60006: // a screen's background: first its size, then its bytes in chunks
            case 0xF60012: { // the PIN screen's background
                BcTuiTACommands.SetScreenBackground.Request.Data req = new BcTuiTACommands.SetScreenBackground.Request.Data();
                req.deserialize(in);
                background = new byte[(int) req.imageSize.get()];
                backgroundName = command == 0xF60006 ? "screen" : "pin screen";
                break;
            }
            case 0xF60009:
            case 0xF60013: { // a chunk of the background at its offset (the PIN keys' images come this way too)
                BcTuiTACommands.SendResourceData.Request.Data req = new BcTuiTACommands.SendResourceData.Request.Data();
                req.deserialize(in);
                byte[] chunk = req.imageData.getData();
                int at = (int) req.index.get();
                if (background != null && at + chunk.length <= background.length) {
                    System.arraycopy(chunk, 0, background, at, chunk.length);
                    if (at + chunk.length == background.length) {
                        device.draw(backgroundName, background);
                        background = null;
                    }
                }
                break;
            }
            case 0xF30001: {
                BcTuiTACommands.SetPrompt.Request.Data req = new BcTuiTACommands.SetPrompt.Request.Data();
                req.deserialize(in);
                device.draw("prompt", req.image.getData());
                break;
            }
            case 0xF10002: {
                BcTuiTACommands.SetActionBarText.Request.Data req = new BcTuiTACommands.SetActionBarText.Request.Data();
                req.deserialize(in);
                device.draw("action bar", req.image.getData());
                break;
            }
            case 0xF60007: { // a button: its pressed, released and disabled images one after another
                BcTuiTACommands.SetTouchableView.Request.Data req = new BcTuiTACommands.SetTouchableView.Request.Data();
                req.deserialize(in);
                device.draw("button " + req.viewId.get(), Arrays.copyOf(req.imageData.getData(), (int) req.pressedImageSize.get()));
                break;
            }
            default:
                break;
        }
    }

    private static TACommandResponse reply(TAStruct data) {
        return new TACommandResponse(0, "", data.serialize());
    }

    private static TACommandResponse code(int retCode) {
        BcTuiTACommands.SetupPin.Response.Data data = new BcTuiTACommands.SetupPin.Response.Data();
        data.retCode.set(retCode);
        return reply(data);
    }

    private TACommandResponse loadPin(byte[] in) {
        BcTuiTACommands.LoadPin.Request.Data req = new BcTuiTACommands.LoadPin.Request.Data();
        req.deserialize(in);
        BcTuiTACommands.LoadPin.Response.Data rsp = new BcTuiTACommands.LoadPin.Response.Data();
        byte[] so = req.pin_so.getData();
        if (so.length == 0) {
            kek = null;
            rsp.existPinLen.set(0);
            return reply(rsp);
        }
        byte[] record = device.unwrap("pin", so, null);
        if (record == null) {
            // The app keeps the PIN SO behind a one-byte "PIN exists" flag (BcTuiTAController.savePinSo).
            record = device.unwrap("pin", Arrays.copyOfRange(so, 1, so.length), null);
        }
        if (record == null) {
            rsp.retCode.set(INVALID_PIN_SO);
            return reply(rsp);
        }
        ByteBuffer buffer = ByteBuffer.wrap(record);
        salt = new byte[SALT];
        hash = new byte[HASH];
        kek = new byte[KEK];
        buffer.get(salt).get(hash).get(kek);
        pinLength = buffer.get();
        failCount = buffer.get();
        oldKek = null;
        verifiedAt = 0;
        rsp.existPinLen.set(pinLength);
        return reply(rsp);
    }

    private TACommandResponse setupPin() {
        device.show("PIN setup");
        if (UserInput.cancelled()) {
            return code(CANCELLED);
        }
        String pin = UserInput.get(UserInput.PIN);
        if (pin == null || pin.length() < 4) {
            return code(WEAK);
        }
        enteredPin = pin;
        enteredConfirm = System.getProperty(UserInput.PIN_CONFIRM, pin);
        pending = "setup";
        return code(ENTERED);
    }

    private TACommandResponse verify() {
        device.show("PIN verify");
        if (kek == null) {
            return code(INVALID_PIN_SO);
        }
        if (UserInput.cancelled()) {
            return code(CANCELLED);
        }
        enteredPin = UserInput.get(UserInput.PIN);
        pending = "verify";
        // The verdict on the entry comes back at once; after a wrong PIN, resume takes the next.
        return resume();
    }

    private TACommandResponse resume() {
        String step = pending;
        pending = null;
        if ("setup".equals(step)) {
            if (!enteredPin.equals(enteredConfirm)) {
                return code(MISMATCH);
            }
            oldKek = kek;
            kek = device.randomBytes(KEK);
            salt = device.randomBytes(SALT);
            hash = pinHash(enteredPin, salt);
            pinLength = enteredPin.length();
            failCount = 0;
            verifiedAt = System.currentTimeMillis();
            return code(SETUP_DONE);
        }
        if ("verify".equals(step)) {
            if (failCount >= MAX_TRIES) {
                return code(LOCKED);
            }
            if (enteredPin != null && MessageDigest.isEqual(hash, pinHash(enteredPin, salt))) {
                failCount = 0;
                verifiedAt = System.currentTimeMillis();
                return code(VERIFIED);
            }
            failCount++;
            if (failCount < MAX_TRIES) {
                enteredPin = UserInput.get(UserInput.PIN);
                pending = "verify";
            }
            return code(failCount >= MAX_TRIES ? LOCKED : WRONG);
        }
        return code(0);
    }

    private TACommandResponse getPinSo() {
        BcTuiTACommands.GetPinSO.Response.Data rsp = new BcTuiTACommands.GetPinSO.Response.Data();
        if (kek == null) {
            rsp.retCode.set(INVALID_PIN_SO);
            return reply(rsp);
        }
        rsp.pinSo.setData(device.wrap("pin", pinRecord(), null));
        rsp.existPinLen.set(pinLength);
        rsp.ekekSo.setData(device.wrap("ekek", kek, null));
        rsp.kekSo.setData(device.wrap("kek", kek, null));
        rsp.oldkekSo.setData(oldKek == null ? null : device.wrap("kek", oldKek, null));
        return reply(rsp);
    }

    private byte[] pinRecord() {
        return ByteBuffer.allocate(SALT + HASH + KEK + 2).put(salt).put(hash).put(kek)
                .put((byte) pinLength).put((byte) failCount).array();
    }

    /** The PIN random is the device's: the same after each load of the PIN and after a PIN change, as the app keeps the one it stored. */
    private byte[] pinRandom() {
        return device.mac("pin-random", new byte[0]);
    }

    private TACommandResponse generateRandom() {
        BcTuiTACommands.GenerateRandom.Response.Data rsp = new BcTuiTACommands.GenerateRandom.Response.Data();
        if (kek == null) {
            rsp.retCode.set(INVALID_PIN_SO);
            return reply(rsp);
        }
        rsp.pinSo.setData(device.wrap("pin-random", pinRandom(), null));
        rsp.existPinLen.set(pinLength);
        return reply(rsp);
    }

    private TACommandResponse getPinRandom(byte[] in) {
        BcTuiTACommands.GetPinRandom.Request.Data req = new BcTuiTACommands.GetPinRandom.Request.Data();
        req.deserialize(in);
        BcTuiTACommands.GetPinRandom.Response.Data rsp = new BcTuiTACommands.GetPinRandom.Response.Data();
        if (kek == null) {
            rsp.retCode.set(INVALID_PIN_SO);
            return reply(rsp);
        }
        rsp.result_so.setData(device.wrap("pin-random", pinRandom(), req.app_name.getData()));
        return reply(rsp);
    }

    /** The proof of a PIN entered within the last minute, for the nonce that the asking TA issued. */
    private TACommandResponse getSecureResult(byte[] in) {
        BcTuiTACommands.GetSecureResult.Request.Data req = new BcTuiTACommands.GetSecureResult.Request.Data();
        req.deserialize(in);
        BcTuiTACommands.GetSecureResult.Response.Data rsp = new BcTuiTACommands.GetSecureResult.Response.Data();
        long now = System.currentTimeMillis();
        if (kek == null || now - verifiedAt > AUTH_WINDOW_MS) {
            rsp.retCode.set(WRONG);
            return reply(rsp);
        }
        byte[] nonce = req.nonce.getData();
        byte[] proof = ByteBuffer.allocate(8 + nonce.length).putLong(now).put(nonce).array();
        rsp.authType.set(1);
        rsp.result_so.setData(device.wrap("auth", proof, null));
        rsp.wrappedkekSo.setData(device.wrap("kek", kek, null));
        return reply(rsp);
    }

    /** Shows the words (kept in shown()); the quiz and the end come through updateScreen. */
    private TACommandResponse showBackupScreen(byte[] in) {
        BcTuiTACommands.ShowBackupScreen.Request.Data req = new BcTuiTACommands.ShowBackupScreen.Request.Data();
        req.deserialize(in);
        byte[] words = device.unwrap("mnemonic-tui", req.mnemonicSo.getData(), null);
        if (words == null) {
            return code(INVALID_PIN_SO);
        }
        String phrase = new String(words, StandardCharsets.UTF_8);
        backupWords = phrase.split(" ");
        device.show("backup: " + phrase);
        screen = "backup";
        return code(BACKUP_PAGE);
    }

    /** Shows the words to read them again (kept in shown()); the user closes the screen through updateScreen. */
    private TACommandResponse showRecoveryScreen(byte[] in) {
        BcTuiTACommands.ShowRecoveryScreen.Request.Data req = new BcTuiTACommands.ShowRecoveryScreen.Request.Data();
        req.deserialize(in);
        byte[] words = device.unwrap("mnemonic-tui", req.mnemonicSo.getData(), null);
        if (words == null) {
            return code(INVALID_PIN_SO);
        }
        device.show("recovery: " + new String(words, StandardCharsets.UTF_8));
        screen = "recovery";
        return code(RECOVERY_PAGE);
    }

    private TACommandResponse setBackupQuizOrder(byte[] in) {
        BcTuiTACommands.SetBackupQuizOrder.Request.Data req = new BcTuiTACommands.SetBackupQuizOrder.Request.Data();
        req.deserialize(in);
        quizOrder = new int[]{(int) req.firstWord.get(), (int) req.secondWord.get(), (int) req.thirdWord.get()};
        device.show("quiz: " + quizOrder[0] + " " + quizOrder[1] + " " + quizOrder[2]);
        screen = "quiz";
        return code(0);
    }

    private TACommandResponse showRestoreScreen() {
        device.show("restore");
        screen = "restore";
        restoreWarned = false;
        return code(RESTORE_PAGE);
    }

    /** The user's next step on the screen shown: leave, go on to the quiz, answer it, or type the words. */
    private TACommandResponse updateScreen() {
        String step = screen;
        // Backing out of the phrase or its restore first asks on the exit popup; confirming leaves.
        if (("backup".equals(step) || "restore".equals(step)) && Boolean.getBoolean(UserInput.LEAVE)) {
            screen = "exit";
            return code("backup".equals(step) ? BACKUP_EXIT : RESTORE_EXIT);
        }
        if (UserInput.cancelled() || "exit".equals(step)) {
            screen = null;
            return code(SCREEN_CANCELLED);
        }
        if ("backup".equals(step)) {
            return code(BACKUP_QUIZ);
        }
        if ("quiz".equals(step)) {
            screen = null;
            String[] answers = System.getProperty(UserInput.QUIZ_ANSWERS, "").trim().split("\\s+");
            for (int i = 0; i < quizOrder.length; i++) {
                String expected = backupWords[quizOrder[i] - 1];
                String given = answers.length == quizOrder.length ? answers[i] : expected;
                if (!expected.equals(given)) {
                    return code(SCREEN_FAILED);
                }
            }
            return code(0);
        }
        if ("restore".equals(step)) {
            String typed = System.getProperty(UserInput.RESTORE_WORDS, "").trim();
            List<String> words = Arrays.asList(typed.split("\\s+"));
            try {
                MnemonicCode.INSTANCE.check(words);
            } catch (MnemonicException e) {
                restoredWords = null;
                if (restoreWarned) {
                    screen = null;
                    return code(SCREEN_FAILED);
                }
                restoreWarned = true;
                return code(RESTORE_INVALID);
            }
            restoredWords = String.join(" ", words);
            screen = null;
            return code(0);
        }
        return code(0);
    }

    private TACommandResponse getTransactionSo() {
        BcTuiTACommands.GetTransactionSo.Response.Data rsp = new BcTuiTACommands.GetTransactionSo.Response.Data();
        if (restoredWords == null) {
            rsp.retCode.set(RESTORE_INVALID);
            return reply(rsp);
        }
        rsp.transactionSo.setData(device.wrap("mnemonic-tui", restoredWords.getBytes(StandardCharsets.UTF_8), null));
        return reply(rsp);
    }

    private static byte[] pinHash(String pin, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 10000, HASH * 8);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
