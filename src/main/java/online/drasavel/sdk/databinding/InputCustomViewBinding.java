/*
 * Wraps the input_custom_view layout, whose root LinearLayout is also exposed as lnContainer.
 * inflate builds the tree and passes it to bind, which does no id lookups and only checks and
 * casts the root.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.R;

public final class InputCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind fills both from the one view it receives.
   */
  @NonNull
  public final LinearLayout lnContainer;

  private InputCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnContainer) {
    this.rootView = rootView;
    this.lnContainer = lnContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputCustomViewBinding bind(@NonNull View rootView) {
    // Rejects null at run time, because the @NonNull annotation does not enforce anything by
    // itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as lnContainer, so the layout's root must be a LinearLayout or this
    // cast throws ClassCastException.
    LinearLayout lnContainer = (LinearLayout) rootView;

    return new InputCustomViewBinding((LinearLayout) rootView, lnContainer);
  }
}
