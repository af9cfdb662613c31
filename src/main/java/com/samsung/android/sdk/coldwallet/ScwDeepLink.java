package com.samsung.android.sdk.coldwallet;

/**
 * Provides deep links. See the {@link android.content.Intent} class to
 * learn more about intent filters and deep links for activities.
 */
public interface ScwDeepLink {

    /**
     * Start main activity deep link.
     *
     */
    String MAIN = "coldwallet://launch?action=main";

    /**
     * Start display wallet activity deep link.
     *
     */
    String DISPLAY_WALLET = "coldwallet://launch?action=display_wallet";

    /**
     * Start backup wallet activity deep link.
     *
     */
    String BACKUP_WALLET = "coldwallet://launch?action=backup_wallet";

    /**
     * Start reset activity deep link.
     *
     */
    String RESET = "coldwallet://launch?action=reset";

    /**
     * Start change pin activity deep link.
     *
     */
    String CHANGE_PIN = "coldwallet://launch?action=change_pin";

    /**
     * Start notice activity deep link.
     *
     */
    String NOTICE_CONTENT = "coldwallet://launch?action=notice&noticeId=%s";

    /**
     * Open the cold wallet service page on Galaxy Store.
     *
     */
    String GALAXY_STORE = "samsungapps://ProductDetail/com.samsung.android.coldwalletservice";

}
