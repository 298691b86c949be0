/*
 * Holds the views of item_tab_bar_custom_view, a LinearLayout root with a background
 * ConstraintLayout, an icon ImageView and a title TextView. The two-argument inflate creates the
 * tree, optionally adds it to a parent, and passes the root to bind. bind finds the three children
 * in order and builds the binding, or throws NullPointerException naming the first child it cannot
 * find.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class ItemTabBarCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundImageTabBar;

  @NonNull
  public final ImageView imgTabBar;

  @NonNull
  public final TextView tvTitle;

  private ItemTabBarCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backgroundImageTabBar, @NonNull ImageView imgTabBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backgroundImageTabBar = backgroundImageTabBar;
    this.imgTabBar = imgTabBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns it rather than parent; bind must
    // receive this root.
    View root = inflater.inflate(R.layout.item_tab_bar_custom_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBarCustomViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.backgroundImageTabBar;
      ConstraintLayout backgroundImageTabBar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageTabBar == null) {
        break missingId;
      }

      id = R.id.imgTabBar;
      ImageView imgTabBar = ViewBindings.findChildViewById(rootView, id);
      if (imgTabBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor only stores references; the LinearLayout cast throws ClassCastException if
      // bind gets a root of another type.
      return new ItemTabBarCustomViewBinding((LinearLayout) rootView, backgroundImageTabBar,
          imgTabBar, tvTitle);
    }
    // id is whichever of the three ids was set last before the break. For example, if imgTabBar is
    // missing, the message names imgTabBar and tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
