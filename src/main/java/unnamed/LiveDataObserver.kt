/*
 * Observes LiveData values and applies them to one of two content screens chosen by id, or
 * forwards them into a coroutine channel. For the screens, ResultData.Loading shows the loading
 * indicator, Success binds the loaded notice or term and its content, and Error hides the
 * indicator and then logs or, for terms, shows an error dialog. The value is cast to
 * ResultData<*>? and matched by subtype, so a null value binds nothing. adder must match id: a
 * notice fragment for 0, a term fragment for 1 and a ProducerScope otherwise.
 */
package unnamed

import android.app.Dialog
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.data.model.ResultData
import com.samsung.android.coldwalletservice.data.model.Term
import com.samsung.android.coldwalletservice.ui.CwNoticeContentFragment
import com.samsung.android.coldwalletservice.ui.CwTermContentFragment
import com.samsung.android.coldwalletservice.utils.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope

class LiveDataObserver(val adder: Any, val id: Int): Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (id) {
            0 -> {
                val resultData = event as ResultData<*>?
                val cwNoticeContentFragment = adder as CwNoticeContentFragment

                if (resultData is ResultData.Loading<*>) {
                    cwNoticeContentFragment.binding.setLoading(true)
                } else if (resultData is ResultData.Success<*>) {
                    cwNoticeContentFragment.binding.setLoading(false)
                    cwNoticeContentFragment.binding.setNotice(resultData.value as Notice)
                    // A notice without contents loads an empty string rather than null.
                    cwNoticeContentFragment.loadNoticeContent((resultData.value as Notice).contents ?: "")
                } else if (resultData is ResultData.Error<*>) {
                    cwNoticeContentFragment.binding.setLoading(false)
                    Log.error("CwNoticeContentFragment", resultData.message)
                }
            }
            1 -> {
                val resultData = event as ResultData<*>?
                val cwTermContentFragment = adder as CwTermContentFragment

                if (resultData is ResultData.Loading<*>) {
                    cwTermContentFragment.binding.setLoading(true)
                } else if (resultData is ResultData.Success<*>) {
                    // Accepted is only set to true here, never reset, when the term reports
                    // several versions, and this happens before the other bindings.
                    if (((resultData.value as Term).isMultipleVersions())) {
                        cwTermContentFragment.binding.setAccepted(true)
                    }
                    cwTermContentFragment.binding.setLoading(false)
                    cwTermContentFragment.binding.setTerm(resultData.value as Term)
                    cwTermContentFragment.loadHtmlContent((resultData.value as Term).content)
                    val format = cwTermContentFragment.getString(2131820714)
                    val effectiveDate: String? = (resultData.value as Term).effectiveDate
                    val headerText: String
                    // A null or empty effectiveDate gives an empty header; otherwise it must be a
                    // decimal count of milliseconds since the epoch, parsed by Long.valueOf
                    // outside the try block below, and is shown as day, month and year separated
                    // by spaces. Example with a UTC default zone: 86400000 gives 02 01 1970.
                    headerText = if (TextUtils.isEmpty(effectiveDate)) {
                        ""
                    } else {
                        val date = java.lang.Long.valueOf(effectiveDate)
                        val sdf = SimpleDateFormat("dd MM yyyy", Locale.getDefault())
                        sdf.format(Date(date))
                    }
                    // The fetched format string receives headerText as its single argument.
                    cwTermContentFragment.binding.textTopTerms.text =
                        String.format(format, *arrayOf<Any?>(headerText))
                } else if (resultData is ResultData.Error<*>) {
                    cwTermContentFragment.binding.setLoading(false)
                    val errorMessage = resultData.message
                    // Without an attached activity the error is only logged at debug level and no
                    // dialog is built.
                    if (cwTermContentFragment.activity == null) {
                        Log.debug("CwTermContentFragment", "Activity is null.")
                    } else {
                        try {
                            val dialog: Dialog
                            // The message "server" picks the first dialog text and passes 0 to
                            // FinishAffinityClickListener; any other message, null included, picks
                            // the second text and passes 1. Both dialogs use the same button label
                            // and the same remaining listener arguments.
                            if (errorMessage == "server") {
                                val builder =
                                    AlertDialog.Builder(cwTermContentFragment.activity)
                                builder.setMessage(2131820687)
                                builder.setPositiveButton(
                                    2131820667,
                                    FinishAffinityClickListener(
                                        0,
                                        cwTermContentFragment.activity,
                                        "BK017",
                                        false
                                    )
                                )
                                dialog = builder.create()
                            } else {
                                val builder =
                                    AlertDialog.Builder(cwTermContentFragment.activity)
                                builder.setMessage(2131820686)
                                builder.setPositiveButton(
                                    2131820667,
                                    FinishAffinityClickListener(
                                        1,
                                        cwTermContentFragment.activity,
                                        "BK017",
                                        false
                                    )
                                )
                                dialog = builder.create()
                            }
                            // Both dialogs get the same dismiss listener, built with this fragment
                            // and 2.
                            dialog.setOnDismissListener(
                                DismissListener(
                                    cwTermContentFragment,
                                    2
                                )
                            )
                            dialog.show()
                        } catch (e: IllegalArgumentException) {
                            // An IllegalArgumentException raised while building or showing the
                            // dialog is logged and no dialog appears.
                            Log.error("CwTermContentFragment", e.message)
                        }
                    }
                }
                // Runs after every term event, Loading and null included, so the options menu is
                // rebuilt on each state change; a detached fragment skips it.
                cwTermContentFragment.activity?.invalidateOptionsMenu()
            }
            else -> {
                // Any other id forwards the raw event, null included, to the scope's channel.
                val zkManager: ProducerScope<Any?> = this.adder as ProducerScope<Any?>

                zkManager.trySend(event)
            }
        }
    }
}
