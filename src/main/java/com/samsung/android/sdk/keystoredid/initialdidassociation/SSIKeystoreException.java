/*
 * Carries a numeric error code in an exception that can only be built from an ErrorCode constant.
 * Numbers map back to constants through a table that is filled once, when the enum class
 * initializes.
 */
package com.samsung.android.sdk.keystoredid.initialdidassociation;

import java.util.HashMap;
import java.util.Map;

public class SSIKeystoreException extends Exception {

    public enum ErrorCode{
        Success(0),
        CommonInvalidParam5(104),
        CommonInvalidStructure(113),
        WalletAccessFailed(207),
        WalletItemNotFound(212),
        WalletItemAlreadyExists(213),
        AnoncredsMasterSecretDuplicateNameError(404),
        UnknownCryptoTypeError(500),
        DidAlreadyExistsError(600),
        SamsungBlockchainKeystoreDidSessionExpiredError(1013);

        /**
         * Declared before the static block so that the map exists when the block fills it; an enum
         * constructor may not read this static field.
         */
        private static Map<Integer, ErrorCode> map = new HashMap<>();

        static {
            for (ErrorCode errorCode : ErrorCode.values()) {
                map.put(errorCode.value, errorCode);
            }
        }

        /**
         * Overloads the built-in valueOf(String) and returns null for an unlisted number: 212
         * gives WalletItemNotFound, but 1 gives null. All ten values are distinct, so no map entry
         * is overwritten.
         */
        public static ErrorCode valueOf(int ssiErrorCode){
            return map.get(ssiErrorCode);
        }

        private int value;
        private ErrorCode(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
    };

    private int sdkErrorCode;

    private SSIKeystoreException(int sdkErrorCode){
        this.sdkErrorCode = sdkErrorCode;
    }

    /**
     * Stores only the int from value(), so the constant is recovered through
     * ErrorCode.valueOf(int). A null argument throws NullPointerException, and because no message
     * is set, getMessage() returns null.
     */
    public static SSIKeystoreException fromSdkError(SSIKeystoreException.ErrorCode errorCode){
        return new SSIKeystoreException(errorCode.value());
    }

    public int getSdkErrorCode() {
        return sdkErrorCode;
    }
}
