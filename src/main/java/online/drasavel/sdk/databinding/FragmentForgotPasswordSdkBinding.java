/*
 * Binds the fragment_forgot_password_sdk layout to sixteen typed view fields plus its
 * ConstraintLayout root: an email field with its TextInputLayout, a progress bar, several
 * TextViews, an ImageView, two LinearLayouts, a nested ConstraintLayout and two guidelines. Both
 * inflate overloads create the view tree and hand it to bind, which looks up each view by id
 * beneath the root in declaration order. A binding exists only when every lookup succeeds. The
 * first absent id aborts with a NullPointerException carrying that id's resource name, so callers
 * never receive a half-filled object.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;

public final class FragmentForgotPasswordSdkBinding implements ViewBinding {
  /**
   * Outermost view, reachable only through getRoot; unlike in the event binding, the root is not
   * reused for any public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBackLogin;

  @NonNull
  public final TextView btnNextForgotPassword;

  @NonNull
  public final TextView btnResendForgotPassword;

  @NonNull
  public final TextInputEditText edtEmailForgotPassword;

  @NonNull
  public final TextInputLayout elEmailForgotPassword;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineForgotPassword1;

  @NonNull
  public final ImageView ivBackForgotPassword;

  @NonNull
  public final LinearLayout layoutAccount;

  /**
   * Found among the root's descendants, so it is a different object from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout llResendForgotPassword;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final TextView tvEmailFail;

  @NonNull
  public final TextView tvErrorApi;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitleForgotPassword;

  private FragmentForgotPasswordSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBackLogin, @NonNull TextView btnNextForgotPassword,
      @NonNull TextView btnResendForgotPassword, @NonNull TextInputEditText edtEmailForgotPassword,
      @NonNull TextInputLayout elEmailForgotPassword, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineForgotPassword1, @NonNull ImageView ivBackForgotPassword,
      @NonNull LinearLayout layoutAccount, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout llResendForgotPassword, @NonNull ProgressBar pgbLoading,
      @NonNull TextView tvEmailFail, @NonNull TextView tvErrorApi, @NonNull TextView tvSupport,
      @NonNull TextView tvTitleForgotPassword) {
    this.rootView = rootView;
    this.btnBackLogin = btnBackLogin;
    this.btnNextForgotPassword = btnNextForgotPassword;
    this.btnResendForgotPassword = btnResendForgotPassword;
    this.edtEmailForgotPassword = edtEmailForgotPassword;
    this.elEmailForgotPassword = elEmailForgotPassword;
    this.guidelineEnd = guidelineEnd;
    this.guidelineForgotPassword1 = guidelineForgotPassword1;
    this.ivBackForgotPassword = ivBackForgotPassword;
    this.layoutAccount = layoutAccount;
    this.layoutMain = layoutMain;
    this.llResendForgotPassword = llResendForgotPassword;
    this.pgbLoading = pgbLoading;
    this.tvEmailFail = tvEmailFail;
    this.tvErrorApi = tvErrorApi;
    this.tvSupport = tvSupport;
    this.tvTitleForgotPassword = tvTitleForgotPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to resolve against, so a
    // caller that adds the view later must supply layout parameters itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs. Attaching happens only in the branch below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_forgot_password_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordSdkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that was not
    // found; if tvSupport is absent, id holds R.id.tvSupport and the message names it. Lookups run
    // in field order, so when several views are missing only the first is reported.
    missingId: {
      id = R.id.btnBackLogin;
      TextView btnBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLogin == null) {
        break missingId;
      }

      id = R.id.btnNextForgotPassword;
      TextView btnNextForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnNextForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnResendForgotPassword;
      TextView btnResendForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResendForgotPassword == null) {
        break missingId;
      }

      id = R.id.edtEmailForgotPassword;
      // findChildViewById infers its return type from the variable, so a view with this id but a
      // different class fails with a ClassCastException rather than the missing-view error.
      TextInputEditText edtEmailForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailForgotPassword == null) {
        break missingId;
      }

      id = R.id.elEmailForgotPassword;
      TextInputLayout elEmailForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (elEmailForgotPassword == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineForgotPassword1;
      Guideline guidelineForgotPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineForgotPassword1 == null) {
        break missingId;
      }

      id = R.id.ivBackForgotPassword;
      ImageView ivBackForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivBackForgotPassword == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.llResendForgotPassword;
      LinearLayout llResendForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (llResendForgotPassword == null) {
        break missingId;
      }

      id = R.id.pgbLoading;
      ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoading == null) {
        break missingId;
      }

      id = R.id.tvEmailFail;
      TextView tvEmailFail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailFail == null) {
        break missingId;
      }

      id = R.id.tvErrorApi;
      TextView tvErrorApi = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorApi == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tvTitleForgotPassword;
      TextView tvTitleForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleForgotPassword == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. The seventeen arguments must follow the
      // constructor's parameter order, because several share the TextView type and a swap would
      // still compile.
      return new FragmentForgotPasswordSdkBinding((ConstraintLayout) rootView, btnBackLogin,
          btnNextForgotPassword, btnResendForgotPassword, edtEmailForgotPassword,
          elEmailForgotPassword, guidelineEnd, guidelineForgotPassword1, ivBackForgotPassword,
          layoutAccount, layoutMain, llResendForgotPassword, pgbLoading, tvEmailFail, tvErrorApi,
          tvSupport, tvTitleForgotPassword);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
