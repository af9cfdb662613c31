/*
 * Holds one settings menu entry, made up of a key, title, summary and four flags, and moves it
 * across a Parcel. writeToParcel and CREATOR.createFromParcel must use the same field order, and
 * each flag is sent as an int. loadStrings can later replace the title and summary with strings
 * looked up from a given Context's resources.
 */
package com.samsung.android.settings.external;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DynamicMenuData implements Parcelable
{    
    public static final Parcelable.Creator<DynamicMenuData> CREATOR = new Parcelable.Creator<DynamicMenuData>() {
        @Override
        public final DynamicMenuData createFromParcel(final Parcel parcel) {
            final DynamicMenuData data = new DynamicMenuData();
            data.key = parcel.readString();
            data.title = parcel.readString();
            data.summary = parcel.readString();
            // Only 1 reads as true. writeToParcel writes only 1 or 0, so flags round-trip
            // unchanged.
            data.visible = parcel.readInt() == 1;
            data.enabled = parcel.readInt() == 1;
            data.important = parcel.readInt() == 1;
            data.editable = parcel.readInt() == 1;
            return data;
        }

        @Override
        public final DynamicMenuData[] newArray(final int size) {
            return new DynamicMenuData[size];
        }
    };
    public String key;
    public String title;
    public String summary;
    public boolean visible;
    public boolean enabled;
    public boolean important;
    public boolean editable;

    /**
     * Each lookup swallows any exception. A null or empty result leaves the current field
     * untouched, so a failed lookup keeps the title or summary that was already set.
     */
    public final void loadStrings(final Context context) {
        String s = null;
        try {
            s = context.getResources().getString(0);
        }
        catch (Exception ex) {}
        if (!TextUtils.isEmpty(s)) {
            this.title = s;
        }
        String string = null;
        try {
            string = context.getResources().getString(0);
        }
        catch (Exception ex2) {}
        if (!TextUtils.isEmpty(string)) {
            this.summary = string;
        }
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The field order here must match createFromParcel exactly: key, title, summary, visible,
        // enabled, important, editable.
        parcel.writeString(this.key);
        parcel.writeString(this.title);
        parcel.writeString(this.summary);
        parcel.writeInt(this.visible ? 1 : 0);
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeInt(this.important ? 1 : 0);
        parcel.writeInt(this.editable ? 1 : 0);
    }
    
    public static class Builder
    {
        public String key;
        public boolean enabled;
        public boolean important;
        public boolean visible;
    }
    
    /**
     * Unchecked, so callers need not declare it; it carries only a message.
     */
    public static class InvalidMenuDataException extends RuntimeException
    {
        public InvalidMenuDataException(final String message) {
            super(message);
        }
    }
}
