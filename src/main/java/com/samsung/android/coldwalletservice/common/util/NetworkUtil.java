/*
 * Decides whether the device has a usable data connection and, when it does not, shows one dialog
 * explaining why. getNetworkErrorCode returns 0 for usable and a negative code otherwise. It picks
 * the cause in the order airplane mode, mobile data off (isMobileDataOff) and roaming blocked
 * (isRoamingBlocked). showNetworkErrorPopup turns that code into a title and message. It keeps the
 * dialog in the shared CWWalletNetworkErrorDialogHelper.errorDialog, so a new popup first
 * dismisses the old one. The OK and cancel paths are reported through NetworkErrorDialogListener.
 */
package com.samsung.android.coldwalletservice.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.ui.CWWalletNetworkErrorDialogHelper;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.DialogClickHandler2;
import unnamed.NetworkErrorCancelListener;

public class NetworkUtil {

    /**
     * activity context에서 호출
     */
    public static boolean showNetworkErrorPopup(final Activity parent, final NetworkErrorDialogListener networkErrorDialogListener) {
        // Returns true with no dialog when the code is 0 or above. Every failing code returns
        // false, whether a dialog is shown or the activity is finishing or destroyed.
        int connectionState = getNetworkErrorCode(parent);
        if (connectionState >= 0) {
            return true;
        }
        if (parent instanceof Activity && (parent.isFinishing() || parent.isDestroyed())) {
            Log.warn("CWWalletNetworkErrorDialogHelper", "showNetworkErrorPopup. Invalid activity status..");
            return false;
        }

        // Keeps one error dialog at a time. A showing dialog is dismissed, an
        // IllegalArgumentException from dismiss is ignored, and the field is cleared.
        if (CWWalletNetworkErrorDialogHelper.errorDialog != null) {
            if (CWWalletNetworkErrorDialogHelper.errorDialog.isShowing()) {
                try {
                    CWWalletNetworkErrorDialogHelper.errorDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
            }
            CWWalletNetworkErrorDialogHelper.errorDialog = null;
        }

        if (parent instanceof Activity) {
            Log.info("CWWalletNetworkErrorDialogHelper", "connection state = " + connectionState + "finishOwnerActivityWhenDismissed = false");
            String title = parent.getResources().getString(R.string.network_error_title);
            String message = "";
            // getNetworkErrorCode yields -90, -92, -93 or -94 here. -90 falls to default, keeping
            // the generic title with an empty message. -94 and -91 keep the generic title but set
            // their own message.
            switch (connectionState) {
                case -94:
                    message = parent.getResources().getString(R.string.network_error_roaming);
                    break;
                case -93:
                    title = parent.getResources().getString(R.string.network_notice_cellular);
                    message = parent.getResources().getString(R.string.network_error_cellular);
                    break;
                case -92:
                    title = parent.getResources().getString(R.string.flight_mode_on);
                    message = parent.getResources().getString(R.string.network_error_airplane_on);
                    break;
                case -91:
                    message = parent.getResources().getString(R.string.network_error_Wi_Fi_off);
                    break;
                default:
                    break;
            }

            // The OK button goes to DialogClickHandler2 and a cancel goes to
            // NetworkErrorCancelListener, each given the listener and the activity; touching
            // outside the dialog does not cancel it.
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle(title)
                    .setMessage(message)

                    .setPositiveButton(R.string.button_ok, new DialogClickHandler2(networkErrorDialogListener, parent)
                    )
                    .setOnCancelListener(new NetworkErrorCancelListener(networkErrorDialogListener, parent));

            CWWalletNetworkErrorDialogHelper.errorDialog = builder.create();
            CWWalletNetworkErrorDialogHelper.errorDialog.setCanceledOnTouchOutside(false);
            CWWalletNetworkErrorDialogHelper.errorDialog.show();
        }
        return false;
    }

    /**
     * 네트워크 체크 Method
     */
    public synchronized static int getNetworkErrorCode(Context context) {
        // Stays 0 unless a blocking cause survives the checks below. Because the method is
        // synchronized on the class, concurrent callers run one check at a time.
        int state = 0;
        // A null context gives -90 without checking anything else.
        if (context == null) {
            Log.debug("NetworkUtil", "context is null");
            return -90;
        }
        Context ctx = context.getApplicationContext();
        boolean state_network = false;

        // An exception in the Wi-Fi lookup is logged and treated as not connected. Wi-Fi that is
        // connected or still connecting skips every later check and yields 0.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo;
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                state_network = networkInfo.isConnectedOrConnecting();
            }
        } catch (Exception e) {
            CWLog.logException("NetworkUtil", e.getMessage(), e);
        }

