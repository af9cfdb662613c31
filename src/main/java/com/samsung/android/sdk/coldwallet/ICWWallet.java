/*
 * Carries two calls across processes with a Proxy and Stub pair: process is sent without waiting,
 * and checkWallet waits for a Bundle. Proxy writes the interface token and the arguments. Stub
 * checks the token, reads the arguments in the same order and calls the local method. For
 * checkWallet, Stub writes a no-exception header before the result and Proxy's readException
 * consumes it, so the two must stay paired. asInterface returns the local object when the binder
 * is in this process, which skips parceling.
 */
package com.samsung.android.sdk.coldwallet;

import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.keystoredid.ICWDidWallet._Parcel;

/**
 * The wallet's binder interface, as an AIDL compiler writes it: a one-way process call and a
 * blocking checkWallet call. Same wire shape as keystoredid.ICWDidWallet, under its own descriptor.
 */
public interface ICWWallet extends IInterface
{
  public static abstract class Stub extends android.os.Binder implements ICWWallet
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static ICWWallet asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ICWWallet))) {
        return ((ICWWallet)iin);
      }
      return new ICWWallet.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      switch (code)
      {
        case TRANSACTION_checkWallet:
        {
          // Writes the empty exception header before the Bundle; Proxy reads it with readException
          // and then reads the Bundle.
          android.os.Bundle _result = this.checkWallet(data.readInt());
          reply.writeNoException();
          _Parcel.writeTypedParcelable(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          break;
        }
        case TRANSACTION_process:
        {
          // Reads follow Proxy's write order: api, reqInfo, token, userData.
          int _arg0 = data.readInt();
          android.os.Bundle _arg1 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
          int _arg2 = data.readInt();
          android.os.Bundle _arg3 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
          // Nothing goes into the reply, since process is sent one-way.
          this.process(_arg0, _arg1, _arg2, _arg3);
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    public static class Proxy implements ICWWallet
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
      @Override public void process(int api, android.os.Bundle reqInfo, int token, android.os.Bundle userData) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(api);
          _Parcel.writeTypedParcelable(_data, reqInfo, 0);
          _data.writeInt(token);
          _Parcel.writeTypedParcelable(_data, userData, 0);
          // One-way: returns as soon as the parcel is handed over, without waiting for the
          // service.
          mRemote.transact(Stub.TRANSACTION_process, _data, null, FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public android.os.Bundle checkWallet(int apiLevel) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(apiLevel);
          // Flags 0 make this a blocking call: the thread waits until the service has written the
          // reply.
          mRemote.transact(Stub.TRANSACTION_checkWallet, _data, _reply, 0);
          // Rethrows an exception that the service side wrote in place of the no-exception header.
          _reply.readException();
          return (android.os.Bundle) _Parcel.readTypedParcelable(_reply, android.os.Bundle.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * These numbers identify the calls on the wire: checkWallet is first and process is second.
     * The service's Stub matches on them, so swapping them would send one call to the other's
     * decoder.
     */
    static final int TRANSACTION_process = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_checkWallet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public static final java.lang.String DESCRIPTOR = "com.samsung.android.sdk.coldwallet.ICWWallet";
  public void process(int api, android.os.Bundle reqInfo, int token, android.os.Bundle userData) throws android.os.RemoteException;
  public android.os.Bundle checkWallet(int apiLevel) throws android.os.RemoteException;
}
