// Stand-in for the hidden platform parcelable android.spay.TAConfig: what the payment service is told about one trusted application.
package android.spay;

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
