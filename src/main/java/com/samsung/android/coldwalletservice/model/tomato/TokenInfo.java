/*
 * Parcelable holder for a token's symbol, name, address and decimals, with no flag field.
 * createFromParcel reads the four values in the same order writeToParcel writes them, so a field
 * added to one must be added to the other at the same position.
 */
package com.samsung.android.coldwalletservice.model.tomato;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenInfo implements Parcelable {

    public String symbol;
    public String name;
    public String address;
    public int decimals;

    public TokenInfo() {
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel in) {
            TokenInfo data = new TokenInfo();
            data.symbol = in.readString();
            data.name = in.readString();
            data.address = in.readString();
            data.decimals = in.readInt();
            return data;
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeString(address);
        // decimals goes last as a plain int; a null string is written as null and read back as
        // null.
        dest.writeInt(decimals);
    }

    @Override
    public final String toString() {
        return "TokenInfo{" +
                "symbol='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", decimals=" + decimals +
                '}';
    }
}
