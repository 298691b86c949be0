/*
 * Holds the views of the item_button_link_to_web_view layout: a LinearLayout root and five child
 * views kept in final fields, so callers need only one lookup per view. Either inflate overload
 * builds the view tree and passes its root to bind, which finds every child and constructs the
 * instance. bind can also be called directly on a view inflated elsewhere. If any child is absent,
 * construction stops with a NullPointerException that names that child's resource.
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

public final class ItemButtonLinkToWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundImageButton;

  @NonNull
  public final ConstraintLayout button;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final TextView tvTitle;

  private ItemButtonLinkToWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backgroundImageButton, @NonNull ConstraintLayout button,
      @NonNull ImageView imgButton, @NonNull ConstraintLayout layoutMain,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backgroundImageButton = backgroundImageButton;
    this.button = button;
    this.imgButton = imgButton;
    this.layoutMain = layoutMain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonLinkToWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonLinkToWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root; with true LayoutInflater would
    // return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_button_link_to_web_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonLinkToWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.backgroundImageButton;
      ConstraintLayout backgroundImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageButton == null) {
        break missingId;
      }

      id = R.id.button;
      ConstraintLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type fails with
      // ClassCastException, even after all five children were found.
      return new ItemButtonLinkToWebViewBinding((LinearLayout) rootView, backgroundImageButton,
          button, imgButton, layoutMain, tvTitle);
    }
    // Reached only through break. The checks run in field order, so if both imgButton and tvTitle
    // are absent, id still equals R.id.imgButton and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
