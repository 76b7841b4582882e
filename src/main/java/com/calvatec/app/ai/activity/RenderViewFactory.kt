/*
 * Gives AndroidView the texture view that the given render view already holds, and ignores the
 * context.
 */
package com.calvatec.app.ai.activity

import android.content.Context
import android.view.TextureView
import com.calvatec.playervideo.lib.AliyunRenderView

class RenderViewFactory(private val view: AliyunRenderView) : (Context) -> TextureView {
  override fun invoke(context: Context): TextureView {
    return view.textureView
  }
}
