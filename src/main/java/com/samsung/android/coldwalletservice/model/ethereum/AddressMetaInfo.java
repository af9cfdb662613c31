/*
 * Parcelable holder for a token address's metadata: symbol, name, address, decimals and a
 * specialNFT flag. CREATOR reads the fields in exactly the order writeToParcel writes them, so
 * adding or moving a field means changing both together.
 */
package com.samsung.android.coldwalletservice.model.ethereum;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressMetaInfo implements Parcelable {

    public String symbol;
    public String name;
    public String address;
    public int decimals;
    public Boolean specialNFT;

    /**
     * Takes address first and symbol third, the reverse of the parcel order, so positional callers
     * must follow this signature.
     */
    public AddressMetaInfo(String address, String name, String symbol, int decimals, Boolean specialNFT) {
        this.address = address;
        this.name = name;
        this.symbol = symbol;
        this.decimals = decimals;
        this.specialNFT = specialNFT;
    }

    public AddressMetaInfo() {
    }

    public static final Creator<AddressMetaInfo> CREATOR = new Creator<AddressMetaInfo>() {
        @Override
        public AddressMetaInfo createFromParcel(Parcel in) {
            AddressMetaInfo data = new AddressMetaInfo();
            data.symbol = in.readString();
            data.name = in.readString();
            data.address = in.readString();
            data.decimals = in.readInt();
            // The flag travels as an int and writeToParcel sends 0 for both false and null, so a
            // null specialNFT comes back as false, never null.
            data.specialNFT = in.readInt() == 1;
            return data;
        }

        @Override
        public AddressMetaInfo[] newArray(int size) {
            return new AddressMetaInfo[size];
        }
    };

    /**
     * getName and getSymbol replace a null field with an empty string, while toString prints a
     * null field as the text null.
     */
    public final String getName() {
        return name == null ? "" : name;
    }

    public final String getSymbol() {
        return symbol == null ? "" : symbol;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "AddressMetaInfo{" +
                "symbol='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", decimals='" + decimals + '\'' +
                ", specialNFT=" + specialNFT +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(decimals);
        dest.writeInt(Boolean.TRUE.equals(specialNFT) ? 1 : 0);
    }
}
