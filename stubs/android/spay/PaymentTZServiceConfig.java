// Stand-in for the hidden platform parcelable android.spay.PaymentTZServiceConfig (only compiled: this build runs the blockchain service).
package android.spay;

import java.util.HashMap;
import java.util.Map;

public class PaymentTZServiceConfig {
    public final Map<Integer, TAConfig> mTAConfigs = new HashMap<>();

    public void addTAConfig(int taType, TAConfig config) {
        mTAConfigs.put(taType, config);
    }
}
