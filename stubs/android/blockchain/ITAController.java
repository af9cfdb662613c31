// Stand-in for the hidden platform interface android.blockchain.ITAController: the binder of one trusted application.
package android.blockchain;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITAController extends IInterface {
    boolean loadTA(String taPath) throws RemoteException;

    void unloadTA() throws RemoteException;

    TACommandResponse processTACommand(TACommandRequest request, int maxResponseSize) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ITAController {
        public static final String DESCRIPTOR = "android.blockchain.ITAController";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITAController asInterface(IBinder binder) {
            // A binder with no local interface gives null in this stub, unlike AIDL-generated
            // stubs, which wrap it in a proxy.
            return binder == null ? null : (ITAController) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
