// Stand-in for the cold-wallet trusted application of the device (see android.blockchain.SecureWorldDevice).
// It reads requests and writes replies with the project's own BcTaCommands structs and computes
// each answer from what it is sent: BIP39 mnemonics and seeds (bitcoinj MnemonicCode), BIP32
// derivation (bitcoinj HDKeyDerivation), secp256k1 ECDSA with RFC 6979 and low S (bitcoinj ECKey)
// over the Keccak-256 of the transaction set before (tomato over its SHA-256, BTC over each input's sighash; a personal
// message with the TRON prefix on a tomato path, the Ethereum one on others), Ed25519 (eddsa) over SLIP-10 keys, and access
// tokens. Keys live only inside secure objects bound to the PIN random that the trusted-UI TA gives
// this TA, and signing takes the trusted-UI proof of a PIN entered for this TA's latest nonce.
// The anonymous-credential commands (0x70000062-65, 68, 69) get a plain zero answer (the proof finalize a v^ of "0") that lets the
// code run. crypto_box and sealed boxes are in NaclBox; packed messages (0x70000055-57, 66, 67) take a
// random content key, boxed to each recipient with the sender's key beside the sender's verkey sealed
// to the recipient, over ChaCha20-Poly1305 (JCE) of the data pushed in chunks and pulled back.
package com.samsung.android.bcta;

import android.blockchain.ITAController;
import android.blockchain.SecureWorldDevice;
import android.blockchain.TACommandRequest;
import android.blockchain.TACommandResponse;

import com.samsung.android.tzsvc.bts.api.Blob;
import com.samsung.android.tzsvc.bts.api.TACommands;
import com.samsung.android.tzsvc.bts.api.TAStruct;

import net.i2p.crypto.eddsa.EdDSAEngine;
import net.i2p.crypto.eddsa.EdDSAPrivateKey;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAParameterSpec;
import net.i2p.crypto.eddsa.spec.EdDSAPrivateKeySpec;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.bitcoinj.script.ScriptPattern;
import org.web3j.crypto.Hash;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import javolution.io.Struct;

/**
 * Answers trusted-application commands entirely in Java, unlike a trusted application, which runs
 * inside the device's trusted execution environment. Here the PIN random, latest nonce,
 * transaction, pushed message, content key and the seeds and keys derived per call are ordinary
 * fields and locals of this object. Wrapping, unwrapping, MACs and random bytes come from the
 * SecureWorldDevice it is constructed with.
 */
public class BcTaStandIn extends ITAController.Stub {
    static final int CMD_LOAD_PIN_RANDOM = 0x70000001;
    static final int FAILED = 5;
    static final long AUTH_LIFETIME_MS = 5 * 60_000;
    static final long TOKEN_LIFETIME_MS = 10 * 60_000;
    private static final long HARDENED = 0x80000000L;
    private static final long STRAWBERRY_COIN = 148;
    private static final long TOMATO_COIN = 195;

    private final SecureWorldDevice device;
    private final byte[] taId;
    private boolean loaded;
    private byte[] pinRandom;
    private byte[] lastNonce;
    private byte[] rawTx;
    private final Map<Integer, byte[]> previousOutputs = new HashMap<>();
    private final java.io.ByteArrayOutputStream pushed = new java.io.ByteArrayOutputStream();
    private byte[] toPull = new byte[0];
    private byte[] contentKey;

    public BcTaStandIn(SecureWorldDevice device, String taId) {
        this.device = device;
        this.taId = taId.getBytes(StandardCharsets.UTF_8);
    }

