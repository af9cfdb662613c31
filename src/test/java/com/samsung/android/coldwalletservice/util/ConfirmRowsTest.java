/*
 * Fills the confirm layout the way the activity does, without the activity. Each coin's helper
 * builds a list of row descriptions, and CommonLayoutUpdater inflates them into the layout. The
 * coin's layout updater then finds each row by its tag and writes the value. value() reads a row
 * back by its label resource id. Covers a bare single row, ETH, Klaytn-style, TRX and Stellar
 * payment and set-options transactions.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxType;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoder;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoderTest;
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil;
import com.samsung.android.coldwalletservice.util.branenex.KlayLayoutUpdater;
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryLayoutUpdater;
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryUtil;
import com.samsung.android.coldwalletservice.util.tomato.TomatoLayoutUpdater;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;

import java.math.BigInteger;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.stellar.sdk.Account;
import org.stellar.sdk.AssetTypeNative;
import org.stellar.sdk.KeyPair;
import org.stellar.sdk.Network;
import org.stellar.sdk.PaymentOperation;
import org.stellar.sdk.SetOptionsOperation;
import org.stellar.sdk.Signer;
import org.stellar.sdk.StrKey;
import org.stellar.sdk.TransactionBuilder;
import org.tron.protos.Protocol;
import org.tron.protos.ProtocolTest;
import org.web3j.crypto.RawTransaction;

/**
 * The confirm screen as CWFingerprintAuthActivity fills it: a coin's builder lays the rows out,
 * then its layout updater finds each row by its tag and writes the value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmRowsTest {
    /**
     * A fresh layout is inflated for each test, so rows from one test never carry into the next.
     */
    private View root;

    @Before
    public void setUp() {
        // ContextHolder.context is assigned first. The same context, wrapped in the app theme,
        // then inflates the layout so theme attributes resolve.
        ContextHolder.context = RuntimeEnvironment.getApplication();
        root = LayoutInflater.from(new ContextThemeWrapper(ContextHolder.context, R.style.Theme_ColdWallet)).inflate(R.layout.transaction_confirm_normal_world, null);
    }

    /**
     * Rows are tagged with their title's string resource id. That id finds the row, and then its
     * value text.
     */
    private String value(int label) {
        // The value is shown with no-break spaces, so it doesn't wrap at word gaps.
        return ((TextView) root.findViewWithTag(label).findViewById(R.id.confirm_row_value)).getText().toString().replace('\u00a0', ' ');
    }

    @Test
    public void aSingleRowIsShown() {
        ArrayList<CWTxComponentInfo> rows = new ArrayList<>();
        rows.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS).setTitleResId(R.string.confirm_to).build());
        // Populating even one row must make the confirm_rows container visible.
        CommonLayoutUpdater.populateTxComponents(root, rows);
        assertEquals(View.VISIBLE, root.findViewById(R.id.confirm_rows).getVisibility());
    }

    @Test
    public void ethRows() {
        String to = "0x3535353535353535353535353535353535353535";
        // Nonce 1, gas price 20 gwei, gas limit 21000, value 1.5e18 wei, no data. Expected results
        // are "1.5 ETH" and a gas limit shown as the plain number 21000.
        RawTransaction tx = RawTransaction.createTransaction(BigInteger.ONE, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), to, new BigInteger("1500000000000000000"), "");
        CommonLayoutUpdater.populateTxComponents(root, ETHUtil.buildTxComponents(tx, null, root.getContext()));
        // The view type comes from the same transaction. The last argument is the sender address
        // shown for this request.
        ETHConfirmLayoutUpdater.updateConfirmLayout(root, tx, null, ETHUtil.getViewType(tx, null), "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf");
        assertEquals(to, value(R.string.confirm_to));
        assertEquals("1.5 ETH", value(R.string.confirm_amount_label));
        assertEquals("21000", value(R.string.confirm_gas_limit));
    }

    @Test
    public void branenexRows() {
        AbstractTxType tx = TransactionDecoder.decodeTransaction(TransactionDecoderTest.typed(TxType.Type.VALUE_TRANSFER,
                TransactionDecoderTest.fields(false, null)));
        CommonLayoutUpdater.populateTxComponents(root, KLAYUtil.buildTxComponents(tx, null));
        // The sender is passed in by the caller rather than recovered from the transaction, and
        // must appear unchanged in the from row.
        KlayLayoutUpdater.updateTxLayout(root, tx, null, TransactionDecoderTest.FROM);
        assertEquals(TransactionDecoderTest.TO, value(R.string.to));
        assertEquals(TransactionDecoderTest.FROM, value(R.string.from));
    }

    @Test
    public void tomatoRows() throws Exception {
        // The outer message holds the raw transfer in field 1. Only its raw data goes to the
        // helpers.
        Protocol.Transaction.raw raw = Protocol.Transaction.parseFrom(ProtocolTest.message(
                out -> out.writeByteArray(1, ProtocolTest.rawTransfer(1500000L, 10000000L)))).getRawData();
        CommonLayoutUpdater.populateTxComponents(root, TomatoUtil.buildTransactionComponents(raw, null));
        TomatoLayoutUpdater.updateTransactionView(root, raw, null);
        // The recipient is expected in base58 form, converted from the helper's address 2.
        assertEquals(TomatoUtil.toBase58Address(ProtocolTest.address(2)), value(R.string.confirm_to));
        assertEquals("1.5 TRX", value(R.string.confirm_amount_label));
        // No fee is shown for this transfer, only a dash.
        assertEquals("-", value(R.string.confirm_fee));
    }

    @Test
    public void strawberryRows() {
        KeyPair source = KeyPair.random();
        KeyPair destination = KeyPair.random();
        // Random source and destination, sequence 41, base fee 100 and a timeout of 300, paying
        // 1.5 native units.
        org.stellar.sdk.Transaction tx = new TransactionBuilder(new Account(source.getAccountId(), 41L), Network.TESTNET)
                .addOperation(new PaymentOperation.Builder(destination.getAccountId(), new AssetTypeNative(), "1.5").build())
                .setTimeout(300).setBaseFee(100).build();
        // The signature base is parsed back into an XDR transaction. The row builder and the
        // layout updater both work from that parsed form, with the same second argument of 1.
        org.stellar.sdk.xdr.Transaction xdr = StrawberryUtil.parseXdrTransaction(tx.signatureBase());
        CommonLayoutUpdater.populateTxComponents(root, StrawberryUtil.operationComponents(StrawberryUtil.fromXdr(xdr), 1));
        StrawberryLayoutUpdater.populateOperationView(root, xdr, 1);
        assertEquals(source.getAccountId(), value(R.string.confirm_from));
        assertEquals(destination.getAccountId(), value(R.string.confirm_to));
        assertEquals("1.5 XLM", value(R.string.confirm_amount_label));
    }

    @Test
    public void strawberrySetOptionsRowsShowAPreAuthTxSigner() {
        // A set-options operation that adds a pre-authorised-transaction signer with weight 1. The
        // expected key is StrKey's encoding of the same 32 bytes.
        org.stellar.sdk.Transaction tx = new TransactionBuilder(new Account(KeyPair.random().getAccountId(), 41L), Network.TESTNET)
                .addOperation(new SetOptionsOperation.Builder().setSigner(Signer.preAuthTx(new byte[32]), 1).build())
                .setTimeout(300).setBaseFee(100).build();
        org.stellar.sdk.xdr.Transaction xdr = StrawberryUtil.parseXdrTransaction(tx.signatureBase());
        CommonLayoutUpdater.populateTxComponents(root, StrawberryUtil.operationComponents(StrawberryUtil.fromXdr(xdr), 1));
        StrawberryLayoutUpdater.populateOperationView(root, xdr, 1);
        assertEquals(StrKey.encodePreAuthTx(new byte[32]), value(R.string.confirm_signer_key));
        assertEquals("1", value(R.string.confirm_signer_weight));
    }
}