        if (!state_network) {
            //1. flightmode
            int flightState = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);    //1 : on   0 : off
            boolean mode = (flightState != 0);
            Log.debug("NetworkUtil", "(IsFlightMode)mode = " + mode);
            // Causes are checked in order, so with airplane mode on the result is -92 even if
            // mobile data is also off.
            if (mode) {
                state = -92;
            } else {
                //2. e-mobile is off
                if (isMobileDataOff()) {
                    state = -93;
                } else {
                    //3. roaming block setting
                    if (isRoamingBlocked(ctx)) {
                        state = -94;
                    } else {
                        state = 0;
                    }
                }
            }

            // A found cause is overridden when Bluetooth tethering or any active network is
            // connected. For example, airplane mode on with a Bluetooth tether connected gives -92
            // and then 0.
            if (state != 0) {
                ConnectivityManager conMgr = (ConnectivityManager) ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo bluetooth_Tether = conMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
                NetworkInfo active_Info = conMgr.getActiveNetworkInfo();
                if (null != bluetooth_Tether && bluetooth_Tether.isConnected()) {
                    state = 0;
                    Log.debug("NetworkUtil", "BT Tethering connected");
                } else if (null != active_Info && active_Info.isConnected()) {
                    state = 0;
                    Log.debug("NetworkUtil", "Anyway, data connection is active");
                } else {
                    Log.debug("NetworkUtil", "Really network failed [" + state + "]");
                }
            }
        }

        return state;
    }

    /**
     * mobile data off check
     */
    public static boolean isMobileDataOff() {
        // Gives false if the active network is mobile; otherwise false only when WiMAX is
        // connected. A missing ConnectivityManager or any exception gives true.
        ConnectivityManager cm = (ConnectivityManager) ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        try {
            NetworkInfo niWimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

            // The WiMAX state is only logged here and is used in the decision further down.
            if (niWimax == null) {
                Log.debug("NetworkUtil", "(IsMobileDataOff)2/niWimax is null");
            } else {
                Log.debug("NetworkUtil", "(IsMobileDataOff)2/connected = " + niWimax.isConnected());
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            boolean isMobileDataEnabled = (activeNetworkInfo != null)
                    ? activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    : false;

            if (activeNetworkInfo != null) {
                Log.debug("NetworkUtil", "(isMobileDataEnabled)activeNetworkInfo) = " + activeNetworkInfo.toString());
            }

            if (!isMobileDataEnabled) {
                if ((niWimax != null) && (niWimax.isConnected() == true)) {
                    return false;
                } else {
                    return true;
                }

            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * roaming check
     */
    public static boolean isRoamingBlocked(Context context) {
        // Roaming counts if either the telephony service or the active network reports it. While
        // roaming, the result is true unless the DATA_ROAMING setting is 1; without roaming it is
        // false. Services come from ContextHolder.context, while the setting is read through the
        // passed context.
        int val = 0;
        TelephonyManager tm = (TelephonyManager) ContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean roaming1 = false;
        boolean roaming2 = false;

        ConnectivityManager cm = (ConnectivityManager) ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (tm != null) {
            roaming1 = tm.isNetworkRoaming();
        } else {
            Log.debug("NetworkUtil", "(isRoaming)tm is null ");
        }

        if (ni != null) {
            roaming2 = ni.isRoaming();
        } else {
            Log.debug("NetworkUtil", "(isRoaming)ni is null ");
        }

        Log.debug("NetworkUtil", "(isRoaming)roaming1/roaming2 " + roaming1 + "/" + roaming2);

        if (roaming1 || roaming2) {
            val = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, 0); //1 : on   0 : off
            Log.debug("NetworkUtil", "(isRoamingEnabled)val = " + val);
            return (val != 1);
        } else {
            return false;
        }
    }

    /**
     * Passed to both dialog handlers that showNetworkErrorPopup attaches, for its OK and cancel
     * paths.
     */
    public interface NetworkErrorDialogListener {
        void onRetry();

        void onCancel();
    }
}
