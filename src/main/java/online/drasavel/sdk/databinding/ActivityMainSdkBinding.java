/*
 * Gives typed access to the activity_main_sdk layout, whose root FrameLayout is exposed both as
 * the root and as frmContainer. No child lookup is done, so bind only checks for null and casts
 * the root.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.R;

public final class ActivityMainSdkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frmContainer;

  private ActivityMainSdkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frmContainer) {
    this.rootView = rootView;
    this.frmContainer = frmContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSdkBinding bind(@NonNull View rootView) {
    // Without a child lookup nothing else would reject a null root, so it is checked here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frmContainer is the root view itself, so frmContainer and getRoot() return the same
    // FrameLayout, and views added to one appear in the other.
    FrameLayout frmContainer = (FrameLayout) rootView;

    return new ActivityMainSdkBinding((FrameLayout) rootView, frmContainer);
  }
}
