/*
 * Walks the direct children of a ViewGroup and hands each one to a callback, either in child-index
 * order or grouped by Z elevation. It passes itself along with each child so the callback can
 * descend further with the same traverser. A view's bounds are built from its width, height and
 * on-screen position.
 */
package app.exposure;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import encoding.EncodingCompact;

/**
 * 视图组遍历器类
 * <p>该类实现了ViewTraverser，提供对视图组的遍历功能</p>
 */
public class GroupTraverser implements ViewTraverser {

  /**
   * Scratch buffer reused by every getViewBounds call; getLocationOnScreen overwrites it each
   * time.
   */
  public final int[] siCoord = new int[2];

  @Override
  public void traverse(View v, JSONObject rootBounds, ViewTraverser.ViewCallback callback, boolean traverseByZ, boolean inTotalScrollForDebug) {
    // A plain view has no children, so nothing is visited.
    if (!(v instanceof ViewGroup)) {
      return;
    }
    ViewGroup vg = (ViewGroup) v;
    if (traverseByZ) {
      traverseSortedByZ(vg, rootBounds, callback, inTotalScrollForDebug);
    } else {
      traverseChildren(vg, rootBounds, callback, inTotalScrollForDebug);
    }
  }

  public final void traverseChildren(ViewGroup vg, JSONObject rootBounds, ViewTraverser.ViewCallback callback, boolean inTotalScrollForDebug) {

    for (int idx=0; idx < vg.getChildCount(); idx++) {
      View ch = vg.getChildAt(idx);
      callback.visit(ch, this, rootBounds, inTotalScrollForDebug);
    }
  }

  /**
   * Children that share a Z value go into one bucket, and buckets are visited in ascending Z while
   * child-index order is kept inside each bucket; e.g. A(z=2), B(z=0), C(z=2) are visited as B, A,
   * C.
   */
  public final void traverseSortedByZ(ViewGroup vg, JSONObject rootBounds, ViewTraverser.ViewCallback callback, boolean inTotalScrollForDebug) {
    HashMap<Float, ArrayList> zs = new HashMap<>();
    for (int idx=0; idx < vg.getChildCount(); idx++) {
      View v = vg.getChildAt(idx);
      float z = v.getZ();

      ArrayList vs = zs.get(z);
      if (vs==null) {
        vs = new ArrayList();
        zs.put(z, vs);
      }
      vs.add(v);
    }

    ArrayList<Float> zKeys = new ArrayList<>(zs.keySet());
    Collections.sort(zKeys);
    for (Float z: zKeys) {
      ArrayList<View> vs = zs.get(z);
      for (View v: vs) {
        callback.visit(v, this, rootBounds, inTotalScrollForDebug);
      }
    }
  }


  @Override
  public JSONObject getViewBounds(View v) {
    // A null view yields zero bounds instead of failing.
    if (v==null) {
      return EncodingCompact.createBounds(0, 0, 0, 0);
    }
    int w = v.getWidth();
    int h = v.getHeight();
    v.getLocationOnScreen(siCoord);
    return EncodingCompact.createBounds(siCoord[0], siCoord[1], w, h);
  }

}
