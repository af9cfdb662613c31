/*
 * Capability that makes toBundle publish an action-button URI, supplying label and enabled state.
 */
package com.samsung.android.settings.external.DynamicActionBar;

public interface DynamicActionButton
{
    String getActionLabel();
    
    boolean isActionEnabled();
}
