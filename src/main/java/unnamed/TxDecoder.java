package unnamed;

import com.samsung.android.coldwalletservice.apis.model.GetUTXOsApi;
import com.samsung.android.coldwalletservice.util.HexUtil;

import org.bitcoinj.core.TransactionInput;

/**
 * Turns a transaction input into the UTXO request entry that names its outpoint.
 */
public final class TxDecoder {

    public static GetUTXOsApi.ReqUTXO decodeInputs(TransactionInput input) {
        // The request carries the outpoint hash as hex together with the output index.
        final byte[] bytes = input.getOutpoint().getHash().getBytes();
        final long index = input.getOutpoint().getIndex();
        input.getIndex();
        HexUtil.toHex(false, bytes);
        return new GetUTXOsApi.ReqUTXO(HexUtil.toHex(true, bytes), index);
    }
}
