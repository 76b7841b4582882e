/*
 * Builds and renders the two pages of the pre-order header carousel: a how-it-works page with
 * three numbered steps and a why page with three reasons. buildGroups parses optional text into a
 * title and three lines per page, falls back to string resources when a section does not parse,
 * and returns the pages in that order. onCreateHolder inflates one page container per holder.
 * onBindView clears its column row and inflates one equal-width column per item, using the layout
 * that matches the page type.
 */
package com.calvatec.app.preorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.R
import com.calvatec.app.preorder.model.PreOrderHeaderGroup
import com.youth.banner.adapter.BannerAdapter
import header.HeaderItem
import kotlin.Pair
import kotlin.text.Regex

/**
 * The groups are copied into a new mutable list that is handed to the base banner adapter.
 */
class PreOrderHeaderBannerAdapter(
    groups: List<PreOrderHeaderGroup>
) : BannerAdapter<PreOrderHeaderGroup, RecyclerView.ViewHolder>(groups.toMutableList()) {

    companion object {
        /**
         * Matches a leading number, a dot and any spaces, so "1. Search" becomes "Search"; only
         * the start of a line can match.
         */
        private val numberPrefixRegex = Regex("^\\d+\\.\\s*")

        /**
         * Each page always gets exactly three items. When a section does not parse, its title and
         * all three lines come from resources. When it parses, getOrNull never misses, because
         * parseSection then returns exactly three items.
         */
        fun buildGroups(context: Context, hiwAndWhy: String?, rawWhy: String?): List<PreOrderHeaderGroup> {
            // Numbering is stripped only from the how-it-works lines, whose columns show 01 to 03
            // in their own view; why lines are kept as written.
            val hiwContent = parseSection(hiwAndWhy, requiredItems = 3, stripNumbers = true)
            val whyContent = parseSection(rawWhy, requiredItems = 3, stripNumbers = false)

            // needTagView set to true makes onBindView hide the plain icon, so each step shows its
            // number, background and tag image instead.
            val hiwGroup = PreOrderHeaderGroup(
                type = PreOrderHeaderGroup.Type.HOW_IT_WORKS,
                title = hiwContent?.first
                    ?: context.getString(R.string.preorder_how_it_works_title),
                items = listOf(
                    HeaderItem(
                        (hiwContent?.second?.getOrNull(0) ?: context.getString(R.string.preorder_hiw_01)),
                        R.drawable.ic_preorder_search,
                        "01",
                        R.drawable.ic_pre_order_item_one,
                        needTagView = true,
                        tagIcon = R.drawable.ic_pre_order_item_one_tag
                    ),
                    HeaderItem(
                        (hiwContent?.second?.getOrNull(1) ?: context.getString(R.string.preorder_hiw_02)),
                        R.drawable.ic_preorder_percent,
                        "02",
                        R.drawable.ic_pre_order_item_two,
                        needTagView = true,
                        tagIcon = R.drawable.ic_pre_order_item_two_tag
                    ),
                    HeaderItem(
                        (hiwContent?.second?.getOrNull(2) ?: context.getString(R.string.preorder_hiw_03)),
                        R.drawable.ic_preorder_unlock,
                        "03",
                        R.drawable.ic_pre_order_item_three,
                        needTagView = true,
                        tagIcon = R.drawable.ic_pre_order_item_three_tag
                    )
                )
            )

            // Why columns read only the icon, the label and iconColor, and iconColor tints the
            // label text rather than the icon.
            val whyGroup = PreOrderHeaderGroup(
                type = PreOrderHeaderGroup.Type.WHY,
                title = whyContent?.first ?: context.getString(R.string.preorder_why_title),
                items = listOf(
                    HeaderItem(
                        (whyContent?.second?.getOrNull(0)
                            ?: context.getString(R.string.preorder_why_best_price)),
                        R.drawable.ic_preorder_bookmark,
                        iconColor = 0xFFFFEE00.toInt()
                    ),
                    HeaderItem(
                        (whyContent?.second?.getOrNull(1)
                            ?: context.getString(R.string.preorder_why_limited_offer)),
                        R.drawable.ic_preorder_clock,
                        iconColor = 0xFF4EFFB0.toInt()
                    ),
                    HeaderItem(
                        (whyContent?.second?.getOrNull(2)
                            ?: context.getString(R.string.preorder_why_lifetime)),
                        R.drawable.ic_preorder_medal,
                        iconColor = 0xFF00FFFF.toInt()
                    )
                )
            )

            return listOf(hiwGroup, whyGroup)
        }

        // The first non-empty line is the title, the following [requiredItems] lines are the items.
        private fun parseSection(
            text: String?,
            requiredItems: Int,
            stripNumbers: Boolean
        ): Pair<String, List<String>>? {
            // Null or blank text yields null, so the caller uses resources for the whole section.
            if (text.isNullOrBlank()) return null
            // Splits on both \n and \r\n, trims each line and drops empty ones, so blank lines
            // between entries are not counted.
            val lines = text.split(Regex("\\r?\\n"))
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            // A title plus requiredItems lines is needed. With 3 items, text of 3 non-empty lines
            // returns null, while 6 lines returns the first line as title and the next three as
            // items, ignoring the rest.
            if (lines.size < requiredItems + 1) return null
            val items = lines.subList(1, 1 + requiredItems).map { line ->
                if (stripNumbers) line.replace(numberPrefixRegex, "") else line
            }
            return lines[0] to items
        }
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: PreOrderHeaderGroup?,
        position: Int,
        size: Int
    ) {
        // A null page leaves the holder's views as they were.
        val group = data ?: return
        // The cast holds because onCreateHolder only ever creates GroupHolder.
        val groupHolder = holder as GroupHolder
        groupHolder.titleView.text = group.title

        val columnsLayout = groupHolder.columnsLayout
        // Columns are rebuilt on every bind, because a recycled holder still contains the columns
        // of the page it showed before.
        columnsLayout.removeAllViews()

        val inflater = LayoutInflater.from(columnsLayout.context)
        // The gap between columns is 8 dp, truncated to whole pixels by toInt.
        val itemSpacingPx = ScreenUtil.dpTopPx(columnsLayout.context, 8f).toInt()

        group.items.forEachIndexed { index, item ->
            val itemView = when (group.type) {
                PreOrderHeaderGroup.Type.HOW_IT_WORKS -> {
                    val view = inflater.inflate(
                        R.layout.item_preorder_hiw_col,
                        columnsLayout,
                        false
                    )
                    val llItemLayout = view.findViewById<FrameLayout>(R.id.flItemLayout)
                    // Zero means no background resource, so the layout's own background is kept.
                    if (item.backgroundRes != 0) {
                        llItemLayout.setBackgroundResource(item.backgroundRes)
                    }
                    view.findViewById<TextView>(R.id.tvLabel).text = item.label
                    val tvNumber = view.findViewById<TextView>(R.id.tvNumber)
                    tvNumber.text = item.number ?: ""
                    // The number view is hidden when number is null or empty, so it takes no
                    // space.
                    tvNumber.isGone = item.number.isNullOrEmpty()
                    val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
                    ivIcon.setImageResource(item.iconRes)
                    // With needTagView set the plain icon is hidden; the tag image below is shown
                    // only for a nonzero tagIcon, and hidden otherwise, so a recycled column never
                    // keeps an old tag.
                    ivIcon.isGone = item.needTagView
                    val ivTag = view.findViewById<ImageView>(R.id.ivTag)
                    if (item.tagIcon != 0) {
                        ivTag.setImageResource(item.tagIcon)
                        ivTag.isVisible = true
                    } else {
                        ivTag.isVisible = false
                    }

                    view
                }

                PreOrderHeaderGroup.Type.WHY -> {
                    val view = inflater.inflate(R.layout.item_preorder_why_col, columnsLayout, false)
                    view.findViewById<ImageView>(R.id.ivIcon)
                        .setImageResource(item.iconRes)
                    val label = view.findViewById<TextView>(R.id.tvLabel)
                    label.text = item.label
                    // Zero leaves the label colour from the layout.
                    if (item.iconColor != 0) label.setTextColor(item.iconColor)
                    view
                }
            }

            // Width 0 with weight 1 splits the row evenly among the items. Height comes from the
            // params the view got by being inflated against columnsLayout, or wrap content if it
            // has none.
            val params = LinearLayout.LayoutParams(
                0,
                itemView.layoutParams?.height ?: LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            ).apply {
                // Only columns after the first get a start margin, so three columns have two gaps
                // of itemSpacingPx.
                if (index > 0) marginStart = itemSpacingPx
            }
            columnsLayout.addView(itemView, params)
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The page is inflated without attaching, because the banner's RecyclerView adds the
        // holder's view itself.
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.banner_preorder_group, parent, false)
        return GroupHolder(view)
    }

    /**
     * Holds the page title and the row that onBindView fills with one column per item.
     */
    class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvGroupTitle)
        val columnsLayout: LinearLayout = view.findViewById(R.id.llColumns)
    }
}
