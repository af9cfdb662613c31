/*
 * Defines a Binder interface with two calls to a wallet service. process is sent one way with a
 * tag, a type and two optional Bundles; checkWallet blocks, takes an account id and returns a
 * Bundle. Stub.asInterface returns the local Stub when the binder is in the same process and
 * otherwise wraps it in a Proxy. Each Proxy method writes the descriptor token and its arguments
 * into a Parcel. Stub.onTransact verifies the token, reads the arguments back in the same order
 * and calls the local method. For checkWallet only, it then writes an exception status and the
 * result into the reply.
 */
package com.samsung.android.sdk.keystoredid;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ICWDidWallet extends IInterface
{
  /** Default implementation for ICWDidWallet. */
  public static class Default implements ICWDidWallet
  {
    /**
     * Both methods of this default do nothing: process ignores its arguments and checkWallet
     * always returns null.
     */
    @Override public void process(int tag, android.os.Bundle param, int type, android.os.Bundle callback)
    {
    }
    @Override public android.os.Bundle checkWallet(int accountId)
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  public static class _Parcel
  {
    public static Object readTypedParcelable(Parcel parcel, Parcelable.Creator creator)
    {
      return readTypedObject(parcel, creator);
    }
    /**
     * Unlike the callback interface's helper, this one passes the caller's flags through to
     * writeToParcel.
     */
    public static void writeTypedParcelable(Parcel parcel, Parcelable parcelable, int flags)
    {
      writeTypedObject(parcel, parcelable, flags);
    }
    private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator)
    {
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel);
      }
      return null;
    }
    private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags)
    {
      if (parcelable != null) {
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, flags);
      } else {
        parcel.writeInt(0);
      }
    }
  }
  public static abstract class Stub extends android.os.Binder implements ICWDidWallet
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.samsung.android.sdk.keystoredid.ICWDidWallet interface,
     * generating a proxy if needed.
     */
    public static ICWDidWallet asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ICWDidWallet))) {
        return ((ICWDidWallet)iin);
      }
      return new ICWDidWallet.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      switch (code)
      {
        // Blocking call whose result goes back through the reply Parcel.
        case TRANSACTION_checkWallet:
        {
          int _arg0;
          _arg0 = data.readInt();
          android.os.Bundle _result = this.checkWallet(_arg0);
          // Writes a no-exception status first; Proxy.checkWallet reads it with readException
          // before it reads the result.
          reply.writeNoException();
          // PARCELABLE_WRITE_RETURN_VALUE tells the Bundle it is being written as a return value.
          // A null result goes out as the single int 0.
          _Parcel.writeTypedParcelable(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          break;
        }
        case TRANSACTION_process:
        {
          int _arg0;
          _arg0 = data.readInt();
          android.os.Bundle _arg1;
          _arg1 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
          int _arg2;
          _arg2 = data.readInt();
          android.os.Bundle _arg3;
          _arg3 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
          // Nothing is written to reply here, because the matching Proxy call is one-way and
          // passes no reply Parcel.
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
    public static class Proxy implements ICWDidWallet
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
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void process(int tag, android.os.Bundle param, int type, android.os.Bundle callback) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tag);
          _Parcel.writeTypedParcelable(_data, param, 0);
          _data.writeInt(type);
          _Parcel.writeTypedParcelable(_data, callback, 0);
          // The call returns without waiting for process to run on the other side, and any
          // exception it throws there is not reported back.
          boolean _status = mRemote.transact(Stub.TRANSACTION_process, _data, null, FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public android.os.Bundle checkWallet(int accountId) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.Bundle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(accountId);
          // Flag 0 makes this a synchronous call that blocks until the remote side has filled
          // _reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_checkWallet, _data, _reply, 0);
          // Rethrows any exception the remote side wrote into the reply, before the result is
          // read.
          _reply.readException();
          _result = (android.os.Bundle) _Parcel.readTypedParcelable(_reply, android.os.Bundle.CREATOR);
        }
        finally {
          // Both Parcels came from Parcel.obtain, so both go back to the pool even when transact
          // or reading throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Proxy and Stub must use the same codes: checkWallet takes the first call code and process
     * the next one.
     */
    static final int TRANSACTION_process = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_checkWallet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public static final java.lang.String DESCRIPTOR = "com.samsung.android.sdk.keystoredid.ICWDidWallet";
  public void process(int tag, android.os.Bundle param, int type, android.os.Bundle callback) throws android.os.RemoteException;
  public android.os.Bundle checkWallet(int accountId) throws android.os.RemoteException;
}