    /** A failure that the TA reports as its return code. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    @Override
    public boolean loadTA(String taPath) {
        loaded = true;
        return true;
    }

    @Override
    public void unloadTA() {
        loaded = false;
        pinRandom = null;
        lastNonce = null;
        rawTx = null;
    }

    @Override
    public synchronized TACommandResponse processTACommand(TACommandRequest request, int maxResponseSize) {
        if (!loaded) {
            return new TACommandResponse(-1, "TA not loaded", null);
        }
        try {
            TAStruct reply = handle(request.mCommandId, request.mRequest);
            if (reply == null) {
                return new TACommandResponse(0, "", new byte[maxResponseSize]);
            }
            return new TACommandResponse(0, "", reply.serialize());
        } catch (Failure failure) {
            BcTaCommands.GetNonce.Response.Data data = new BcTaCommands.GetNonce.Response.Data();
            data.return_code.set(failure.code);
            putText(data.error_msg, failure.getMessage());
            return new TACommandResponse(0, "", data.serialize());
        }
    }

    private TAStruct handle(int command, byte[] in) throws Failure {
        switch (command) {
            case CMD_LOAD_PIN_RANDOM:
                return loadPinRandom(in);
            case BcTaCommands.CMD_COLDWALLET_GET_NONCE:
                return getNonce(in);
            case BcTaCommands.CMD_COLDWALLET_GENERATE_TEKEK:
                return generateTekek();
            case BcTaCommands.CMD_COLDWALLET_GENERATE_BCKEY:
                return generateBcKey(in);
            case BcTaCommands.CMD_COLDWALLET_IMPORT_BCKEY:
                return registerBcKey(in);
            case BcTaCommands.CMD_COLDWALLET_GET_BCKEY_FOR_TUI:
                return getBcKeyForTui(in);
            case BcTaCommands.CMD_COLDWALLET_ENCRYPT_MNEMONIC:
                return encryptMnemonic(in);
            case BcTaCommands.CMD_COLDWALLET_GET_EX_PUBLICKEY:
                return getExPublicKey(in);
            case BcTaCommands.CMD_COLDWALLET_SET_TX_INFO:
                return setRawTransaction(in);
            case BcTaCommands.CMD_COLDWALLET_SET_PREV_UTXO:
                return setPrevUtxo(in);
            case BcTaCommands.CMD_COLDWALLET_SIGN_BTC:
                return signBtc(in);
            case BcTaCommands.CMD_COLDWALLET_MAKE_ETH_SIGN:
            case BcTaCommands.CMD_COLDWALLET_SIGN_KLAY:
                return signTransaction(in, false);
            case BcTaCommands.CMD_COLDWALLET_SIGN_TOMATO:
                return signTransaction(in, true);
            case BcTaCommands.CMD_COLDWALLET_PERSONAL_SIGN_ETH:
                return personalSign(in);
            case BcTaCommands.CMD_COLDWALLET_SIGN_STRAWBERRY:
                return signStrawberry(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CREATE_ACCESS_TOKEN:
                return createAccessToken(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CHECK_ACCESS_TOKEN:
                return checkAccessToken(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CREATE_KEY:
                return didCreateKey(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CRYPTO_SIGN:
                return didCryptoSign(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_ENCRYPT_DB_KEY:
                return didDbKey(in, true);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_DECRYPT_DB_KEY:
                return didDbKey(in, false);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL:
                return didSeal(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL_OPEN:
                return didSealOpen(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_EASY:
                return didBoxEasy(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_OPEN_EASY:
                return didBoxOpenEasy(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PUSH:
                return didPush(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PULL:
                return didPull(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_PREPARE_PROTECTED_AUTH_CRYPT:
                return didPrepareProtectedAuthCrypt(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_ENCRYPT_PLAIN_TEXT:
                return didEncryptPlainText(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_UNPACK_MESSAGE:
                return didUnpackMessage(in);
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CREATE_CREDENTIAL_REQUEST:
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_STORE_CREDENTIAL:
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CREATE_PROOF_INIT_SECURE:
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_GET_SECRET_KEY_INFO:
                return null;
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_GET_SECRET_V:
                // v is a plain zero, as the proof finalize gives its v^.
                BcTaCommands.DidIndyGetSecretV.Response.Data secret = new BcTaCommands.DidIndyGetSecretV.Response.Data();
                secret.v.setData(new byte[]{0});
                return secret;
            case BcTaCommands.CMD_COLDWALLET_DID_INDY_CREATE_PROOF_FINALIZE_SECURE:
                // v^ comes as hex text ending in NUL.
                BcTaCommands.DidIndyCreateProofFinalizeSecure.Response.Data proof = new BcTaCommands.DidIndyCreateProofFinalizeSecure.Response.Data();
                proof.vCap.setData(new byte[]{'0', 0});
                return proof;
            default:
                throw new Failure(FAILED, "command not supported by this device");
        }
    }

    private TAStruct loadPinRandom(byte[] in) throws Failure {
        TACommands.LoadPinRandom.Request.Data req = new TACommands.LoadPinRandom.Request.Data();
        req.deserialize(in);
        byte[] random = device.unwrap("pin-random", req.pinRandom.getData(), taId);
        TACommands.LoadPinRandom.Response.Data rsp = new TACommands.LoadPinRandom.Response.Data();
        if (random == null) {
            rsp.result.set(FAILED);
            rsp.errMsg.setData("PIN random is not for this TA".getBytes(StandardCharsets.UTF_8));
        } else {
            pinRandom = random;
        }
        return rsp;
    }

    private TAStruct getNonce(byte[] in) {
        BcTaCommands.GetNonce.Request.Data req = new BcTaCommands.GetNonce.Request.Data();
        req.deserialize(in);
        lastNonce = device.randomBytes((int) Math.min(Math.max(req.req_nonce_len.get(), 1), BcTaCommands.COLDWALLET_NONCE_MAX_LEN));
        BcTaCommands.GetNonce.Response.Data rsp = new BcTaCommands.GetNonce.Response.Data();
        rsp.nonce.setData(lastNonce);
        return rsp;
    }

    private TAStruct generateTekek() {
        BcTaCommands.GenerateTekek.Response.Data rsp = new BcTaCommands.GenerateTekek.Response.Data();
        rsp.tekekSo.setData(device.wrap("tekek", device.randomBytes(32), null));
        return rsp;
    }

    private byte[] requirePinRandom() throws Failure {
        if (pinRandom == null) {
            throw new Failure(FAILED, "no PIN random loaded");
        }
        return pinRandom;
    }

    private TAStruct generateBcKey(byte[] in) throws Failure {
        BcTaCommands.GenerateBCKey.Request.Data req = new BcTaCommands.GenerateBCKey.Request.Data();
        req.deserialize(in);
        int words = (int) req.numOfWord.get();
        if (words < 12 || words > 24 || words % 3 != 0) {
            throw new Failure(FAILED, "bad word count");
        }
        byte[] mnemonic;
        try {
            List<String> list = MnemonicCode.INSTANCE.toMnemonic(device.randomBytes(words * 4 / 3));
            mnemonic = String.join(" ", list).getBytes(StandardCharsets.UTF_8);
        } catch (MnemonicException e) {
            throw new Failure(FAILED, e.getMessage());
        }
        BcTaCommands.GenerateBCKey.Response.Data rsp = new BcTaCommands.GenerateBCKey.Response.Data();
        rsp.wrapped_keyinfo.setData(device.wrap("mnemonic", mnemonic, requirePinRandom()));
        rsp.wrapped_keyinfo_for_tui.setData(device.wrap("mnemonic-tui", mnemonic, null));
        return rsp;
    }

    /** The words of a mnemonic SO made here or typed on the trusted-UI restore screen. */
    private byte[] mnemonicOf(byte[] so, byte[] binding) throws Failure {
        byte[] words = device.unwrap("mnemonic", so, binding);
        if (words == null) {
            words = device.unwrap("seed", so, binding);
        }
        if (words == null) {
            words = device.unwrap("mnemonic-tui", so, null);
        }
        if (words == null) {
            throw new Failure(FAILED, "not a mnemonic of this device");
        }
        return words;
    }

