// Stand-in for the hidden platform parcelable android.blockchain.TACommandResponse (a trusted application's reply).
package android.blockchain;

public class TACommandResponse {
    public int mResponseCode;
    public String mErrorMsg;
    public byte[] mResponse;

    public TACommandResponse(int responseCode, String errorMsg, byte[] response) {
        mResponseCode = responseCode;
        mErrorMsg = errorMsg;
        mResponse = response;
    }
}
