/*
 * Defines a one-way Binder callback that carries a tag, a result code, a response code and two
 * optional Bundles across processes. Stub.asInterface returns the local Stub when the binder is in
 * the same process; otherwise it wraps the binder in a Proxy. Proxy.onResponse writes the
 * descriptor token and the arguments into a Parcel in a fixed order and sends it without waiting.
 * Stub.onTransact checks the token, reads the values back in that same order and calls onResponse
 * on the local object. _Parcel writes each Bundle as a presence flag followed by its contents, so
 * a null Bundle survives the trip.
 */
package com.samsung.android.sdk.keystoredid;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ICWDidServiceCallback extends IInterface
{
  /** Default implementation for ICWDidServiceCallback. */
  public static class Default implements ICWDidServiceCallback
  {
    @Override public void onResponse(int tag, int resultCode, int responseCode, android.os.Bundle value, android.os.Bundle extra)
    {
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
    public static void writeTypedParcelable(Parcel parcel, Parcelable parcelable)
    {
      writeTypedObject(parcel, parcelable, 0);
    }
    private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator)
    {
      // A leading zero int marks a null object. Any other value means the object's data follows
      // and the creator rebuilds it.
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel);
      }
      return null;
    }
    private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags)
    {
      // Writes 1 and then the object, or just 0 for null, matching the check in readTypedObject.
      if (parcelable != null) {
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, flags);
      } else {
        parcel.writeInt(0);
      }
    }
  }
  public static abstract class Stub extends android.os.Binder implements ICWDidServiceCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface can find it when the
      // caller shares this process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.samsung.android.sdk.keystoredid.ICWDidServiceCallback interface,
     * generating a proxy if needed.
     */
    public static ICWDidServiceCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // This is non-null only when the binder is a local object attached under this descriptor;
      // calls then go straight to it with no parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ICWDidServiceCallback))) {
        return ((ICWDidServiceCallback)iin);
      }
      return new ICWDidServiceCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user call codes carry the interface token written by Proxy. enforceInterface throws
      // if the token differs from DESCRIPTOR.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      switch (code)
      {
        case TRANSACTION_onResponse:
        {
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          android.os.Bundle _arg3;
          // Fields must be read in exactly the order Proxy.onResponse wrote them: three ints, then
          // value, then extra.
          _arg3 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
          android.os.Bundle _arg4;
          _arg4 = (android.os.Bundle) _Parcel.readTypedParcelable(data, android.os.Bundle.CREATOR);
          this.onResponse(_arg0, _arg1, _arg2, _arg3, _arg4);
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    public static class Proxy implements ICWDidServiceCallback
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
      @Override public void onResponse(int tag, int resultCode, int responseCode, android.os.Bundle value, android.os.Bundle extra) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tag);
          _data.writeInt(resultCode);
          _data.writeInt(responseCode);
          _Parcel.writeTypedParcelable(_data, value);
          _Parcel.writeTypedParcelable(_data, extra);
          // FLAG_ONEWAY makes the call return without waiting for the receiver. No reply Parcel is
          // passed, remote exceptions are not reported back, and the returned status is not used.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onResponse, _data, null, FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public static final java.lang.String DESCRIPTOR = "com.samsung.android.sdk.keystoredid.ICWDidServiceCallback";
  public void onResponse(int tag, int resultCode, int responseCode, android.os.Bundle value, android.os.Bundle extra) throws android.os.RemoteException;
}
