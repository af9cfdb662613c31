// Stand-in for the hidden platform interface android.blockchain.IBlockchainManager (the "blockchain" system service).
// The device behind it is stubs/android/blockchain/SecureWorldDevice.
package android.blockchain;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBlockchainManager extends IInterface {
    BlockchainTZServiceCommnInfo registerBlockchainFW(BlockchainTZServiceConfig config) throws RemoteException;

    boolean putCredential(int slot, byte[] data) throws RemoteException;

    byte[] getCredential(int slot) throws RemoteException;

    byte[] getMeasurementFile() throws RemoteException;

    int sspInit() throws RemoteException;

    int sspExit() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IBlockchainManager {
        public static final String DESCRIPTOR = "android.blockchain.IBlockchainManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBlockchainManager asInterface(IBinder binder) {
            // A binder with no local interface gives null in this stub, unlike AIDL-generated
            // stubs, which wrap it in a proxy.
            return binder == null ? null : (IBlockchainManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
