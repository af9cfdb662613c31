/*
 * Turns its input into a result picked by the type code: codes 0 to 21 map a DynamicScheme through
 * a static MaterialDynamicColors helper, and every other code decodes a raw transaction byte array
 * into a caver transaction object. The inline decoders share one route: drop the first byte,
 * RLP-decode the rest and take the first decoded item as the field list. They then read entries 0
 * to 2 as nonce, gas price and gas limit, turn address bytes into a string with Numeric.h, and
 * build the transaction. Codes 22, 24, 25 and 27 leave all of that to each class's static d.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.klaytn.caver.crypto.KlaySignatureData;
import com.klaytn.caver.tx.account.AccountKeyDecoder;
import com.klaytn.caver.tx.type.TxTypeAccountUpdate;
import com.klaytn.caver.tx.type.TxTypeCancel;
import com.klaytn.caver.tx.type.TxTypeChainDataAnchoringTransaction;
import com.klaytn.caver.tx.type.TxTypeLegacyTransaction;
import com.klaytn.caver.tx.type.TxTypeSmartContractDeploy;
import com.klaytn.caver.tx.type.TxTypeSmartContractExecution;
import com.klaytn.caver.tx.type.TxTypeValueTransfer;
import com.klaytn.caver.tx.type.TxTypeValueTransferMemo;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.utils.Numeric;

public final class TxDecodingFunction implements Function {

    public final int type;

    public TxDecodingFunction(int i) {
        this.type = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Declared outside the switch so codes 23 and 26 can share it; it holds whichever entry's
        // bytes are about to become a string.
        byte[] fieldBytes;
        switch (this.type) {
            // These helpers take only the scheme, unlike DynamicColorFunction2, which also passes
            // a MaterialDynamicColors instance; input other than a DynamicScheme fails the cast.
            case 0:
                return MaterialDynamicColors.Y0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.F((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.T0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.w1((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.P0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.X((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.C1((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.R((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.t0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.v0((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.L((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.Y1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.P((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.d((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.K((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.S0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.X0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.p0((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.h0((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.W1((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.P1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.h1((DynamicScheme) obj);
            case 22:
                return TxTypeLegacyTransaction.d((byte[]) obj);
            case 23:
                // For a 10-byte input the copy takes indices 1 to 9, giving a 9-byte RLP payload.
                // An empty array makes copyOfRange throw, since its start of 1 is past the end of
                // 0, and the catch below rewraps that failure.
                byte[] rawTx = (byte[]) obj;
                try {
                    // The first byte is the transaction type; the RLP payload follows it
                    List rlpList = ((RlpList) RlpDecoder.b(Arrays.copyOfRange(rawTx, 1, rawTx.length)).a.get(0)).a;
                    // Only entries 0 to 4 are read in this branch, and b is then called with 5,
                    // the index just past them.
                    BigInteger nonce = ((RlpString) rlpList.get(0)).a();
                    BigInteger gasPrice = ((RlpString) rlpList.get(1)).a();
                    BigInteger gasLimit = ((RlpString) rlpList.get(2)).a();
                    fieldBytes = ((RlpString) rlpList.get(3)).a;
                    char[] hexChars = Numeric.a;
                    String from = Numeric.h(true, fieldBytes.length, fieldBytes);
                    // fieldBytes is reused: after giving the from string it now takes entry 4,
                    // whose hex string goes through AccountKeyDecoder.a to give the constructor's
                    // last argument.
                    fieldBytes = ((RlpString) rlpList.get(4)).a;
                    TxTypeAccountUpdate txTypeAccountUpdate = new TxTypeAccountUpdate(nonce, gasPrice, gasLimit, from, AccountKeyDecoder.a(Numeric.h(true, fieldBytes.length, fieldBytes)));
                    txTypeAccountUpdate.b(5, rlpList);
                    return txTypeAccountUpdate;
                } catch (Exception unused) {
                    throw new RuntimeException("There is a error in the processing of decoding tx");
                }
            case 24:
                return TxTypeValueTransfer.d((byte[]) obj);
            case 25:
                return TxTypeValueTransferMemo.d((byte[]) obj);
            case 26:
                byte[] rawDeployTx = (byte[]) obj;
                try {
                    List rlpList2 = ((RlpList) RlpDecoder.b(Arrays.copyOfRange(rawDeployTx, 1, rawDeployTx.length)).a.get(0)).a;
                    BigInteger deployNonce = ((RlpString) rlpList2.get(0)).a();
                    BigInteger deployGasPrice = ((RlpString) rlpList2.get(1)).a();
                    BigInteger deployGasLimit = ((RlpString) rlpList2.get(2)).a();
                    // This branch reads entries 0, 1, 2, 4, 5, 6 and 8 and skips 3 and 7. Entry 6
                    // passes as raw bytes and entry 8 as a BigInteger, in the constructor's
                    // argument order, and b then gets 9.
                    BigInteger deployValue = ((RlpString) rlpList2.get(4)).a();
                    fieldBytes = ((RlpString) rlpList2.get(5)).a;
                    char[] hexChars2 = Numeric.a;
                    String deployFrom = Numeric.h(true, fieldBytes.length, fieldBytes);
                    TxTypeSmartContractDeploy txTypeSmartContractDeploy = new TxTypeSmartContractDeploy(deployNonce, deployGasPrice, deployGasLimit, deployValue, deployFrom, ((RlpString) rlpList2.get(6)).a, ((RlpString) rlpList2.get(8)).a());
                    txTypeSmartContractDeploy.b(9, rlpList2);
                    return txTypeSmartContractDeploy;
                } catch (Exception unused2) {
                    throw new RuntimeException("There is a error in the processing of decoding tx");
                }
            case 27:
                return TxTypeSmartContractExecution.d((byte[]) obj);
            case 28:
                byte[] rawCancelTx = (byte[]) obj;
                try {
                    List rlpList3 = ((RlpList) RlpDecoder.b(Arrays.copyOfRange(rawCancelTx, 1, rawCancelTx.length)).a.get(0)).a;
                    BigInteger cancelNonce = ((RlpString) rlpList3.get(0)).a();
                    BigInteger cancelGasPrice = ((RlpString) rlpList3.get(1)).a();
                    BigInteger cancelGasLimit = ((RlpString) rlpList3.get(2)).a();
                    byte[] fromBytes = ((RlpString) rlpList3.get(3)).a;
                    char[] hexChars3 = Numeric.a;
                    // Unlike the other constructors, TxTypeCancel takes the from string first, and
                    // its second and last arguments are constants, not read from the list; b then
                    // gets 4.
                    TxTypeCancel txTypeCancel = new TxTypeCancel(Numeric.h(true, fromBytes.length, fromBytes), "", cancelNonce, cancelGasPrice, cancelGasLimit, BigInteger.ZERO);
                    txTypeCancel.b(4, rlpList3);
                    return txTypeCancel;
                } catch (Exception unused3) {
                    throw new RuntimeException("There is a error in the processing of decoding tx");
                }
            // Every code outside 0 to 28, negatives included, decodes as a chain-data anchoring
            // transaction. This branch has no try, so decoding errors escape as their own
            // exception types instead of the fixed RuntimeException.
            default:
                byte[] rawAnchorTx = (byte[]) obj;
                List list = ((RlpList) RlpDecoder.b(Arrays.copyOfRange(rawAnchorTx, 1, rawAnchorTx.length)).a.get(0)).a;
                BigInteger anchorNonce = ((RlpString) list.get(0)).a();
                BigInteger anchorGasPrice = ((RlpString) list.get(1)).a();
                BigInteger anchorGasLimit = ((RlpString) list.get(2)).a();
                byte[] anchorFromBytes = ((RlpString) list.get(3)).a;
                char[] hexChars4 = Numeric.a;
                // Entry 4 goes to the constructor as raw bytes, and unlike the other inline
                // branches no b call follows.
                TxTypeChainDataAnchoringTransaction txTypeChainDataAnchoringTransaction = new TxTypeChainDataAnchoringTransaction(anchorNonce, anchorGasPrice, anchorGasLimit, Numeric.h(true, anchorFromBytes.length, anchorFromBytes), ((RlpString) list.get(4)).a);
                // The signature list sits at index 5
                if (list.size() > 5) {
                    // Entry 5 must hold a list whose first item is itself a list of three strings;
                    // those three byte values make one KlaySignatureData passed to g.add, and any
                    // later items in entry 5 are not read.
                    RlpList rlpList4 = (RlpList) ((RlpList) list.get(5)).a.get(0);
                    txTypeChainDataAnchoringTransaction.g.add(new KlaySignatureData(((RlpString) rlpList4.a.get(0)).a, ((RlpString) rlpList4.a.get(1)).a, ((RlpString) rlpList4.a.get(2)).a));
                }
                return txTypeChainDataAnchoringTransaction;
        }
    }
}
