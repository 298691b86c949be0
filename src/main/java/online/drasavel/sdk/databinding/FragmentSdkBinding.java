/*
 * Wraps the view tree of the fragment_sdk layout and keeps typed references to its named views, so
 * callers reach them without repeated lookups. An instance comes from either inflate overload,
 * which inflates the layout and passes the new root to bind, or from calling bind directly on a
 * tree that already exists. bind resolves each child by id in a fixed order, stops at the first
 * one that is absent and throws, and otherwise hands every reference to the private constructor.
 * The instance holds no other state, and its fields do not change once it is built.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import online.drasavel.sdk.R;

public final class FragmentSdkBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as layoutMain, because
   * bind assigns both from the one view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final WebView fragmentView;

  @NonNull
  public final ImageView imvBgDone;

  /**
   * Typed as a Material CircularProgressIndicator rather than an ImageView; bind looks it up with
   * that type, so the layout must declare that widget under this id.
   */
  @NonNull
  public final CircularProgressIndicator imvBgLock;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ImageView imvDone;

  @NonNull
  public final ImageView imvLock;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final ConstraintLayout layoutFragmentView;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * Not found among the children: bind casts the root itself into this field, so it and getRoot
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout layoutProcessing;

  @NonNull
  public final ConstraintLayout layoutResult;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final ProgressBar pgbLoadingFragment;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so instances come only from bind, which passes each argument after confirming it is
   * non-null.
   */
  private FragmentSdkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTryAgain,
      @NonNull WebView fragmentView, @NonNull ImageView imvBgDone,
      @NonNull CircularProgressIndicator imvBgLock, @NonNull ImageView imvClose,
      @NonNull ImageView imvDone, @NonNull ImageView imvLock, @NonNull LinearLayout layoutClose,
      @NonNull LinearLayout layoutFail, @NonNull ConstraintLayout layoutFragmentView,
      @NonNull LinearLayout layoutLoading, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout layoutProcessing, @NonNull ConstraintLayout layoutResult,
      @NonNull LinearLayout layoutSuccess, @NonNull ProgressBar pgbLoadingFragment,
      @NonNull TextView tvDescription, @NonNull TextView tvFail, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.fragmentView = fragmentView;
    this.imvBgDone = imvBgDone;
    this.imvBgLock = imvBgLock;
    this.imvClose = imvClose;
    this.imvDone = imvDone;
    this.imvLock = imvLock;
    this.layoutClose = layoutClose;
    this.layoutFail = layoutFail;
    this.layoutFragmentView = layoutFragmentView;
    this.layoutLoading = layoutLoading;
    this.layoutMain = layoutMain;
    this.layoutProcessing = layoutProcessing;
    this.layoutResult = layoutResult;
    this.layoutSuccess = layoutSuccess;
    this.pgbLoadingFragment = pgbLoadingFragment;
    this.tvDescription = tvDescription;
    this.tvFail = tvFail;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards, so bind always receives the
   * layout's own root and not the parent; parent is still used to build the root's layout params.
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree. Because the lookups stop at the first absent id,
   * only that one id is reported even when several are missing. Example: if btnTryAgain is found
   * but fragmentView is not, id holds R.id.fragmentView when the block is left, and the exception
   * names that resource.
   */
  @NonNull
  public static FragmentSdkBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      // Searches the descendants of rootView for the id and returns null when none matches; the
      // result is cast to the declared type, so a view of another class under this id fails with
      // ClassCastException instead.
      TextView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.fragmentView;
      WebView fragmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentView == null) {
        break missingId;
      }

      id = R.id.imvBgDone;
      ImageView imvBgDone = ViewBindings.findChildViewById(rootView, id);
      if (imvBgDone == null) {
        break missingId;
      }

      id = R.id.imvBgLock;
      CircularProgressIndicator imvBgLock = ViewBindings.findChildViewById(rootView, id);
      if (imvBgLock == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.imvDone;
      ImageView imvDone = ViewBindings.findChildViewById(rootView, id);
      if (imvDone == null) {
        break missingId;
      }

      id = R.id.imvLock;
      ImageView imvLock = ViewBindings.findChildViewById(rootView, id);
      if (imvLock == null) {
        break missingId;
      }

      id = R.id.layoutClose;
      LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.layoutFail;
      LinearLayout layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.layoutFragmentView;
      ConstraintLayout layoutFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentView == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root is used as layoutMain; this cast throws ClassCastException, rather than the
      // missing-view error, when the root is some other type.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layoutProcessing;
      LinearLayout layoutProcessing = ViewBindings.findChildViewById(rootView, id);
      if (layoutProcessing == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      ConstraintLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.pgbLoadingFragment;
      ProgressBar pgbLoadingFragment = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoadingFragment == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast here yields the same object
      // already held as layoutMain.
      return new FragmentSdkBinding((ConstraintLayout) rootView, btnTryAgain, fragmentView,
          imvBgDone, imvBgLock, imvClose, imvDone, imvLock, layoutClose, layoutFail,
          layoutFragmentView, layoutLoading, layoutMain, layoutProcessing, layoutResult,
          layoutSuccess, pgbLoadingFragment, tvDescription, tvFail, tvResult);
    }
    // Turns the numeric id into its full resource name so the message says which view is absent;
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
