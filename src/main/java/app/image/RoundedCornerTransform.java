/*
 * Glide bitmap transformation that center-crops the source to the requested output aspect ratio at
 * source resolution, then paints it through a shader into a rounded rectangle. The radius is given
 * in output pixels and scaled to the crop, and any corner flagged square is painted over with a
 * plain rectangle. Equality, hash and the disk cache key all depend on the radius alone.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornerTransform implements Transformation<Bitmap> {
  public BitmapPool bitmapPool;
  // 圆角半径
  public float radius;
  /**
   * Set after construction; each true flag fills that corner's radius-sized square so the corner
   * stays unrounded.
   */
  public boolean squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight;

  public RoundedCornerTransform(Context context, float radius) {
    // Output bitmaps are taken from, and handed back to, Glide's shared pool.
    bitmapPool = Glide.get(context).getBitmapPool();
    this.radius = radius;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof RoundedCornerTransform) {
      return radius == ((RoundedCornerTransform)o).radius;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Float.floatToIntBits(radius);
  }

  @Override
  public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
    Bitmap source = resource.get();
    int newWidth, newHeight;
    // Landscape output keeps the full source width and derives the height. If that height exceeds
    // the source, the height is kept and the width derived instead; e.g. source 1000x300 for a
    // 200x100 output gives 600x300.
    if (outWidth > outHeight) {
      float scale = outHeight / (float) outWidth;
      newWidth = source.getWidth();
      newHeight = (int) (source.getWidth() * scale);
      if (newHeight > source.getHeight()) {
        newWidth = (int) (source.getHeight() * (outWidth / (float) outHeight));
        newHeight = source.getHeight();
      }
    } else if (outWidth < outHeight) {
      // Portrait output mirrors this, keeping the full height first and falling back to the full
      // width.
      float scale = outWidth / (float) outHeight;
      newWidth = (int) (source.getHeight() * scale);
      newHeight = source.getHeight();
      if (newWidth > source.getWidth()) {
        newWidth = source.getWidth();
        newHeight = (int) (source.getWidth() * (outHeight / (float) outWidth));
      }
    } else {
      // A square output takes the shorter source side as its side.
      newHeight = newWidth = Math.min(source.getWidth(), source.getHeight());
    }
    // Crop-to-output ratio; e.g. a 500-pixel-high crop for a 100-pixel output gives 5, so a radius
    // of 10 becomes 50.
    float scale = newHeight / (float) outHeight;
    // Radius is given in output pixels and is scaled to the crop size in a local, so the field,
    // hash and cache key stay the same from call to call.
    float radius = this.radius * scale;
    Bitmap outBitmap = bitmapPool.get(newWidth, newHeight, Bitmap.Config.ARGB_8888);
    if (outBitmap == null) {
      outBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(outBitmap);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    // Centering offsets of the crop within the source; the shader is shifted by them so the crop's
    // middle lands on the canvas, e.g. 1000x800 cropped to 1000x500 gives dy 150.
    int dx = (source.getWidth() - newWidth) / 2;
    int dy = (source.getHeight() - newHeight) / 2;
    if (dx != 0 || dy != 0) {
      Matrix matrix = new Matrix();
      matrix.setTranslate(-dx, -dy);
      shader.setLocalMatrix(matrix);
    }
    paint.setShader(shader);
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    // Painting the same shader over a corner square covers the rounded arc there.
    if (squareTopLeft) {
      canvas.drawRect(0, 0, radius, radius, paint);
    }
    if (squareTopRight) {
      canvas.drawRect(canvas.getWidth()-radius, 0, canvas.getWidth(), radius, paint);
    }
    if (squareBottomLeft) {
      canvas.drawRect(0, canvas.getHeight()-radius, radius, canvas.getHeight(), paint);
    }
    if (squareBottomRight) {
      canvas.drawRect(canvas.getWidth()-radius, canvas.getHeight()-radius, canvas.getWidth(), canvas.getHeight(), paint);
    }
    return BitmapResource.obtain(outBitmap, bitmapPool);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(("cornerTransform_radius_" + radius).getBytes(StandardCharsets.UTF_8));
  }
}
