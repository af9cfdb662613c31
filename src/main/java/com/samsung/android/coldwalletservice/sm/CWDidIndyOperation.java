/*
 * Groups the DID and Indy wallet requests into one hierarchy under Operation, with one static
 * nested subclass for each kind of request. Every subclass constructor calls one of the two
 * CWDidIndyOperation constructors, and both of those set fromExternalApp to true after the base
 * constructor returns, so every request here is marked as coming from an external app. The public
 * fields hold each request's inputs and results. They keep their Java defaults (null, 0 or false)
 * until code outside these classes assigns them. The only exception is secretKeys in
 * IndyGetSecretInfo, which its constructor sets.
 */
package com.samsung.android.coldwalletservice.sm;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Both constructors pass arguments to Operation in the order (i, bundle, i2, bundle2).
 * IndyPrepareDb, IndyCreateAccessToken and IndyCheckAccessToken use the four-argument form, whose
 * order matches Operation's, and every other subclass uses the five-argument form.
 */
public class CWDidIndyOperation extends Operation {
    /**
     * Starts at 0, and nothing in these classes assigns it, so any other value is set by code
     * outside them. Every subclass inherits this one field.
     */
    public int resultCode;

    public CWDidIndyOperation(int i, Bundle bundle, int i2, Bundle bundle2) {
        super(i, bundle, i2, bundle2);
        // This runs after super, so it overrides whatever the base constructor left in fromExternalApp.
        this.fromExternalApp = true;
    }

    /**
     * Here the two ints come first and the bundles last: i goes to Operation's first parameter,
     * bundle to its second, i2 to its third and bundle2 to its fourth.
     */
    public CWDidIndyOperation(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
        super(i, bundle, i2, bundle2);
        this.fromExternalApp = true;
    }

    /**
     * Adds no request fields, so the inherited Operation state and resultCode are all that
     * describe it.
     */
    public static class IndyPrepareDb extends CWDidIndyOperation {
        public IndyPrepareDb(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    /**
     * keyMetadata and keySeed are null until assigned, and nothing in this class checks either of
     * them.
     */
    public static class IndyCreateKey extends CWDidIndyOperation {
        public String keyMetadata;
        public String keySeed;

        public IndyCreateKey(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCryptoSign extends CWDidIndyOperation {
        /**
         * The byte arrays here are stored by reference, so changing an array after assigning it
         * also changes what this request carries.
         */
        public String signerVerkey;
        public byte[] messageBytes;
        public byte[] signatureBytes;

        public IndyCryptoSign(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyAnonDecrypt extends CWDidIndyOperation {
        public byte[] decryptedMessage;
        public byte[] encryptedMessage;
        public String recipientVerkey;

        public IndyAnonDecrypt(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyPackMessage extends CWDidIndyOperation {
        public byte[] packedMessage;
        public byte[] senderVerkeyBytes;
        public String messageJson;
        public String recipientVerkeys;

        public IndyPackMessage(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyUnpackMessage extends CWDidIndyOperation {
        public byte[] packedMessage;
        public byte[] unpackedMessage;

        public IndyUnpackMessage(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyAuthCrypt extends CWDidIndyOperation {
        public byte[] message;
        public String senderVerkey;
        public String recipientVerkey;
        public byte[] walletHandleBytes;

        public IndyAuthCrypt(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyAuthDecrypt extends CWDidIndyOperation {
        public byte[] encryptedMessage;
        public String senderVerkey;
        public String recipientVerkey;

        public IndyAuthDecrypt(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCreateMyDid extends CWDidIndyOperation {
        public String did;
        public String didSeed;

        public IndyCreateMyDid(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndySignRequest extends CWDidIndyOperation {
        public String requestJson;
        public String signerDid;
        public String walletHandleDid;

        public IndySignRequest(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyMultiSignRequest extends CWDidIndyOperation {
        public String requestJson;
        public String signerDid;
        public String signerVerkey;
        public String walletHandleDid;

        public IndyMultiSignRequest(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCreateMasterSecret extends CWDidIndyOperation {
        public String masterSecretId;
        public String walletName;

        public IndyCreateMasterSecret(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCreateCredentialReqSecure extends CWDidIndyOperation {
        public String credentialDefJson;
        public String credentialOfferJson;
        public String masterSecretId;
        public String proverDid;

        public IndyCreateCredentialReqSecure(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCreateStoreCredentialSecure extends CWDidIndyOperation {
        public String credentialDefJson;
        public String credentialId;
        public String credentialJson;
        public String revocRegDefJson;
        public String walletName;

        public IndyCreateStoreCredentialSecure(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCreateProofInitSecure extends CWDidIndyOperation {
        public String credentialsJson;
        public String schemasJson;

        public IndyCreateProofInitSecure(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCreateProofFinalizeSecure extends CWDidIndyOperation {
        public byte[] masterSecretBytes;
        public String credentialsJson;
        public String proofRequestJson;
        /**
         * Being an int, this count reads 0 rather than null when nobody has set it, so a real 0
         * cannot be told apart from unset.
         */
        public int revealedAttrCount;
        public String schemasJson;

        public IndyCreateProofFinalizeSecure(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyGetKeystoreCredential extends CWDidIndyOperation {
        public IndyGetKeystoreCredential(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyGetSecretInfo extends CWDidIndyOperation {
        /**
         * final only fixes the reference: the list is the one passed to the constructor, not a
         * copy, so its contents can still change through either holder.
         */
        public final ArrayList<String> secretKeys;
        public String secretName;

        public IndyGetSecretInfo(int i, int i2, Bundle bundle, Bundle bundle2, int i3, ArrayList<String> secretKeys) {
            super(i, i2, 0, bundle, bundle2);
            // stage and paused are set after super returns, so they replace whatever Operation's
            // constructor assigned. No other subclass in this file starts paused or at a fixed
            // stage.
            this.stage = 2022;
            this.secretKeys = secretKeys;
            this.paused = true;
        }
    }

    public static class IndyFinalizeExportWallet extends CWDidIndyOperation {
        /**
         * Defaults to false, and nothing in this class sets it.
         */
        public boolean exportFinalized;

        public IndyFinalizeExportWallet(int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            super(i, i2, i3, bundle, bundle2);
        }
    }

    public static class IndyCreateAccessToken extends CWDidIndyOperation {
        /**
         * tokenType defaults to 0 and tokenData to null. IndyCheckAccessToken declares both fields
         * again instead of extending this class, so the two share only CWDidIndyOperation's state.
         */
        public byte[] tokenData;
        public int tokenType;

        public IndyCreateAccessToken(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }

    public static class IndyCheckAccessToken extends CWDidIndyOperation {
        public byte[] tokenData;
        public int tokenType;
        public boolean tokenValid;

        /**
         * Uses the four-argument form, so the arguments reach Operation in the order they are
         * given.
         */
        public IndyCheckAccessToken(int i, Bundle bundle, int i2, Bundle bundle2) {
            super(i, bundle, i2, bundle2);
        }
    }
}
