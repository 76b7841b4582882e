/*
 * Contract for walking views: traverse feeds views to a ViewCallback, which receives the traverser
 * to continue with, and getViewBounds describes a view's bounds as JSON.
 */
package app.exposure;

import android.view.View;

import org.json.JSONObject;

/**
 * 定义视图遍历器的接口
 */
public interface ViewTraverser {
  interface ViewCallback {
    void visit(View view, ViewTraverser traverser, JSONObject rootBounds, boolean inTotalScrollForDebug);
  }

  void traverse(View view, JSONObject rootBounds, ViewCallback callback, boolean topVisOnly, boolean inTotalScrollForDebug);

  JSONObject getViewBounds(View view);
}
