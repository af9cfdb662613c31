// Stand-in for the hidden platform parcelable android.spay.TAConfig (what the payment service is told about one trusted application): the same fields as the blockchain service's.
package android.spay;

public class TAConfig extends android.blockchain.TAConfig {
    public TAConfig(String taId, String taFileName, boolean usesPinRandom) {
        super(taId, taFileName, usesPinRandom);
    }
}
