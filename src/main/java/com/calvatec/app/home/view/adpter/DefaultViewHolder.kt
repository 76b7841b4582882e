/*
 * Bare RecyclerView holder that only wraps an item view and adds no fields.
 */
package com.calvatec.app.home.view.adpter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
