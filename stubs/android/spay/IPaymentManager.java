// Stand-in for the hidden platform interface android.spay.IPaymentManager ("mobile_payment"; only compiled: this build runs the blockchain service).
package android.spay;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPaymentManager extends IInterface {
    PaymentTZServiceCommnInfo registerSPayFW(PaymentTZServiceConfig config) throws RemoteException;

    byte[] getMeasurementFile() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IPaymentManager {
        public static final String DESCRIPTOR = "android.spay.IPaymentManager";

        public static IPaymentManager asInterface(IBinder binder) {
            return binder == null ? null : (IPaymentManager) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
