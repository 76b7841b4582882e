/*
 * Keeps direct references to the views of the fragment_home_video layout, so callers avoid
 * repeated id lookups. Both inflate overloads hand the inflated root to bind, which looks up five
 * required children and wraps the community card view in its own
 * LayoutCommunityExploreCardBinding. Only then does bind call the private constructor. A missing
 * child stops construction with a NullPointerException that names the absent resource.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.LongPressFrameLayout;
import com.calvatec.playervideo.lib.SuperShortVideoView;

public final class FragmentHomeVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommunityExploreCardBinding flCommunityExploreCard;

  @NonNull
  public final LongPressFrameLayout flLongPressCover;

  @NonNull
  public final RelativeLayout rlLongPressGuide;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final SuperShortVideoView superShort;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so every field of
   * an existing binding is set.
   */
  private FragmentHomeVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommunityExploreCardBinding flCommunityExploreCard,
      @NonNull LongPressFrameLayout flLongPressCover, @NonNull RelativeLayout rlLongPressGuide,
      @NonNull FrameLayout stateLayout, @NonNull SuperShortVideoView superShort) {
    this.rootView = rootView;
    this.flCommunityExploreCard = flCommunityExploreCard;
    this.flLongPressCover = flLongPressCover;
    this.rlLongPressGuide = rlLongPressGuide;
    this.stateLayout = stateLayout;
    this.superShort = superShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, but attaching is done
    // explicitly below; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after any break it still holds the id that failed,
    // and the first missing view in this order is the one reported.
    missingId: {
      id = R.id.flCommunityExploreCard;
      View flCommunityExploreCard = ViewBindings.findChildViewById(rootView, id);
      if (flCommunityExploreCard == null) {
        break missingId;
      }
      // The card is a nested layout, so its view goes to that layout's own binding instead of
      // being stored directly.
      LayoutCommunityExploreCardBinding binding_flCommunityExploreCard = LayoutCommunityExploreCardBinding.bind(flCommunityExploreCard);

      id = R.id.flLongPressCover;
      LongPressFrameLayout flLongPressCover = ViewBindings.findChildViewById(rootView, id);
      if (flLongPressCover == null) {
        break missingId;
      }

      id = R.id.rlLongPressGuide;
      RelativeLayout rlLongPressGuide = ViewBindings.findChildViewById(rootView, id);
      if (rlLongPressGuide == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.super_short;
      SuperShortVideoView superShort = ViewBindings.findChildViewById(rootView, id);
      if (superShort == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHomeVideoBinding((LinearLayout) rootView, binding_flCommunityExploreCard,
          flLongPressCover, rlLongPressGuide, stateLayout, superShort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
