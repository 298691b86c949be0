/*
 * Wraps the fragment_tab_event_sdk layout, whose LinearLayout root contains layoutWebView and a
 * CMNWebView, and gives typed access to both. inflate builds the tree and defers to bind, which
 * checks layoutWebView and then webView, and throws with the name of the first id it cannot find.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.CMNWebView;

public final class FragmentTabEventSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWebView;

  @NonNull
  public final CMNWebView webView;

  private FragmentTabEventSdkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutWebView, @NonNull CMNWebView webView) {
    this.rootView = rootView;
    this.layoutWebView = layoutWebView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabEventSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root; it must be non-null when attachToParent is true,
   * because addView is then called on it.
   */
  @NonNull
  public static FragmentTabEventSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_event_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabEventSdkBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.layoutWebView;
      LinearLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      id = R.id.webView;
      // The lookup result is cast to CMNWebView, so a plain WebView under this id fails with
      // ClassCastException rather than the missing-view error.
      CMNWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayout fails at this
      // cast.
      return new FragmentTabEventSdkBinding((LinearLayout) rootView, layoutWebView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
