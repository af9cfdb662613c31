/*
 * Lists terms-and-conditions versions. The first row is labelled as the current version, and every
 * other row shows its date string formatted as a date. Clicking a row hands its position to
 * TncVersionClickListener together with this adapter.
 */
package com.samsung.android.coldwalletservice.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.databinding.TncVersionItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.TncVersionClickListener

class TncVersionsAdapter(
    dates: ArrayList<String>,
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This holds the same list object that was passed in, with no copy made.
     */
    val dates: List<String> = dates

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<TncVersionItemBinding>(
            inflater,
            R.layout.tnc_version_item,
            parent,
            false
        )

        return TncVersionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TncVersionViewHolder)
        val createDateStr = dates[position]
        // The label uses adapterPosition, while the item and the click listener use position. Row
        // 0 reads "current version" whatever its date string is.
        val adapterPosition = holder.adapterPosition
        val binding = holder.binding
        if (adapterPosition == 0) {
            binding.setVersion(binding.root.context.getString(R.string.current_version))
        } else {
            // A non-empty string is parsed as epoch milliseconds and formatted as month
            // abbreviation, two-digit day and four-digit year, in the device locale and time zone.
            // A non-numeric string throws NumberFormatException.
            val version = if (TextUtils.isEmpty(createDateStr)) ""
            else createDateStr.toLong()
                .let { SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(it)) }

            binding.setVersion(version)
        }

        // A new listener is attached on every bind, so a reused holder reports its new position.
        holder.itemView.setOnClickListener(TncVersionClickListener(this, position))
    }

    class TncVersionViewHolder(val binding: TncVersionItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
