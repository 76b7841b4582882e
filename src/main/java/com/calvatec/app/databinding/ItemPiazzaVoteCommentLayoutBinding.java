/*
 * Binds the views of the item_piazza_vote_comment_layout layout into typed fields. inflate builds
 * the view tree and passes it to bind, which looks up the one required child and returns a holder,
 * or throws naming the child it could not find.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemPiazzaVoteCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerRoot;

  @NonNull
  public final RecyclerView recyclerVote;

  private ItemPiazzaVoteCommentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerRoot, @NonNull RecyclerView recyclerVote) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.recyclerVote = recyclerVote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiazzaVoteCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiazzaVoteCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout parameters for the
    // root. Attaching is done by hand below, so a null parent with attachToParent true fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_piazza_vote_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiazzaVoteCommentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The root itself serves as bannerRoot, so bannerRoot and getRoot() return the same
      // FrameLayout. This cast runs before any lookup, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      FrameLayout bannerRoot = (FrameLayout) rootView;

      id = R.id.recyclerVote;
      RecyclerView recyclerVote = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVote == null) {
        break missingId;
      }

      return new ItemPiazzaVoteCommentLayoutBinding((FrameLayout) rootView, bannerRoot,
          recyclerVote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
