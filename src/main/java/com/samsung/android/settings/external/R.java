package com.samsung.android.settings.external;

public final class R
{    
}
