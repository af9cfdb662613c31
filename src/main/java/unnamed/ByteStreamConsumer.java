/*
 * Forwards each ByteArrayOutputStream it receives, with the stored Context and list, to
 * BcTuiScreenUtil.rotate180AndAddToList.
 */
package unnamed;

import android.content.Context;

import com.samsung.android.bctui.BcTuiScreenUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ByteStreamConsumer implements Consumer {

    public final Context context;

    public final List list;

    /**
     * The list is kept without copying, so whatever that util does to it shows up in the caller's
     * own list.
     */
    public ByteStreamConsumer(Context context, ArrayList arrayList) {
        this.context = context;
        this.list = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Input that is not a ByteArrayOutputStream fails the cast.
        BcTuiScreenUtil.rotate180AndAddToList(this.context, this.list, (ByteArrayOutputStream) obj);
    }
}
