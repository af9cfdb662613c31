/*
 * Static forwarders for building a ContentInfo and for reading rounded corners from WindowInsets.
 * A builder made from clip data and a source can then take optional flags, a link URI and extras.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ContentInfoHelper {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static RoundedCorner getRoundedCornerTopLeft(WindowInsets windowInsets) {
        // Passes position 0 to getRoundedCorner. The result is null when the display reports no
        // corner at that position.
        return windowInsets.getRoundedCorner(0);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static RoundedCorner getRoundedCornerTopRight(WindowInsets windowInsets) {
        // Same call as above, but with position 1.
        return windowInsets.getRoundedCorner(1);
    }
}
