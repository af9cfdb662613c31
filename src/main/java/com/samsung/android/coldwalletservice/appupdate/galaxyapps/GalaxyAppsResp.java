/*
 * Holds the store's answer to one update check: HTTP status, app id, result code and message,
 * offered version and size. Parser fills it from the XML body, and GalaxyAppsApis then sets the
 * HTTP status. The Parcelable support writes and reads the fields in one fixed order, so
 * writeToParcel and createFromParcel must change together.
 */
package com.samsung.android.coldwalletservice.appupdate.galaxyapps;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GalaxyAppsResp implements Parcelable {
    /**
     * Stays -1 until the HTTP status is known.
     */
    public int mHttpStatusCode;
    public String mAppId;
    public int mResultCode;
    public String mResultMessage;
    public int mVersionCode;
    public String mVersionName;
    /**
     * Taken from contentSize and left at 0 when that element is absent.
     */
    public long mContentSize;

    /**
     * These defaults remain whenever the call fails or the body lacks a resultCode element, so -1
     * and 3 mark a response with no usable server answer.
     */
    public GalaxyAppsResp() {
        mHttpStatusCode = -1;
        mResultCode = 3;
    }

    // Leaves every field at its zero value.
    public GalaxyAppsResp(int ignored) {}

    public static class Parser {
        /**
         * Walks the events until END_DOCUMENT. On a start tag with a known name it advances one
         * event and takes the text only if text comes straight after, so an empty element such as
         * <appId/> leaves the field unchanged. Names are matched at any nesting depth, so a later
         * duplicate overwrites an earlier one. Non-numeric text in resultCode, versionCode or
         * contentSize throws NumberFormatException, which is neither an IOException nor an
         * XmlPullParserException.
         */
        public static GalaxyAppsResp parse(final InputStream inputStream) throws IOException, XmlPullParserException {
            GalaxyAppsResp resp = new GalaxyAppsResp();
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // A null encoding lets the parser work out the encoding from the stream.
            parser.setInput(inputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "resultMsg":
                                if (parser.next() == XmlPullParser.TEXT) {
                                    resp.mResultMessage = parser.getText();
                                }
                                break;
                            case "appId":
                                if (parser.next() == XmlPullParser.TEXT) {
                                    resp.mAppId = parser.getText();
                                }
                                break;
                            case "resultCode":
                                if (parser.next() == XmlPullParser.TEXT) {
                                    resp.mResultCode = Integer.parseInt(parser.getText());
                                }
                                break;
                            case "versionCode":
                                if (parser.next() == XmlPullParser.TEXT) {
                                    resp.mVersionCode = Integer.parseInt(parser.getText());
                                }
                                break;
                            case "versionName":
                                if (parser.next() == XmlPullParser.TEXT) {
                                    resp.mVersionName = parser.getText();
                                }
                                break;
                            case "contentSize":
                                if (parser.next() == XmlPullParser.TEXT) {
                                    resp.mContentSize = Long.parseLong(parser.getText());
                                }
                                break;
                        }
                        break;
                }
                eventType = parser.next();
            }
            return resp;
        }
    }

    @Override
    public final String toString() {
        return "GalaxyAppsResp{" +
                "mHttpStatusCode=" + mHttpStatusCode +
                ", mAppId='" + mAppId + '\'' +
                ", mResultCode=" + mResultCode +
                ", mResultMessage='" + mResultMessage + '\'' +
                ", mVersionCode=" + mVersionCode +
                ", mVersionName='" + mVersionName + '\'' +
                ", mContentSize=" + mContentSize +
                '}';
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mHttpStatusCode);
        dest.writeString(mAppId);
        dest.writeInt(mResultCode);
        dest.writeString(mResultMessage);
        dest.writeInt(mVersionCode);
        dest.writeString(mVersionName);
        dest.writeLong(mContentSize);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * misreads every later field.
     */
    public static final Creator<GalaxyAppsResp> CREATOR = new Creator() {
        public GalaxyAppsResp createFromParcel(final Parcel source) {
            GalaxyAppsResp resp = new GalaxyAppsResp();
            resp.mHttpStatusCode = source.readInt();
            resp.mAppId = source.readString();
            resp.mResultCode = source.readInt();
            resp.mResultMessage = source.readString();
            resp.mVersionCode = source.readInt();
            resp.mVersionName = source.readString();
            resp.mContentSize = source.readLong();
            return resp;
        }

        public GalaxyAppsResp[] newArray(final int size) {
            return new GalaxyAppsResp[size];
        }
    };
}
