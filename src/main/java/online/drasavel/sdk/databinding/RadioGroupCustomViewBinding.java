/*
 * Holds the views of radio_group_custom_view, a LinearLayout root with a RadioGroup and a hint
 * TextView. inflate builds the tree and hands its root to bind. bind checks rdgDefault first and
 * tvHintInput second, then returns the binding or throws NullPointerException naming the first
 * child it could not find.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class RadioGroupCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rdgDefault;

  @NonNull
  public final TextView tvHintInput;

  private RadioGroupCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rdgDefault, @NonNull TextView tvHintInput) {
    this.rootView = rootView;
    this.rdgDefault = rdgDefault;
    this.tvHintInput = tvHintInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects; parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.radio_group_custom_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupCustomViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.rdgDefault;
      RadioGroup rdgDefault = ViewBindings.findChildViewById(rootView, id);
      if (rdgDefault == null) {
        break missingId;
      }

      id = R.id.tvHintInput;
      TextView tvHintInput = ViewBindings.findChildViewById(rootView, id);
      if (tvHintInput == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new RadioGroupCustomViewBinding((LinearLayout) rootView, rdgDefault, tvHintInput);
    }
    // Example: with rdgDefault present but tvHintInput absent, the second check breaks with id at
    // R.id.tvHintInput, so the message names tvHintInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
