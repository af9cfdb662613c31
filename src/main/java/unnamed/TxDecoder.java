package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.branenex.caver.tx.account.AccountKeyDecoder;
import com.branenex.caver.tx.account.AccountKeyFail;
import com.branenex.caver.tx.account.AccountKeyLegacy;
import com.branenex.caver.tx.account.AccountKeyPublic;
import com.branenex.caver.tx.account.AccountKeyRoleBased;
import com.branenex.caver.tx.account.AccountKeyWeightedMultiSig;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedAccountUpdate;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedAccountUpdateWithRatio;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedCancel;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedCancelWithRatio;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedSmartContractDeploy;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedSmartContractDeployWithRatio;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedSmartContractExecution;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedSmartContractExecutionWithRatio;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedValueTransfer;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedValueTransferMemo;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedValueTransferMemoWithRatio;
import com.branenex.caver.tx.type.TxTypeFeeDelegatedValueTransferWithRatio;
import com.branenex.caver.utils.AccountKeyPublicUtils;
import com.samsung.android.coldwalletservice.apis.model.GetUTXOsApi;
import com.samsung.android.coldwalletservice.util.HexUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.bitcoinj.core.TransactionInput;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

/**
 * Applies one of many unrelated conversions chosen by kind. The source must have the type that the
 * case casts to, or a ClassCastException is thrown. Kinds 0, 1 and 4 read a byte array whose first
 * byte is skipped, followed by one RLP item.
 */
public final class TxDecoder implements Function {
    public final int kind;

