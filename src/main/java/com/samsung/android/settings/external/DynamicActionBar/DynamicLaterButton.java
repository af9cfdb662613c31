/*
 * Capability that makes toBundle publish a later-button URI, supplying label and enabled state.
 */
package com.samsung.android.settings.external.DynamicActionBar;

public interface DynamicLaterButton
{
    String getLaterLabel();
    
    boolean isLaterEnabled();
}
