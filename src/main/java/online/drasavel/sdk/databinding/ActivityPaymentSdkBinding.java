/*
 * Gives typed access to the activity_payment_sdk layout, whose root is a ConstraintLayout holding
 * a FrameLayout named frmContainer. Callers either inflate the layout or pass an existing root to
 * bind, which finds the container by ID. If it is missing, bind throws with the resource name, so
 * a returned binding always holds both views.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class ActivityPaymentSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frmContainer;

  private ActivityPaymentSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frmContainer) {
    this.rootView = rootView;
    this.frmContainer = frmContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and added afterwards only when asked, so bind always
   * receives the ConstraintLayout itself. attachToParent true with a null parent throws.
   */
  @NonNull
  public static ActivityPaymentSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSdkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the lookup fails, id still holds R.id.frmContainer when the block is left, and the
    // message below names that resource.
    missingId: {
      id = R.id.frmContainer;
      FrameLayout frmContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmContainer == null) {
        break missingId;
      }

      // Here frmContainer is a child found by ID, not the root as in ActivityMainSdkBinding. The
      // root must be a ConstraintLayout or the cast throws.
      return new ActivityPaymentSdkBinding((ConstraintLayout) rootView, frmContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
