/*
 * Binds the fragment_agreement layout: a LinearLayout root holding an included title bar, a
 * ProgressBar and a CommonWebView. bind finds these by id in that order. The title bar is found as
 * a plain View and wrapped in its own ViewTitleBar2Binding, so callers reach its children through
 * layoutTitleBar rather than through fields here. A missing id ends the search and is reported by
 * its resource name.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.R;
import com.valvazo.base.widget.webview.CommonWebView;

public final class FragmentAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; it wraps the view found under layout_title_bar.
   */
  @NonNull
  public final ViewTitleBar2Binding layoutTitleBar;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CommonWebView webView;

  private FragmentAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTitleBar2Binding layoutTitleBar, @NonNull ProgressBar loadingProgress,
      @NonNull CommonWebView webView) {
    this.rootView = rootView;
    this.layoutTitleBar = layoutTitleBar;
    this.loadingProgress = loadingProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      id = R.id.layout_title_bar;
      // Found as a plain View because the nested binding's own bind takes the view and types its
      // contents.
      View layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }
      // The nested bind runs before loading_progress is looked up, so anything it raises comes
      // before the checks on the other two views.
      ViewTitleBar2Binding binding_layoutTitleBar = ViewTitleBar2Binding.bind(layoutTitleBar);

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The view under web_view must be a CommonWebView or a subclass; otherwise the implicit cast
      // throws ClassCastException.
      CommonWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentAgreementBinding((LinearLayout) rootView, binding_layoutTitleBar,
          loadingProgress, webView);
    }
    // The id that stopped the search is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
