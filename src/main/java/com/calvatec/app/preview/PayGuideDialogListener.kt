package com.calvatec.app.preview

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvatec.app.databinding.FragmentImageViewerDialogBinding
import com.calvatec.app.databinding.ItemImageviewerPhotoBinding
import java.lang.ref.WeakReference

/**
 * The trailer page's poster viewer: preloads the posters, opens a full-screen pager of them at the
 * tapped one, and keeps the grid cell on screen for each poster (its shared-element source).
 */
object PayGuideDialogListener {

    private val posters = mutableListOf<String>()

    /** One poster of the grid: its place in the list and its address. */
    data class ImageTag(val position: Int, val url: String) {
        fun key(): String = "$position:$url"
    }

    /** The grid cell now on screen for each poster key. */
    object PreloadCallback {
        private val views = mutableMapOf<String, WeakReference<ImageView>>()

        fun attach(key: String, view: ImageView) {
            views[key] = WeakReference(view)
        }

        fun viewOf(key: String): ImageView? = views[key]?.get()
    }

    fun preLoadImages(urls: List<String>) {
        posters.clear()
        posters.addAll(urls)
        urls.forEach { Glide.with(com.valvazo.common.util.AppUtils.getAppContext()).load(it).preload() }
    }

    fun create(activity: Activity, tag: ImageTag): Dialog {
        val binding = FragmentImageViewerDialogBinding.inflate(LayoutInflater.from(activity))
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(binding.root)
        val urls = if (tag.url in posters) posters.toList() else listOf(tag.url)
        binding.viewer.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ItemImageviewerPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                item.photoView.setOnClickListener { dialog.dismiss() }
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val photo = ItemImageviewerPhotoBinding.bind(holder.itemView).photoView
                Glide.with(photo).load(urls[position]).into(photo)
            }

            override fun getItemCount(): Int = urls.size
        }
        binding.viewer.setCurrentItem(urls.indexOf(tag.url).coerceAtLeast(0), false)
        return dialog
    }
}
