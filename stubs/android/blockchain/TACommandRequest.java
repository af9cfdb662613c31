// Stand-in for the hidden platform parcelable android.blockchain.TACommandRequest (a command for one trusted application).
package android.blockchain;

public class TACommandRequest {
    public int mVersion;
    public byte[] mMagicNum;
    public int mCommandId;
    public int mLength;
    public byte[] mRequest;

    public void init(int version, byte[] magic, int commandId, byte[] request) {
        mVersion = version;
        mMagicNum = magic;
        mCommandId = commandId;
        mRequest = request;
        mLength = request == null ? 0 : request.length;
    }
}
