/*
 * Shows Notice items in a RecyclerView. Every row shares one view model, and each row gets its own
 * Notice when it is bound.
 */
package com.samsung.android.coldwalletservice.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.data.model.Notice
import com.samsung.android.coldwalletservice.databinding.NoticeListItemBinding
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeListViewModel

class NoticesAdapter(
    val viewModel: CwNoticeListViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter by itself, so callers must trigger a
     * refresh.
     */
    var notices: List<Notice> = emptyList()

    override fun getItemCount() = notices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NoticeViewHolder)
        val notice = notices[position]
        holder.binding.setNotice(notice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<NoticeListItemBinding>(
            inflater,
            R.layout.notice_list_item,
            parent,
            false
        )
        // The shared view model is set once per inflated row, while the notice is set on every
        // bind because holders are reused.
        binding.setViewModel(viewModel)
        return NoticeViewHolder(binding)
    }

    class NoticeViewHolder(val binding: NoticeListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
