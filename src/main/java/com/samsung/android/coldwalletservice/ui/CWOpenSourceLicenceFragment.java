/*
 * Shows the bundled open source licence text in a WebView. loadLicenseHtml reads
 * open_source_licenses.txt from the assets line by line. It wraps the text in an HTML page whose
 * colours follow night mode, then closes the document. onCreateView loads that HTML and sets zoom
 * and text size. Any failure while building the view is passed to CWLayoutInflateUtil with this
 * screen's id, and no view is returned.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.util.CWLayoutInflateUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import unnamed.AlwaysConsumingLongClickListener;
import unnamed.StringUtils;
import unnamed.WalletUtils;

public class CWOpenSourceLicenceFragment extends CWBaseFragment {
    public final String logTag;

    public CWOpenSourceLicenceFragment() {
        logTag = "CWOpenSourceLicenceFragment";
    }

    @Override
    public final String getScreenId() {
        return "BK012";
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.ledger_open_source_licence_title));
            this.actionBar.show();
        }
    }

    public final String loadLicenseHtml() {
        // The head is chosen by night mode. uiMode & 48 isolates the night bits
        // (UI_MODE_NIGHT_MASK), and 32 is UI_MODE_NIGHT_YES, so NIGHT_NO (16) and undefined (0)
        // both take the light branch.
        String str;
        // Night mode gets light text on a dark background
        if ((getResources().getConfiguration().uiMode & 48) == 32) {
            // Both heads use the same padding and white-space: pre; only the text and background
            // colours differ.
            str = "<!DOCTYPE html><html><head><style>img{vertical-align:bottom;}</style><title>-</title></head><body style=\"padding-left:16px; padding-right:16px; padding-top:8px; padding-bottom:8px\"><style type=\"text/css\">body{white-space: pre; color: #fff; background-color: #010101;}</style>";
        } else {
            str = "<!DOCTYPE html><html><head><style>img{vertical-align:bottom;}</style><title>-</title></head><body style=\"padding-left:16px; padding-right:16px; padding-top:8px; padding-bottom:8px\"><style type=\"text/css\">body{white-space: pre; color: #000; background-color: #fff;}</style>";
        }
        StringBuilder newBuilder = StringUtils.newBuilder(str);
        // The body text is collected separately, so a read failure still leaves the head plus
        // whatever lines were read before the error.
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader and the asset stream on both success and error; the
        // file is decoded with the platform default charset.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("open_source_licenses.txt"), Charset.defaultCharset()))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Each space becomes two non-breaking spaces, so "a b" becomes "a&nbsp;&nbsp;b",
                // and each line ends with a br tag.
                sb.append(readLine.replace(" ", "&nbsp;&nbsp;"));
                sb.append("<br>");
            }
        } catch (Exception e) {
            Log.d(this.logTag, WalletUtils.appendExceptionMessage(e, new StringBuilder("LoadData() Exception : ")));
        }
        newBuilder.append(sb.toString());
        String htmlText = newBuilder.toString();
        // Ends the page with the closing body and html tags.
        return WalletUtils.concatTwo(htmlText, "</body></html>");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            View view = layoutInflater.inflate(R.layout.cw_open_source_licence_webview, viewGroup, false);
            WebView webView = (WebView) view.findViewById(R.id.open_licence_webview);
            webView.setBackgroundColor(getResources().getColor(R.color.cw_open_source_licence_background, null));
            webView.loadDataWithBaseURL("file:///android_asset/", loadLicenseHtml(), "text/html", "utf-8", null);
            webView.setOnLongClickListener(new AlwaysConsumingLongClickListener());
            webView.setHapticFeedbackEnabled(false);
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            // Pinch zoom works through the built-in controls, but the on-screen zoom buttons are
            // hidden.
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // Overview mode together with a wide viewport starts the page zoomed out to fit its
            // width.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // Text zoom 250 draws text at 250 percent of its normal size.
            settings.setTextZoom(250);
            return view;
        } catch (Exception e) {
            e.toString();
            CWLayoutInflateUtil.Companion.onInflateFailed(getActivity(), e, "BK012");
            return null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
