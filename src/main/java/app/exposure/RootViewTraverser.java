/*
 * Finds the distinct root views behind every visible registered view, orders them by depth, and
 * visits each one with the wrapped child traverser. The view and flag arguments of traverse are
 * not consulted; the set of roots comes only from CacheRegistry.
 */
package app.exposure;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import cache.DeviceInfoCache;

import encoding.EncodingCompact;
import encoding.EncodingConstants;
import encoding.ViewInspector;

import registry.CacheRegistry;

/**
 * 根视图遍历器实现类
 */
public class RootViewTraverser implements ViewTraverser {

  public final ViewTraverser traverser;

  public RootViewTraverser(ViewTraverser traverser) {
    this.traverser = traverser;
  }

  @Override
  public void traverse(View rootView, JSONObject rootBounds, ViewTraverser.ViewCallback callback, boolean dumpXml, boolean inTotalScrollForDebug) {
    for (View rView : (ArrayList<View>) collectRootViews()) {
      callback.visit(rView, traverser, rootBounds, inTotalScrollForDebug);
    }
  }

  @Override
  public JSONObject getViewBounds(View v) {
    // Roots get zero-size bounds with EncodingConstants.current() attached through putInfo.
    JSONObject ret = EncodingCompact.createBounds(0, 0, 0, 0);
    EncodingCompact.putInfo(ret, EncodingConstants.current());
    return ret;
  }

  /**
   * 收集所有根视图
   * 该方法遍历已登记对象所在视图的根视图，并将它们按照深度值排序。
   * 使用IdentityHashMap来避免重复收集同一个根视图。
   *
   * @return 返回收集到的根视图列表
   */
  public ArrayList collectRootViews() {
    ArrayList vs = new ArrayList<>();

    CacheRegistry concerto = CacheRegistry.getInstance();
    // With no registry instance the result is an empty list.
    if (concerto==null) {
      return vs;
    }
    Collection all = concerto.getEntries();
    IdentityHashMap set = new IdentityHashMap(all.size() * 2 + 3);
    for (DeviceInfoCache ti : (Collection<DeviceInfoCache>) all) {
      View v = ti.getView();
      // An entry without a view, or whose view is not visible, contributes no root.
      if (v==null || !ViewInspector.isVisible(v)) {
        continue;
      }
      v = v.getRootView();
      if (v==null || set.containsKey(v)) {
        continue;
      }
      // 重复根视图的消除
      set.put(v, v);
      float z = ViewInspector.getDepth(v);
      int idx = vs.size();
      // Insertion sort by ascending depth. The backward scan stops at the first depth not greater
      // than z, so equal depths keep registry order; e.g. depths [1,3] plus 2 gives [1,2,3].
      while( idx > 0 && ViewInspector.getDepth((View) vs.get(idx-1)) > z ) {
        idx--;
      }
      vs.add(idx, v);
    }
    return vs;
  }

}
