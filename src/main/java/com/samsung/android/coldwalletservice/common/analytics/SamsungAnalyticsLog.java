/*
 * Builds Samsung Analytics event and screen-view maps through LogBuilders and sends each one
 * through sendSALog. Events carry pn for the screen id, en for the event id, ev for a value and cd
 * for a detail map. A value of -1 means no value. Fragment variants take the screen id from
 * CWBaseFragment.getScreenId. Most of the later public methods are aliases that forward to
 * sendPageEvent, sendFragmentEvent, buildAndSendEvent or the two screen-view senders, so every
 * path ends in sendSALog.
 */
package com.samsung.android.coldwalletservice.common.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.ui.CWBaseFragment;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;
import com.samsung.context.sdk.samsunganalytics.internal.policy.Validation;
import com.samsung.context.sdk.samsunganalytics.internal.util.Debug;
import com.samsung.context.sdk.samsunganalytics.internal.util.Utils;

import java.util.HashMap;

public class SamsungAnalyticsLog {
    /**
     * Read once when the class loads from the device floating-feature store, so the value stays
     * fixed for the life of the process.
     */
    public static final Boolean surveyModeEnabled = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE");
    /** The same flag as surveyModeEnabled, under the name other callers read. */
    public static final boolean isEnabled = surveyModeEnabled;


    /**
     * Sends a BK100 event whose detail always holds the package name. op_code is added only when
     * appOpsCode is not -1; for example, code 24 adds op_code "24".
     */
    public static void sendPackageOpEvent(int appOpsCode, String eventId, String calledPackageName) {
        HashMap<String, String> eventDetail = new HashMap<>();
        eventDetail.put("package_name", calledPackageName);
        if (appOpsCode != -1) {
            eventDetail.put("op_code", String.valueOf(appOpsCode));
        }
        SamsungAnalyticsLog.buildAndSendEvent("BK100", eventId, -1, eventDetail);
    }

    /**
     * The fragment supplies the screen id, so a null fragment throws here before any map is built.
     */
    public static void sendFragmentEvent(CWBaseFragment fragment, String eventId) {
        SamsungAnalyticsLog.buildAndSendEvent(fragment.getScreenId(), eventId, -1, null);
    }

    public static void sendPageEvent(String screenId, String eventId) {
        buildAndSendEvent(screenId, eventId, -1, null);
    }

    /**
     * Adds each key only when its input is present, then hands the built map to sendSALog.
     */
    public static void buildAndSendEvent(String screenId, String eventId, long eventValue, HashMap<String, String> eventDetail) {
        LogBuilders.EventBuilder eventBuilder = new LogBuilders.EventBuilder();

        // Setting ScreenId
        if (!TextUtils.isEmpty(screenId)) {
            eventBuilder.a("pn", screenId);
        }

        // setting EventId
        if (TextUtils.isEmpty(eventId)) {
            Utils.h("Failure to build Log : Event id cannot be null");
        }
        eventBuilder.a("en", eventId);

        // setting event value
        if (eventValue != -1) {
            eventBuilder.a("ev", String.valueOf(eventValue));
        }

        // setting event detail
        if (eventDetail != null) {
            final String filteredDetail = Utils.e(Validation.a(eventDetail), Utils.Depth.TWO_DEPTH);
            eventBuilder.a("cd", filteredDetail);
        }

        sendSALog(eventBuilder.b());
    }

    /**
     * A screen view carries only the screen id set through c, with no event id, value or detail.
     */
    public static void sendFragmentScreenView(CWBaseFragment fragment) {
        LogBuilders.ScreenViewBuilder screenViewBuilder = new LogBuilders.ScreenViewBuilder();
        screenViewBuilder.c(fragment.getScreenId());
        sendSALog(screenViewBuilder.b());
    }

    public static void sendScreenView(String screenId) {
        LogBuilders.ScreenViewBuilder screenViewBuilder = new LogBuilders.ScreenViewBuilder();
        screenViewBuilder.c(screenId);
        sendSALog(screenViewBuilder.b());
    }

    public static void sendSALog(HashMap map) {
        Log.info("SamsungAnalyticsLog", map.toString());
        // Create the analytics instance on demand when it has not been configured yet
        if (SamsungAnalytics.b == null) {
            Utils.h("call after setConfiguration() method");
            // Only user builds create a fallback instance. On other build types b stays null, and
            // the send below throws a NullPointerException that the catch swallows, so the event
            // is dropped.
            if (Build.TYPE.equals("user")) {
                // Checked again under the class lock, so two threads sending at the same time
                // create only one instance.
                synchronized (SamsungAnalytics.class) {
                    if (SamsungAnalytics.b == null) {
                        SamsungAnalytics.b = new SamsungAnalytics(null, null);
                    }
                }
            }
        }
        SamsungAnalytics analytics = SamsungAnalytics.b;
        Debug.a("sendLog");
        // Any NullPointerException during the send is ignored, so callers never see a failed log.
        try {
            analytics.a.c(map);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Same result as sendPageEvent: no value and no detail are sent.
     */
    public static void sendEvent(String screenId, String eventId) {
        sendPageEvent(screenId, eventId);
    }

    public static void sendEvent(String screenId, String eventId, long eventValue, HashMap<String, String> eventDetail) {
        buildAndSendEvent(screenId, eventId, eventValue, eventDetail);
    }

    /**
     * Takes the same path as the four-argument sendEvent; nothing here marks the event as a switch
     * click.
     */
    public static void sendSwitchClick(String screenId, String eventId, long eventValue, HashMap<String, String> eventDetail) {
        buildAndSendEvent(screenId, eventId, eventValue, eventDetail);
    }

    public static void sendEventLog(String screenId, String eventId) {
        sendPageEvent(screenId, eventId);
    }

    public static void sendEventLog(CWBaseFragment fragment, String eventId) {
        sendFragmentEvent(fragment, eventId);
    }

    /**
     * sendScreenLog and logScreen both forward to sendFragmentScreenView; logScreenId forwards to
     * sendScreenView.
     */
    public static void sendScreenLog(CWBaseFragment fragment) {
        sendFragmentScreenView(fragment);
    }

    public static void logScreen(CWBaseFragment fragment) {
        sendFragmentScreenView(fragment);
    }

    public static void logScreenId(String screenId) {
        sendScreenView(screenId);
    }
}
