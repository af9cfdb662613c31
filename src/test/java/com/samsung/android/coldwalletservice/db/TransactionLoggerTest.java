/*
 * Checks what TransactionLogger writes for a signed transaction, using the Room DAO it shares with
 * the assertions. setUp gives the code an application context, keystore and preferences. The test
 * then does all of its work on one worker thread. It logs a Bitcoin and an Ethereum transaction
 * and reads the rows back through deleteExpiredAndGetAll. Next it inserts hand-made rows on either
 * side of the expiry cutoff, and last it logs a Stellar offer. The logger and the DAO use one
 * database, so each step sees the rows the earlier steps left.
 */
package com.samsung.android.coldwalletservice.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.security.keystore.AndroidKeyStoreStandIn;

import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao;
import com.samsung.android.coldwalletservice.db.entity.CoinTransaction;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.params.TestNet3Params;
import org.bitcoinj.script.ScriptBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.stellar.sdk.Account;
import org.stellar.sdk.AssetTypeCreditAlphaNum4;
import org.stellar.sdk.AssetTypeNative;
import org.stellar.sdk.KeyPair;
import org.stellar.sdk.ManageSellOfferOperation;
import org.stellar.sdk.Network;
import org.stellar.sdk.TransactionBuilder;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/**
 * Signed transactions of two coins go through TransactionLogger into the encrypted log and read
 * back as the bug report exports them; rows signed more than 180 days ago are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionLoggerTest {
    /**
     * One day in milliseconds, 86,400,000, used to place rows 179 and 181 days before now.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    @Before
    public void setUp() {
        // What the platform and CWApplication.onCreate set up before anything is signed.
        AndroidKeyStoreStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        CWApplication.Companion.setAppContext(context);
        // The preferences file is named as the package name plus _preferences, and the editor is
        // set to null right after it, before anything is logged.
        Registry.setPrefs(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        Registry.setEditor(null);
    }

    /**
     * The lambda returns null so submit takes it as a Callable, which may throw. get blocks, so an
     * exception or failed assertion on the worker comes back here inside an ExecutionException and
     * fails the test.
     */
    @Test
    public void signedTransactionsAreLoggedReadBackAndExpire() throws Exception {
        // Room refuses the main thread: signing and the export run on worker threads.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(() -> {
                logTwoCoinsAndExpire();
                return null;
            }).get();
        } finally {
            // Shutting down in finally lets the worker thread end even when the work fails.
            worker.shutdown();
        }
    }

    private void logTwoCoinsAndExpire() {
        // The logger writes through this same DAO that the assertions later read from.
        CoinTransactionDao dao = TransactionDatabase.Companion.getLazyInstance().getValue().coinTransactionDao();
        TransactionLogger logger = new TransactionLogger(dao);
        // The token and the PIN flag show up in the BTC row as firebaseId fcm-token and authType
        // PIN.
        logger.setFirebaseId("fcm-token");
        logger.setWalletKey("wallet-key");
        logger.setUsePin(true);

        NetworkParameters testnet = TestNet3Params.get();
        Transaction btc = new Transaction(testnet);
        // The input points at output 0 of the hash of the single byte 1, with 71 zero bytes pushed
        // as its script. The logger is only given the serialized bytes.
        btc.addInput(Sha256Hash.of(new byte[]{1}), 0, new ScriptBuilder().data(new byte[71]).build());
        Address payee = LegacyAddress.fromKey(testnet, new ECKey());
        // 100,000 satoshis go to a fresh testnet address. moreInfo must show that address as to
        // and the amount as 0.001, because 100,000 / 100,000,000 = 0.001 BTC.
        btc.addOutput(Coin.valueOf(100_000), payee);
        byte[] btcBytes = btc.bitcoinSerialize();
        logger.setBitcoinParam(1);
        // This is saved under the coin type that the test reads back as the BTC row, whose id must
        // be the transaction id.
        logger.saveCoinTransaction(Integer.MIN_VALUE, btcBytes);
        // Signed again: the same id, so the row is replaced rather than refused.
        logger.saveCoinTransaction(Integer.MIN_VALUE, btcBytes);

        // The values are 1, 20,000,000,000 wei, 21,000 and 1.5 × 10^18 wei to a fixed address. The
        // logged ethAmount must read 1.5.
        RawTransaction raw = RawTransaction.createEtherTransaction(BigInteger.ONE,
                BigInteger.valueOf(20_000_000_000L), BigInteger.valueOf(21_000),
                "0x00000000000000000000000000000000000000aa", new BigInteger("1500000000000000000"));
        // The message is signed for chain id 1 with a key built from the fixed private value
        // 12345. The row id must be the Keccak-256 hash of these bytes, in hex with no 0x.
        byte[] ethBytes = TransactionEncoder.signMessage(raw, 1L,
                Credentials.create(ECKeyPair.create(BigInteger.valueOf(12345))));
        logger.saveCoinTransaction(0x8000003c, ethBytes);

        // Rows are keyed by coin symbol, so the checks do not depend on the order the DAO returns
        // them in. A size of two also shows that the repeated BTC save left one row.
        Map<String, CoinTransaction> bySymbol = new HashMap<>();
        for (CoinTransaction row : dao.deleteExpiredAndGetAll()) {
            bySymbol.put(row.getCoinSymbol(), row);
        }
        assertEquals(2, bySymbol.size());
        CoinTransaction btcRow = bySymbol.get("BTC");
        assertEquals(btc.getTxId().toString(), btcRow.getId());
        assertEquals(Numeric.toHexStringNoPrefix(btcBytes), btcRow.getSignedTransaction());
        assertEquals("PIN", btcRow.getAuthType());
        assertEquals("fcm-token", btcRow.getFirebaseId());
        assertTrue(btcRow.getMoreInfo(), btcRow.getMoreInfo().contains("\"to\":\"" + payee + "\""));
        assertTrue(btcRow.getMoreInfo(), btcRow.getMoreInfo().contains("\"btcAmount\":\"0.001\""));
        CoinTransaction ethRow = bySymbol.get("ETH");
        assertEquals(Numeric.toHexStringNoPrefix(Hash.sha3(ethBytes)), ethRow.getId());
        assertEquals(Numeric.toHexStringNoPrefix(ethBytes), ethRow.getSignedTransaction());
        assertTrue(ethRow.getMoreInfo(), ethRow.getMoreInfo().contains("\"ethAmount\":\"1.5\""));

        long now = System.currentTimeMillis();
        // These two rows are written straight through the DAO, not the logger: one just past the
        // window and one just inside it.
        dao.insert(row("expired", now - 181 * DAY));
        dao.insert(row("kept", now - 179 * DAY));
        // Three rows must remain: BTC, ETH and the 179-day row. The 181-day row is deleted.
        List<CoinTransaction> rows = dao.deleteExpiredAndGetAll();
        assertEquals(3, rows.size());
        assertFalse(ids(rows).contains("expired"));
        // The cutoff is exclusive: a row signed exactly at it stays.
        dao.deleteBefore(now - 179 * DAY);
        assertTrue(ids(dao.getAll()).contains("kept"));

        // A Stellar sell offer is logged in whole units: 2 XLM offered at 0.5 take 1 USD.
        org.stellar.sdk.Transaction xlm = new TransactionBuilder(new Account(KeyPair.random().getAccountId(), 41L), Network.TESTNET)
                .addOperation(new ManageSellOfferOperation.Builder(new AssetTypeNative(),
                        new AssetTypeCreditAlphaNum4("USD", KeyPair.random().getAccountId()), "2", "0.5").build())
                .setTimeout(300).setBaseFee(100).build();
        // The signature base of the Stellar transaction is logged under the coin type that the
        // test reads back as XLM.
        logger.saveCoinTransaction(0x80000094, xlm.signatureBase());
        // The map is reused. XLM is added, and the BTC and ETH entries are replaced by their
        // current rows.
        for (CoinTransaction row : dao.getAll()) {
            bySymbol.put(row.getCoinSymbol(), row);
        }
        String xlmInfo = bySymbol.get("XLM").getMoreInfo();
        // Both amounts must carry a decimal part, 2.0 and 1.0, although the builder was given "2"
        // and "0.5".
        assertTrue(xlmInfo, xlmInfo.contains("\"offerAmount\":\"2.0\"") && xlmInfo.contains("\"takeAmount\":\"1.0\""));
    }

    /**
     * Only the id and the signed time vary between these rows. The other constructor values just
     * fill the row.
     */
    private static CoinTransaction row(String id, long signedTime) {
        return new CoinTransaction("fcm-token", "wallet-key", signedTime, "FINGER", false, id, "00", "ETH", null, null);
    }

    /**
     * Joins the ids, each followed by a space, into one string that the assertions search with
     * contains.
     */
    private static String ids(List<CoinTransaction> rows) {
        StringBuilder ids = new StringBuilder();
        for (CoinTransaction row : rows) {
            ids.append(row.getId()).append(' ');
        }
        return ids.toString();
    }
}
