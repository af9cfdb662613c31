// Stand-in for the hidden platform parcelable android.blockchain.BlockchainTZServiceConfig: the trusted applications a client registers.
package android.blockchain;

import java.util.HashMap;
import java.util.Map;

public class BlockchainTZServiceConfig {
    public final Map<Integer, TAConfig> mTAConfigs = new HashMap<>();

    public void addTAConfig(int taType, TAConfig config) {
        mTAConfigs.put(taType, config);
    }
}
