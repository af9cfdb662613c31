/*
 * Turns a dynamic action-bar provider into a Bundle of settings metadata. Subclasses set the
 * public authority, supply a key hint and non-null metadata, and implement any of DynamicTitle,
 * DynamicActionButton or DynamicLaterButton. toBundle then stores one content URI under a key for
 * each interface implemented.
 */
package com.samsung.android.settings.external.DynamicActionBar;

import android.net.Uri;
import android.os.Bundle;

public abstract class DynamicActionBarController
{    
    public String authority;
    
    public abstract String getKeyHint();
    
    public abstract MetaData getMetaData2();
    
    /**
     * Example: a subclass implementing DynamicTitle and DynamicLaterButton gets title_uri and
     * later_button_uri set to the same content URI, with category null and order 0.
     */
    public final Bundle toBundle() {
        if (this.getMetaData2() == null) {
            throw new NullPointerException("Should not return null in getMetaData()");
        }
        final Bundle bundle = new Bundle();
        bundle.putString("com.android.settings.category", null);
        bundle.putInt("com.android.settings.order", 0);
        final String string = new Uri.Builder().scheme("content").authority(this.authority).build().toString();
        bundle.putString("com.android.settings.keyhint", this.getKeyHint());
        if (this instanceof DynamicTitle) {
            bundle.putString("com.android.settings.title_uri", string);
        }
        if (this instanceof DynamicActionButton) {
            bundle.putString("com.android.settings.action_button_uri", string);
        }
        if (this instanceof DynamicLaterButton) {
            bundle.putString("com.android.settings.later_button_uri", string);
        }
        return bundle;
    }
    
    public static class MetaData
    {
    }
}