    private TAStruct registerBcKey(byte[] in) throws Failure {
        BcTaCommands.RegisterBCKey.Request.Data req = new BcTaCommands.RegisterBCKey.Request.Data();
        req.deserialize(in);
        byte[] words = mnemonicOf(req.soMnemonicForBC.getData(), requirePinRandom());
        List<String> list = Arrays.asList(new String(words, StandardCharsets.UTF_8).split(" "));
        try {
            MnemonicCode.INSTANCE.check(list);
        } catch (MnemonicException e) {
            throw new Failure(FAILED, "invalid mnemonic");
        }
        BcTaCommands.RegisterBCKey.Response.Data rsp = new BcTaCommands.RegisterBCKey.Response.Data();
        rsp.soMnemonic.setData(device.wrap("seed", words, pinRandom));
        return rsp;
    }

    /** The BIP39 seed of a registered wallet's secure object, which keeps its words (GetBCKeyForTUI shows them). */
    private byte[] seedOf(byte[] seedSo) throws Failure {
        byte[] words = mnemonicOf(seedSo, requirePinRandom());
        return MnemonicCode.toSeed(Arrays.asList(new String(words, StandardCharsets.UTF_8).split(" ")), "");
    }

    private TAStruct getBcKeyForTui(byte[] in) throws Failure {
        BcTaCommands.GetBCKeyForTUI.Request.Data req = new BcTaCommands.GetBCKeyForTUI.Request.Data();
        req.deserialize(in);
        checkAuth(req.authSO.getData());
        byte[] words = mnemonicOf(req.key.getData(), requirePinRandom());
        BcTaCommands.GetBCKeyForTUI.Response.Data rsp = new BcTaCommands.GetBCKeyForTUI.Response.Data();
        rsp.keyForTUI.setData(device.wrap("mnemonic-tui", words, null));
        return rsp;
    }

    /** Moves a mnemonic from the previous KEK to the new one (both of this device); it stays bound to the PIN random, which a PIN change keeps. */
    private TAStruct encryptMnemonic(byte[] in) throws Failure {
        BcTaCommands.EncryptMnemonic.Request.Data req = new BcTaCommands.EncryptMnemonic.Request.Data();
        req.deserialize(in);
        byte[] previousKek = device.unwrap("kek", req.prev_kek_so.getData(), null);
        byte[] newKek = device.unwrap("kek", req.new_kek_so.getData(), null);
        if (previousKek == null || newKek == null) {
            throw new Failure(FAILED, "not a KEK of this device");
        }
        byte[] words = mnemonicOf(req.wrapped_keyinfo.getData(), requirePinRandom());
        BcTaCommands.EncryptMnemonic.Response.Data rsp = new BcTaCommands.EncryptMnemonic.Response.Data();
        rsp.wrapped_keyinfo.setData(device.wrap("mnemonic", words, requirePinRandom()));
        rsp.tekek_so.setData(device.wrap("tekek", device.randomBytes(32), null));
        return rsp;
    }

