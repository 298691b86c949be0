/*
 * Holds the views of tab_bar_custom_view: a LinearLayout root, four required ItemTabBarCustomView
 * tabs, four optional Copy tabs and an optional lnTabBar container. inflate builds the tree and
 * passes the root to bind, which fetches views in a fixed order and fails only when a required tab
 * is missing. Fields marked @Nullable can hold null after a successful bind, so callers must check
 * them before use. The required tab fields are always non-null once an instance exists.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ItemTabBarCustomView;

public final class TabBarCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated tree has no lnTabBar child; bind does not treat its absence as an
   * error.
   */
  @Nullable
  public final LinearLayout lnTabBar;

  @NonNull
  public final ItemTabBarCustomView tabFour;

  /**
   * The Copy tabs get no null check, so each one may be null regardless of whether its required
   * counterpart was found.
   */
  @Nullable
  public final ItemTabBarCustomView tabFourCopy;

  @NonNull
  public final ItemTabBarCustomView tabOne;

  @Nullable
  public final ItemTabBarCustomView tabOneCopy;

  @NonNull
  public final ItemTabBarCustomView tabThree;

  @Nullable
  public final ItemTabBarCustomView tabThreeCopy;

  @NonNull
  public final ItemTabBarCustomView tabTwo;

  @Nullable
  public final ItemTabBarCustomView tabTwoCopy;

  private TabBarCustomViewBinding(@NonNull LinearLayout rootView, @Nullable LinearLayout lnTabBar,
      @NonNull ItemTabBarCustomView tabFour, @Nullable ItemTabBarCustomView tabFourCopy,
      @NonNull ItemTabBarCustomView tabOne, @Nullable ItemTabBarCustomView tabOneCopy,
      @NonNull ItemTabBarCustomView tabThree, @Nullable ItemTabBarCustomView tabThreeCopy,
      @NonNull ItemTabBarCustomView tabTwo, @Nullable ItemTabBarCustomView tabTwoCopy) {
    this.rootView = rootView;
    this.lnTabBar = lnTabBar;
    this.tabFour = tabFour;
    this.tabFourCopy = tabFourCopy;
    this.tabOne = tabOne;
    this.tabOneCopy = tabOneCopy;
    this.tabThree = tabThree;
    this.tabThreeCopy = tabThreeCopy;
    this.tabTwo = tabTwo;
    this.tabTwoCopy = tabTwoCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root instead of parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.tab_bar_custom_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarCustomViewBinding bind(@NonNull View rootView) {
    // lnTabBar and the *Copy tabs are optional; the other tabs are required and
    // id holds the one that was not found.
    int id;
    missingId: {
      // Optional lookups pass the R.id constant directly and leave id unchanged, so a null result
      // here never reaches the error path.
      LinearLayout lnTabBar = ViewBindings.findChildViewById(rootView, R.id.lnTabBar);

      id = R.id.tabFour;
      ItemTabBarCustomView tabFour = ViewBindings.findChildViewById(rootView, id);
      if (tabFour == null) {
        break missingId;
      }

      ItemTabBarCustomView tabFourCopy = ViewBindings.findChildViewById(rootView, R.id.tabFourCopy);

      id = R.id.tabOne;
      ItemTabBarCustomView tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      ItemTabBarCustomView tabOneCopy = ViewBindings.findChildViewById(rootView, R.id.tabOneCopy);

      id = R.id.tabThree;
      ItemTabBarCustomView tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }

      ItemTabBarCustomView tabThreeCopy = ViewBindings.findChildViewById(rootView,
          R.id.tabThreeCopy);

      id = R.id.tabTwo;
      ItemTabBarCustomView tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      ItemTabBarCustomView tabTwoCopy = ViewBindings.findChildViewById(rootView, R.id.tabTwoCopy);

      // Nullable results are passed through as they are. The root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new TabBarCustomViewBinding((LinearLayout) rootView, lnTabBar, tabFour, tabFourCopy,
          tabOne, tabOneCopy, tabThree, tabThreeCopy, tabTwo, tabTwoCopy);
    }
    // id only ever holds a required tab id. For example, with tabFour and tabOne present and
    // tabThree absent, the message names tabThree, even if every Copy view and lnTabBar are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
