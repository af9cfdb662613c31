// Stand-in for the hidden platform parcelable android.blockchain.BlockchainTZServiceCommnInfo: per-TA binders and the service version.
package android.blockchain;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class BlockchainTZServiceCommnInfo {
    public final Map<Integer, IBinder> mTAs = new HashMap<>();
    public int mServiceVersion;
}
