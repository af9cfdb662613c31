/*
 * Tests StrawberryUtil on Stellar transactions built with the Stellar SDK for the test network. It
 * covers parsing a signature payload back into a summary, building the confirmation-screen rows
 * per operation, and wrapping a payload plus decorated signatures into a signed envelope.
 * payload() builds a two-payment transaction with a memo from random keys, so the assertions rest
 * on structure and amounts rather than key values. The envelope test signs with the source key and
 * checks that the SDK decodes the result back to the same signature base and a verifying
 * signature.
 */
package com.samsung.android.coldwalletservice.util.strawberry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.coldwalletservice.util.CWTxComponentInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.stellar.sdk.Account;
import org.stellar.sdk.AssetTypeCreditAlphaNum4;
import org.stellar.sdk.AssetTypeNative;
import org.stellar.sdk.KeyPair;
import org.stellar.sdk.Memo;
import org.stellar.sdk.Network;
import org.stellar.sdk.PaymentOperation;
import org.stellar.sdk.TransactionBuilder;
import org.stellar.sdk.xdr.DecoratedSignature;
import org.stellar.sdk.xdr.EnvelopeType;
import org.stellar.sdk.xdr.OperationType;
import org.stellar.sdk.xdr.TransactionEnvelope;
import org.stellar.sdk.xdr.XdrDataInputStream;
import org.web3j.crypto.Hash;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StrawberryUtilTest {
    /**
     * JUnit creates one instance per test, so each test gets fresh random accounts.
     */
    private final KeyPair source = KeyPair.random();
    private final KeyPair destination = KeyPair.random();

    /** The signature payload the TEE signs: network id, envelope type, transaction XDR. */
    private byte[] payload() {
        // A base fee of 100 per operation makes the total fee 200 for the two payments, the value
        // checked below.
        org.stellar.sdk.Transaction tx = new TransactionBuilder(new Account(source.getAccountId(), 41L), Network.TESTNET)
                .addOperation(new PaymentOperation.Builder(destination.getAccountId(), new AssetTypeNative(), "1.5").build())
                .addOperation(new PaymentOperation.Builder(destination.getAccountId(),
                        new AssetTypeCreditAlphaNum4("USDC", source.getAccountId()), "12345.6789").build())
                .addMemo(Memo.text("rent"))
                .setTimeout(300)
                .setBaseFee(100)
                .build();
        return tx.signatureBase();
    }

    @Test
    public void decodesThePayloadAndShowsEachOperation() {
        // parseXdrTransaction reads the payload into XDR, and fromXdr turns that into the summary
        // with source, fee, memo and operations.
        StrawberryUtil.Transaction tx = StrawberryUtil.fromXdr(StrawberryUtil.parseXdrTransaction(payload()));

        assertEquals(source.getAccountId(), tx.sourceAccount);
        assertEquals(200, tx.fee);
        assertEquals("rent", StrawberryUtil.memoValue(tx));
        // operationTypes and operations are zero-based, while operationComponents below takes a
        // one-based operation number.
        assertEquals(OperationType.PAYMENT, tx.operationTypes.get(1));
        // The native asset reports its code as XLM.
        assertEquals("XLM", StrawberryUtil.assetCode(((PaymentOperation) tx.operations[0]).getAsset()));
        assertEquals("USDC", StrawberryUtil.assetCode(((PaymentOperation) tx.operations[1]).getAsset()));

        // Native payment: navigation, title, source, destination, amount.
        ArrayList first = StrawberryUtil.operationComponents(tx, 1);
        assertEquals(5, first.size());
        assertEquals(CWTxComponentInfo.ComponentType.NEXT_PREV_BUTTON, ((CWTxComponentInfo) first.get(0)).type);
        assertEquals(2131821069, ((CWTxComponentInfo) first.get(4)).titleResId);
        // A credit payment adds the value-title row, and an amount plus code over 14 characters
        // moves to its own line.
        ArrayList second = StrawberryUtil.operationComponents(tx, 2);
        assertEquals(6, second.size());
        assertEquals(CWTxComponentInfo.ComponentType.VALUE_STANDARD_NEWLINE, ((CWTxComponentInfo) second.get(5)).type);
    }

    @Test
    public void buildsASignedEnvelopeWhoseSignatureVerifies() throws Exception {
        byte[] payload = payload();
        // Signing the SHA-256 of the payload matches the transaction hash that the SDK verifies
        // against at the end.
        byte[] sig = source.sign(Hash.sha256(payload));
        DecoratedSignature decorated = new DecoratedSignature();
        // The hint is taken from the same key, so it can be compared after decoding.
        decorated.setHint(source.getSignatureHint());
        decorated.setSignature(new org.stellar.sdk.xdr.Signature(sig));

        byte[] envelopeBytes = StrawberryUtil.buildSignedEnvelope(payload, new DecoratedSignature[]{decorated});

        TransactionEnvelope envelope = TransactionEnvelope.decode(new XdrDataInputStream(new ByteArrayInputStream(envelopeBytes)));
        // ENVELOPE_TYPE_TX is the v1 envelope, so getV1 is the populated arm.
        assertEquals(EnvelopeType.ENVELOPE_TYPE_TX, envelope.getDiscriminant());
        org.stellar.sdk.Transaction signed = org.stellar.sdk.Transaction.fromV1EnvelopeXdr(envelope.getV1(), Network.TESTNET);
        // The signature base recomputed from the envelope equals the input payload, so the
        // transaction body came through unchanged.
        assertArrayEquals(payload, signed.signatureBase());
        DecoratedSignature only = envelope.getV1().getSignatures()[0];
        assertArrayEquals(source.getSignatureHint().getSignatureHint(), only.getHint().getSignatureHint());
        assertTrue(source.verify(signed.hash(), only.getSignature().getSignature()));
    }
}
