/*
 * Carries a status code, a byte payload and a Bundle of extras across a Parcel, always in the
 * order status, data, extras. CREATOR rebuilds an instance by delegating through both constructors
 * to readFromParcel, and writeToParcel produces the matching layout.
 */
package com.samsung.android.bctui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.Charset;

public class AuthResponse
        implements Parcelable {

    public static final String TUI_EDIT_BUTTON_INDEX = "tui_edit_button_index_key";

    /**
     * The platform calls this to rebuild instances; the flags value 0 passed on is never read.
     */
    public static final Parcelable.Creator<AuthResponse> CREATOR = new Parcelable.Creator<AuthResponse>() {
        @Override
        public AuthResponse createFromParcel(Parcel parcel) {
            return new AuthResponse(parcel, 0);
        }

        @Override
        public AuthResponse[] newArray(int size) {
            return new AuthResponse[size];
        }
    };
    private byte[] data;
    private Bundle extraData;
    private int status;

    public AuthResponse(Parcel parcel, int flags) {
        this(parcel);
    }

    private AuthResponse(Parcel parcel) {
        readFromParcel(parcel);
    }

    public AuthResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getData() {
        return this.data;
    }

    public Bundle getExtraData() {
        return this.extraData;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Must read in exactly the order writeToParcel writes, or every later field is misread; a null
     * array written by writeToParcel comes back as null from createByteArray.
     */
    public void readFromParcel(Parcel parcel) {
        this.status = parcel.readInt();
        this.data = parcel.createByteArray();
        this.extraData = parcel.readBundle();
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        String str = "TuiVerifyPinResponse: status: " + this.status;
        // Null and empty data both print as "data: null", so a zero-length payload cannot be told
        // apart from a missing one here.
        if ((this.data != null) && (this.data.length > 0)) {
            str = str + " data: " + new String(this.data, Charset.defaultCharset());
        } else {
            str = str + " data: null";
        }
        // String concatenation turns a null extras Bundle into the text "null" rather than
        // failing.
        return str + " " + this.extraData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.status);
        parcel.writeByteArray(this.data);
        parcel.writeBundle(this.extraData);
    }
}
