// Stand-in for the hidden platform parcelable android.blockchain.TAConfig: what the blockchain service is told about one trusted application.
package android.blockchain;

public class TAConfig {
    public final String mTAId;
    public final String mTAFileName;
    public final boolean mUsesPinRandom;

    public TAConfig(String taId, String taFileName, boolean usesPinRandom) {
        mTAId = taId;
        mTAFileName = taFileName;
        mUsesPinRandom = usesPinRandom;
    }
}
