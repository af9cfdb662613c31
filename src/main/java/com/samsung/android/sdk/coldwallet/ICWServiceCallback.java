/*
 * Carries onResponse across processes. Proxy packs the five arguments into a Parcel and sends it
 * without waiting, and Stub on the receiving side unpacks them in the same order and calls the
 * local onResponse. asInterface chooses between the two and returns the object itself when the
 * binder lives in this process, so no parceling happens. The transaction number, the descriptor
 * and the argument order are shared by both sides and must change together.
 */
package com.samsung.android.sdk.coldwallet;

import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.keystoredid.ICWDidServiceCallback._Parcel;

/**
 * The caller's callback for ICWWallet requests, as an AIDL compiler writes it: one one-way call,
 * onResponse. Same wire shape as keystoredid.ICWDidServiceCallback, under its own descriptor.
 */
public interface ICWServiceCallback extends IInterface
{
  public static abstract class Stub extends android.os.Binder implements ICWServiceCallback
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static ICWServiceCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // This finds the object only when attachInterface ran on it in this process; a remote binder
      // gives null and is wrapped in a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ICWServiceCallback))) {
        return ((ICWServiceCallback)iin);
      }
      return new ICWServiceCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      // Checks the interface token that Proxy writes first, so a parcel meant for another
      // descriptor fails here.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      if (code != TRANSACTION_onResponse) {
        return super.onTransact(code, data, reply, flags);
      }
      // Reads follow Proxy's write order: reqId, token, errorCode, userData, result. Moving one
      // side without the other mixes up the values.
      int _arg0 = data.readInt();
      int _arg1 = data.readInt();
      int _arg2 = data.readInt();
      android.os.Bundle _arg3 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
      android.os.Bundle _arg4 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
      // No reply is written, since the call arrives one-way.
      this.onResponse(_arg0, _arg1, _arg2, _arg3, _arg4);
      return true;
    }
    public static class Proxy implements ICWServiceCallback
    {
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public void onResponse(int reqId, int token, int errorCode, android.os.Bundle userData, android.os.Bundle result) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(reqId);
          _data.writeInt(token);
          _data.writeInt(errorCode);
          _Parcel.writeTypedParcelable(_data, userData);
          _Parcel.writeTypedParcelable(_data, result);
          // One-way: the call returns at once with no reply parcel, so exceptions thrown in the
          // receiver's onResponse never reach the caller.
          mRemote.transact(Stub.TRANSACTION_onResponse, _data, null, FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public static final java.lang.String DESCRIPTOR = "com.samsung.android.sdk.coldwallet.ICWServiceCallback";
  public void onResponse(int reqId, int token, int errorCode, android.os.Bundle userData, android.os.Bundle result) throws android.os.RemoteException;
}
