/*
 * Binds the fragment_event layout to typed final fields, so callers can reach a button, a close
 * image, a tab bar, a view pager and four guidelines without doing their own lookups. Both inflate
 * overloads end in bind. It looks up each required view by id under the root and builds the
 * binding only when all of them are present; otherwise it throws, naming the first missing id. The
 * layout's root also serves as layoutEvent, so getRoot and that field return the same
 * ConstraintLayout.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ButtonCustomView;
import online.drasavel.sdk.ui.views.NonSwipeViewPager;
import online.drasavel.sdk.ui.views.TabBarCustomView;

public final class FragmentEventBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it, so a root that is not a
   * ConstraintLayout fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomView btnLinkToWebView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imgClose;

  /**
   * Same instance as rootView, because bind assigns the root itself here rather than searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout layoutEvent;

  @NonNull
  public final TabBarCustomView tabBarCustomView;

  @NonNull
  public final NonSwipeViewPager viewPager;

  private FragmentEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomView btnLinkToWebView, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView imgClose,
      @NonNull ConstraintLayout layoutEvent, @NonNull TabBarCustomView tabBarCustomView,
      @NonNull NonSwipeViewPager viewPager) {
    this.rootView = rootView;
    this.btnLinkToWebView = btnLinkToWebView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imgClose = imgClose;
    this.layoutEvent = layoutEvent;
    this.tabBarCustomView = tabBarCustomView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, while parent
    // still supplies layout parameters; attaching is done separately below. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit, and id keeps the last id tried, so
    // after a break it names the missing view; for example, a layout without imgClose leaves id at
    // R.id.imgClose.
    missingId: {
      id = R.id.btnLinkToWebView;
      ButtonCustomView btnLinkToWebView = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToWebView == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only the root's children,
      // never the root view itself.
      ConstraintLayout layoutEvent = (ConstraintLayout) rootView;

      id = R.id.tabBarCustomView;
      TabBarCustomView tabBarCustomView = ViewBindings.findChildViewById(rootView, id);
      if (tabBarCustomView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NonSwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentEventBinding((ConstraintLayout) rootView, btnLinkToWebView,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, imgClose, layoutEvent,
          tabBarCustomView, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
