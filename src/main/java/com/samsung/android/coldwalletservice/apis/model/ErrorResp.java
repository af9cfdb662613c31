/*
 * Holds the result code and message parsed from a server error body, along with the error code
 * strings that resultCode is compared against.
 */
package com.samsung.android.coldwalletservice.apis.model;

public class ErrorResp {
    public String resultCode;
    public String resultMessage;

    @Override
    public String toString() {
        return "ErrorResp{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    /**
     * Each constant's value equals its own name, and codes are matched against resultCode by plain
     * string equality.
     */
    public interface CldErrorCode {
        // PartnerAppVerify error
        String CLD1N1001 = "CLD1N1001";
        // TestAppVerify error
        String CLD2N4000 = "CLD2N4000";
        String CLD1N2000 = "CLD1N2000";
    }
}
