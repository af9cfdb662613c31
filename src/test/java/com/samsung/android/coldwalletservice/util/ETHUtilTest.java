/*
 * Exercises ETHUtil's Ethereum jobs with web3j as the reference: an address from the compressed
 * public key, legacy and EIP-1559 transactions completed from a bare 64-byte r||s, personal-sign
 * signatures, and parsing and classifying ERC-20 and ERC-721 call data. exPublicKey and teeSign
 * build the inputs a secure element would supply from one fixed key. Each result can then be
 * compared byte for byte with web3j signing that same key directly. setUp fills the shared
 * ContextHolder.context before each test so that code reading it sees a live Robolectric
 * application.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/** ETH jobs through the coin utils; the secure world's r||s is played by web3j signing with a known key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ETHUtilTest {
    /**
     * A fixed private key keeps every expected value reproducible, and the same key plays both the
     * secure world and the web3j reference.
     */
    private static final ECKeyPair KEY = ECKeyPair.create(new BigInteger("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318", 16));
    /**
     * Used as the token contract address, and also as the sender in the ERC-721 call below.
     */
    private static final String TOKEN = "0x6b175474e89094c44da98b954eedeac495271d0f";
    private static final String TO = "0x3535353535353535353535353535353535353535";

    /** The secure world's public key: 33 compressed bytes followed by a chain code. */
    private static byte[] exPublicKey(ECKeyPair key) {
        // Only the first 33 bytes receive the compressed point. The remaining 32 zero bytes fill
        // the chain-code slot, whose content these tests do not read.
        byte[] pub = new byte[65];
        System.arraycopy(Sign.publicPointFromPrivate(key.getPrivateKey()).getEncoded(true), 0, pub, 0, 33);
        return pub;
    }

    /** The 64-byte r||s that the secure world returns for keccak(message). */
    private static byte[] teeSign(byte[] message, ECKeyPair key) {
        // Sign.signMessage hashes with keccak-256 by default, so r and s are over keccak(message).
        // v is dropped, which forces ETHUtil to recover it.
        Sign.SignatureData data = Sign.signMessage(message, key);
        // copyOf pads r out to 64 bytes, then s fills bytes 32 to 63.
        byte[] sig = Arrays.copyOf(data.getR(), 64);
        System.arraycopy(data.getS(), 0, sig, 32, 32);
        return sig;
    }

    @Before
    public void setUp() {
        ContextHolder.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void addressOfSecureWorldKey() {
        // private key 1: the generator point's address, a well-known vector
        byte[] g = Numeric.hexStringToByteArray("0279be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798");
        assertEquals("0x7e5f4552091a69125d5dfcb7b8c2659029395bdf", ETHUtil.publicKeyToAddress(g));
        // With a 65-byte extended key only the leading 33 bytes decide the address, since the
        // result matches web3j's address for the key.
        assertEquals("0x" + Keys.getAddress(KEY), ETHUtil.publicKeyToAddress(exPublicKey(KEY)));
        // An empty key yields an empty string rather than null or an exception.
        assertEquals("", ETHUtil.publicKeyToAddress(new byte[0]));
    }

    @Test
    public void signLegacyTransactionWithEip155() throws Exception {
        RawTransaction raw = RawTransaction.createTransaction(BigInteger.valueOf(9), BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), TO, new BigInteger("1000000000000000000"), "");
        // what CWFingerprintAuthActivity hands the secure world for chain 1
        byte[] preimage = TransactionEncoder.encode(raw, 1L);
        // signTransaction gets r||s, the public key to recover v against, the preimage and chain
        // id 1. Matching web3j's own output means v follows EIP-155, recovery id + 2 * 1 + 35, so
        // 37 or 38.
        byte[] signed = ETHUtil.signTransaction(teeSign(preimage, KEY), exPublicKey(KEY), preimage, 1L);
        assertArrayEquals(TransactionEncoder.signMessage(raw, 1L, Credentials.create(KEY)), signed);

        // The decoder derives the sender from the signature, so getFrom matching the key's address
        // shows v was recovered correctly.
        SignedRawTransaction decoded = (SignedRawTransaction) ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(signed));
        assertEquals(TO, decoded.getTo());
        assertEquals(raw.getValue(), decoded.getValue());
        assertEquals(Credentials.create(KEY).getAddress(), decoded.getFrom());
        assertEquals(Long.valueOf(1L), decoded.getChainId());
    }

    @Test
    public void signEip1559Transaction() throws Exception {
        RawTransaction raw = RawTransaction.createTransaction(5L, BigInteger.ONE, BigInteger.valueOf(60000), TO,
                BigInteger.TEN, "0x", BigInteger.valueOf(2_000_000_000L), BigInteger.valueOf(90_000_000_000L));
        // No chain id argument here, because a typed EIP-1559 encoding carries the chain id inside
        // the payload, after its leading type byte.
        byte[] preimage = TransactionEncoder.encode(raw);
        assertEquals(2, preimage[0]);
        // With a null chain id the output still matches web3j's typed encoding, in which v is the
        // bare parity rather than an EIP-155 value.
        byte[] signed = ETHUtil.signTransaction(teeSign(preimage, KEY), exPublicKey(KEY), preimage, null);
        assertArrayEquals(TransactionEncoder.signMessage(raw, Credentials.create(KEY)), signed);

        RawTransaction decoded = ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(signed));
        assertTrue(decoded instanceof SignedRawTransaction);
        // The decoded transaction must be the 1559 variant for the cast to succeed and for the max
        // fee to come back intact.
        assertEquals(BigInteger.valueOf(90_000_000_000L),
                ((org.web3j.crypto.transaction.type.Transaction1559) decoded.getTransaction()).getMaxFeePerGas());
        assertEquals(BigInteger.valueOf(60000), decoded.getGasLimit());
    }

    @Test
    public void personalSign() throws Exception {
        // The message is hashed first, and that 32-byte hash is what gets prefixed, mirroring
        // signPrefixedMessage, which is given the same hash.
        byte[] messageHash = Hash.sha3("hello".getBytes());
        byte[] payload = ETHUtil.toEthereumSignedMessage(messageHash);
        // buildSignature recovers v for the r||s over keccak(payload) and returns r, s and v in 65
        // bytes.
        byte[] signature = ETHUtil.buildSignature(teeSign(payload, KEY), exPublicKey(KEY), payload);

        Sign.SignatureData expected = Sign.signPrefixedMessage(messageHash, KEY);
        assertEquals(65, signature.length);
        assertArrayEquals(expected.getR(), Arrays.copyOfRange(signature, 0, 32));
        assertArrayEquals(expected.getS(), Arrays.copyOfRange(signature, 32, 64));
        // v sits in the last byte and must equal web3j's value for prefixed signing, 27 or 28.
        assertEquals(expected.getV()[0], signature[64]);
        // a 33-byte key (no chain code) or a short signature gives no result
        assertNull(ETHUtil.buildSignature(teeSign(payload, KEY), Arrays.copyOf(exPublicKey(KEY), 33), payload));
        assertNull(ETHUtil.buildSignature(new byte[32], exPublicKey(KEY), payload));
    }

    @Test
    public void erc20And721TransfersAreParsedAndClassified() {
        // ABI-encoded transfer(address,uint256) call data for 1,500,000 base units.
        String erc20 = FunctionEncoder.encode(new Function("transfer",
                Arrays.asList(new Address(TO), new Uint256(1_500_000)), Collections.emptyList()));
        // Six decimals make 1,500,000 raw units format as 1.5. The last argument is the specialNFT
        // flag that the later comments refer to.
        AddressMetaInfo usdc = new AddressMetaInfo(TOKEN, "USD Coin", "USDC", 6, false);
        ETHUtil.ERC20Arguments args = ETHUtil.parseErc20Transfer(usdc, erc20);
        assertEquals(TO, args.address);
        assertEquals("1.5", args.formattedAmount);
        assertEquals("1500000", args.rawAmount);

        // A call to the token contract itself carrying zero ether, the shape getViewType
        // classifies.
        RawTransaction tokenTx = RawTransaction.createTransaction(BigInteger.ONE, BigInteger.ONE, BigInteger.valueOf(60000), TOKEN, BigInteger.ZERO, erc20);
        // known ERC-20 with zero ether value
        assertEquals(0x05 | 0x10, ETHUtil.getViewType(tokenTx, usdc));
        // the same call to a contract the wallet does not know
        assertEquals(0x09 | 0x10, ETHUtil.getViewType(tokenTx, new AddressMetaInfo(TO, "x", "X", 6, false)));
        // a token that the server sends with no specialNFT flag reads as not special, also parceled for the confirm screen
        AddressMetaInfo unflagged = new AddressMetaInfo(TOKEN, "USD Coin", "USDC", 6, null);
        assertEquals(0x05 | 0x10, ETHUtil.getViewType(tokenTx, unflagged));
        // Parcel round trip: writing the null flag and reading it back through CREATOR must not
        // change the classification.
        Parcel parcel = Parcel.obtain();
        unflagged.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(0x05 | 0x10, ETHUtil.getViewType(tokenTx, AddressMetaInfo.CREATOR.createFromParcel(parcel)));

        // safeTransferFrom(from, to, tokenId): TOKEN sits in the from slot, so parsing must pick
        // the second address as the recipient.
        String erc721 = FunctionEncoder.encode(new Function("safeTransferFrom",
                Arrays.asList(new Address(TOKEN), new Address(TO), new Uint256(42)), Collections.emptyList()));
        // tokenId comes back as a decimal string.
        ETHUtil.ERC721Arguments nft = ETHUtil.parseErc721Transfer(erc721);
        assertEquals(TO, nft.toAddress);
        assertEquals("42", nft.tokenId);
        RawTransaction nftTx = RawTransaction.createTransaction(BigInteger.ONE, BigInteger.ONE, BigInteger.valueOf(60000), TOKEN, BigInteger.ZERO, erc721);
        // The NFT call data gives a different view type from the ERC-20 transfer even though usdc
        // metadata is passed in.
        assertEquals(0x101 | 0x10, ETHUtil.getViewType(nftTx, usdc));

        // Each parser rejects the other's call data with null rather than producing a wrong parse.
        assertNull(ETHUtil.parseErc20Transfer(usdc, erc721));
        assertNull(ETHUtil.parseErc721Transfer(erc20));
        // approve(address,uint256) call data is recognised as a token approval.
        assertTrue(ETHUtil.isTokenApproval(FunctionEncoder.encode(new Function("approve",
                Arrays.asList(new Address(TO), new Uint256(1)), Collections.emptyList()))));
    }
}
