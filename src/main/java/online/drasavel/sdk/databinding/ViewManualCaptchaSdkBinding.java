/*
 * Holds the views of view_manual_captcha_sdk, a LinearLayout root with an ImageButton btnRefresh,
 * an EditText edtCode and a TextView tvCode. inflate builds the tree and passes the root to bind,
 * which finds the three children in order and returns the binding or throws NullPointerException
 * naming the first absent one. The class only holds view references and sets no listeners or text.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class ViewManualCaptchaSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final TextView tvCode;

  private ViewManualCaptchaSdkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRefresh, @NonNull EditText edtCode, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.edtCode = edtCode;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewManualCaptchaSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewManualCaptchaSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's LinearLayout root rather than parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_manual_captcha_sdk, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewManualCaptchaSdkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.edtCode;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The three children are all non-null by now; only the LinearLayout cast can still fail,
      // with ClassCastException.
      return new ViewManualCaptchaSdkBinding((LinearLayout) rootView, btnRefresh, edtCode, tvCode);
    }
    // Example: if btnRefresh exists but edtCode does not, id is R.id.edtCode when the break
    // happens, and tvCode is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
