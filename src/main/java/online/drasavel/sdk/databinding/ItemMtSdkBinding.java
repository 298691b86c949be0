/*
 * Holds the views of the item_mt_sdk layout: a LinearLayout root containing a divider, an image,
 * an inner LinearLayout, a radio button and a name label. inflate creates the view tree and passes
 * its root to bind, which looks up all five children and stores them in final public fields.
 * rootView stays private and is reached only through getRoot. If any child is missing, binding
 * stops with a NullPointerException carrying that child's resource name.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import online.drasavel.sdk.R;

public final class ItemMtSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView imvMethod;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final RadioButton rdoButton;

  @NonNull
  public final TextView tvName;

  private ItemMtSdkBinding(@NonNull LinearLayout rootView, @NonNull MaterialDivider divider,
      @NonNull ImageView imvMethod, @NonNull LinearLayout layoutMain,
      @NonNull RadioButton rdoButton, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.imvMethod = imvMethod;
    this.layoutMain = layoutMain;
    this.rdoButton = rdoButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMtSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMtSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than parent; the parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_mt_sdk, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMtSdkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imvMethod;
      ImageView imvMethod = ViewBindings.findChildViewById(rootView, id);
      if (imvMethod == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.rdoButton;
      RadioButton rdoButton = ViewBindings.findChildViewById(rootView, id);
      if (rdoButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Every child has been found by this point. The only remaining failure is the LinearLayout
      // cast, which throws ClassCastException for a root of any other type.
      return new ItemMtSdkBinding((LinearLayout) rootView, divider, imvMethod, layoutMain,
          rdoButton, tvName);
    }
    // Example: if divider is absent, the first check breaks with id left at R.id.divider, and
    // imvMethod and the later children are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
