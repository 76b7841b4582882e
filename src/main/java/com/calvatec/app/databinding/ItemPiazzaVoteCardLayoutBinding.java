/*
 * Binds item_piazza_vote_card_layout, whose FrameLayout root contains a RecyclerView, two
 * TextViews and a TickerView. bind uses the root itself as bannerRoot and finds the other four
 * views by id in order. It throws a NullPointerException naming the first missing view, and
 * otherwise returns the holder that inflate also hands back.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.robinhood.ticker.TickerView;
import com.calvatec.app.R;

public final class ItemPiazzaVoteCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private root, obtained by casting the view given to bind. It is never
   * looked up, so it cannot be the view reported missing.
   */
  @NonNull
  public final FrameLayout bannerRoot;

  @NonNull
  public final RecyclerView recyclerVote;

  @NonNull
  public final TextView tvDes;

  /**
   * Declared as TickerView, so the view found under tvTime is cast to that type. A plain TextView
   * with this id would fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TickerView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemPiazzaVoteCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerRoot, @NonNull RecyclerView recyclerVote,
      @NonNull TextView tvDes, @NonNull TickerView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.recyclerVote = recyclerVote;
    this.tvDes = tvDes;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiazzaVoteCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiazzaVoteCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root for bind. The later addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_piazza_vote_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiazzaVoteCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bannerRoot comes from the root before any lookup. Every break follows an id assignment, so
    // the message names the first of the four lookups that failed.
    missingId: {
      FrameLayout bannerRoot = (FrameLayout) rootView;

      id = R.id.recyclerVote;
      RecyclerView recyclerVote = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVote == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TickerView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both cast arguments are the same root. A root that is not a FrameLayout fails with
      // ClassCastException.
      return new ItemPiazzaVoteCardLayoutBinding((FrameLayout) rootView, bannerRoot, recyclerVote,
          tvDes, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
