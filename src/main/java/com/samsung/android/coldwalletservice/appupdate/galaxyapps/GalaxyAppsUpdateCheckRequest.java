/*
 * Plain data holder for one update-check request. GalaxyAppsApiStubCheck fills a Builder with
 * device details and copies them here together with the host and timeouts. GalaxyAppsApis then
 * reads these fields to build the query URL.
 */
package com.samsung.android.coldwalletservice.appupdate.galaxyapps;

public class GalaxyAppsUpdateCheckRequest {
    public String vasUrl;
    /**
     * Timeouts in milliseconds, handed to HttpURLConnection, where 0 means wait without limit.
     */
    public int connectTimeout;
    public int readTimeout;
    public String appId;
    public String callerId;
    public String stduk;
    public String extuk;
    public int versionCode;
    public String deviceId;
    public String mcc;
    public String mnc;
    public String csc;
    public int sdkVersion;
    /**
     * Appears in toString but is not sent in the query.
     */
    public String gearOsVersion;
    /**
     * Approximate boot time in epoch milliseconds, as computed by the caller.
     */
    public long systemId;
    public String abiType;
    public String pd;

    @Override
    public final String toString() {
        return "GalaxyAppsUpdateCheckRequest{" +
                "mVasUrl='" + vasUrl + '\'' +
                ", mConnectTimeout=" + connectTimeout +
                ", mReadTimeout=" + readTimeout +
                ", mAppId='" + appId + '\'' +
                ", mCallerId='" + callerId + '\'' +
                ", stduk='" + stduk + '\'' +
                ", extuk='" + extuk + '\'' +
                ", mVersionCode=" + versionCode +
                ", mDeviceId='" + deviceId + '\'' +
                ", mMcc='" + mcc + '\'' +
                ", mMnc='" + mnc + '\'' +
                ", mCsc='" + csc + '\'' +
                ", mAndroidSdkVersion=" + sdkVersion +
                ", mGearOsVersion='" + gearOsVersion + '\'' +
                ", systemId='" + systemId + '\'' +
                ", abiType='" + abiType + '\'' +
                ", mPd='" + pd + '\'' +
                '}';
    }

    /**
     * Has no build method, so the caller copies each field into the request by hand; a field added
     * here must also be copied there.
     */
    public static class Builder {
        public String appId;
        public String callerId;
        public String stduk;
        public String extuk;
        public int versionCode;
        public String deviceId;
        public String mcc;
        public String mnc;
        public String csc;
        public int sdkVersion;
        public long systemId;
        public String abiType;
    }
}
