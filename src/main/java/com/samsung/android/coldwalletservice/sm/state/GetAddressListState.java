/*
 * Turns extended public keys into display addresses. The class inherits enter() unchanged, so the
 * keys arrive in the success message under sm_result_pubx_list, one hex string per derivation
 * path, in the order of the operation's publicKeyList. processMessage() picks an address encoder
 * from the coin-type index of each path and returns the list as result_address_list before
 * clean-up. A failure reply, or a success message with no key list, produces status -1 instead.
 */
package com.samsung.android.coldwalletservice.sm.state;

import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.BTCUtil;
import com.samsung.android.coldwalletservice.util.CryptoUtil;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.coldwallet.ScwCoinTypeInternal;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.bitcoinj.params.MainNetParams;
import org.stellar.sdk.KeyPair;

public class GetAddressListState extends GetExtPublicKeyListState {
    /**
     * Never assigned in this class, so it stays null unless set from outside before processMessage
     * runs.
     */
    public String logTag;

    public GetAddressListState(final IStateController stateController, ICWBCTAController ctaController, ICWCredentialDataManager credentialDataManager) {
        super(stateController, ctaController, credentialDataManager);
    }

    @Override
    public final void processMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        Operation operation = sc.getOperation();
        if (handleOperationResult(msg, operation)) {
            return;
        }

        // Unlike the parent class, failure here reports a plain status -1 and leaves the internal
        // error code in arg1 unused.
        if (what == 1801) {
            sc.sendStatus(this, -1);
            sc.transitionTo(sc.getCleanUpState());
        } else if (what == 1800) {
            String ethAddr;
            ArrayList<String> arrayAddressList;

            Bundle bundle = msg.getData();
            ArrayList<String> arrayPubKey = bundle.getStringArrayList("sm_result_pubx_list");

            if (arrayPubKey == null) {
                Log.error(logTag, "getStringArrayList : Array List is null");
                sc.sendStatus(this, -1);
                sc.transitionTo(sc.getCleanUpState());
                return;
            }

            // The cast throws ClassCastException for any other operation type. Index i walks the
            // key list and publicKeyList together, which relies on the parent's success reply
            // holding exactly one key per path.
            CWOperation.GetPublicKeyList getAddressList = (CWOperation.GetAddressList) operation;
            bundle = new Bundle();
            // Every branch below adds exactly one entry per key, including the fallback for
            // unmatched coin types, so the address list keeps the length and order of the key
            // list.
            arrayAddressList = new ArrayList<>(arrayPubKey.size());
            for (int i = 0; i < arrayPubKey.size(); i++) {
                String derivationPath = getAddressList.publicKeyList.get(i);
                // coin type level of the derivation path
                long coinIdx = CryptoUtil.getPathIndex(1, derivationPath);

                // These two coin-type values select the bitcoinj main-net encoder, and the path's
                // level-0 index is passed to it as coinType.
                if (coinIdx == ScwCoinTypeInternal.coinTypeValue(Integer.MIN_VALUE)
                        || coinIdx == ScwCoinTypeInternal.coinTypeValue(-2147483647)) {

                    long coinType = CryptoUtil.getPathIndex(0, derivationPath);
                    byte[] pubKey = HexUtil.toBytes(arrayPubKey.get(i));

                    String btcAddr = BTCUtil.deriveAddress(MainNetParams.get(),
                            pubKey, coinType);
                    arrayAddressList.add(btcAddr);

                    logDebug(logTag, String.format(Locale.ENGLISH,
                            "onResponse xPubKey=%s btcAddr=%s",
                            arrayPubKey.get(i),
                            btcAddr));
                } else if (coinIdx == ScwCoinTypeInternal.coinTypeValue(-2147483588)
                        || coinIdx == ScwCoinTypeInternal.coinTypeValue(-2147475431)) {

                    byte[] pubKey = HexUtil.toBytes(arrayPubKey.get(i));

                    ethAddr = ETHUtil.publicKeyToAddress(pubKey);
                    arrayAddressList.add(ethAddr);

                    logDebug(logTag, String.format(Locale.ENGLISH,
                            "onResponse xPubKey=%s ethAddr=%s",
                            arrayPubKey.get(i),
                            ethAddr));
                } else if (coinIdx == ScwCoinTypeInternal.coinTypeValue(-2147483453)) {
                    byte[] pubKey = HexUtil.toBytes(arrayPubKey.get(i));
                    String tomatoAddr = TomatoUtil.publicKeyToAddress(pubKey);
                    arrayAddressList.add(tomatoAddr);

                    logDebug(logTag, String.format(Locale.ENGLISH,
                            "onResponse xPubKey=%s tomatoAddress=%s",
                            arrayPubKey.get(i),
                            tomatoAddr));

                } else if (coinIdx == ScwCoinTypeInternal.coinTypeValue(-2147483500)) {
                    // For this coin type, the first four hex characters are dropped before
                    // decoding and only the first 32 bytes become the Stellar public key; the
                    // account id is the address. Example: a 68-character string becomes 64
                    // characters, which decode to 32 bytes.
                    KeyPair keyPair = KeyPair.fromPublicKey(Arrays.copyOfRange(HexUtil.fromHex(arrayPubKey.get(i).substring(4)), 0, 32));
                    arrayAddressList.add(keyPair.getAccountId());
                } else {
                    // placeholder address for unsupported coin types
                    arrayAddressList.add("0xFFFFFFFFFF");
                }
            }
            bundle.putStringArrayList("result_address_list", arrayAddressList);
            sc.sendResult(this, 0, bundle);
            sc.transitionTo(sc.getCleanUpState());
        }
    }

    @Override
    public final void handleMessage(final Message msg) {
        controller.sendDefaultProgress(this);
    }
}
