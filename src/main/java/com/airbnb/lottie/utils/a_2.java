/*
 * Holds a shadow's blur radius, x and y offset and ARGB color, and applies them to a Paint's
 * shadow layer or to the d field of an OffscreenLayer.a_2. When the color's alpha is zero it
 * clears the paint's shadow layer or sets that field to null instead. k maps the offset and radius
 * through a Matrix in place, and i, c and d scale the alpha by an extra 0–255 factor.
 */
package com.airbnb.lottie.utils;

import math.ColorMath;
import math.MathUtils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class a_2 {
  // blur radius
  public float a = 0;
  // horizontal offset
  public float b = 0;
  // vertical offset
  public float c = 0;
  // shadow color
  public int d = 0;

  // reused buffer for mapping the offset through a matrix
  public float[] e;

  public a_2() {

  }

  public a_2(float radius, float dx, float dy, int color) {
    this.a = radius;
    this.b = dx;
    this.c = dy;
    this.d = color;
    this.e = null;
  }

  public a_2(a_2 copy) {
    a = copy.a;
    b = copy.b;
    c = copy.c;
    d = copy.d;
    e = null;
  }

  public boolean j(a_2 other) {
    return a == other.a && b == other.b && c == other.c && d == other.d;
  }

  public void a(Paint paint) {
    if (Color.alpha(d) > 0) {
      // A zero radius is raised to Float.MIN_VALUE because Paint.setShadowLayer removes the shadow
      // when the radius is 0.
      paint.setShadowLayer(
          Math.max(a, Float.MIN_VALUE),
          b, c, d
      );
    } else {
      paint.clearShadowLayer();
    }
  }

  public void b(OffscreenLayer.a_2 layer) {
    if (Color.alpha(d) > 0) {
      layer.d = this;
    } else {
      layer.d = null;
    }
  }

  public void c(int alpha, Paint paint) {
    int totalAlpha = ColorMath.multiplyAlpha(Color.alpha(d), MathUtils.clamp(alpha, 0, 255));
    if (totalAlpha > 0) {
      int mixedColor = Color.argb(
          totalAlpha,
          Color.red(d),
          Color.green(d),
          Color.blue(d)
      );
      paint.setShadowLayer(
          Math.max(a, Float.MIN_VALUE),
          b, c, mixedColor
      );
    } else {
      paint.clearShadowLayer();
    }
  }

  public void d(int alpha, OffscreenLayer.a_2 layer) {
    // The layer gets a copy, so scaling the copy's alpha leaves this shadow's color as it was.
    layer.d = new a_2(this);
    layer.d.i(alpha);
  }

  public void k(Matrix matrix) {
    if (e == null) {
      e = new float[2];
    }
    e[0] = b;
    e[1] = c;
    // mapVectors ignores the matrix's translation, so only scale, rotation and skew move the
    // offset. k changes this object, so calling it twice applies the matrix twice.
    matrix.mapVectors(e);
    b = e[0];
    c = e[1];
    a = matrix.mapRadius(a);
  }

  public float h() {
    return a;
  }

  public float f() {
    return b;
  }

  public float g() {
    return c;
  }

  public int e() {
    return d;
  }

  public void i(int alpha) {
    // Alpha outside 0–255 is clamped first. With a color alpha of 128 and an alpha of 128,
    // 128*128/255f is 64.25, which rounds to 64.
    int totalAlpha = Math.round(Color.alpha(d) * MathUtils.clamp(alpha, 0, 255) / 255f);
    d = Color.argb(
        totalAlpha,
        Color.red(d),
        Color.green(d),
        Color.blue(d));
  }
}
