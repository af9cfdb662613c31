/*
 * Adds, as separate string constants, the scheme, host, query parameter names and action values
 * that the full deep link URIs of ScwDeepLink are built from.
 */
package com.samsung.android.sdk.coldwallet;

public interface ScwDeepLinkInternal extends ScwDeepLink {

    interface Scheme {
        String COLDWALLET = "coldwallet";
    }

    interface Host {
        String LAUNCH = "launch";
    }

    interface Param {
        String ACTION = "action";
        String NOTICE_ID = "noticeId";
    }

    interface Action {
        String DISPLAY_WALLET = "display_wallet";
        String BACKUP_WALLET = "backup_wallet";
        String RESET = "reset";
        String CHANGE_PIN = "change_pin";
        String NOTICE = "notice";
        String APP_INFO = "app_info";
    }

}
