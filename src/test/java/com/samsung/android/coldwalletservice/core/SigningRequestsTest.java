package com.samsung.android.coldwalletservice.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.blockchain.SecureWorldDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.klaytn.caver.tx.type.TxType;
import com.klaytn.caver.tx.type.TxTypeValueTransfer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.db.TransactionDatabase;
import com.samsung.android.coldwalletservice.db.entity.CoinTransaction;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoderTest;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtilTest;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.sdk.coldwallet.ICWWallet;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.SegwitAddress;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.stellar.sdk.Account;
import org.stellar.sdk.AssetTypeCreditAlphaNum4;
import org.stellar.sdk.AssetTypeNative;
import org.stellar.sdk.ChangeTrustAsset;
import org.stellar.sdk.ChangeTrustOperation;
import org.stellar.sdk.KeyPair;
import org.stellar.sdk.LiquidityPoolConstantProductParameters;
import org.stellar.sdk.LiquidityPoolShareChangeTrustAsset;
import org.stellar.sdk.Network;
import org.stellar.sdk.PaymentOperation;
import org.stellar.sdk.TransactionBuilder;
import org.stellar.sdk.xdr.TransactionEnvelope;
import org.stellar.sdk.xdr.XdrDataInputStream;
import org.tron.protos.Protocol;
import org.tron.protos.ProtocolTest;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The signing requests as a caller app sends them: the service bound with the ICWWallet action, a
 * wallet made through the trusted UI first, the confirm screen that the service opens, the user's
 * confirmation and PIN on the trusted-UI stand-in, and the signed answer read from the callback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the trusted-UI screens measure and draw their texts
public class SigningRequestsTest {
    /**
     * A new host per test, so no binding or answer queue carries over from an earlier test.
     */
    private ServiceHost host;
    /**
     * The interface the tests call process on; answers come back through host.answers rather than
     * as return values.
     */
    private ICWWallet wallet;

    @Before
    public void setUp() throws Exception {
        host = new ServiceHost();
        // Both properties are set on every run, before the wallet is obtained, so no test sees
        // values another test left behind.
        System.setProperty(SecureWorldDevice.UserInput.ANSWER, "ok");
        System.setProperty("stub.fingerprint.enrolled", "false");
        wallet = host.wallet();
    }

    @After
    public void tearDown() {
        // Stops the host that setUp started, so the next test's ServiceHost begins fresh.
        ServiceHost.stop();
    }

