/*
 * Wraps the view tree of the fragment_sync_account_sdk layout and keeps typed references to its
 * form views: text inputs and their TextInputLayout wrappers, error labels, buttons, guidelines, a
 * progress bar and an InputCustomView. An instance is built either through inflate, which inflates
 * the layout and passes the root to bind, or through bind on a tree that already exists. bind
 * resolves each id in turn, throws on the first one that is absent, and only then calls the
 * private constructor, so a built instance never holds a null field.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import online.drasavel.sdk.ui.views.InputCustomView;

public final class FragmentSyncAccountSdkBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view passed to bind and not the result of any id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSync;

  @NonNull
  public final TextInputEditText edtPasswordSyncAccount;

  /**
   * Typed as a TextInputLayout wrapper, the same type as the tl fields, not as an editable text
   * field; bind looks it up with that type.
   */
  @NonNull
  public final TextInputLayout elUserNameSyncAccount;

  @NonNull
  public final TextInputEditText etConfirmPasswordSyncAccount;

  @NonNull
  public final TextInputEditText etUserNameSyncAccount;

  /**
   * Guidelines are resolved and checked like any other child, so removing either one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Instance of the sdk's own InputCustomView class; this binding only holds the reference it
   * finds.
   */
  @NonNull
  public final InputCustomView inputCustomView;

  @NonNull
  public final ImageView ivCloseSync;

  /**
   * Unlike FragmentSdkBinding, this layoutMain is looked up by id below the root rather than taken
   * from the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final TextInputLayout tlConfirmPasswordSyncAccount;

  @NonNull
  public final TextInputLayout tlPasswordSyncAccount;

  @NonNull
  public final TextView tvConfirmPasswordSyncAccountFail;

  @NonNull
  public final TextView tvPasswordSyncAccountFail;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitleSyncAccount;

  @NonNull
  public final TextView tvUserNameSyncAccountFail;

  /**
   * Private, so instances come only from bind after every lookup has returned a view.
   */
  private FragmentSyncAccountSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSync,
      @NonNull TextInputEditText edtPasswordSyncAccount,
      @NonNull TextInputLayout elUserNameSyncAccount,
      @NonNull TextInputEditText etConfirmPasswordSyncAccount,
      @NonNull TextInputEditText etUserNameSyncAccount, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull InputCustomView inputCustomView,
      @NonNull ImageView ivCloseSync, @NonNull ConstraintLayout layoutMain,
      @NonNull ProgressBar pgbLoading, @NonNull TextInputLayout tlConfirmPasswordSyncAccount,
      @NonNull TextInputLayout tlPasswordSyncAccount,
      @NonNull TextView tvConfirmPasswordSyncAccountFail,
      @NonNull TextView tvPasswordSyncAccountFail, @NonNull TextView tvSupport,
      @NonNull TextView tvTitleSyncAccount, @NonNull TextView tvUserNameSyncAccountFail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSync = btnSync;
    this.edtPasswordSyncAccount = edtPasswordSyncAccount;
    this.elUserNameSyncAccount = elUserNameSyncAccount;
    this.etConfirmPasswordSyncAccount = etConfirmPasswordSyncAccount;
    this.etUserNameSyncAccount = etUserNameSyncAccount;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.inputCustomView = inputCustomView;
    this.ivCloseSync = ivCloseSync;
    this.layoutMain = layoutMain;
    this.pgbLoading = pgbLoading;
    this.tlConfirmPasswordSyncAccount = tlConfirmPasswordSyncAccount;
    this.tlPasswordSyncAccount = tlPasswordSyncAccount;
    this.tvConfirmPasswordSyncAccountFail = tvConfirmPasswordSyncAccountFail;
    this.tvPasswordSyncAccountFail = tvPasswordSyncAccountFail;
    this.tvSupport = tvSupport;
    this.tvTitleSyncAccount = tvTitleSyncAccount;
    this.tvUserNameSyncAccountFail = tvUserNameSyncAccountFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentSyncAccountSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand, so bind always gets the layout's root
   * and not the parent; parent only supplies layout params unless attachToParent is true, in which
   * case it must be non-null for addView.
   */
  @NonNull
  public static FragmentSyncAccountSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sync_account_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree. The lookups run in declaration order and the first
   * absent id ends the block, so only that id appears in the error even if later ones are missing
   * too.
   */
  @NonNull
  public static FragmentSyncAccountSdkBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // Searches the descendants of rootView and returns null when nothing has the id; the result
      // is cast to the declared type, so a view of the wrong class fails with ClassCastException
      // instead of the missing-view error.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSync;
      TextView btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.edtPasswordSyncAccount;
      TextInputEditText edtPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.elUserNameSyncAccount;
      TextInputLayout elUserNameSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (elUserNameSyncAccount == null) {
        break missingId;
      }

      id = R.id.etConfirmPasswordSyncAccount;
      TextInputEditText etConfirmPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.etUserNameSyncAccount;
      TextInputEditText etUserNameSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (etUserNameSyncAccount == null) {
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

      id = R.id.inputCustomView;
      InputCustomView inputCustomView = ViewBindings.findChildViewById(rootView, id);
      if (inputCustomView == null) {
        break missingId;
      }

      id = R.id.ivCloseSync;
      ImageView ivCloseSync = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSync == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      // A lookup like the others, so a layout without this id fails here even though the root is
      // also a ConstraintLayout.
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.pgbLoading;
      ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoading == null) {
        break missingId;
      }

      id = R.id.tlConfirmPasswordSyncAccount;
      TextInputLayout tlConfirmPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.tlPasswordSyncAccount;
      TextInputLayout tlPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tlPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.tvConfirmPasswordSyncAccountFail;
      TextView tvConfirmPasswordSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordSyncAccountFail == null) {
        break missingId;
      }

      id = R.id.tvPasswordSyncAccountFail;
      TextView tvPasswordSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSyncAccountFail == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tvTitleSyncAccount;
      TextView tvTitleSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSyncAccount == null) {
        break missingId;
      }

      id = R.id.tvUserNameSyncAccountFail;
      TextView tvUserNameSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameSyncAccountFail == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new FragmentSyncAccountSdkBinding((ConstraintLayout) rootView, btnCancel, btnSync,
          edtPasswordSyncAccount, elUserNameSyncAccount, etConfirmPasswordSyncAccount,
          etUserNameSyncAccount, guidelineBegin, guidelineEnd, inputCustomView, ivCloseSync,
          layoutMain, pgbLoading, tlConfirmPasswordSyncAccount, tlPasswordSyncAccount,
          tvConfirmPasswordSyncAccountFail, tvPasswordSyncAccountFail, tvSupport,
          tvTitleSyncAccount, tvUserNameSyncAccountFail);
    }
    // Converts the id saved at the failed step into its resource name for the message; an id
    // unknown to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
