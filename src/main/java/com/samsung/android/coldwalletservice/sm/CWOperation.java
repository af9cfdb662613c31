/*
 * Declares the cold wallet's request types as static nested subclasses of Operation, one per kind
 * of request, with public fields for each request's data. The signing requests hold library
 * transaction objects or raw bytes: a web3j RawTransaction, a bitcoinj Transaction with lists of
 * TransactionOutput and Script, a caver AbstractTxType in SignBranenexTransaction, a Tron protobuf
 * Transaction in SignTomatoTransaction, and plain bytes in SignStrawberryTransaction. Most
 * constructors only forward to Operation. CheckAppVersion and GetPublicKeyList (and through it
 * GetAddressList) also set a starting stage, and GetPublicKeyList marks itself as coming from an
 * external app. SignETHRawTransaction, SignPersonalMessage, SignTomatoTransaction and
 * SignStrawberryTransaction override getCode to return 0.
 */
package com.samsung.android.coldwalletservice.sm;

import android.os.Bundle;

import com.klaytn.caver.tx.type.AbstractTxType;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;

import java.util.ArrayList;
import java.util.List;

import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.script.Script;
import org.tron.protos.Protocol;
import org.web3j.crypto.RawTransaction;

/**
 * Cold wallet operations, one nested class per request type.
 */
public class CWOperation {
    public static class useSavedWallet extends Operation {
        public useSavedWallet(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class InitWallet extends Operation {
        public boolean walletInitialized;

        public InitWallet(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class BackupWallet extends Operation {
        public BackupWallet(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class GetPublicKey extends Operation {
        public String derivationPath;

        public GetPublicKey(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class VerifyPinAndFp extends Operation {
        public VerifyPinAndFp(int i, Bundle bundle, int i2,
                              Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class RestoreWallet extends Operation {
        public RestoreWallet(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class ResetWallet extends Operation {
        public ResetWallet(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class DisplayMnemonic extends Operation {
        public DisplayMnemonic(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class SignETHRawTransaction extends Operation {
        public String address;
        public AddressMetaInfo addressMetaInfo;
        /**
         * This is boxed, so it can be null when unset. The int chainId fields in the Branenex and
         * Tomato requests default to 0 instead.
         */
        public Long chainId;
        public RawTransaction rawTransaction;
        /**
         * rawTransaction and transactionBytes are separate fields, and nothing here derives one
         * from the other or keeps them in step.
         */
        public byte[] transactionBytes;

        /**
         * Returns 0 whatever the fields hold, and final stops subclasses from changing that.
         * SignBranenexTransaction and SignBtcTransaction do not override getCode, so they keep
         * Operation's version.
         */
        @Override
        public final int getCode() {
            return 0;
        }

        public SignETHRawTransaction(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class SignBranenexTransaction extends Operation {
        public String fromAddress;
        /**
         * As an int, this field cannot hold a value above Integer.MAX_VALUE.
         */
        public int chainId;
        public AbstractTxType branenexTransaction;
        public byte[] transactionBytes;
        public AddressMetaInfo addressMetaInfo;

        public SignBranenexTransaction(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class SignBtcTransaction extends Operation {
        public String changeAddress;
        /**
         * inputPaths, utxoList and inputScripts are independent lists. No code here checks their
         * sizes against each other or against the inputs of btcTransaction.
         */
        public List<String> inputPaths;
        public List<TransactionOutput> utxoList;
        public List<Script> inputScripts;
        public String changePath;
        public Transaction btcTransaction;
        /**
         * network is a String and networkType is an int, and nothing here ties one to the other.
         */
        public String network;
        /**
         * 0 for mainnet, 111 for testnet; defaults to 0 until it is assigned.
         */
        public int networkType;
        public byte[] transactionBytes;

        public SignBtcTransaction(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class SignPersonalMessage extends Operation {
        public String address;
        public byte[] messageBytes;

        @Override
        public final int getCode() {
            return 0;
        }

        public SignPersonalMessage(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    /**
     * Adds nothing to GetPublicKeyList, so it inherits stage 1005, the external-app flag and the
     * shared list. Its constructor takes bundle2 before i2, unlike Operation's order.
     */
    public static class GetAddressList extends GetPublicKeyList {
        public GetAddressList(int i, Bundle bundle, Bundle bundle2, int i2, ArrayList<String> arrayList) {
            super(i, bundle, bundle2, i2, arrayList);
        }
    }

    /**
     * This request starts at stage 1005 and comes from an external app. GetAddressList inherits both.
     */
    public static class GetPublicKeyList extends Operation {
        /**
         * Holds the caller's list itself, not a copy. final stops reassignment but not changes to
         * the list's contents, which both this request and the caller see.
         */
        public final ArrayList<String> publicKeyList;

        public GetPublicKeyList(int i, Bundle bundle, Bundle bundle2, int i2, ArrayList<String> arrayList) {
            super(i, bundle, i2, bundle2);
            // stage and fromExternalApp are set after super returns, so they replace whatever
            // Operation's constructor put there.
            this.stage = 1005;
            this.publicKeyList = arrayList;
            this.fromExternalApp = true;
        }
    }

    public static class CheckAppVersion extends Operation {
        public CheckAppVersion(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
            // Set after super, so this request always starts at stage 7, whatever Operation's
            // constructor chose.
            this.stage = 7;
        }
    }

    public static class CheckRebootAuthentication extends Operation {
        public CheckRebootAuthentication(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class CheckAppVersionFromExternal extends Operation {
        /**
         * This constructor sets neither fromExternalApp nor stage, so both keep the values
         * Operation's constructor gives them, unlike in GetPublicKeyList.
         */
        public CheckAppVersionFromExternal(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class CheckKeystoreStatusFromDid extends Operation {
        public CheckKeystoreStatusFromDid(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class SignTomatoTransaction extends Operation {
        /** The contract's target (TomatoUtil.getTransactionTarget: asset name, voted witness or token contract), or null. */
        public String txInfo;
        public Protocol.Transaction transaction;
        public String derivationPath;
        /** The contract type number of the transaction's one contract. */
        public int txType;
        public AddressMetaInfo addressMetaInfo;

        @Override
        public final int getCode() {
            return 0;
        }

        /**
         * Returns null, not an empty array, when transaction is unset. Otherwise only the raw data
         * message is serialized, so signatures stored on the Transaction are not part of the
         * bytes.
         */
        public final byte[] getTransactionBytes() {
            Protocol.Transaction rawProtoTransaction = this.transaction;
            if (rawProtoTransaction == null) {
                return null;
            }
            // The bytes are serialized again on every call from what getRawData() returns, and nothing is
            // cached. Changing transaction changes what the next call returns.
            return rawProtoTransaction.getRawData().toByteArray();
        }

        public SignTomatoTransaction(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class SignStrawberryTransaction extends Operation {
        /**
         * signerPaths and transactionBytes are held by reference and start as null.
         */
        public ArrayList<String> signerPaths;
        public byte[] transactionBytes;

        @Override
        public final int getCode() {
            return 0;
        }

        public SignStrawberryTransaction(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class ChangePIN extends Operation {
        public ChangePIN(int i, Bundle bundle, int i2,
                         Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class enableDeveloperMode extends Operation {
        /**
         * Like ChangePIN, only forwards its arguments to Operation and adds no state.
         */
        public enableDeveloperMode(int i, Bundle bundle, int i2,
                                   Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }
}
