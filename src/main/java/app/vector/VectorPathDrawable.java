package app.vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

import app.drawable.PathDrawableBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VectorPathDrawable extends PathDrawableBase {
    public List paths;
    public List pathStrings;
    public List parsedPaths;
    public List colors;
    public int width = 1;
    public int height = 1;
    public boolean dirty;
    public Bitmap bitmap;
    public int pivotX = 0;
    public int pivotY = 0;
    public int baseWidth;
    public int baseHeight;
    public static final Region EMPTY_REGION = new Region();
    public static final Region CLIP_REGION = new Region(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    public VectorPathDrawable() {
    }

    public final void ensureBitmap(int bitmapWidth, int bitmapHeight) {
        if (bitmap == null || bitmapWidth != bitmap.getWidth() || bitmapHeight != bitmap.getHeight()) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            dirty = true;
        }

    }

    public void setPivotAndSize(int pivotX, int pivotY, int width, int height) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        baseWidth = this.width = width;
        baseHeight = this.height = height;
        Rect bounds = getBounds();
        super.setBounds(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
    }

    public final void drawPaths(Canvas canvas) {
        canvas.translate((float) (-pivotX), (float) (-pivotY));
        if (paths != null) {
            for (int index = 0; index < paths.size(); ++index) {
                if (colors != null && index < colors.size()) {
                    paint.setColor(((Integer) colors.get(index)));
                }

                canvas.drawPath((Path) paths.get(index), paint);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        int alpha = paint.getAlpha();
        int index;
        if (alpha == 255) {
            canvas.save();
            canvas.translate((float) (bounds.left - pivotX), (float) (bounds.top - pivotY));
            if (paths != null) {
                for (index = 0; index < paths.size(); ++index) {
                    if (colors != null && index < colors.size()) {
                        paint.setColor((Integer) colors.get(index));
                    }

                    canvas.drawPath((Path) paths.get(index), paint);
                }

                paint.setAlpha(255);
            }

            canvas.restore();
        } else {
            // 半透明时先绘制到缓存位图，再整体绘制
            ensureBitmap(boundsWidth, boundsHeight);
            if (dirty) {
                bitmap.eraseColor(0);
                drawPaths(new Canvas(bitmap));
                paint.setAlpha(alpha);
                dirty = false;
            }

            canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
        }
    }

    public boolean updateBounds() {
        Integer top = null;
        Integer left = null;
        Integer right = null;
        Integer bottom = null;
        Iterator iterator;
        Rect pathBounds;

        // 根据所有路径的区域计算偏移和尺寸
        if (paths != null) {
            for (iterator = paths.iterator(); iterator.hasNext(); right = Math.max(right == null ? pathBounds.right : right, pathBounds.right)) {
                EMPTY_REGION.setPath((Path) iterator.next(), CLIP_REGION);
                pathBounds = EMPTY_REGION.getBounds();
                top = Math.min(top == null ? pathBounds.top : top, pathBounds.top);
                left = Math.min(left == null ? pathBounds.left : left, pathBounds.left);
                bottom = Math.max(bottom == null ? pathBounds.bottom : bottom, pathBounds.bottom);
            }
        }

        pivotX = left == null ? 0 : left;
        pivotY = top == null ? 0 : top;
        width = right == null ? 0 : right - pivotX;
        height = bottom == null ? 0 : bottom - pivotY;
        if (baseWidth == 0) {
            baseWidth = width;
        }

        if (baseHeight == 0) {
            baseHeight = height;
        }

        pathBounds = getBounds();
        if (width != 0 && height != 0) {
            super.setBounds(pathBounds.left, pathBounds.top, pathBounds.left + width, pathBounds.top + height);
            return true;
        } else {
            if (baseWidth == 0) {
                baseWidth = 1;
            }

            if (baseHeight == 0) {
                baseHeight = 1;
            }

            height = 1;
            width = 1;
            return false;
        }
    }

    public void setColors(int... colorValues) {
        colors = new ArrayList();
        int[] values = colorValues;
        int count = colorValues.length;

        for (int index = 0; index < count; ++index) {
            int color = values[index];
            colors.add(color);
        }
        dirty = true;

    }

    public boolean setPathStrings(String... pathValues) {
        baseWidth = baseHeight = 0;
        pathStrings = new ArrayList();
        paths = parsedPaths = new ArrayList();
        String[] values = pathValues;
        int count = pathValues.length;

        for (int index = 0; index < count; ++index) {
            String pathString = values[index];
            pathStrings.add(pathString);
            parsedPaths.add(Companion.parsePath(pathString));
        }

        return updateBounds();
    }

    public void scaleToHeight(int targetHeight) {
        Rect bounds = getBounds();
        float scale = (float) targetHeight * 1.0F / (float) bounds.height();
        setBounds((int) ((float) bounds.left * scale), (int) ((float) bounds.top * scale), (int) ((float) bounds.right * scale), (int) ((float) bounds.bottom * scale));
    }

    public void scaleToWidth(int targetWidth) {
        Rect bounds = getBounds();
        float scale = (float) targetWidth * 1.0F / (float) bounds.width();
        setBounds((int) ((float) bounds.left * scale), (int) ((float) bounds.top * scale), (int) ((float) bounds.right * scale), (int) ((float) bounds.bottom * scale));
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int newWidth = right - left;
        int newHeight = bottom - top;
        // 尺寸变化时按基准尺寸重新缩放路径
        if (parsedPaths != null && parsedPaths.size() > 0 && (newWidth != width || newHeight != height)) {
            int oldPivotX = pivotX;
            int oldPivotY = pivotY;
            paths = Companion.scalePaths(newWidth * 1.0F / (float) baseWidth,
                    newHeight * 1.0F / (float) baseHeight,
                    parsedPaths, pathStrings);
            if (!updateBounds()) {
                width = newWidth;
                height = newHeight;
                pivotX = (int) ((float) oldPivotX * 1.0F * (float) newWidth / (float) baseWidth);
                pivotY = (int) ((float) oldPivotY * 1.0F * (float) newHeight / (float) baseHeight);
                super.setBounds(left, top, right, bottom);
            }
        } else {
            super.setBounds(left, top, right, bottom);
        }

    }

    @Override
    public void setBounds(Rect bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }


}
