/*
 * Gives typed access to the check_box_custom_view layout: a LinearLayout root holding the CheckBox
 * cbReadText and the TextView tvReadText. Callers either inflate the layout or pass an existing
 * root to bind. bind looks up both IDs and throws on the first missing one, so a returned binding
 * never has a null field.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class CheckBoxCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReadText;

  @NonNull
  public final TextView tvReadText;

  private CheckBoxCustomViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbReadText,
      @NonNull TextView tvReadText) {
    this.rootView = rootView;
    this.cbReadText = cbReadText;
    this.tvReadText = tvReadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that bind sees its own LinearLayout root. It is added to
   * the parent only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static CheckBoxCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_box_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxCustomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // cbReadText is checked before tvReadText. If both are missing, the error names only
    // cbReadText, because the block is left at the first failure.
    missingId: {
      id = R.id.cbReadText;
      CheckBox cbReadText = ViewBindings.findChildViewById(rootView, id);
      if (cbReadText == null) {
        break missingId;
      }

      id = R.id.tvReadText;
      TextView tvReadText = ViewBindings.findChildViewById(rootView, id);
      if (tvReadText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws; the check box and text view are passed
      // in declaration order.
      return new CheckBoxCustomViewBinding((LinearLayout) rootView, cbReadText, tvReadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
