/*
 * Maps this module's data-binding layouts to their generated binding classes for the data-binding
 * runtime. componentIdByLayout first turns a layout resource id into a local number from 1 to 8.
 * The root view's tag is then checked against the expected "layout/<name>_0" string before the
 * matching BindingImpl is built. getLayoutId does the reverse lookup from tag to layout id, and
 * convertBrIdToString resolves binding variable ids. Layouts not listed here yield null or 0, and
 * collectDependencies returns the library mappers that the caller can try next.
 */
package com.calvatec.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvatec.app.databinding.ActivityCommunityVideoPlayBindingImpl;
import com.calvatec.app.databinding.ActivityForyouBindingImpl;
import com.calvatec.app.databinding.ActivityHomeBindingImpl;
import com.calvatec.app.databinding.ActivityNewVipBindingImpl;
import com.calvatec.app.databinding.ActivityPreorderBindingImpl;
import com.calvatec.app.databinding.ActivityPreorderDetailBindingImpl;
import com.calvatec.app.databinding.ActivitySearchBindingImpl;
import com.calvatec.app.databinding.ActivityWalletBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYCOMMUNITYVIDEOPLAY = 1;

    private static final int LAYOUT_ACTIVITYFORYOU = 2;

    private static final int LAYOUT_ACTIVITYHOME = 3;

    private static final int LAYOUT_ACTIVITYNEWVIP = 4;

    private static final int LAYOUT_ACTIVITYPREORDER = 5;

    private static final int LAYOUT_ACTIVITYPREORDERDETAIL = 6;

    private static final int LAYOUT_ACTIVITYSEARCH = 7;

    private static final int LAYOUT_ACTIVITYWALLET = 8;

    /**
     * Keyed by R.layout id and sized for the eight layouts added in the static block below.
     */
    public static final SparseIntArray componentIdByLayout = new SparseIntArray(8);

    static {
        componentIdByLayout.put(R.layout.activity_community_video_play, LAYOUT_ACTIVITYCOMMUNITYVIDEOPLAY);
        componentIdByLayout.put(R.layout.activity_foryou, LAYOUT_ACTIVITYFORYOU);
        componentIdByLayout.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        componentIdByLayout.put(R.layout.activity_new_vip, LAYOUT_ACTIVITYNEWVIP);
        componentIdByLayout.put(R.layout.activity_preorder, LAYOUT_ACTIVITYPREORDER);
        componentIdByLayout.put(R.layout.activity_preorder_detail, LAYOUT_ACTIVITYPREORDERDETAIL);
        componentIdByLayout.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        componentIdByLayout.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
        // Trace: R.layout.activity_home gives 3. A root tagged "layout/activity_home_0" then
        // yields ActivityHomeBindingImpl, and any other tag throws IllegalArgumentException. A
        // null tag throws RuntimeException before the switch is reached.
        int localizedLayoutId = componentIdByLayout.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          switch(localizedLayoutId) {
            case  LAYOUT_ACTIVITYCOMMUNITYVIDEOPLAY: {
              if ("layout/activity_community_video_play_0".equals(tag)) {
                return new ActivityCommunityVideoPlayBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_community_video_play is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFORYOU: {
              if ("layout/activity_foryou_0".equals(tag)) {
                return new ActivityForyouBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_foryou is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYHOME: {
              if ("layout/activity_home_0".equals(tag)) {
                return new ActivityHomeBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYNEWVIP: {
              if ("layout/activity_new_vip_0".equals(tag)) {
                return new ActivityNewVipBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_new_vip is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPREORDER: {
              if ("layout/activity_preorder_0".equals(tag)) {
                return new ActivityPreorderBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_preorder is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPREORDERDETAIL: {
              if ("layout/activity_preorder_detail_0".equals(tag)) {
                return new ActivityPreorderDetailBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_preorder_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSEARCH: {
              if ("layout/activity_search_0".equals(tag)) {
                return new ActivitySearchBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYWALLET: {
              if ("layout/activity_wallet_0".equals(tag)) {
                return new ActivityWalletBindingImpl(mapperComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
            }
          }
        }
        // Layouts this mapper does not know return null, so the caller can try another mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the tag of views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = componentIdByLayout.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = views[0].getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The switch has no cases, so a known layout whose first view has a tag still returns
          // null; only a missing tag throws.
          switch(localizedLayoutId) {
          }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from InnerLayoutIdLookup both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is present, mapping to "_all"; SparseArray.get returns null for any other id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two dependency mappers; each call builds new instances of them.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valvazo.base.DataBinderMapperImpl());
        return result;
    }

    public abstract static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public abstract static class InnerLayoutIdLookup {
        /**
         * Maps each view tag string to its R.layout id, the reverse of componentIdByLayout's keys,
         * for getLayoutId.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            sKeys.put("layout/activity_community_video_play_0", R.layout.activity_community_video_play);
            sKeys.put("layout/activity_foryou_0", R.layout.activity_foryou);
            sKeys.put("layout/activity_home_0", R.layout.activity_home);
            sKeys.put("layout/activity_new_vip_0", R.layout.activity_new_vip);
            sKeys.put("layout/activity_preorder_0", R.layout.activity_preorder);
            sKeys.put("layout/activity_preorder_detail_0", R.layout.activity_preorder_detail);
            sKeys.put("layout/activity_search_0", R.layout.activity_search);
            sKeys.put("layout/activity_wallet_0", R.layout.activity_wallet);
        }
    }
}
