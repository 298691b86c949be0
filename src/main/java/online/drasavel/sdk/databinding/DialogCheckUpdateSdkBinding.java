/*
 * Gives typed access to the dialog_check_update_sdk layout: a ConstraintLayout root with a
 * CardView, a LinearLayout of buttons and title and message TextViews. bind looks up the four
 * child IDs in order and throws on the first one missing, naming its resource. A returned binding
 * therefore has every field set.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class DialogCheckUpdateSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCheckUpdate;

  @NonNull
  public final LinearLayout layoutButton;

  /**
   * tvMessage and tvTitle share one type, so swapping them in the constructor call would still
   * compile while binding each to the other's view.
   */
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogCheckUpdateSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCheckUpdate, @NonNull LinearLayout layoutButton,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvCheckUpdate = cvCheckUpdate;
    this.layoutButton = layoutButton;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckUpdateSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added afterwards only when asked, so bind always receives
   * the ConstraintLayout. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static DialogCheckUpdateSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_check_update_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckUpdateSdkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run cvCheckUpdate, layoutButton, tvMessage, tvTitle. For example, a missing
    // layoutButton leaves id at R.id.layoutButton on the break, and the two TextViews are never
    // looked up.
    missingId: {
      id = R.id.cvCheckUpdate;
      CardView cvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws; the arguments follow the
      // constructor's parameter order.
      return new DialogCheckUpdateSdkBinding((ConstraintLayout) rootView, cvCheckUpdate,
          layoutButton, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
