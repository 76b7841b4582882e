package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** The disk cache strategy of drama cover loads: the source and the transformed image are both kept. */
object DiskCaching {
    val STRATEGY: DiskCacheStrategy = DiskCacheStrategy.ALL
}
