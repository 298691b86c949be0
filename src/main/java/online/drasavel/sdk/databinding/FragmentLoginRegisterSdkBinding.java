/*
 * Holds typed references to the views of the fragment_login_register_sdk layout: a loading
 * ProgressBar, a TabLayout, a version TextView and a ViewPager under a ConstraintLayout root.
 * Callers can inflate the layout, which hands the new tree on to bind, or they can pass an
 * existing tree straight to bind. bind looks up each required child by id and builds an immutable
 * holder. If any lookup comes back null, it fails with that id's resource name.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import online.drasavel.sdk.R;

public final class FragmentLoginRegisterSdkBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pgbLoading;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvSDKVersion;

    @NonNull
    public final ViewPager viewPager;

    private FragmentLoginRegisterSdkBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pgbLoading, @NonNull TabLayout tabLayout, @NonNull TextView tvSDKVersion, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.pgbLoading = pgbLoading;
        this.tabLayout = tabLayout;
        this.tvSDKVersion = tvSDKVersion;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginRegisterSdkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginRegisterSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root gets layout params that suit it, but attaching is
        // always left to the explicit addView below. A true attachToParent with a null parent
        // fails there.
        View root = inflater.inflate(R.layout.fragment_login_register_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginRegisterSdkBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so breaking out of this block leaves id naming the
        // first missing view in the order checked here.
        missingId: {
            id = R.id.pgbLoading;
            ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pgbLoading == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvSDKVersion;
            TextView tvSDKVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvSDKVersion == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the tree's root is not a ConstraintLayout.
            return new FragmentLoginRegisterSdkBinding((ConstraintLayout) rootView, pgbLoading, tabLayout, tvSDKVersion,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
