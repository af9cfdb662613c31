/*
 * Checks how PartnerVerifyUtil names a calling app through the PackageManager. The name is the
 * application label, and the signature is the lowercase hex SHA-256 of the installed certificate's
 * bytes. A package the PackageManager does not know gives null for both.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PartnerVerifyUtilTest {
    @Test
    public void callerIsNamedByItsLabelAndItsCertificateDigest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.partner";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // With no label resource set, the label lookup falls back to nonLocalizedLabel.
        info.applicationInfo.nonLocalizedLabel = "Partner Wallet";
        Signature cert = new Signature(new byte[]{1, 2, 3, 4});
        info.signatures = new Signature[]{cert};
        // Robolectric's shadow PackageManager registers the package so lookups by name succeed
        // without a real install.
        shadowOf(context.getPackageManager()).installPackage(info);

        assertEquals("Partner Wallet", PartnerVerifyUtil.getAppName(context, "com.example.partner"));
        // The expected value is SHA-256 over the certificate bytes, rendered by HexUtil without
        // the 0x prefix.
        assertEquals(HexUtil.toHex(false, MessageDigest.getInstance("SHA-256").digest(cert.toByteArray())),
                PartnerVerifyUtil.getSignature(context, "com.example.partner"));
        assertNull(PartnerVerifyUtil.getAppName(context, "com.example.absent"));
        assertNull(PartnerVerifyUtil.getSignature(context, "com.example.absent"));
    }
}