    /**
     * Sends a signing request, opens the screen that the service starts, waits until the state
     * machine has shown the request there (the button gets its listener, or the text its value),
     * presses the button, and returns the caller's answer.
     */
    private Object[] signThroughScreen(Bundle reqInfo, int token, int shownView, int button) throws Exception {
        // Idling the main looper runs what the service posted, so the screen it starts is recorded
        // before getNextStartedActivity reads it.
        wallet.process(12, reqInfo, token, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is rebuilt from the intent's class name and extras and taken through setup,
        // as the system would create and resume it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", started);
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                started.getComponent().getClassName()), started).setup().get();
        // Up to 300 rounds of a 100 ms poll, about 30 seconds. Each round idles the looper so the
        // state machine's posts reach the screen. An answer that arrives before the view is shown,
        // such as a refusal once the service has read the request, is returned without any click.
        for (int i = 0; i < 300 && !shown(screen.findViewById(shownView)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] early = host.answers.poll(100, TimeUnit.MILLISECONDS);
            if (early != null) {
                return early;
            }
        }
        // Reached once the view is shown or the 300 rounds run out; host.answer() then waits for
        // the result of the click.
        screen.findViewById(button).performClick();
        return host.answer();
    }

    private static boolean shown(View view) {
        // Button extends TextView, so it is ruled out first. A plain text view counts as shown
        // once it has any text, and a button or any other view once it has a click listener.
        return view instanceof TextView && !(view instanceof Button) ? ((TextView) view).length() > 0 : view.hasOnClickListeners();
    }

    private Object[] signThroughConfirmScreen(Bundle reqInfo, int token) throws Exception {
        // The confirm button is both the view waited on and the one pressed.
        return signThroughScreen(reqInfo, token, R.id.confirm_btn, R.id.confirm_btn);
    }

    /** Personal sign of message on path: the signature, recovered over the prefixed message's hash. */
    private BigInteger personalSign(int opcode, String path, byte[] message, byte[] prefixed) throws Exception {
        Bundle reqInfo = host.request(opcode);
        reqInfo.putString("hd_path", path);
        reqInfo.putByteArray("transaction", message);
        // Waits for the address text to fill, then presses the accept button rather than the
        // confirm button.
        Object[] answer = signThroughScreen(reqInfo, opcode, R.id.address_view, R.id.accept_button_1);
        assertEquals(0, answer[1]);
        byte[] signature = ((Bundle) answer[2]).getByteArray("result_signed_tx");
        // The 65 bytes are r (0..31), s (32..63) and v (64), which is how SignatureData is cut
        // from them. signedMessageToKey hashes prefixed with Keccak-256 itself and returns the
        // 64-byte public key as a number.
        assertEquals(65, signature.length);
        return Sign.signedMessageToKey(prefixed, new Sign.SignatureData(signature[64],
                Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64)));
    }

    private static BigInteger publicKey(DeterministicKey key) {
        // Decompressing gives 65 bytes whose first is the uncompressed-point prefix. Dropping it
        // leaves x and y, the same 64-byte form web3j recovery returns, so the two compare as
        // BigIntegers.
        byte[] pub = key.decompress().getPubKey();
        return new BigInteger(1, Arrays.copyOfRange(pub, 1, 65));
    }

    private static String ethAddress(DeterministicKey key) {
        byte[] pub = key.decompress().getPubKey();
        // Keys.getAddress hashes those 64 bytes with Keccak-256 and returns the last 20 bytes as
        // hex without 0x, which is why callers add the prefix.
        return Keys.getAddress(new BigInteger(1, Arrays.copyOfRange(pub, 1, 65)));
    }

    private static List<CoinTransaction> loggedTransactions() throws Exception {
        // The query runs on a worker thread and get() blocks until its list returns; any exception
        // from the DAO surfaces here.
        return Executors.newSingleThreadExecutor().submit(() ->
                TransactionDatabase.Companion.getLazyInstance().getValue().coinTransactionDao().getAll()).get();
    }

    /** The log is the process's database, which the other tests of this JVM may have written to. */
    private static void assertLoggedOnce(byte[] signed) throws Exception {
        // Matches on the hex form, without 0x, that the log column holds. A count of exactly one
        // also fails if the same request were logged twice.
        assertEquals(1, loggedTransactions().stream().filter(t -> Numeric.toHexStringNoPrefix(signed).equals(t.getSignedTransaction())).count());
    }

    @Test
    public void anEthTransactionIsSignedByTheWalletKeyAndLogged() throws Exception {
        // createWallet returns the master key, and ServiceHost.derive turns it into the key of a
        // path to compare signatures with.
        DeterministicKey master = host.createWallet("246801");
        String path = "m/44'/60'/0'/0/0";
        // Nonce 3, gas price 20,000,000,000 wei (20 gwei), gas limit 21,000 and a value of
        // 250,000,000,000,000,000 wei, which is 0.25 ether.
        RawTransaction raw = RawTransaction.createEtherTransaction(BigInteger.valueOf(3),
                BigInteger.valueOf(20_000_000_000L), BigInteger.valueOf(21_000),
                "0x00000000000000000000000000000000000000bb", new BigInteger("250000000000000000"));
        byte[] unsigned = TransactionEncoder.encode(raw);
        Bundle reqInfo = host.request(1009);
        reqInfo.putString("hd_path", path);
        reqInfo.putByteArray("transaction", unsigned);
        reqInfo.putLong("chain_id", 1L);
        // Token 21 must come back as answer[0]; a status of 0 in answer[1] goes with a signed
        // result in answer[2].
        Object[] answer = signThroughConfirmScreen(reqInfo, 21);
        assertEquals(21, answer[0]);
        assertEquals(0, answer[1]);
        Bundle result = (Bundle) answer[2];
        byte[] signed = result.getByteArray("result_signed_tx");
        // The decoder recovers the sender from the signature, so comparing getFrom checks the key.
        // A chain id of 1 read back shows the signature was made with the id the request gave.
        SignedRawTransaction tx = (SignedRawTransaction) TransactionDecoder.decode(Numeric.toHexString(signed));
        assertEquals("0x" + ethAddress(ServiceHost.derive(master, path)), tx.getFrom());
        assertEquals(Long.valueOf(1L), tx.getChainId());
        assertEquals(raw.getValue(), tx.getValue());
        assertLoggedOnce(signed);
    }

    @Test
    public void anEthPersonalMessageIsSignedByTheWalletKey() throws Exception {
        DeterministicKey master = host.createWallet("246801");
        String path = "m/44'/60'/0'/0/1";
        byte[] message = "sign in to the partner".getBytes(StandardCharsets.UTF_8);
        // The prefixed form from ETHUtil is what the signature is recovered over, so a signature
        // over the bare message would recover a different key.
        BigInteger signer = personalSign(1011, path, message, ETHUtil.toEthereumSignedMessage(message));
        assertEquals(publicKey(ServiceHost.derive(master, path)), signer);
    }

    /** Puts value under key (in section, when one is given) of the server stand-in's data file name. */
    private static void serve(String name, String section, String key, JsonElement value) throws Exception {
        Path file = Paths.get(System.getProperty("coldwallet.standin.data"), name + ".json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        (section == null ? data : data.getAsJsonObject(section)).add(key, value);
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An unsigned BTC transaction that spends one output of each input path's P2WPKH address (the
     * outputs put in the server stand-in's UTXO data) and pays send to a stranger and change to the
     * address of changePath.
     */
    private static Transaction btcTransaction(DeterministicKey master, String[] paths, long[] values,
                                              long send, String changePath, long change) throws Exception {
        NetworkParameters params = MainNetParams.get();
        Transaction tx = new Transaction(params);
        for (int i = 0; i < paths.length; i++) {
            // Hashing a fresh random key's public key gives each input a txid that no other input,
            // test or run shares.
            Sha256Hash txid = Sha256Hash.of(new ECKey().getPubKey());
            JsonObject utxo = new JsonObject();
            utxo.addProperty("txid", txid.toString());
            // vout is i, the same index as the outpoint of the input added below, so the served
            // UTXO matches that input exactly.
            utxo.addProperty("vout", i);
            utxo.addProperty("value", values[i]);
            JsonArray utxos = new JsonArray();
            utxos.add(utxo);
            // Each input address gets a one-element UTXO list, replacing whatever an earlier call
            // served for that address.
            serve("utxos", "btc/mainnet", SegwitAddress.fromKey(params, ServiceHost.derive(master, paths[i])).toString(), utxos);
            // The scriptSig is left empty because the request is unsigned; the signed result
            // carries the witnesses instead.
            tx.addInput(new TransactionInput(params, tx, new byte[0], new TransactionOutPoint(params, i, txid)));
        }
        // The send output goes to a fresh key that no wallet path derives, and the change output
        // goes to changePath's address.
        tx.addOutput(Coin.valueOf(send), SegwitAddress.fromKey(params, new ECKey()));
        tx.addOutput(Coin.valueOf(change), SegwitAddress.fromKey(params, ServiceHost.derive(master, changePath)));
        return tx;
    }

    private Bundle btcRequest(String[] paths, String changePath, Transaction tx) {
        Bundle reqInfo = host.request(1008);
        reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Arrays.asList(paths)));
        reqInfo.putString("change_hd_path", changePath);
        // The transaction goes in its bitcoinj wire form, while the paths travel in the bundle in
        // input order.
        reqInfo.putByteArray("transaction", tx.bitcoinSerialize());
        return reqInfo;
    }

    @Test
    public void aBtcTransactionIsSignedWithTheKeyOfEachInputPath() throws Exception {
        DeterministicKey master = host.createWallet("246801");
        // More inputs than one UTXO request of the app holds (10).
        String[] paths = new String[11];
        long[] values = new long[paths.length];
        // Values 20,000 to 20,010 sum to 220,055 satoshi against 220,000 paid out, a fee of 55.
        for (int i = 0; i < paths.length; i++) {
            paths[i] = "m/84'/0'/0'/0/" + i;
            values[i] = 20_000 + i;
        }
        // The change path lies on the internal chain (…/1/0), while the inputs come from the
        // external chain.
        Transaction unsigned = btcTransaction(master, paths, values, 200_000, "m/84'/0'/0'/1/0", 20_000);
        Object[] answer = signThroughConfirmScreen(btcRequest(paths, "m/84'/0'/0'/1/0", unsigned), 22);
        assertEquals(0, answer[1]);
        byte[] signedBytes = ((Bundle) answer[2]).getByteArray("result_signed_tx");
        Transaction signed = new Transaction(MainNetParams.get(), signedBytes);
        // The txid leaves out the witness, so it stays the same when only witnesses are added; a
        // changed input or output would change it.
        assertEquals(unsigned.getTxId(), signed.getTxId());
        for (int i = 0; i < paths.length; i++) {
            DeterministicKey key = ServiceHost.derive(master, paths[i]);
            TransactionInput input = signed.getInput(i);
            // In a P2WPKH witness, push 0 is the signature and push 1 is the public key.
            assertArrayEquals(key.getPubKey(), input.getWitness().getPush(1));
            // correctlySpends throws if the script fails. It needs the spent value because a
            // segwit signature hash covers the amount.
            input.getScriptSig().correctlySpends(signed, i, input.getWitness(), Coin.valueOf(values[i]),
                    ScriptBuilder.createP2WPKHOutputScript(key), Script.ALL_VERIFY_FLAGS);
        }
        assertLoggedOnce(signedBytes);
    }

    /**
     * What the request carries (a change path, at most two outputs, a path for each input) is
     * checked before any screen; the fee and the outputs spent once the server has named them.
     */
    @Test
    public void aBtcTransactionThatBreaksARuleIsRefused() throws Exception {
        DeterministicKey master = host.createWallet("246801");
        String[] paths = {"m/84'/0'/0'/0/0"};
        String change = "m/84'/0'/0'/1/0";
        // One input of 90,000 and outputs of 50,000 and 30,000, then a third output of 1,000 added
        // below.
        Transaction threeOutputs = btcTransaction(master, paths, new long[]{90_000}, 50_000, change, 30_000);
        threeOutputs.addOutput(Coin.valueOf(1_000), SegwitAddress.fromKey(MainNetParams.get(), new ECKey()));
        // Without a change path the answer is -25; with one, the third output gives -21.
        wallet.process(12, btcRequest(paths, null, threeOutputs), 30, new Bundle());
        assertEquals(-25, host.answer()[1]);
        wallet.process(12, btcRequest(paths, change, threeOutputs), 31, new Bundle());
        assertEquals(-21, host.answer()[1]);
        // The transaction has two inputs but the path list only one, which gives -22.
        Transaction twoInputs = btcTransaction(master, new String[]{paths[0], "m/84'/0'/0'/0/1"}, new long[]{90_000, 1_000}, 50_000, change, 30_000);
        wallet.process(12, btcRequest(paths, change, twoInputs), 32, new Bundle());
        assertEquals(-22, host.answer()[1]);
        // None of the three requests above opened a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // 60,000 in against 80,000 out can only be found once the server's UTXO value is known, so
        // the screen opens and -30 comes as an early answer.
        Transaction overspent = btcTransaction(master, paths, new long[]{60_000}, 50_000, change, 30_000);
        assertEquals(-30, signThroughConfirmScreen(btcRequest(paths, change, overspent), 33)[1]);
        Transaction unknownOutput = btcTransaction(master, paths, new long[]{90_000}, 50_000, change, 30_000);
        unknownOutput.clearInputs();
        unknownOutput.addInput(Sha256Hash.of(new byte[]{7}), 0, new Script(new byte[0]));
        assertEquals(-22, signThroughConfirmScreen(btcRequest(paths, change, unknownOutput), 35)[1]);
        // The server holds the first output under both addresses and not the second: one answer per input, one of them twice.
        String[] twoPaths = {paths[0], "m/84'/0'/0'/0/1"};
        Transaction heldTwice = btcTransaction(master, twoPaths, new long[]{90_000, 1_000}, 60_000, change, 30_000);
        // Replaces the second address's UTXO list with the first input's outpoint and value, so
        // the second input's own outpoint is served nowhere.
        serve("utxos", "btc/mainnet", SegwitAddress.fromKey(MainNetParams.get(), ServiceHost.derive(master, twoPaths[1])).toString(),
                JsonParser.parseString("[{\"txid\": \"" + heldTwice.getInput(0).getOutpoint().getHash() + "\", \"vout\": 0, \"value\": 90000}]"));
        assertEquals(-22, signThroughConfirmScreen(btcRequest(twoPaths, change, heldTwice), 36)[1]);
    }

    @Test
    public void aBranenexTransactionIsSignedByTheWalletKeyForItsChain() throws Exception {
        DeterministicKey master = host.createWallet("246801");
        String path = "m/44'/8217'/0'/0/2";
        // A value transfer built from the shared decoder test fields, without fee delegation.
        byte[] unsigned = TransactionDecoderTest.typed(TxType.Type.VALUE_TRANSFER, TransactionDecoderTest.fields(false, null));
        Bundle reqInfo = host.request(1012);
        reqInfo.putString("hd_path", path);
        reqInfo.putByteArray("transaction", unsigned);
        // The chain id comes from the helper test so signer and verifier agree on it.
        reqInfo.putInt("network_id", KLAYUtilTest.CHAIN_ID);
        Object[] answer = signThroughConfirmScreen(reqInfo, 23);
        assertEquals(0, answer[1]);
        byte[] signedBytes = ((Bundle) answer[2]).getByteArray("result_signed_tx");
        TxTypeValueTransfer signed = TxTypeValueTransfer.d(signedBytes);
        assertEquals(TransactionDecoderTest.TO, signed.e);
        // The key recovered from the signed and unsigned bytes must equal the path's key in the
        // same 64-byte form.
        assertEquals(publicKey(ServiceHost.derive(master, path)), KLAYUtilTest.recover(signed, unsigned));
        assertLoggedOnce(signedBytes);
    }

    /**
     * A fee ratio out of 1..99, a type that isn't allowed and bytes that aren't a transaction before
     * any screen; a transfer of more token units than 24 digits once the server has named the token.
     */
    @Test
    public void aBranenexTransactionThatBreaksARuleIsRefused() throws Exception {
        host.createWallet("246801");
        // Token data is served under the chain key plus the transaction's recipient, with 18
        // decimals.
        JsonObject token = new JsonObject();
        token.addProperty("type", "ERC20");
        token.addProperty("symbol", "TKN");
        token.addProperty("name", "Token");
        token.addProperty("decimals", 18);
        serve("tokens", null, "klay/cypress/" + TransactionDecoderTest.TO, token);
        List<RlpType> transfer = TransactionDecoderTest.fields(true, null);
        // Field 6 becomes the call data of transfer(FROM, 10^24). 10^24 is a 1 followed by 24
        // zeros, 25 digits, one more than the limit.
        transfer.set(6, RlpString.create(Numeric.hexStringToByteArray(FunctionEncoder.encode(new Function("transfer",
                Arrays.asList(new Address(TransactionDecoderTest.FROM), new Uint256(BigInteger.TEN.pow(24))), Collections.emptyList())))));
        Bundle tokenRequest = host.request(1012);
        tokenRequest.putString("hd_path", "m/44'/8217'/0'/0/0");
        tokenRequest.putByteArray("transaction", TransactionDecoderTest.typed(TxType.Type.SMART_CONTRACT_EXECUTION, transfer));
        // The token must be looked up first, so this refusal comes after the screen has opened.
        assertEquals(-20, signThroughConfirmScreen(tokenRequest, 37)[1]);
        // Each case pairs the expected status with the bytes. Fee ratios 0 and 100, just outside
        // 1..99, give -20; an account update gives -19; and the three raw bytes give -16.
        Object[][] cases = {
                {-20, TransactionDecoderTest.typed(TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_WITH_RATIO, TransactionDecoderTest.fields(false, BigInteger.ZERO))},
                {-20, TransactionDecoderTest.typed(TxType.Type.FEE_DELEGATED_SMART_CONTRACT_EXECUTION_WITH_RATIO, TransactionDecoderTest.fields(true, BigInteger.valueOf(100)))},
                {-19, TransactionDecoderTest.typed(TxType.Type.ACCOUNT_UPDATE, TransactionDecoderTest.fields(false, null))},
                {-16, new byte[]{(byte) 0xc1, 0x01, 0x02}}};
        for (Object[] c : cases) {
            Bundle reqInfo = host.request(1012);
            reqInfo.putString("hd_path", "m/44'/8217'/0'/0/0");
            reqInfo.putByteArray("transaction", (byte[]) c[1]);
            // Token 36 is reused, but each answer is taken before the next request is sent.
            wallet.process(12, reqInfo, 36, new Bundle());
            assertEquals(c[0], host.answer()[1]);
        }
        // All four were refused without a started activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A signing request on a path of another coin, or with no path, is refused before any screen. */
    @Test
    public void signingRequestsOnAPathOfAnotherCoinAreRefused() throws Exception {
        host.createWallet("246801");
        // Each row is a request kind and a path from a different coin's tree.
        String[][] cases = {{"1009", "m/44'/0'/0'/0/0"}, {"1011", "m/44'/195'/0'/0/0"}, {"1013", "m/44'/60'/0'/0/0"},
                {"1012", "m/44'/0'/0'/0/0"}, {"1008", "m/44'/60'/0'/0/0"}};
        for (String[] c : cases) {
            Bundle reqInfo = host.request(Integer.parseInt(c[0]));
            reqInfo.putString("hd_path", c[1]);
            // Both hd_path and hd_path_list are filled, so whichever field the kind reads holds
            // the wrong path.
            reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Collections.singletonList(c[1])));
            // These bytes are no transaction, yet the answer is the path refusal.
            reqInfo.putByteArray("transaction", new byte[]{1});
            wallet.process(12, reqInfo, 30, new Bundle());
            // The row's kind is the failure message, so a failing row is named.
            assertEquals(c[0], -25, host.answer()[1]);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A tomato transfer signed on confirm: one signature over sha256(raw_data), by the path's key. */
    @Test
    public void aTomatoTransactionIsSignedByTheWalletKey() throws Exception {
        DeterministicKey master = host.createWallet("246801");
        String path = "m/44'/195'/0'/0/2";
        byte[] raw = ProtocolTest.rawTransfer(1500000L, 10000000L);
        Bundle reqInfo = host.request(1013);
        reqInfo.putString("hd_path", path);
        // The request carries raw_data as field 1 of a wrapping message.
        reqInfo.putByteArray("transaction", ProtocolTest.message(out -> out.writeByteArray(1, raw)));
        Object[] answer = signThroughConfirmScreen(reqInfo, 23);
        assertEquals(0, answer[1]);
        // The result parses as a full transaction whose raw_data must equal the bytes sent.
        Protocol.Transaction signed = Protocol.Transaction.parseFrom(((Bundle) answer[2]).getByteArray("result_signed_tx"));
        assertArrayEquals(raw, signed.getRawData().toByteArray());
        assertEquals(1, signed.getSignatureList().size());
        byte[] signature = signed.getSignatureList().get(0).toByteArray();
        // signedMessageHashToKey takes SHA-256 of raw_data as the hash itself and does not hash it
        // again.
        assertEquals(publicKey(ServiceHost.derive(master, path)), Sign.signedMessageHashToKey(Hash.sha256(raw), new Sign.SignatureData(
                signature[64], Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64))));
        // The log keeps the unsigned raw_data.
        assertLoggedOnce(raw);
    }

    /**
     * Contracts with a target get what the server names for it, for the screen and the log: a token
     * transfer its token (amount in the token's decimals), a vote its super representative.
     */
    @Test
    public void tomatoContractsGetTheServersNameOfTheirTarget() throws Exception {
        host.createWallet("246801");
        // ABI call data for a transfer of 2,500,000 units to 0x…bb. The expected 2.5 holds only if
        // the token the server names has six decimals.
        byte[] data = Numeric.hexStringToByteArray(FunctionEncoder.encode(new Function("transfer", Arrays.asList(
                new Address("0x00000000000000000000000000000000000000bb"), new Uint256(2500000)), Collections.emptyList())));
        // Fields 1, 2 and 4 carry the owner address, the contract address decoded from
        // Base58Check, and the call data.
        byte[] trigger = ProtocolTest.message(out -> {
            out.writeByteArray(1, ProtocolTest.address(1));
            out.writeByteArray(2, Base58.decodeChecked("TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t"));
            out.writeByteArray(4, data);
        });
        // Field 2 is a nested vote: the address voted for and a count of 7.
        byte[] vote = ProtocolTest.message(out -> {
            out.writeByteArray(1, ProtocolTest.address(1));
            out.writeByteArray(2, ProtocolTest.message(v -> {
                v.writeByteArray(1, Base58.decodeChecked("TLyqzVGLV1srkB7dToTAEqgDSfPtXRJZYH"));
                v.writeInt64(2, 7);
            }));
        });
        // Each case holds the raw_data with its contract type number and name, the moreInfo key to
        // read, and the text expected under it.
        Object[][] cases = {{ProtocolTest.raw(31, "TriggerSmartContract", trigger, 10000000L), "TRC20TokenAmount", "2.5 USDT"},
                {ProtocolTest.raw(4, "VoteWitnessContract", vote, 10000000L), "voteName", "Binance Staking"}};
        for (Object[] c : cases) {
            byte[] raw = (byte[]) c[0];
            Bundle reqInfo = host.request(1013);
            reqInfo.putString("hd_path", "m/44'/195'/0'/0/0");
            reqInfo.putByteArray("transaction", ProtocolTest.message(out -> out.writeByteArray(1, raw)));
            Object[] answer = signThroughConfirmScreen(reqInfo, 25);
            assertEquals((String) c[1], 0, answer[1]);
            // One signature, as in the plain transfer test.
            assertEquals(1, Protocol.Transaction.parseFrom(((Bundle) answer[2]).getByteArray("result_signed_tx")).getSignatureList().size());
            // The entry is found by raw_data, which this coin's log keeps; get() fails the test if
            // no entry matched.
            CoinTransaction logged = loggedTransactions().stream().filter(t -> Numeric.toHexStringNoPrefix(raw).equals(t.getSignedTransaction())).findFirst().get();
            assertEquals(c[2], JsonParser.parseString(logged.getMoreInfo()).getAsJsonObject().get((String) c[1]).getAsString());
        }
    }

    @Test
    public void aTomatoPersonalMessageIsSignedByTheWalletKey() throws Exception {
        DeterministicKey master = host.createWallet("246801");
        String path = "m/44'/195'/0'/0/1";
        // The message is the 32-byte Keccak-256 hash of the text, and TomatoUtil's prefixed form
        // is what the signature is recovered over.
        byte[] message = Hash.sha3("sign in to the partner".getBytes(StandardCharsets.UTF_8));
        BigInteger signer = personalSign(1015, path, message, TomatoUtil.prefixTronSignedMessage(message));
        assertEquals(publicKey(ServiceHost.derive(master, path)), signer);
    }

    /** A strawberry transaction from source of n payments of 1.5 XLM to destination. */
    private static org.stellar.sdk.Transaction strawberryPayments(KeyPair source, KeyPair destination, int n) {
        // Sequence 41 is the account's current one, and build() gives the transaction 42. The
        // timeout is 300 seconds and the base fee 100 stroops per operation.
        TransactionBuilder builder = new TransactionBuilder(new Account(source.getAccountId(), 41L), Network.TESTNET)
                .setTimeout(300).setBaseFee(100);
        for (int i = 0; i < n; i++) {
            builder.addOperation(new PaymentOperation.Builder(destination.getAccountId(), new AssetTypeNative(), "1.5").build());
        }
        return builder.build();
    }

    /** A strawberry payment with two signers: one signature per signer path, each by its account's key. */
    @Test
    public void aStrawberryTransactionIsSignedByEachSignerKey() throws Exception {
        host.createWallet("246801");
        // The key of path m/44'/148'/n' must be strawberryKey(n) for the signatures below to
        // verify.
        KeyPair first = host.strawberryKey(0);
        KeyPair second = host.strawberryKey(1);
        org.stellar.sdk.Transaction tx = strawberryPayments(first, second, 1);
        Bundle reqInfo = host.request(1014);
        reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Arrays.asList("m/44'/148'/0'", "m/44'/148'/1'")));
        // Only the signature base is sent; the answer is a full V1 envelope in XDR.
        reqInfo.putByteArray("transaction", tx.signatureBase());
        Object[] answer = signThroughConfirmScreen(reqInfo, 24);
        assertEquals(0, answer[1]);
        TransactionEnvelope envelope = TransactionEnvelope.decode(new XdrDataInputStream(
                new ByteArrayInputStream(((Bundle) answer[2]).getByteArray("result_signed_tx"))));
        org.stellar.sdk.Transaction signed = org.stellar.sdk.Transaction.fromV1EnvelopeXdr(envelope.getV1(), Network.TESTNET);
        assertArrayEquals(tx.hash(), signed.hash());
        // Signatures follow the order of hd_path_list. For each signer, the hint (the last four
        // bytes of its public key) and the signature over the transaction hash are checked.
        assertEquals(2, signed.getSignatures().size());
        KeyPair[] signers = {first, second};
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(signers[i].getSignatureHint().getSignatureHint(), signed.getSignatures().get(i).getHint().getSignatureHint());
            assertTrue(signers[i].verify(tx.hash(), signed.getSignatures().get(i).getSignature().getSignature()));
        }
        // As with tomato, the log holds the unsigned signature base.
        assertLoggedOnce(tx.signatureBase());
    }

    /** A strawberry trust line to a pool share, which the confirm screen can't show, is refused rather than confirmed. */
    @Test
    public void aStrawberryTransactionThatCantBeShownIsRefused() throws Exception {
        host.createWallet("246801");
        KeyPair source = host.strawberryKey(0);
        // A constant-product pool of the native asset and a four-letter credit asset, with fee 30.
        ChangeTrustAsset share = new LiquidityPoolShareChangeTrustAsset(new LiquidityPoolConstantProductParameters(
                new AssetTypeNative(), new AssetTypeCreditAlphaNum4("USD", host.strawberryKey(1).getAccountId()), 30));
        org.stellar.sdk.Transaction tx = new TransactionBuilder(new Account(source.getAccountId(), 41L), Network.TESTNET)
                .setTimeout(300).setBaseFee(100).addOperation(new ChangeTrustOperation.Builder(share, "1000").build()).build();
        Bundle reqInfo = host.request(1014);
        reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Collections.singletonList("m/44'/148'/0'")));
        reqInfo.putByteArray("transaction", tx.signatureBase());
        // The refusal, -1, arrives once the screen is open, as an early answer, so nothing is
        // clicked.
        assertEquals(-1, signThroughConfirmScreen(reqInfo, 26)[1]);
    }

    /** Tomato transactions with a second contract or a fee limit over 1000 TRX are refused before any screen. */
    @Test
    public void tomatoTransactionsOutOfBoundsAreRefused() throws Exception {
        host.createWallet("246801");
        byte[] raw = ProtocolTest.rawTransfer(1500000L, 10000000L);
        // Two raw messages in a row parse as one with both contracts.
        byte[] twoContracts = ByteBuffer.allocate(2 * raw.length).put(raw).put(raw).array();
        // Each rawData gives -20 before any screen. The cases are two contracts, and a fee limit
        // of 1,000,000,001 sun, which is one over 1000 TRX at 1,000,000 sun each.
        for (byte[] rawData : new byte[][]{twoContracts, ProtocolTest.rawTransfer(1500000L, 1000000001L)}) {
            Bundle reqInfo = host.request(1013);
            reqInfo.putString("hd_path", "m/44'/195'/0'/0/0");
            reqInfo.putByteArray("transaction", ProtocolTest.message(out -> out.writeByteArray(1, rawData)));
            wallet.process(12, reqInfo, 31, new Bundle());
            assertEquals(-20, host.answer()[1]);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Strawberry transactions of 101 operations, or signed on a path outside m/44'/148'/n', are refused. */
    @Test
    public void strawberryTransactionsOutOfBoundsAreRefused() throws Exception {
        host.createWallet("246801");
        KeyPair source = host.strawberryKey(0);
        byte[] one = strawberryPayments(source, source, 1).signatureBase();
        // 101 payments, one over the bound.
        byte[] tooMany = strawberryPayments(source, source, 101).signatureBase();
        // A five-level path and account 10' give -25, while accounts 0' and 1' were accepted in
        // the test above.
        Object[][] cases = {{"m/44'/148'/0'", tooMany, -20}, {"m/44'/148'/0'/0/0", one, -25}, {"m/44'/148'/10'", one, -25}};
        for (Object[] c : cases) {
            Bundle reqInfo = host.request(1014);
            reqInfo.putStringArrayList("hd_path_list", new ArrayList<>(Collections.singletonList((String) c[0])));
            reqInfo.putByteArray("transaction", (byte[]) c[1]);
            wallet.process(12, reqInfo, 32, new Bundle());
            assertEquals((String) c[0], c[2], host.answer()[1]);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