    private DeterministicKey derive(byte[] seedSo, byte[] path) throws Failure {
        byte[] seed = seedOf(seedSo);
        ByteBuffer buffer = ByteBuffer.wrap(path).order(ByteOrder.LITTLE_ENDIAN);
        int depth = path.length < 4 ? 0 : buffer.getInt();
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(seed);
        for (int i = 0; i < depth && buffer.remaining() >= 4; i++) {
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(buffer.getInt()));
        }
        return key;
    }

    private TAStruct getExPublicKey(byte[] in) throws Failure {
        BcTaCommands.GetExPublickKey.Request.Data req = new BcTaCommands.GetExPublickKey.Request.Data();
        req.deserialize(in);
        BcTaCommands.GetExPublickKey.Response.Data rsp = new BcTaCommands.GetExPublickKey.Response.Data();
        if (isEd25519Path(req.path.getData())) {
            byte[] node = slip10(req.secureObj.getData(), req.path.getData());
            rsp.exPubKey.setData(ByteBuffer.allocate(65).put((byte) 0).put(edPublicKey(Arrays.copyOf(node, 32))).put(node, 32, 32).array());
            return rsp;
        }
        DeterministicKey key = derive(req.secureObj.getData(), req.path.getData());
        rsp.exPubKey.setData(ByteBuffer.allocate(65).put(key.getPubKey()).put(key.getChainCode()).array());
        return rsp;
    }

    private TAStruct setRawTransaction(byte[] in) {
        BcTaCommands.SetRawTransaction.Request.Data req = new BcTaCommands.SetRawTransaction.Request.Data();
        req.deserialize(in);
        rawTx = req.rawTx.getData();
        previousOutputs.clear();
        return new BcTaCommands.SetRawTransaction.Response.Data();
    }

    /** The auth SO must be the trusted UI's proof of a PIN entered for this TA's latest nonce. */
    private void checkAuth(byte[] authSo) throws Failure {
        byte[] proof = device.unwrap("auth", authSo, null);
        if (proof == null || lastNonce == null) {
            throw new Failure(FAILED, "no PIN proof");
        }
        ByteBuffer buffer = ByteBuffer.wrap(proof);
        long time = buffer.getLong();
        byte[] nonce = new byte[buffer.remaining()];
        buffer.get(nonce);
        if (!MessageDigest.isEqual(nonce, lastNonce)) {
            throw new Failure(FAILED, "PIN proof for another nonce");
        }
        if (System.currentTimeMillis() - time > AUTH_LIFETIME_MS) {
            throw new Failure(BcTaCommands.FAIL_RET_SESSION_EXPIRED_ERROR, "session expired");
        }
    }

    private static void putSignature(ECKey.ECDSASignature signature, Blob r, Blob s) {
        r.setData(Utils.bigIntegerToBytes(signature.r, 32));
        s.setData(Utils.bigIntegerToBytes(signature.s, 32));
    }

    private TAStruct signTransaction(byte[] in, boolean tomato) throws Failure {
        BcTaCommands.SignETH.Request.Data req = new BcTaCommands.SignETH.Request.Data();
        req.deserialize(in);
        checkAuth(req.authSO.getData());
        if (rawTx == null) {
            throw new Failure(FAILED, "no transaction set");
        }
        DeterministicKey key = derive(req.secureObj.getData(), req.path.getData());
        BcTaCommands.SignETH.Response.Data rsp = new BcTaCommands.SignETH.Response.Data();
        putSignature(key.sign(Sha256Hash.wrap(tomato ? Hash.sha256(rawTx) : Hash.sha3(rawTx))), rsp.sigR, rsp.sigS);
        return rsp;
    }

    /** The output that an input of the transaction spends, as the app serialises it. */
    private TAStruct setPrevUtxo(byte[] in) {
        BcTaCommands.SetPrevUTXO.Request.Data req = new BcTaCommands.SetPrevUTXO.Request.Data();
        req.deserialize(in);
        previousOutputs.put((int) req.inputIndex.get(), req.utxo.getData());
        return new BcTaCommands.SetPrevUTXO.Response.Data();
    }

    /**
     * One r||s per input of the transaction set before, each with the key of that input's path:
     * the legacy sighash for P2PKH outputs, the BIP143 one (P2PKH script code) for the others.
     */
    private TAStruct signBtc(byte[] in) throws Failure {
        BcTaCommands.SignBTC.Request.Data req = new BcTaCommands.SignBTC.Request.Data();
        req.deserialize(in);
        checkAuth(req.authSO.getData());
        if (rawTx == null) {
            throw new Failure(FAILED, "no transaction set");
        }
        NetworkParameters params = MainNetParams.get();
        Transaction tx = new Transaction(params, rawTx);
        byte[] paths = req.hdpathList.getData();
        int inputs = tx.getInputs().size();
        if (paths.length < inputs * Blob.PATH_SIZE) {
            throw new Failure(FAILED, "a path for each input is needed");
        }
        ByteBuffer signatures = ByteBuffer.allocate(inputs * 64);
        for (int i = 0; i < inputs; i++) {
            byte[] output = previousOutputs.get(i);
            if (output == null) {
                throw new Failure(FAILED, "no previous output for input " + i);
            }
            TransactionOutput spent = new TransactionOutput(params, null, output, 0);
            DeterministicKey key = derive(req.secureObj.getData(), Arrays.copyOfRange(paths, i * Blob.PATH_SIZE, (i + 1) * Blob.PATH_SIZE));
            Script scriptCode = ScriptBuilder.createP2PKHOutputScript(key);
            Sha256Hash hash = ScriptPattern.isP2PKH(spent.getScriptPubKey())
                    ? tx.hashForSignature(i, scriptCode, Transaction.SigHash.ALL, false)
                    : tx.hashForWitnessSignature(i, scriptCode, spent.getValue(), Transaction.SigHash.ALL, false);
            ECKey.ECDSASignature signature = key.sign(hash);
            signatures.put(Utils.bigIntegerToBytes(signature.r, 32)).put(Utils.bigIntegerToBytes(signature.s, 32));
        }
        BcTaCommands.SignBTC.Response.Data rsp = new BcTaCommands.SignBTC.Response.Data();
        rsp.btcSignatures.setData(signatures.array());
        return rsp;
    }

    private TAStruct personalSign(byte[] in) throws Failure {
        BcTaCommands.PersonalSign.Request.Data req = new BcTaCommands.PersonalSign.Request.Data();
        req.deserialize(in);
        checkAuth(req.authSO.getData());
        byte[] message = req.rawMsg.getData();
        ByteBuffer path = ByteBuffer.wrap(req.path.getData()).order(ByteOrder.LITTLE_ENDIAN);
        boolean tomato = path.capacity() >= 12 && path.getInt() >= 2 && path.getInt(8) == (int) (TOMATO_COIN | HARDENED);
        byte[] prefix = (tomato ? "\u0019TRON Signed Message:\n32" : "\u0019Ethereum Signed Message:\n" + message.length).getBytes(StandardCharsets.UTF_8);
        byte[] prefixed = ByteBuffer.allocate(prefix.length + message.length).put(prefix).put(message).array();
        DeterministicKey key = derive(req.secureObj.getData(), req.path.getData());
        BcTaCommands.PersonalSign.Response.Data rsp = new BcTaCommands.PersonalSign.Response.Data();
        putSignature(key.sign(Sha256Hash.wrap(Hash.sha3(prefixed))), rsp.sigR, rsp.sigS);
        return rsp;
    }

    /** Ed25519 over the SHA-256 of the transaction set before, with the SLIP-10 key of the path. */
    private TAStruct signStrawberry(byte[] in) throws Failure {
        BcTaCommands.SignStrawBerry.Request.Data req = new BcTaCommands.SignStrawBerry.Request.Data();
        req.deserialize(in);
        checkAuth(req.authSO.getData());
        if (rawTx == null) {
            throw new Failure(FAILED, "no transaction set");
        }
        byte[] node = slip10(req.secureObj.getData(), req.path.getData());
        BcTaCommands.SignStrawBerry.Response.Data rsp = new BcTaCommands.SignStrawBerry.Response.Data();
        rsp.signature.setData(edSign(Arrays.copyOf(node, 32), Sha256Hash.hash(rawTx)));
        return rsp;
    }

    /** SLIP-10 Ed25519 key and chain code (64 bytes) of a path, every index hardened. */
    private byte[] slip10(byte[] seedSo, byte[] path) throws Failure {
        byte[] seed = seedOf(seedSo);
        try {
            byte[] node = hmacSha512("ed25519 seed".getBytes(StandardCharsets.UTF_8), seed);
            ByteBuffer indices = ByteBuffer.wrap(path).order(ByteOrder.LITTLE_ENDIAN);
            int depth = indices.remaining() < 4 ? 0 : indices.getInt();
            for (int i = 0; i < depth && indices.remaining() >= 4; i++) {
                long index = (indices.getInt() & 0xFFFFFFFFL) | HARDENED;
                byte[] data = ByteBuffer.allocate(37).put((byte) 0).put(node, 0, 32).putInt((int) index).array();
                node = hmacSha512(Arrays.copyOfRange(node, 32, 64), data);
            }
            return node;
        } catch (GeneralSecurityException e) {
            throw new Failure(FAILED, e.getMessage());
        }
    }

    /** Paths of the Ed25519 coin (m/44'/148'/...) take SLIP-10 keys. */
    private static boolean isEd25519Path(byte[] path) {
        ByteBuffer indices = ByteBuffer.wrap(path).order(ByteOrder.LITTLE_ENDIAN);
        return path.length >= 12 && indices.getInt() >= 2 && indices.getInt(8) == (int) (STRAWBERRY_COIN | HARDENED);
    }

    private TAStruct createAccessToken(byte[] in) throws Failure {
        BcTaCommands.DidIndyCreateAccessToken.Request.Data req = new BcTaCommands.DidIndyCreateAccessToken.Request.Data();
        req.deserialize(in);
        checkAuth(req.authSo.getData());
        byte[] body = ByteBuffer.allocate(12).putLong(System.currentTimeMillis()).putInt((int) req.pid.get()).array();
        BcTaCommands.DidIndyCreateAccessToken.Response.Data rsp = new BcTaCommands.DidIndyCreateAccessToken.Response.Data();
        rsp.accessToken.setData(ByteBuffer.allocate(44).put(body).put(device.mac("access-token", body)).array());
        return rsp;
    }

    private TAStruct checkAccessToken(byte[] in) {
        BcTaCommands.DidIndyCheckAccessToken.Request.Data req = new BcTaCommands.DidIndyCheckAccessToken.Request.Data();
        req.deserialize(in);
        byte[] token = req.accessToken.getData();
        BcTaCommands.DidIndyCheckAccessToken.Response.Data rsp = new BcTaCommands.DidIndyCheckAccessToken.Response.Data();
        if (token.length == 44) {
            byte[] body = Arrays.copyOf(token, 12);
            ByteBuffer buffer = ByteBuffer.wrap(body);
            long issued = buffer.getLong();
            int pid = buffer.getInt();
            rsp.isValid.set(MessageDigest.isEqual(device.mac("access-token", body), Arrays.copyOfRange(token, 12, 44))
                    && pid == (int) req.pid.get()
                    && System.currentTimeMillis() - issued <= TOKEN_LIFETIME_MS);
        }
        return rsp;
    }

    /**
     * The Ed25519 seed of a DID key: mode 0 the seed in its encrypted form, mode 1 the SLIP-10 key
     * m/index' of the wallet seed in the secure object.
     */
    private byte[] didSeed(long mode, byte[] encryptedSeed, byte[] seedSo, long index) throws Failure {
        if (mode == 0) {
            byte[] seed = device.unwrap("ed25519-seed", encryptedSeed, null);
            if (seed == null) {
                throw new Failure(FAILED, "not a DID seed of this device");
            }
            return seed;
        }
        byte[] seed = seedOf(seedSo);
        try {
            byte[] node = hmacSha512("ed25519 seed".getBytes(StandardCharsets.UTF_8), seed);
            byte[] data = ByteBuffer.allocate(37).put((byte) 0).put(node, 0, 32).putInt((int) (index | HARDENED)).array();
            return Arrays.copyOf(hmacSha512(Arrays.copyOfRange(node, 32, 64), data), 32);
        } catch (GeneralSecurityException e) {
            throw new Failure(FAILED, e.getMessage());
        }
    }

    private static final EdDSAParameterSpec ED25519 = EdDSANamedCurveTable.getByName(EdDSANamedCurveTable.ED_25519);

    private static byte[] edPublicKey(byte[] seed) {
        return new EdDSAPrivateKeySpec(seed, ED25519).getA().toByteArray();
    }

    private static byte[] edSign(byte[] seed, byte[] message) throws Failure {
        try {
            EdDSAEngine engine = new EdDSAEngine(MessageDigest.getInstance(ED25519.getHashAlgorithm()));
            engine.initSign(new EdDSAPrivateKey(new EdDSAPrivateKeySpec(seed, ED25519)));
            return engine.signOneShot(message);
        } catch (GeneralSecurityException e) {
            throw new Failure(FAILED, e.getMessage());
        }
    }

    private TAStruct didCreateKey(byte[] in) throws Failure {
        BcTaCommands.DidIndyCreateKey.Request.Data req = new BcTaCommands.DidIndyCreateKey.Request.Data();
        req.deserialize(in);
        byte[] seed;
        if (req.mode.get() == 0) {
            byte[] given = req.ed25519SeedInfo.getData();
            seed = given.length == 32 ? given : device.randomBytes(32);
        } else {
            seed = didSeed(1, null, req.secureObj.getData(), req.hdPathLastIndex.get());
        }
        BcTaCommands.DidIndyCreateKey.Response.Data rsp = new BcTaCommands.DidIndyCreateKey.Response.Data();
        rsp.public_key.setData(edPublicKey(seed));
        rsp.encryptedEd25519Seed.setData(device.wrap("ed25519-seed", seed, null));
        return rsp;
    }

    private TAStruct didCryptoSign(byte[] in) throws Failure {
        BcTaCommands.DidIndyCryptoSign.Request.Data req = new BcTaCommands.DidIndyCryptoSign.Request.Data();
        req.deserialize(in);
        byte[] seed = didSeed(req.mode.get(), req.encryptedEd25519Seed.getData(), req.secureObj.getData(), req.hdPathLastIndex.get());
        BcTaCommands.DidIndyCryptoSign.Response.Data rsp = new BcTaCommands.DidIndyCryptoSign.Response.Data();
        rsp.signed_message.setData(edSign(seed, req.message.getData()));
        return rsp;
    }

    /** A database key sealed to, and opened with, the credential secure object it is sent with. */
    private TAStruct didDbKey(byte[] in, boolean encrypt) throws Failure {
        BcTaCommands.DidIndyEncryptDbKey.Request.Data req = new BcTaCommands.DidIndyEncryptDbKey.Request.Data();
        req.deserialize(in);
        byte[] binding = req.secureObj.getData();
        byte[] output = encrypt ? device.wrap("db-key", req.message.getData(), binding) : device.unwrap("db-key", req.message.getData(), binding);
        if (output == null) {
            throw new Failure(FAILED, "not a database key of this credential");
        }
        BcTaCommands.DidIndyEncryptDbKey.Response.Data rsp = new BcTaCommands.DidIndyEncryptDbKey.Response.Data();
        rsp.output.setData(output);
        return rsp;
    }

    private TAStruct didSeal(byte[] in) {
        BcTaCommands.DidIndyCryptoBoxSeal.Request.Data req = new BcTaCommands.DidIndyCryptoBoxSeal.Request.Data();
        req.deserialize(in);
        BcTaCommands.DidIndyCryptoBoxSeal.Response.Data rsp = new BcTaCommands.DidIndyCryptoBoxSeal.Response.Data();
        rsp.encryptedMessage.setData(seal(req.message.getData(), req.publicKey.getData()));
        return rsp;
    }

    private byte[] seal(byte[] message, byte[] edPublicKey) {
        byte[] recipient = NaclBox.x25519PublicKey(edPublicKey);
        byte[] ephemeralSecret = device.randomBytes(32);
        byte[] ephemeral = NaclBox.publicKey(ephemeralSecret);
        byte[] box = NaclBox.box(message, NaclBox.sealNonce(ephemeral, recipient), recipient, ephemeralSecret);
        return ByteBuffer.allocate(32 + box.length).put(ephemeral).put(box).array();
    }

    private static byte[] sealOpen(byte[] sealed, byte[] seed) throws Failure {
        byte[] secret = NaclBox.x25519SecretKey(seed);
        if (sealed.length < 48) {
            throw new Failure(FAILED, "sealed box too short");
        }
        byte[] ephemeral = Arrays.copyOf(sealed, 32);
        byte[] message = NaclBox.open(Arrays.copyOfRange(sealed, 32, sealed.length), NaclBox.sealNonce(ephemeral, NaclBox.publicKey(secret)), ephemeral, secret);
        if (message == null) {
            throw new Failure(FAILED, "sealed box does not open");
        }
        return message;
    }

    private TAStruct didSealOpen(byte[] in) throws Failure {
        BcTaCommands.DidIndyCryptoBoxSealOpen.Request.Data req = new BcTaCommands.DidIndyCryptoBoxSealOpen.Request.Data();
        req.deserialize(in);
        byte[] seed = didSeed(req.mode.get(), req.encryptedEd25519Seed.getData(), req.secureObj.getData(), req.hdPathLastIndex.get());
        BcTaCommands.DidIndyCryptoBoxSealOpen.Response.Data rsp = new BcTaCommands.DidIndyCryptoBoxSealOpen.Response.Data();
        rsp.decryptedMessage.setData(sealOpen(req.encryptedMessage.getData(), seed));
        return rsp;
    }

    /** Chunks of a message for the next encrypt or unpack; the first chunk starts a new message. */
    private TAStruct didPush(byte[] in) {
        BcTaCommands.DidIndyLargeMessagePush.Request.Data req = new BcTaCommands.DidIndyLargeMessagePush.Request.Data();
        req.deserialize(in);
        if (req.isFirstPush.get() != 0) {
            pushed.reset();
        }
        byte[] chunk = req.cipherText.getData();
        pushed.write(chunk, 0, chunk.length);
        BcTaCommands.DidIndyLargeMessagePush.Response.Data rsp = new BcTaCommands.DidIndyLargeMessagePush.Response.Data();
        rsp.totalLength.set(pushed.size());
        return rsp;
    }

    /** A piece of the last output, and how much of it follows the piece. */
    private TAStruct didPull(byte[] in) {
        BcTaCommands.DidIndyLargeMessagePull.Request.Data req = new BcTaCommands.DidIndyLargeMessagePull.Request.Data();
        req.deserialize(in);
        int from = (int) Math.min(req.offset.get(), toPull.length);
        int to = (int) Math.min(from + req.length.get(), toPull.length);
        BcTaCommands.DidIndyLargeMessagePull.Response.Data rsp = new BcTaCommands.DidIndyLargeMessagePull.Response.Data();
        rsp.message.setData(Arrays.copyOfRange(toPull, from, to));
        rsp.remains.set(toPull.length - to);
        return rsp;
    }

    /** A new content key, boxed for each recipient with the sender's key, and the sender's verkey sealed to each. */
    private TAStruct didPrepareProtectedAuthCrypt(byte[] in) throws Failure {
        BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Request.Data req = new BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Request.Data();
        req.deserialize(in);
        byte[] seed = didSeed(req.mode.get(), req.encryptedEd25519Seed.getData(), req.secureObj.getData(), req.hdPathLastIndex.get());
        byte[] senderVerkey = org.bitcoinj.core.Base58.encode(edPublicKey(seed)).getBytes(StandardCharsets.UTF_8);
        contentKey = device.randomBytes(32);
        BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Response.Data rsp = new BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Response.Data();
        for (int i = 0; i < req.recipientNumber.get(); i++) {
            byte[] recipient = req.recipientPublicKeyArray[i].getData();
            byte[] nonce = device.randomBytes(24);
            rsp.encrypted_cek[i].setData(NaclBox.box(contentKey, nonce, NaclBox.x25519PublicKey(recipient), NaclBox.x25519SecretKey(seed)));
            rsp.recipient_publicKey[i].setData(recipient);
            rsp.encrypted_sender_verKey[i].setData(seal(senderVerkey, recipient));
            rsp.nonce[i].setData(nonce);
        }
        return rsp;
    }

    private static byte[] chacha(int mode, byte[] key, byte[] nonce, byte[] aad, byte[] input) throws Failure {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("ChaCha20-Poly1305");
            cipher.init(mode, new SecretKeySpec(key, "ChaCha20"), new javax.crypto.spec.IvParameterSpec(nonce));
            cipher.updateAAD(aad);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new Failure(FAILED, "message does not open");
        }
    }

    /** The pushed message under the content key; the ciphertext is pulled, tag and nonce answered. */
    private TAStruct didEncryptPlainText(byte[] in) throws Failure {
        BcTaCommands.DidIndyEncryptPlainText.Request.Data req = new BcTaCommands.DidIndyEncryptPlainText.Request.Data();
        req.deserialize(in);
        if (contentKey == null || req.length.get() != pushed.size()) {
            throw new Failure(FAILED, "no message to encrypt");
        }
        byte[] nonce = device.randomBytes(12);
        byte[] sealed = chacha(javax.crypto.Cipher.ENCRYPT_MODE, contentKey, nonce, req.aad.getData(), pushed.toByteArray());
        toPull = Arrays.copyOf(sealed, sealed.length - 16);
        BcTaCommands.DidIndyEncryptPlainText.Response.Data rsp = new BcTaCommands.DidIndyEncryptPlainText.Response.Data();
        rsp.totalLength.set(toPull.length);
        rsp.tag.setData(Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length));
        rsp.nonce.setData(nonce);
        return rsp;
    }

    /** Opens the content key (boxed by the sealed sender, or sealed when anonymous), then the pushed ciphertext. */
    private TAStruct didUnpackMessage(byte[] in) throws Failure {
        BcTaCommands.DidIndyUnpackMessage.Request.Data req = new BcTaCommands.DidIndyUnpackMessage.Request.Data();
        req.deserialize(in);
        byte[] seed = didSeed(req.mode.get(), req.encryptedEd25519Seed.getData(), req.secureObj.getData(), req.hdPathLastIndex.get());
        byte[] senderPublicKey = new byte[0];
        byte[] key;
        if (req.encryptedSenderVk.getData().length > 0) {
            try {
                senderPublicKey = org.bitcoinj.core.Base58.decode(new String(sealOpen(req.encryptedSenderVk.getData(), seed), StandardCharsets.UTF_8));
            } catch (org.bitcoinj.core.AddressFormatException e) {
                throw new Failure(FAILED, "sender is not a verkey");
            }
            key = NaclBox.open(req.encryptedCek.getData(), req.nonceForCek.getData(), NaclBox.x25519PublicKey(senderPublicKey), NaclBox.x25519SecretKey(seed));
        } else {
            key = sealOpen(req.encryptedCek.getData(), seed);
        }
        byte[] cipherText = pushed.toByteArray();
        if (key == null || req.cypherTextLength.get() != cipherText.length) {
            throw new Failure(FAILED, "content key does not open");
        }
        byte[] sealed = ByteBuffer.allocate(cipherText.length + 16).put(cipherText).put(req.tag.getData()).array();
        toPull = chacha(javax.crypto.Cipher.DECRYPT_MODE, key, req.nonceForCipher.getData(), req.protectedAuthCrypt.getData(), sealed);
        BcTaCommands.DidIndyUnpackMessage.Response.Data rsp = new BcTaCommands.DidIndyUnpackMessage.Response.Data();
        rsp.senderPublicKey.setData(senderPublicKey);
        rsp.totalLength.set(toPull.length);
        return rsp;
    }

    private TAStruct didBoxEasy(byte[] in) throws Failure {
        BcTaCommands.DidIndyCryptoBoxEasy.Request.Data req = new BcTaCommands.DidIndyCryptoBoxEasy.Request.Data();
        req.deserialize(in);
        byte[] seed = didSeed(req.mode.get(), req.encryptedEd25519Seed.getData(), req.secureObj.getData(), req.hdPathLastIndex.get());
        byte[] nonce = device.randomBytes(24);
        BcTaCommands.DidIndyCryptoBoxEasy.Response.Data rsp = new BcTaCommands.DidIndyCryptoBoxEasy.Response.Data();
        rsp.nonce.setData(nonce);
        rsp.encryptedMessage.setData(NaclBox.box(req.message.getData(), nonce, NaclBox.x25519PublicKey(req.publicKey.getData()), NaclBox.x25519SecretKey(seed)));
        return rsp;
    }

    private TAStruct didBoxOpenEasy(byte[] in) throws Failure {
        BcTaCommands.DidIndyCryptoBoxOpenEasy.Request.Data req = new BcTaCommands.DidIndyCryptoBoxOpenEasy.Request.Data();
        req.deserialize(in);
        byte[] seed = didSeed(req.mode.get(), req.encryptedEd25519Seed.getData(), req.secureObj.getData(), req.hdPathLastIndex.get());
        byte[] message = NaclBox.open(req.encryptedMessage.getData(), req.nonce.getData(), NaclBox.x25519PublicKey(req.publicKey.getData()), NaclBox.x25519SecretKey(seed));
        if (message == null) {
            throw new Failure(FAILED, "box does not open");
        }
        BcTaCommands.DidIndyCryptoBoxOpenEasy.Response.Data rsp = new BcTaCommands.DidIndyCryptoBoxOpenEasy.Response.Data();
        rsp.message.setData(message);
        return rsp;
    }

    private static byte[] hmacSha512(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(key, "HmacSHA512"));
        return mac.doFinal(data);
    }

    private static void putText(Struct.Unsigned8[] cells, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length && i < cells.length - 1; i++) {
            cells[i].set((short) (bytes[i] & 0xFF));
        }
    }
}
