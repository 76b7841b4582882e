/*
 * Shows category tags as title rows, one per CategoryTag. The base adapter hands each item to
 * onBindItem, which writes its displayName into the row's title view. The holder widens that title
 * view to the full screen width once, when the holder is created, so rows the RecyclerView reuses
 * keep that width.
 */
package com.calvatec.app.home.view.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.valvazo.base.base.adapter.BaseRecyclerAdapter
import com.valvazo.playhouse.model.entity.CategoryTag
import com.calvatec.app.R

class HomeTabFloatItemAdapter :
    BaseRecyclerAdapter<CategoryTag, HomeTabFloatItemAdapter.HomeTabFloatItemViewHolder>() {
    override fun onBindItem(viewHolder: RecyclerView.ViewHolder, data: Any?, position: Int) {
        // The casts hold only while this adapter is fed CategoryTag items and creates only this
        // holder type.
        val holder = viewHolder as HomeTabFloatItemViewHolder
        val item = data as CategoryTag
        holder.titleView.text = item.displayName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTabFloatItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_title_list, null)
        return HomeTabFloatItemViewHolder(itemView)
    }


    inner class HomeTabFloatItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView

        init {
            titleView = view.findViewById(R.id.tvTitle)
            val layoutParams = titleView.layoutParams
            layoutParams?.width = ScreenUtils.getScreenWidth()
        }
    }

}
