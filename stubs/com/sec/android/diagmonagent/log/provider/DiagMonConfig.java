// Stand-in for the DiagMon SDK's configuration (com.sec.android.diagmonagent.log.provider): the app's
// context (a) and the id its logs are filed under (b, the package name).
package com.sec.android.diagmonagent.log.provider;

import android.content.Context;

public class DiagMonConfig {

    public final Context a;

    public final String b;

    public DiagMonConfig(Context context, String serviceId) {
        this.a = context;
        this.b = serviceId;
    }
}
