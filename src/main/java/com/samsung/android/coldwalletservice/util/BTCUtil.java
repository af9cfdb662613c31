/*
 * Verifies supplied ECDSA signatures against an unsigned Bitcoin transaction and then inserts each
 * one into the transaction as witness data or scriptSig, using bitcoinj types throughout.
 * getSignedTransaction parses the raw bytes twice and builds the three BIP143 digests once with
 * hashInputOutpoints, hashInputSequences and hashOutputs. For each input it asks computeSigHash
 * for the digest that input's signature must cover and checks the signature against the supplied
 * public key. Other helpers derive an address from a public key by purpose number, pick network
 * parameters, compute a fee, find a change output and list the rows of a transaction review
 * screen.
 */
package com.samsung.android.coldwalletservice.util;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.SegwitAddress;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.TransactionWitness;
import org.bitcoinj.core.Utils;
import org.bitcoinj.crypto.TransactionSignature;
import org.bitcoinj.params.AbstractBitcoinNetParams;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.params.TestNet3Params;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.bitcoinj.script.ScriptError;
import org.bitcoinj.script.ScriptException;
import org.bitcoinj.script.ScriptPattern;

/**
 * Has only static methods and no fields; the only state between calls is the Transaction and
 * TransactionInput objects passed in, which getSignedTransaction and computeSigHash modify.
 */
public class BTCUtil {

