/*
 * Capability that makes toBundle publish a title URI, supplying the title text.
 */
package com.samsung.android.settings.external.DynamicActionBar;

public interface DynamicTitle
{
    String getTitle();
}
