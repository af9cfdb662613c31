// Stand-in for the hidden platform parcelable android.spay.TACommandResponse (a trusted application's reply): the same fields as the blockchain service's.
package android.spay;

public class TACommandResponse extends android.blockchain.TACommandResponse {
    public TACommandResponse(int responseCode, String errorMsg, byte[] response) {
        super(responseCode, errorMsg, response);
    }
}
