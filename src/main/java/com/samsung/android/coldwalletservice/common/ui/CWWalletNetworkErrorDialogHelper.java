/*
 * Holds the single network-error dialog that NetworkUtil.showNetworkErrorPopup dismisses, replaces
 * and shows.
 */
package com.samsung.android.coldwalletservice.common.ui;

import androidx.appcompat.app.AlertDialog;

public class CWWalletNetworkErrorDialogHelper {
    public static AlertDialog errorDialog;
}