    /**
     * Builds the BIP143 hashPrevouts value. The first 36 bytes of each serialized input are its
     * outpoint (32-byte transaction hash plus 4-byte output index); these are concatenated in
     * input order and double SHA-256 hashed to 32 bytes. An empty list still yields the 32-byte
     * hash of zero bytes. Only an IOException gives the empty array that getSignedTransaction
     * treats as failure.
     */
    public static byte[] hashInputOutpoints(List<TransactionInput> inputs) {
        byte[] hash;
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            for (TransactionInput txInput : inputs) {
                byte[] oPoint = txInput.bitcoinSerialize();
                byte[] outPoints = Arrays.copyOfRange(oPoint, 0, 36);
                os.write(outPoints);
            }
            hash = Sha256Hash.hashTwice(os.toByteArray());
            Log.verbose("BTCUtil", "Input UTXOs :: " + HexUtil.toHex(false, os.toByteArray()));
            Log.d("BTCUtil", "Input UTXOs HASH  :: " + HexUtil.toHex(false, hash));
        } catch (IOException e) {
            hash = new byte[0];
            Log.error("BTCUtil", "Error while hashing TxnInputs: " + e.getMessage());
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Builds the BIP143 hashSequence value by writing each input's sequence number as 4
     * little-endian bytes in input order and double SHA-256 hashing the result; for example
     * 0xFFFFFFFE is written FE FF FF FF. As with the outpoint hash, an empty array comes back only
     * on IOException.
     */
    public static byte[] hashInputSequences(List<TransactionInput> inputs) {
        byte[] hash;
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            for (TransactionInput txInput : inputs) {
                byte[] txInputSqNo = new byte[4];
                Utils.uint32ToByteArrayLE(txInput.getSequenceNumber(), txInputSqNo, 0);
                os.write(txInputSqNo);
            }
            hash = Sha256Hash.hashTwice(os.toByteArray());
            Log.verbose("BTCUtil", "Input UTXOs Sequences :: " + HexUtil.toHex(false, os.toByteArray()));
            Log.d("BTCUtil", "Input UTXOs Sequences HASH :: " + HexUtil.toHex(false, hash));
        } catch (IOException e) {
            hash = new byte[0];
            Log.error("BTCUtil", "Error while hashing TxIn Sequences: " + e.getMessage());
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Builds the BIP143 hashOutputs value from each output's full serialization (8-byte
     * little-endian amount followed by the length-prefixed locking script), concatenated in output
     * order and double SHA-256 hashed. A failure gives an empty array.
     */
    public static byte[] hashOutputs(List<TransactionOutput> outputs) {
        byte[] hash;
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            for (TransactionOutput txOutput : outputs) {
                os.write(txOutput.bitcoinSerialize());
            }
            hash = Sha256Hash.hashTwice(os.toByteArray());
            Log.verbose("BTCUtil", "Output UTXOs :: " + HexUtil.toHex(false, os.toByteArray()));
            Log.d("BTCUtil", "Output UTXOs HASH :: " + HexUtil.toHex(false, hash));
        } catch (IOException e) {
            hash = new byte[0];
            Log.error("BTCUtil", "Error while hashing TxnInputs: " + e.getMessage());
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Returns an address for the compressed key in the first 33 bytes. Purpose 44 gives P2PKH, 84
     * a native segwit P2WPKH address, and 49 a P2WPKH script wrapped in P2SH; any other purpose
     * falls back to P2PKH. An empty key array returns the empty string before any key parsing.
     */
    public static String deriveAddress(AbstractBitcoinNetParams params, byte[] publickeyBytes, long purpose) {
        if (publickeyBytes.length == 0) {
            return "";
        }

        // From compressed public X:Y (33-bytes)
        ECKey publicECKey = ECKey.fromPublicOnly(Arrays.copyOfRange(publickeyBytes, 0, 33));

        // P2PKH and P2WPKH commit to the same 20-byte hash160 of the key, so the segwit address
        // reuses the legacy address's hash instead of hashing again.
        LegacyAddress legacyAddressDerived = LegacyAddress.fromPubKeyHash(params, publicECKey.getPubKeyHash());
        SegwitAddress segwitAddressDerived = SegwitAddress.fromHash(params, legacyAddressDerived.getHash());
        // All three address forms are built on every call, before purpose is looked at.
        Address p2shSegwitAddress = ScriptBuilder.createP2SHOutputScript(ScriptBuilder.createP2WPKHOutputScript(publicECKey)).getToAddress(params);

        if (purpose == 44L) {
            return legacyAddressDerived.toString();
        } else if (purpose == 84L) {
            return segwitAddressDerived.toString();
        } else if (purpose == 49L) {
            return p2shSegwitAddress.toString();
        }

        return legacyAddressDerived.toString();
    }

    /**
     * Returns six new rows in a fixed order: recipient address, divider, fee, total value,
     * divider, and a TOTAL row titled by a notice string. Only titles are set, so every other
     * field keeps the builder default.
     */
    public static ArrayList<CWTxComponentInfo> buildTxComponentInfoList() {
        ArrayList<CWTxComponentInfo> componentInfoList = new ArrayList<>();
        CWTxComponentInfo.Builder recipientBuilder =
                new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
        recipientBuilder.setTitleResId(R.string.octopus_ui_tx_recipient);
        componentInfoList.add(recipientBuilder.build());
        componentInfoList.add(
                new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build()
        );
        CWTxComponentInfo.Builder feeBuilder =
                new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
        feeBuilder.setTitleResId(R.string.octopus_ui_tx_fee);
        componentInfoList.add(feeBuilder.build());
        CWTxComponentInfo.Builder totalValueBuilder =
                new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
        totalValueBuilder.setTitleResId(R.string.octopus_ui_tx_total);
        componentInfoList.add(totalValueBuilder.build());
        componentInfoList.add(
                new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build()
        );
        CWTxComponentInfo.Builder totalBuilder =
                new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.TOTAL);
        totalBuilder.setTitleResId(R.string.octopus_ui_eth_tx_notice);
        componentInfoList.add(totalBuilder.build());

        return componentInfoList;
    }

    /**
     * Sums the inputs that carry a value, skipping null and the NEGATIVE_SATOSHI constant, then
     * subtracts each output in order. With inputs of 10000 and 5000 satoshis and outputs of 12000
     * and 2500, the result is 500. A null transaction or null input list returns zero. When no
     * input contributes a value, the sum stays the Coin.ZERO constant and NEGATIVE_SATOSHI is
     * returned.
     */
    public static Coin calculateFee(Transaction transaction) {
        Coin inputValue = Coin.ZERO;
        if (transaction == null || transaction.getInputs() == null) {
            return inputValue;
        }

        for (TransactionInput input : transaction.getInputs()) {
            if (input.getValue() != null && input.getValue() != Coin.NEGATIVE_SATOSHI) {
                inputValue = inputValue.add(input.getValue());
            }
        }

        if (inputValue == Coin.ZERO || inputValue == Coin.NEGATIVE_SATOSHI) {
            return Coin.NEGATIVE_SATOSHI;
        }

        for (TransactionOutput output : transaction.getOutputs()) {
            // An output equal to what remains is allowed and leaves zero. The check runs per
            // output, so against 15000, outputs of 6000 then 10000 fail at the second because only
            // 9000 is left.
            if (inputValue.isGreaterThan(output.getValue()) || inputValue.equals(output.getValue())) {
                inputValue = inputValue.minus(output.getValue());
            } else {
                // Invalid transaction as we spend more than the inputs!
                inputValue = Coin.NEGATIVE_SATOSHI;
                break;
            }
        }

        return inputValue;
    }

    /**
     * Maps a network flag and purpose number to a fixed version code. Network 0 and every other
     * network value each have their own codes for purposes 44, 49 and 84; any other purpose
     * returns -1.
     */
    public static int getAddressVersion(int network, long purpose) {
        if (network == 0) {
            if (purpose == 44L) {
                return 0;
            } else if (purpose == 49L) {
                return 5;
            } else if (purpose == 84L) {
                return 2007;
            }
        } else {
            if (purpose == 44L) {
                return 111;
            } else if (purpose == 49L) {
                return 196;
            } else if (purpose == 84L) {
                return 2992;
            }
        }
        return -1;
    }

    /**
     * Network 0 selects main-net parameters; every other value, negative ones included, selects
     * TestNet3.
     */
    public static AbstractBitcoinNetParams getNetParams(int network) {
        if (network == 0) {
            return MainNetParams.get();
        }
        return TestNet3Params.get();
    }

    /**
     * @param changeAddress - Unsigned transaction Object
     * @param toAddrString - To Address for comparison
     * @return the take out TransactionOutput or null in case of an error
     */
    public static TransactionOutput findChangeOutput(Transaction changeAddress, String toAddrString) {
        TransactionOutput changeOutput = null;
        // A null transaction or a null or empty recipient string returns null without looking at
        // any output.
        if (changeAddress == null || toAddrString == null || toAddrString.isEmpty())
            return changeOutput;

        // Keeps the last output whose address differs from the recipient, so outputs paying A, B,
        // A with recipient A give B. A single-output transaction returns that output even if it
        // pays the recipient. If several outputs all pay the recipient, the result is null.
        for (TransactionOutput output : changeAddress.getOutputs()) {
            Script script = output.getScriptPubKey();
            // An OP_RETURN output ends the scan, so outputs after it are never considered and the
            // last match before it is returned.
            if (ScriptPattern.isOpReturn(script))
                break;
            Address toAddr = script.getToAddress(changeAddress.getParams());
            if (changeAddress.getOutputs().size() == 1 || !toAddr.toString().equals(toAddrString))
                changeOutput = output;
        }

        return changeOutput;
    }

    /**
     * @return signed raw transaction bytes, or an empty array on error
     */
    public static byte[] getSignedTransaction(AbstractBitcoinNetParams networkParameters,
                                              byte[] rawTx,
                                              byte[] signatures,
                                              List<TransactionOutput> utxoItemOutputs,
                                              ArrayList<byte[]> pubXs,
                                              List<Script> redeemScripts) {
        try {
            Transaction originalTxnInst = new Transaction(networkParameters, rawTx);

            if (originalTxnInst.getInputs() == null) {
                Log.error("BTCUtil", "Error: Transaction inputs is null");
                return new byte[0];
            }

            int txnInputSize = originalTxnInst.getInputs().size();

            // Every list must line up with the inputs by index: one public key, one spent output
            // and one 64-byte r-then-s signature each. The signature count uses integer division,
            // so 130 bytes for two inputs passes and the last two bytes are never read.
            if (txnInputSize != pubXs.size() || txnInputSize != utxoItemOutputs.size() || txnInputSize != signatures.length / 64) {
                throw new CWException("Transaction Inputs, Public Keys, UTXOs and Signatures count don't match", -100);
            }

            // These digests depend only on the unsigned transaction, so they are computed once and
            // shared by every input's digest.
            byte[] inputOutPointsHash = hashInputOutpoints(originalTxnInst.getInputs());
            byte[] inputSequenceHash = hashInputSequences(originalTxnInst.getInputs());

            byte[] outputsHash = hashOutputs(originalTxnInst.getOutputs());

            // An empty digest is the hash helpers' failure signal. It becomes a CWException, which
            // the catch below turns into an empty result.
            if (inputOutPointsHash.length == 0 || inputSequenceHash.length == 0 || outputsHash.length == 0) {
                Log.error("BTCUtil", "Error preparing verification data");
                throw new CWException("Error preparing verification data", -32);
            }

            // originalTxnInst receives the signatures and is serialized at the end. tempTxn is
            // parsed again from the same bytes and stays unsigned, so the legacy digest for a
            // later input is built from unsigned inputs rather than ones already signed.
            Transaction tempTxn = new Transaction(networkParameters, rawTx);

            for (int i = 0; i < txnInputSize; i++) {
                byte[] publicX;
                byte[] publicY;
                // Signature i occupies bytes i*64 to i*64+63; for input 2 that is bytes 128 to
                // 191.
                byte[] sigRawData = Arrays.copyOfRange(signatures, i * 64, (i + 1) * 64);

                publicX = new byte[32];
                publicY = new byte[32];

                // r and s halves of the raw signature
                System.arraycopy(sigRawData, 0, publicX, 0, 32);
                System.arraycopy(sigRawData, 32, publicY, 0, 32);

                BigInteger r = new BigInteger(1, publicX);
                BigInteger s = new BigInteger(1, publicY);
                // Both halves are read as unsigned big-endian integers, and the signature is moved
                // to low-S form, so the form that is verified is also the form that gets embedded.
                ECKey.ECDSASignature signature = new ECKey.ECDSASignature(r, s).toCanonicalised();

                TransactionInput thisInput = originalTxnInst.getInput(i);
                TransactionOutput thisInputUTXO;

                // The spent output supplies the locking script and amount, which decide both the
                // digest layout and the unlocking form chosen below.
                thisInputUTXO = utxoItemOutputs.get(i);

                ECKey publicECKey;

                byte[] pubX = pubXs.get(i);

                // A null key entry throws NullPointerException, which is outside the catch and so
                // reaches the caller, unlike count and verification errors.
                if (pubX == null)
                    throw new NullPointerException("PubX is null");
                // Public key is provided as compressed X:Y (33-bytes)
                publicECKey = ECKey.fromPublicOnly(Arrays.copyOfRange(pubX, 0, 33));

                // For P2PKH spends, computeSigHash also sets thisInput's scriptSig to the key's
                // P2PKH locking script; the P2PKH branch below replaces it with the real unlocking
                // script.
                byte[] txSigHash = computeSigHash(tempTxn, thisInput, inputOutPointsHash, inputSequenceHash, outputsHash, publicECKey, thisInputUTXO);

                if (txSigHash.length == 0) {
                    Log.error("BTCUtil", "Error constructing data for signature verification");
                    throw new CWException("Error constructing data for signature verification", -32);
                }

                // Each signature is checked before it is inserted. A single failure aborts the
                // whole call with an empty result, so partly signed bytes are never returned.
                boolean verify = ECKey.verify(txSigHash, signature, publicECKey.getPubKey());

                if (!verify) {
                    Log.error("BTCUtil", "Transaction Verification FAILED");
                    throw new CWException("BTC Signature Verification Failed", -32);
                } else {
                    Log.d("BTCUtil", "Transaction Verification SUCCESS");
                }

                // The signature is tagged SIGHASH_ALL without anyone-can-pay, matching the sighash
                // type computeSigHash appends to the digest.
                TransactionSignature factualSignature = new TransactionSignature(signature, Transaction.SigHash.ALL, false);

                Script outPointScript = thisInputUTXO.getScriptPubKey();
                // Spends that SegwitUtil classifies as segwit get only a P2WPKH witness of
                // signature and key, and their scriptSig is left as parsed.
                if (SegwitUtil.isSegwitScript(outPointScript)) {
                    thisInput.setWitness(TransactionWitness.redeemP2WPKH(factualSignature, publicECKey));
                } else {
                    // psh is the hash160 of the script SegwitUtil builds for this key. A P2SH
                    // output whose hash equals it is a wrapped segwit spend.
                    byte[] psh = Utils.sha256hash160(SegwitUtil.toSegwitScript(publicECKey).getProgram());
                    if (outPointScript.isPayToScriptHash() && Arrays.equals(psh, outPointScript.getPubKeyHash())) {
                        thisInput.setWitness(TransactionWitness.redeemP2WPKH(factualSignature, publicECKey));
                        Script scriptSig = SegwitUtil.toSegwitScript(publicECKey);
                        // A wrapped segwit spend needs both the witness and a scriptSig that
                        // pushes that script as one data item, so the P2SH hash check can match
                        // before the witness is evaluated.
                        thisInput.setScriptSig(new ScriptBuilder().data(scriptSig.getProgram()).build());
                    } else if (ScriptPattern.isP2PKH(outPointScript)) {
                        // Legacy P2PKH puts the signature and then the public key in scriptSig.
                        thisInput.setScriptSig(ScriptBuilder.createInputScript(factualSignature, publicECKey));
                    } else if (ScriptPattern.isP2SH(outPointScript)) {
                        // For other P2SH spends, an empty scriptSig first gets a template from the
                        // redeem script at the same index, or none when the list is null. The
                        // signature is then inserted at position 0; an existing scriptSig skips
                        // the template step.
                        if (thisInput.getScriptBytes().length == 0) {
                            Script redeemScript = null;
                            if (redeemScripts != null) {
                                redeemScript = new Script(redeemScripts.get(i).getProgram());
                            }

                            thisInput.setScriptSig(
                                    outPointScript.createEmptyInputScript(publicECKey, redeemScript)
                            );
                        }

                        thisInput.setScriptSig(
                                outPointScript.getScriptSigWithSignature(thisInput.getScriptSig(), factualSignature.encodeToBitcoin(), 0)
                        );
                    } else {
                        // Any other locking script throws ScriptException, which the catch turns
                        // into an empty result.
                        throw new ScriptException(ScriptError.SCRIPT_ERR_UNKNOWN_ERROR, "Don't know how to sign this script with key provided: " + thisInput.getScriptSig().toString());
                    }
                }
            }

            Log.verbose("BTCUtil", originalTxnInst.toString());

            // The serialization includes the witness data set above for segwit and wrapped segwit
            // inputs.
            return originalTxnInst.bitcoinSerialize();
        } catch (CWException | ScriptException e) {
            e.printStackTrace();
            Log.error("BTCUtil", "Get Signed Transaction Error : " + e);
        }
        return new byte[0];
    }

    /**
     * Builds the data one input's signature must cover and returns its double SHA-256, or an empty
     * array on IOException. A P2PKH spent output uses the legacy form: the whole transaction with
     * this input's scriptSig replaced by the key's P2PKH locking script. Every other script type
     * uses the BIP143 layout with the three precomputed digests, and both forms end with the
     * 4-byte SIGHASH_ALL type. The legacy branch leaves the passed input's scriptSig changed.
     */
    public static byte[] computeSigHash(Transaction tempTxn, TransactionInput input,
                                        byte[] inputOutPointsHash, byte[] inputSequenceHash,
                                        byte[] outputsHash,
                                        ECKey publicKey, TransactionOutput utxoInputScript) {
        byte[] txSigData;
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            if (utxoInputScript.getScriptPubKey().getScriptType() == Script.ScriptType.P2PKH) {

                String rawTxHex = HexUtil.toHex(false, tempTxn.bitcoinSerialize());

                String txInputHex = HexUtil.toHex(false, input.bitcoinSerialize());
                input.setScriptSig(ScriptBuilder.createP2PKHOutputScript(publicKey));

                // The swap works on hex text. String.replace substitutes every occurrence of the
                // input's old serialization in the transaction hex with its new one, which now
                // carries the locking script.
                String signedTXHex = rawTxHex.replace(txInputHex, HexUtil.toHex(false, input.bitcoinSerialize()));

                outputStream.write(HexUtil.fromHex(signedTXHex));

            } else {
                // BIP143
                // Transaction version : little endian format
                byte[] TxnNoByte = new byte[4];
                Utils.uint32ToByteArrayLE(tempTxn.getVersion(), TxnNoByte, 0);
                outputStream.write(TxnNoByte);

                //Input Hash
                outputStream.write(inputOutPointsHash);

                //Input Sequence Hash;
                outputStream.write(inputSequenceHash);

                //Outpoint: 36 bytes
                byte[] oPoint = input.bitcoinSerialize();
                // Only this input's 36-byte outpoint goes in here, not its scriptSig.
                byte[] outPoints = Arrays.copyOfRange(oPoint, 0, 36);
                outputStream.write(outPoints);

                //Output: P2PKH script
                byte[] scriptCode = ScriptBuilder.createP2PKHOutputScript(publicKey).getProgram();
                // A P2PKH script is 25 bytes, so its length fits the single-byte prefix written
                // here as 0x19.
                outputStream.write((byte) scriptCode.length);
                outputStream.write(scriptCode);

                //Value
                byte[] txnValue = new byte[8];
                // The spent amount is 8 bytes little-endian; 100000 satoshis is written A0 86 01
                // 00 00 00 00 00.
                Utils.int64ToByteArrayLE(utxoInputScript.getValue().value, txnValue, 0);
                outputStream.write(txnValue);

                // Input sequence number
                byte[] nSequence = new byte[4];
                Utils.uint32ToByteArrayLE(input.getSequenceNumber(), nSequence, 0);
                outputStream.write(nSequence);

                // Outputs hash
                outputStream.write(outputsHash);

                //Locktime
                byte[] locktime = new byte[4];
                Utils.uint32ToByteArrayLE(tempTxn.getLockTime(), locktime, 0);
                outputStream.write(locktime);
            }

            //Sighash
            byte[] sighash = new byte[4];
            // SIGHASH_ALL's value 1 becomes 01 00 00 00, appended after either branch.
            Utils.uint32ToByteArrayLE(Transaction.SigHash.ALL.value, sighash, 0);
            outputStream.write(sighash);

            Log.d("BTCUtil", "Txn to double hash    :: " + HexUtil.toHex(false, outputStream.toByteArray()));

            txSigData = Sha256Hash.hashTwice(outputStream.toByteArray());

            Log.verbose("BTCUtil", "Final Hash to be Verified    :: " + HexUtil.toHex(false, txSigData));

        } catch (IOException e) {
            e.printStackTrace();
            txSigData = new byte[0];
            Log.error("BTCUtil", "Could not verify transaction:: " + e.getMessage());
        }
        return txSigData;
    }

}
