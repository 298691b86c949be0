/*
 * Gives typed access to the button_custom_view layout: a LinearLayout root, five
 * ItemButtonCustomView buttons and an inner LinearLayout named lnButton. bind looks up the six IDs
 * in a fixed order and stops at the first one missing, throwing an exception that names it. A
 * returned binding therefore has every field non-null.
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
import online.drasavel.sdk.ui.views.ItemButtonCustomView;

public final class ButtonCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button fields go by ID in alphabetical order (Five, Four, One, Three, Two), not by number,
   * and the constructor takes them in that same order.
   */
  @NonNull
  public final ItemButtonCustomView btnFive;

  @NonNull
  public final ItemButtonCustomView btnFour;

  @NonNull
  public final ItemButtonCustomView btnOne;

  @NonNull
  public final ItemButtonCustomView btnThree;

  @NonNull
  public final ItemButtonCustomView btnTwo;

  @NonNull
  public final LinearLayout lnButton;

  /**
   * All five buttons share one type, so swapping two arguments in a call still compiles but binds
   * the wrong view to a field.
   */
  private ButtonCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemButtonCustomView btnFive, @NonNull ItemButtonCustomView btnFour,
      @NonNull ItemButtonCustomView btnOne, @NonNull ItemButtonCustomView btnThree,
      @NonNull ItemButtonCustomView btnTwo, @NonNull LinearLayout lnButton) {
    this.rootView = rootView;
    this.btnFive = btnFive;
    this.btnFour = btnFour;
    this.btnOne = btnOne;
    this.btnThree = btnThree;
    this.btnTwo = btnTwo;
    this.lnButton = lnButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching and adding afterwards means bind always gets the LinearLayout
   * root, not the parent.
   */
  @NonNull
  public static ButtonCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCustomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run btnFive, btnFour, btnOne, btnThree, btnTwo, lnButton. For example, if btnOne is
    // absent, id holds R.id.btnOne at the break, the message names that resource, and btnThree
    // onward are never looked up.
    missingId: {
      id = R.id.btnFive;
      ItemButtonCustomView btnFive = ViewBindings.findChildViewById(rootView, id);
      if (btnFive == null) {
        break missingId;
      }

      id = R.id.btnFour;
      ItemButtonCustomView btnFour = ViewBindings.findChildViewById(rootView, id);
      if (btnFour == null) {
        break missingId;
      }

      id = R.id.btnOne;
      ItemButtonCustomView btnOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btnThree;
      ItemButtonCustomView btnThree = ViewBindings.findChildViewById(rootView, id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btnTwo;
      ItemButtonCustomView btnTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.lnButton;
      LinearLayout lnButton = ViewBindings.findChildViewById(rootView, id);
      if (lnButton == null) {
        break missingId;
      }

      // The arguments must follow the constructor's alphabetical order; the root must be a
      // LinearLayout or the cast throws.
      return new ButtonCustomViewBinding((LinearLayout) rootView, btnFive, btnFour, btnOne,
          btnThree, btnTwo, lnButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
