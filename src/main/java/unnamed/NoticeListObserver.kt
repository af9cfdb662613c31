/*
 * Drives a notice list fragment from an untyped result stream. Loading shows the loading state.
 * Success hides it, marks each notice read or unread against the cutoff time, gives the list to
 * the adapter, and refreshes it. Error hides the loading state and logs the message. Values of any
 * other type are ignored.
 */
package unnamed

import androidx.lifecycle.Observer
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.ui.CwNoticeListFragment
import com.samsung.android.coldwalletservice.utils.Log

class NoticeListObserver(
    val fragment: CwNoticeListFragment,
    val cutoffTime: Long
) : Observer<Any> {

    override fun onChanged(result: Any) {
        when (result) {
            is ResultData.Loading<*> -> {
                fragment.binding.setLoading(true)
            }
            is ResultData.Success<*> -> {
                fragment.binding.setLoading(false)
                // Notices updated before the cutoff time count as read.
                fragment.noticesAdapter.notices = ((result.value as List<Notice>?)?.takeIf { it.isNotEmpty() } ?: arrayListOf()).apply {
                    forEach {
                        // The comparison is strict: with cutoff 1000, a notice updated at 999 is
                        // read and one updated at 1000 is unread.
                        it.isRead = it.updateTime < cutoffTime
                        Log.d(
                            "CwNoticeListFragment",
                            "convertNoticesData=${it.id}, ${it.isRead}"
                        )
                    }
                }
                // The whole list was replaced, so the full data set is refreshed.
                fragment.noticesAdapter.notifyDataSetChanged()
            }
            is ResultData.Error<*> -> {
                fragment.binding.setLoading(false)
                Log.e("CwNoticeListFragment", result.message)
            }
        }
    }
}
