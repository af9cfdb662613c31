/*
 * Extends AuthResponse with one extra byte array, wrappedkekSO, carried through a Parcel after the
 * parent's fields. CREATOR rebuilds instances through the private constructor, which calls
 * readFromParcel.
 */
package com.samsung.android.bctui;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureAuthResponse extends AuthResponse {
    private byte[] wrappedkekSO;
    public static final Parcelable.Creator<SecureAuthResponse> CREATOR = new Parcelable.Creator<SecureAuthResponse>() {
        @Override
        public SecureAuthResponse createFromParcel(Parcel parcel) {
            return new SecureAuthResponse(parcel, 0);
        }

        @Override
        public SecureAuthResponse[] newArray(int size) {
            return new SecureAuthResponse[size];
        }
    };

    public SecureAuthResponse() {
    }

    /**
     * The flags argument is ignored; it only routes to the single-argument constructor.
     */
    public SecureAuthResponse(Parcel parcel, int flags) {
        this(parcel);
    }

    private SecureAuthResponse(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Must stay after the parent's read, mirroring the order in writeToParcel, or fields would
        // be read from the wrong positions.
        this.wrappedkekSO = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByteArray(this.wrappedkekSO);
    }

    public byte[] getWrappedKekSOData() {
        return this.wrappedkekSO;
    }

    @Override
    public String toString() {
        // Adds nothing, so the wrapped array never appears in the text.
        return super.toString();
    }

    public void setWrappedKekSOData(byte[] wrappedkekSO) {
        this.wrappedkekSO = wrappedkekSO;
    }
}
