/*
 * Holds the views of text_input_custom_view, whose ConstraintLayout root holds a TextView
 * btnDefault, start and end ImageViews, a Material TextInputLayout with its TextInputEditText, and
 * a hint TextView. inflate creates the tree and passes its root to bind. bind finds six children
 * in order, reuses the root itself as layoutMain, and throws NullPointerException naming the first
 * child it cannot find. As a result, rootView and layoutMain refer to the same ConstraintLayout
 * instance.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;

public final class TextInputCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDefault;

  @NonNull
  public final TextInputLayout elDefault;

  @NonNull
  public final TextInputEditText etDefault;

  @NonNull
  public final ImageView imvEnd;

  @NonNull
  public final ImageView imvStart;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching the children, so
   * a change made through either field affects one view.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final TextView tvDefaultHint;

  private TextInputCustomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDefault, @NonNull TextInputLayout elDefault,
      @NonNull TextInputEditText etDefault, @NonNull ImageView imvEnd, @NonNull ImageView imvStart,
      @NonNull ConstraintLayout layoutMain, @NonNull TextView tvDefaultHint) {
    this.rootView = rootView;
    this.btnDefault = btnDefault;
    this.elDefault = elDefault;
    this.etDefault = etDefault;
    this.imvEnd = imvEnd;
    this.imvStart = imvStart;
    this.layoutMain = layoutMain;
    this.tvDefaultHint = tvDefaultHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the ConstraintLayout root itself; with true, the parent would
    // be returned and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.text_input_custom_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputCustomViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.btnDefault;
      TextView btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.elDefault;
      TextInputLayout elDefault = ViewBindings.findChildViewById(rootView, id);
      if (elDefault == null) {
        break missingId;
      }

      id = R.id.etDefault;
      // etDefault is looked up from rootView like the others, not through elDefault, and it is
      // checked separately.
      TextInputEditText etDefault = ViewBindings.findChildViewById(rootView, id);
      if (etDefault == null) {
        break missingId;
      }

      id = R.id.imvEnd;
      ImageView imvEnd = ViewBindings.findChildViewById(rootView, id);
      if (imvEnd == null) {
        break missingId;
      }

      id = R.id.imvStart;
      ImageView imvStart = ViewBindings.findChildViewById(rootView, id);
      if (imvStart == null) {
        break missingId;
      }

      // layoutMain gets no lookup and no null check, so it can never trigger the missing-view
      // exception; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.tvDefaultHint;
      TextView tvDefaultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultHint == null) {
        break missingId;
      }

      return new TextInputCustomViewBinding((ConstraintLayout) rootView, btnDefault, elDefault,
          etDefault, imvEnd, imvStart, layoutMain, tvDefaultHint);
    }
    // Because layoutMain is never searched for, id ends on one of the six looked-up children. For
    // example, a missing imvEnd reports imvEnd, and imvStart and tvDefaultHint stay unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
