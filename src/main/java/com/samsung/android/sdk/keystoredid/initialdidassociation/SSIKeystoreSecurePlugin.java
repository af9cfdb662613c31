/*
 * Declares three plain holder classes, implicitly public and static because they are nested in an
 * interface. Each takes all its values in the constructor and exposes them only through getters,
 * with no setters.
 */
package com.samsung.android.sdk.keystoredid.initialdidassociation;

public interface SSIKeystoreSecurePlugin {
    class CredentialReqSecure {
        private String u_str;
        private String c_str;

        private String v_dash_cap_str;
        private String m_cap_str;

        /**
         * All four parameters are Strings, so passing them out of order still compiles; the order
         * is u, c, v_dash, m, which differs from the order of the getters below.
         */
        public CredentialReqSecure(String u, String c, String v_dash, String m) {
            u_str = u;
            c_str = c;
            v_dash_cap_str = v_dash;
            m_cap_str = m;
        }

        public String getCStr() {
            return c_str;
        }

        public String getMCapStr() {
            return m_cap_str;
        }

        public String getUStr() {
            return u_str;
        }

        public String getVDashCapStr() {
            return v_dash_cap_str;
        }
    }

    class DidVerKeyPair {
        private String did;
        private String verKey;

        public DidVerKeyPair(String did, String verKey) {
            this.did = did;
            this.verKey = verKey;
        }

        public String getDid() {
            return did;
        }

        public String getVerKey() {
            return verKey;
        }
    }

    class AuthDecryptResult {
        private String theirVk;
        private byte[] decryptedMessage;

        /**
         * The array is stored and later returned as the same reference, so changes a caller makes
         * to it after construction or after getDecryptedMessage() show up in this object.
         */
        public AuthDecryptResult(String theirVk, byte[] decryptedMessage) {
            this.theirVk = theirVk;
            this.decryptedMessage = decryptedMessage;
        }

        public byte[] getDecryptedMessage() {
            return decryptedMessage;
        }

        public String getTheirVk() {
            return theirVk;
        }
    }
}
