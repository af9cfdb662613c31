/*
 * Tests BTC address derivation, path checks, signing and fee calculation. publicKeyOf derives keys
 * from a fixed BIP39 phrase. address() turns them into addresses in the way the purpose element of
 * the path selects. The signing test spends three UTXOs of different script types. It signs each
 * input with bitcoinj itself and packs the signatures as 64-byte r||s blocks in input order. It
 * then checks that getSignedTransaction's output verifies against every UTXO, and that a swapped
 * or missing signature gives an empty array.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.params.AbstractBitcoinNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BTC jobs through BTCUtil, SegwitUtil and CryptoUtil; the secure world's r||s is played by bitcoinj's ECKey. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTCUtilTest {
    /**
     * A BIP39 phrase whose BIP44, BIP49 and BIP84 addresses are published test vectors. The first
     * test compares against those.
     */
    private static final List<String> MNEMONIC = Arrays.asList(("abandon abandon abandon abandon abandon abandon "
            + "abandon abandon abandon abandon abandon about").split(" "));

    /** The compressed key of a BIP32 path, as the secure world's getExPublicKey gives it. */
    private static byte[] publicKeyOf(String path) {
        // The "m/" prefix is dropped and each ' becomes H, because that is the form
        // HDUtils.parsePath reads. For example, "m/44'/0'/0'/0/0" becomes "44H/0H/0H/0/0". Each
        // element is then derived in turn from the master key.
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(MNEMONIC, ""));
        for (ChildNumber child : HDUtils.parsePath(path.substring(2).replace("'", "H"))) {
            key = HDKeyDerivation.deriveChildKey(key, child);
        }
        return key.getPubKey();
    }

    /** Address as GetAddressListState builds it: the purpose is path element 0. */
    private static String address(AbstractBitcoinNetParams params, String path) {
        // getPathIndex(0, path) returns the purpose (44, 49 or 84), which chooses legacy,
        // P2SH-wrapped or native segwit.
        return BTCUtil.deriveAddress(params, publicKeyOf(path), CryptoUtil.getPathIndex(0, path));
    }

    @Test
    public void addressesForPurpose44And49And84() {
        // BIP44/49/84 test vectors of the "abandon ... about" seed
        assertEquals("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA", address(BTCUtil.getNetParams(0), "m/44'/0'/0'/0/0"));
        // With net params 1 and coin type 1, purpose 49 gives a P2SH-wrapped address beginning
        // with 2.
        assertEquals("2Mww8dCYPUpKHofjgcXcBCEGmniw9CoaiD2", address(BTCUtil.getNetParams(1), "m/49'/1'/0'/0/0"));
        assertEquals("bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu", address(BTCUtil.getNetParams(0), "m/84'/0'/0'/0/0"));
        // Index 1 of the path is the coin type, here 60. Hardened marks do not appear in the
        // result.
        assertEquals(60L, CryptoUtil.getPathIndex(1, "m/44'/60'/0'/0/0"));
        // validatePath returns non-null for this five-element path. It returns null for one
        // element, for a non-numeric element and for six elements.
        assertNotNull(CryptoUtil.validatePath("m/84'/0'/0'/0/0"));
        assertNull(CryptoUtil.validatePath("m/0"));
        assertNull(CryptoUtil.validatePath("m/44'/0'/x/0"));
        assertNull(CryptoUtil.validatePath("m/1/2/3/4/5/6"));
    }

    /**
     * Packs r and s into 32 bytes each, big-endian and right-aligned. BigInteger.toByteArray can
     * add a sign byte or be shorter than 32 bytes. A 33-byte r is copied from offset 1 into
     * out[0..32). A 31-byte r is copied whole into out[1..32), leaving out[0] at zero.
     */
    private static byte[] rs(ECKey.ECDSASignature signature) {
        byte[] out = new byte[64];
        byte[] r = signature.r.toByteArray();
        byte[] s = signature.s.toByteArray();
        System.arraycopy(r, Math.max(0, r.length - 32), out, 32 - Math.min(32, r.length), Math.min(32, r.length));
        System.arraycopy(s, Math.max(0, s.length - 32), out, 64 - Math.min(32, s.length), Math.min(32, s.length));
        return out;
    }

    @Test
    public void signLegacyAndSegwitInputs() throws Exception {
        NetworkParameters params = BTCUtil.getNetParams(1);
        ECKey[] keys = {new ECKey(), new ECKey(), new ECKey()};
        // the UTXOs being spent: P2WPKH, P2PKH and P2SH-P2WPKH
        Transaction funding = new Transaction(params);
        // Three UTXOs: 50000 to P2WPKH, 60000 to P2PKH and 70000 to P2SH-wrapped P2WPKH, 180000
        // satoshis in all.
        funding.addOutput(Coin.valueOf(50_000), SegwitUtil.toSegwitScript(keys[0]));
        funding.addOutput(Coin.valueOf(60_000), ScriptBuilder.createP2PKHOutputScript(keys[1]));
        funding.addOutput(Coin.valueOf(70_000), ScriptBuilder.createP2SHOutputScript(SegwitUtil.toSegwitScript(keys[2])));
        List<TransactionOutput> utxos = funding.getOutputs();

        Transaction unsigned = new Transaction(params);
        for (TransactionOutput utxo : utxos) {
            // Adding each input from its TransactionOutput links it to the UTXO, so calculateFee
            // can read the spent values later.
            unsigned.addInput(utxo);
        }
        unsigned.addOutput(Coin.valueOf(170_000), LegacyAddress.fromKey(params, new ECKey()));

        // what the secure world signs: BIP143 for segwit inputs, the legacy sighash for P2PKH
        byte[] signatures = new byte[64 * 3];
        ArrayList<byte[]> publicKeys = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The P2PKH script of the key is the script code for all three inputs. Only input 1,
            // the plain P2PKH, uses the legacy sighash. The other two use BIP143, which also
            // commits to the spent value.
            Script scriptCode = ScriptBuilder.createP2PKHOutputScript(keys[i]);
            Sha256Hash sighash = i == 1
                    ? unsigned.hashForSignature(i, scriptCode, Transaction.SigHash.ALL, false)
                    : unsigned.hashForWitnessSignature(i, scriptCode, utxos.get(i).getValue(), Transaction.SigHash.ALL, false);
            ECKey.ECDSASignature signature = keys[i].sign(sighash);
            if (i == 0) {
                // a high-S signature is brought to low S
                signature = new ECKey.ECDSASignature(signature.r, ECKey.CURVE.getN().subtract(signature.s));
            }
            // Signature i occupies bytes 64*i to 64*i+63, matching the input order.
            System.arraycopy(rs(signature), 0, signatures, 64 * i, 64);
            publicKeys.add(keys[i].getPubKey());
        }

        byte[] signed = BTCUtil.getSignedTransaction(BTCUtil.getNetParams(1), unsigned.bitcoinSerialize(), signatures,
                utxos, publicKeys, null);
        Transaction tx = new Transaction(params, signed);
        for (int i = 0; i < 3; i++) {
            TransactionInput input = tx.getInput(i);
            // correctlySpends throws if an input's script, witness and signature do not spend its
            // UTXO, so no assertion is needed.
            input.getScriptSig().correctlySpends(tx, i, input.getWitness(), utxos.get(i).getValue(),
                    utxos.get(i).getScriptPubKey(), Script.ALL_VERIFY_FLAGS);
        }
        // 180000 in minus 170000 out gives a fee of 10000 satoshis.
        assertEquals(Coin.valueOf(10_000), BTCUtil.calculateFee(unsigned));

        // a signature swapped between inputs, or a missing one, gives no transaction
        byte[] swapped = signatures.clone();
        // Input 0 now carries input 1's signature, which cannot verify for input 0's key and
        // sighash.
        System.arraycopy(signatures, 64, swapped, 0, 64);
        assertEquals(0, BTCUtil.getSignedTransaction(BTCUtil.getNetParams(1), unsigned.bitcoinSerialize(), swapped,
                utxos, publicKeys, null).length);
        // Only two of the three signatures are passed.
        assertEquals(0, BTCUtil.getSignedTransaction(BTCUtil.getNetParams(1), unsigned.bitcoinSerialize(),
                Arrays.copyOf(signatures, 128), utxos, publicKeys, null).length);
    }
}
