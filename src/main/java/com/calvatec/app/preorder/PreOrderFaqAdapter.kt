/*
 * Shows a list of pre-order FAQ entries in which at most one answer is open at a time. The adapter
 * keeps the index of the open entry. onBindViewHolder tells each holder whether its position
 * matches that index. A tap on a row updates the index and asks RecyclerView to rebind only the
 * rows whose state changed.
 */
package com.calvatec.app.preorder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.valvazo.playhouse.model.entity.preorder.PreorderFaq
import com.calvatec.app.R
import preorder.PreorderTracker

class PreOrderFaqAdapter(private val faqs: List<PreorderFaq>) :
    RecyclerView.Adapter<PreOrderFaqAdapter.FaqViewHolder>() {

    /**
     * Position of the entry whose answer is shown, or -1 when all are collapsed; each new adapter
     * starts with everything collapsed.
     */
    private var expandedPosition = -1

    @SuppressLint("NotifyDataSetChanged")
    inner class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionView: TextView = itemView.findViewById(R.id.tvQuestion)
        val answerView: TextView = itemView.findViewById(R.id.tvAnswer)
        val arrowView: ImageView = itemView.findViewById(R.id.ivArrow)

        /**
         * Every view is reset on each bind because holders are recycled; a null question or answer
         * shows as empty text, and the arrow turns 180 degrees when open.
         */
        fun bind(faq: PreorderFaq, isExpanded: Boolean) {
            questionView.text = faq.question ?: ""
            answerView.text = faq.answer ?: ""

            answerView.visibility = if (isExpanded) View.VISIBLE else View.GONE
            arrowView.rotation = if (isExpanded) 180f else 0f

            // The listener is replaced at every bind and reads the live bindingAdapterPosition,
            // not the index it was bound with, so it acts on the row's current place.
            itemView.setOnClickListener {
                Tracker.onClick(it)
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // The position is reported one-based, so the first row is sent as "1".
                    PreorderTracker.trackFaqQuestionClick((pos + 1).toString())
                    val previousPosition = expandedPosition
                    // Tapping the open row closes it. Tapping row 2 while row 0 is open makes 2
                    // the open row, and then rows 0 and 2 are both rebound.
                    expandedPosition = if (pos == expandedPosition) -1 else pos
                    if (previousPosition != -1) notifyItemChanged(previousPosition)
                    if (expandedPosition != -1) notifyItemChanged(expandedPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preorder_faq, parent, false)
        return FaqViewHolder(view)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bind(faqs[position], position == expandedPosition)
    }

    override fun getItemCount(): Int = faqs.size
}
