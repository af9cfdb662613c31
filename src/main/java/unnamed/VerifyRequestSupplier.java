/*
 * Builds a verify request for the calling app from caller details in a Bundle and the package
 * manager. Kind 0 yields a PartnerAppVerifyApi.Request and every other kind a
 * TestAppVerifyApi.Request. Each returns null when any required field is null or empty, and both
 * can write a derived value back into the given bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.apis.model.PartnerAppVerifyApi;
import com.samsung.android.coldwalletservice.apis.model.TestAppVerifyApi;
import com.samsung.android.coldwalletservice.apis.service.PartnerAppVerifyManager;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.util.PartnerVerifyUtil;

import java.util.function.Supplier;

public final class VerifyRequestSupplier implements Supplier {
  public final PartnerAppVerifyManager manager;
  public final Bundle bundle;
  public final int kind;

  public VerifyRequestSupplier(PartnerAppVerifyManager manager, Bundle bundle, int kind) {
    this.kind = kind;
    this.manager = manager;
    this.bundle = bundle;
  }

  @Override
  public final Object get() {
    //noinspection SwitchIntDef
    switch (kind) {
      case 0:
        Bundle bundle = this.bundle;
        Context ctx = ContextHolder.context;
        int callerUid =
            (bundle != null) ? bundle.getInt("calling_uid", -1) : -1;
        String callerPackageName =
            (bundle != null) ? ctx.getPackageManager().getNameForUid(callerUid) : null;
        String callerVersionName = null;
        String callerSignature = null;
        String applicationName = null;
        String buildString = "02";

        if (callerPackageName != null) {
          callerSignature = PartnerVerifyUtil.getSignature(ctx, callerPackageName);
          try {
            // A lookup failure sets the version to an empty string, which the check below treats
            // like a missing version, so the result is null.
            callerVersionName = ctx.getPackageManager().getPackageInfo(callerPackageName, 128).versionName;
          } catch (Exception exc) {
            callerVersionName = "";
          }
          // Reached only with a bundle, since a package name is looked up only then; the signature
          // is stored even if getSignature returned null.
          bundle.putString("application_signature", callerSignature);
        }

        if (bundle != null) {
          applicationName = bundle.getString("application_id");
          // The build type falls back to 02 only when the key is absent or null; an empty stored
          // value stays empty and makes the result null.
          buildString = bundle.getString("application_build_type", "02");
        }

        if (TextUtils.isEmpty(applicationName) || TextUtils.isEmpty(callerPackageName) || TextUtils.isEmpty(callerVersionName) || TextUtils.isEmpty(callerSignature) || TextUtils.isEmpty(buildString)) {
          return null;
        }
        return new PartnerAppVerifyApi.Request(applicationName, callerPackageName, callerVersionName, callerSignature, buildString);
      default:
        bundle = this.bundle;
        ctx = ContextHolder.context;
        // The token is fetched before and regardless of the bundle check, so it runs even when the
        // result will be null.
        String callerFcmToken = FCMUtils.fetchFcmToken();
        callerPackageName = null;
        String callerAppName = null;
        if (bundle != null) {
          callerUid = bundle.getInt("calling_uid", -1);
          callerPackageName = ctx.getPackageManager().getNameForUid(callerUid);
          if (callerPackageName != null) {
            callerAppName = PartnerVerifyUtil.getAppName(ctx, callerPackageName);
          }
          // Written whenever a bundle is present, as null when the package name is unknown.
          bundle.putString("calling_app_name", callerAppName);
        }

        if (!TextUtils.isEmpty(callerFcmToken) && !TextUtils.isEmpty(callerPackageName) && !TextUtils.isEmpty(callerAppName)) {
          return new TestAppVerifyApi.Request(callerFcmToken, callerPackageName, callerAppName);
        }
        return null;
    }
  }
}