    public TxDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object source) {
        switch (this.kind) {
            case 0: {
                // The first byte is the key type; the rest is RLP-encoded.
                final byte[] bytes = (byte[]) source;
                // Only the first decoded RLP item is read. An array holding nothing after the
                // leading byte fails here.
                return AccountKeyPublicUtils.a(Numeric.i(((RlpString) RlpDecoder.decode(Arrays.copyOfRange(bytes, 1,
                        bytes.length)).a.get(0)).a));
            }
            case 1: {
                final byte[] bytes = (byte[]) source;
                // The payload is a list of [threshold, [[weight, key], ...]]. Any elements after
                // the first two are ignored.
                final RlpList values = (RlpList) RlpDecoder.decode(Arrays.copyOfRange(bytes, 1, bytes.length)).a.get(0);
                final BigInteger threshold = ((RlpString) values.a.get(0)).a();
                final ArrayList keys = new ArrayList<>();
                // Keys keep their encoded order. An empty inner list gives a multisig with no
                // keys.
                for (RlpType type : (List<RlpType>) ((RlpList) values.a.get(1)).a) {
                    final RlpList entry = (RlpList) type;
                    final BigInteger weight = ((RlpString) entry.a.get(0)).a();
                    final byte[] keyBytes = ((RlpString) entry.a.get(1)).a;
                    final AccountKeyPublic publicKey = AccountKeyPublicUtils.a(Numeric.h(true, keyBytes.length, keyBytes));
                    final AccountKeyWeightedMultiSig.WeightedPublicKey key = new AccountKeyWeightedMultiSig.WeightedPublicKey();
                    key.a = weight;
                    key.b = publicKey;
                    keys.add(key);
                }
                final AccountKeyWeightedMultiSig multiSig = new AccountKeyWeightedMultiSig();
                // A fresh list is installed before copying, so the decoded keys are its only
                // entries.
                final ArrayList weightedKeys = multiSig.b = new ArrayList<>();
                multiSig.a = threshold;
                weightedKeys.addAll(keys);
                return multiSig;
            }
            // Kinds 2 and 3 ignore the source entirely.
            case 2: {
                return new AccountKeyFail();
            }
            case 3: {
                return new AccountKeyLegacy();
            }
            case 4: {
                final byte[] bytes = (byte[]) source;
                // The payload is a flat list of nested encoded keys, each decoded by
                // AccountKeyDecoder in encoded order.
                final List values = ((RlpList) RlpDecoder.decode(Arrays.copyOfRange(bytes, 1, bytes.length)).a.get(0)).a;
                final ArrayList keys = new ArrayList<>();
                for (RlpType type : (List<RlpType>) values) {
                    final byte[] keyBytes = ((RlpString) type).a;
                    keys.add(AccountKeyDecoder.a(Numeric.h(true, keyBytes.length, keyBytes)));
                }
                final AccountKeyRoleBased roleBased = new AccountKeyRoleBased();
                roleBased.a_2 = keys;
                return roleBased;
            }
            case 5: {
                // Returns the length of the mark's byte sequence, boxed as an Integer.
                return ((ByteOrderMark) source).b.length;
            }
            case 6: {
                final TransactionInput input = (TransactionInput) source;
                // The request carries the outpoint hash as hex together with the output index.
                final byte[] bytes = input.getOutpoint().getHash().getBytes();
                final long index = input.getOutpoint().getIndex();
                input.getIndex();
                HexUtil.toHex(false, bytes);
                return new GetUTXOsApi.ReqUTXO(HexUtil.toHex(true, bytes), index);
            }
            case 7: {
                // Kinds 7 to 18 each pass the raw bytes to the decoder of the matching
                // fee-delegated transaction type.
                return TxTypeFeeDelegatedAccountUpdate.d((byte[]) source);
            }
            case 8: {
                return TxTypeFeeDelegatedValueTransfer.d((byte[]) source);
            }
            case 9: {
                return TxTypeFeeDelegatedValueTransferMemo.d((byte[]) source);
            }
            case 10: {
                return TxTypeFeeDelegatedValueTransferMemoWithRatio.d((byte[]) source);
            }
            case 11: {
                return TxTypeFeeDelegatedValueTransferWithRatio.d((byte[]) source);
            }
            case 12: {
                return TxTypeFeeDelegatedAccountUpdateWithRatio.d((byte[]) source);
            }
            case 13: {
                return TxTypeFeeDelegatedCancel.d((byte[]) source);
            }
            case 14: {
                return TxTypeFeeDelegatedCancelWithRatio.d((byte[]) source);
            }
            case 15: {
                return TxTypeFeeDelegatedSmartContractDeploy.d((byte[]) source);
            }
            case 16: {
                return TxTypeFeeDelegatedSmartContractDeployWithRatio.d((byte[]) source);
            }
            case 17: {
                return TxTypeFeeDelegatedSmartContractExecution.d((byte[]) source);
            }
            case 18: {
                return TxTypeFeeDelegatedSmartContractExecutionWithRatio.d((byte[]) source);
            }
            case 19: {
                final IOFileFilter filter = (IOFileFilter) source;
                // The filter is returned unchanged, but a null source throws NullPointerException.
                Objects.requireNonNull(filter);
                return filter;
            }
            case 20: {
                // Kinds 20 to 28 each pick one dynamic color from the scheme.
                return MaterialDynamicColors.n1((DynamicScheme) source);
            }
            case 21: {
                return MaterialDynamicColors.b2((DynamicScheme) source);
            }
            case 22: {
                return MaterialDynamicColors.N((DynamicScheme) source);
            }
            case 23: {
                return MaterialDynamicColors.l((DynamicScheme) source);
            }
            case 24: {
                return MaterialDynamicColors.n((DynamicScheme) source);
            }
            case 25: {
                return MaterialDynamicColors.n0((DynamicScheme) source);
            }
            case 26: {
                return MaterialDynamicColors.s((DynamicScheme) source);
            }
            case 27: {
                return MaterialDynamicColors.e((DynamicScheme) source);
            }
            case 28: {
                return MaterialDynamicColors.G((DynamicScheme) source);
            }
            // Every unlisted kind, including negative ones, lands here and expects a
            // DynamicScheme.
            default: {
                return MaterialDynamicColors.b0((DynamicScheme) source);
            }
        }
    }
}
