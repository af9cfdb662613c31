// Stand-in for the hidden platform parcelable android.spay.PaymentTZServiceCommnInfo (only compiled: this build runs the blockchain service).
package android.spay;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class PaymentTZServiceCommnInfo {
    public final Map<Integer, IBinder> mTAs = new HashMap<>();
    public int mServiceVersion;
}
