/*
 * Common base that every holder used with AbsPlayerRecyclerViewAdapter extends.
 */
package com.calvatec.playervideo.lib

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
