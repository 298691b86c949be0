/*
 * Binds the fragment_login_account_sdk layout, whose root is a NestedScrollView, to eighteen typed
 * view fields. These cover user-name and password inputs with their TextInputLayouts, a captcha
 * view, text and image controls, failure texts, a barrier, two guidelines, a LinearLayout, the
 * inner ConstraintLayout and the scroll root itself. Both inflate overloads produce the view tree
 * and call bind, which resolves each view by id under the root in declaration order. Construction
 * succeeds only when all are found; the first missing id ends it with a NullPointerException that
 * names the id.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ManualCaptchaView;

public final class FragmentLoginAccountSdkBinding implements ViewBinding {
  /**
   * Same object as scrollView, since bind assigns the root to both; getRoot returns it typed as
   * NestedScrollView rather than View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that are still views with ids, which is why
   * they are bound and checked like visible widgets.
   */
  @NonNull
  public final Barrier barrierForgotPassword;

  @NonNull
  public final ImageView btnBackLogin;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final ManualCaptchaView captchaView;

  @NonNull
  public final TextInputLayout elPassword;

  @NonNull
  public final TextInputLayout elUserName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayout layoutLoginRegister;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPasswordFail;

  @NonNull
  public final TextView tvUserNameFail;

  private FragmentLoginAccountSdkBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrierForgotPassword, @NonNull ImageView btnBackLogin,
      @NonNull TextView btnLogin, @NonNull TextView btnRegister,
      @NonNull ManualCaptchaView captchaView, @NonNull TextInputLayout elPassword,
      @NonNull TextInputLayout elUserName, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etUserName, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull LinearLayout layoutLoginRegister,
      @NonNull ConstraintLayout layoutMain, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvLogin,
      @NonNull TextView tvPasswordFail, @NonNull TextView tvUserNameFail) {
    this.rootView = rootView;
    this.barrierForgotPassword = barrierForgotPassword;
    this.btnBackLogin = btnBackLogin;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.captchaView = captchaView;
    this.elPassword = elPassword;
    this.elUserName = elUserName;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.layoutLoginRegister = layoutLoginRegister;
    this.layoutMain = layoutMain;
    this.scrollView = scrollView;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogin = tvLogin;
    this.tvPasswordFail = tvPasswordFail;
    this.tvUserNameFail = tvUserNameFail;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAccountSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAccountSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching is requested, so that inflate returns
    // the NestedScrollView root and not the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_login_account_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAccountSdkBinding bind(@NonNull View rootView) {
    int id;
    // A break skips construction and falls through to the error path with id still set to the
    // failed lookup. Because the barrier is checked first, a layout lacking both
    // barrierForgotPassword and tvLogin reports barrierForgotPassword.
    missingId: {
      id = R.id.barrierForgotPassword;
      Barrier barrierForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (barrierForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnBackLogin;
      ImageView btnBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.captchaView;
      // The view declared with this id must be a ManualCaptchaView or a subclass, or the
      // assignment fails with a ClassCastException instead of the missing-view error.
      ManualCaptchaView captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      id = R.id.elPassword;
      TextInputLayout elPassword = ViewBindings.findChildViewById(rootView, id);
      if (elPassword == null) {
        break missingId;
      }

      id = R.id.elUserName;
      TextInputLayout elUserName = ViewBindings.findChildViewById(rootView, id);
      if (elUserName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.guidelineBegin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.layoutLoginRegister;
      LinearLayout layoutLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginRegister == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      // The scroll view is the root itself, which findChildViewById never returns because it
      // searches only the root's children. It is therefore cast instead of looked up and needs no
      // null check.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPasswordFail;
      TextView tvPasswordFail = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordFail == null) {
        break missingId;
      }

      id = R.id.tvUserNameFail;
      TextView tvUserNameFail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameFail == null) {
        break missingId;
      }

      // The same NestedScrollView reaches the constructor twice, once as rootView and once as
      // scrollView.
      return new FragmentLoginAccountSdkBinding((NestedScrollView) rootView, barrierForgotPassword,
          btnBackLogin, btnLogin, btnRegister, captchaView, elPassword, elUserName, etPassword,
          etUserName, guidelineBegin, guidelineEnd, layoutLoginRegister, layoutMain, scrollView,
          tvForgotPassword, tvLogin, tvPasswordFail, tvUserNameFail);
    }
    // Converts the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
