/*
 * Collects the views of the fragment_mt_sdk layout into final fields: close controls, an app icon
 * and name, a method panel with a loading indicator and a RecyclerView, text fields and a confirm
 * TextView. inflate turns the layout resource into a view tree and passes it to bind. bind checks
 * every required id under the root, in a fixed order, and returns a binding only when all are
 * found. The root, a ConstraintLayout, is exposed both through getRoot and through the layoutMain
 * field.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class FragmentMtSdkBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView imvApp;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final LinearLayout layoutClose;

    @NonNull
    public final RelativeLayout layoutLoadingMethod;

    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final ConstraintLayout layoutMethod;

    @NonNull
    public final LinearLayout lnMethod;

    @NonNull
    public final ProgressBar pgbLoadingMethod;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView tvAm;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvName;

    /**
     * The fields are assigned once here, and bind calls this only with non-null views. Parameters
     * of the same type, such as the three TextViews at the end, must keep their order or the
     * fields would point at the wrong views.
     */
    private FragmentMtSdkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm, @NonNull ImageView imvApp,
            @NonNull ImageView imvClose, @NonNull LinearLayout layoutClose,
            @NonNull RelativeLayout layoutLoadingMethod, @NonNull ConstraintLayout layoutMain,
            @NonNull ConstraintLayout layoutMethod, @NonNull LinearLayout lnMethod,
            @NonNull ProgressBar pgbLoadingMethod, @NonNull RecyclerView recycleView, @NonNull TextView tvAm,
            @NonNull TextView tvAppName, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.imvApp = imvApp;
        this.imvClose = imvClose;
        this.layoutClose = layoutClose;
        this.layoutLoadingMethod = layoutLoadingMethod;
        this.layoutMain = layoutMain;
        this.layoutMethod = layoutMethod;
        this.lnMethod = lnMethod;
        this.pgbLoadingMethod = pgbLoadingMethod;
        this.recycleView = recycleView;
        this.tvAm = tvAm;
        this.tvAppName = tvAppName;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMtSdkBinding inflate(@NonNull LayoutInflater inflater) {
        // This form is shorthand for a detached inflate, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMtSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed to the inflater, and addView attaches by hand when asked, so the
        // same root object goes to bind in both cases.
        View root = inflater.inflate(R.layout.fragment_mt_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMtSdkBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so after a break it holds the first missing view's
        // id in the order these checks run.
        missingId: {
            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.imvApp;
            ImageView imvApp = ViewBindings.findChildViewById(rootView, id);
            if (imvApp == null) {
                break missingId;
            }

            id = R.id.imvClose;
            ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
            if (imvClose == null) {
                break missingId;
            }

            id = R.id.layoutClose;
            LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
            if (layoutClose == null) {
                break missingId;
            }

            id = R.id.layoutLoadingMethod;
            RelativeLayout layoutLoadingMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadingMethod == null) {
                break missingId;
            }

            // layoutMain is taken from the root by a cast, with no lookup, so it cannot be
            // missing. A non-ConstraintLayout root throws ClassCastException here, after the first
            // five lookups have passed.
            ConstraintLayout layoutMain = (ConstraintLayout) rootView;

            id = R.id.layoutMethod;
            ConstraintLayout layoutMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutMethod == null) {
                break missingId;
            }

            id = R.id.lnMethod;
            LinearLayout lnMethod = ViewBindings.findChildViewById(rootView, id);
            if (lnMethod == null) {
                break missingId;
            }

            id = R.id.pgbLoadingMethod;
            ProgressBar pgbLoadingMethod = ViewBindings.findChildViewById(rootView, id);
            if (pgbLoadingMethod == null) {
                break missingId;
            }

            id = R.id.recycleView;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.tvAm;
            TextView tvAm = ViewBindings.findChildViewById(rootView, id);
            if (tvAm == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast once more for rootView, so rootView and layoutMain end up as the
            // same reference.
            return new FragmentMtSdkBinding((ConstraintLayout) rootView, btnConfirm, imvApp, imvClose, layoutClose,
                    layoutLoadingMethod, layoutMain, layoutMethod, lnMethod, pgbLoadingMethod, recycleView, tvAm,
                    tvAppName, tvName);
        }
        // getResourceName maps the numeric id to its full resource name, so a missing tvName, for
        // example, is reported by that name instead of by a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
