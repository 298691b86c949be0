/*
 * Binds the fragment_event_detail_sdk layout's close image and web view to typed fields, with the
 * ConstraintLayout root returned by getRoot. Inflating always ends in bind, which looks up the two
 * children in order. If one is absent, it throws a NullPointerException naming that view instead
 * of returning a partial binding.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.CMNWebView;

public final class FragmentEventDetailSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final CMNWebView webView;

  private FragmentEventDetailSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull CMNWebView webView) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added only when attachToParent is true; in that case parent
    // must be non-null, and it also supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_event_detail_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailSdkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.webView;
      CMNWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentEventDetailSdkBinding((ConstraintLayout) rootView, imgClose, webView);
    }
    // Reached only through a break; id then holds whichever of the two lookups failed, imgClose
    // being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
