/*
 * Carries a summary string and an int order across a Parcel. CREATOR reads the int and then the
 * string, in the same order that writeToParcel writes them.
 */
package com.samsung.android.settings.external;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicSummaryData implements Parcelable
{    
    public static final Parcelable.Creator<DynamicSummaryData> CREATOR = new Parcelable.Creator<DynamicSummaryData>() {
        @Override
        public final DynamicSummaryData createFromParcel(final Parcel parcel) {
            final DynamicSummaryData data = new DynamicSummaryData();
            data.order = parcel.readInt();
            data.summary = parcel.readString();
            return data;
        }

        @Override
        public final DynamicSummaryData[] newArray(final int size) {
            return new DynamicSummaryData[size];
        }
    };
    public int order;
    public String summary;

    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // Reordering these writes without also changing createFromParcel would make it read the
        // fields from the wrong positions.
        parcel.writeInt(this.order);
        parcel.writeString(this.summary);
    }
    
    public static class Builder
    {
    }
}
