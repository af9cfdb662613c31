/*
 * On click, passes the date at the captured adapter position to the adapter's item click handler.
 */
package unnamed

import android.view.View
import com.samsung.android.coldwalletservice.ui.TncVersionsAdapter

class TncVersionClickListener(
    private val adapter: TncVersionsAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick(adapter.dates[position])
    }
}
