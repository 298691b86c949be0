/*
 * Wraps the fragment_login_sdk layout, whose root is a NestedScrollView, as a set of final,
 * non-null view fields. Social login rows, account and play buttons, an "or" divider, guidelines
 * and labels are reached through those fields. inflate builds the view tree from the layout
 * resource and then delegates to bind. bind also accepts a tree inflated elsewhere, checks that
 * every required id is present, and either returns a fully populated binding or throws. The only
 * state is the fields set once by the private constructor, so a binding never changes after bind
 * returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class FragmentLoginSdkBinding implements ViewBinding {

    /**
     * This is the same object as the public scrollView field, because bind casts the one root view
     * for both.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout btnAccount;

    @NonNull
    public final LinearLayout btnLoginFacebook;

    @NonNull
    public final LinearLayout btnLoginGoogle;

    @NonNull
    public final ConstraintLayout btnPlayNow;

    @NonNull
    public final ConstraintLayout clOr;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView ivLoginFacebook;

    @NonNull
    public final ImageView ivLoginGoogle;

    @NonNull
    public final LinearLayout layoutAccount;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvLoginFacebook;

    @NonNull
    public final TextView tvLoginGoogle;

    @NonNull
    public final TextView tvOr;

    @NonNull
    public final TextView tvSDKVer;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewPaddingLoginSocial;

    /**
     * bind is the only caller of this private constructor, and only after every lookup has
     * succeeded. Many parameters share a type, so swapping two arguments of the same type would
     * compile but bind the wrong views.
     */
    private FragmentLoginSdkBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout btnAccount,
                            @NonNull LinearLayout btnLoginFacebook, @NonNull LinearLayout btnLoginGoogle,
                            @NonNull ConstraintLayout btnPlayNow, @NonNull ConstraintLayout clOr,
                            @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
                            @NonNull ImageView ivLoginFacebook, @NonNull ImageView ivLoginGoogle,
                            @NonNull LinearLayout layoutAccount, @NonNull NestedScrollView scrollView,
                            @NonNull TextView tvLogin, @NonNull TextView tvLoginFacebook,
                            @NonNull TextView tvLoginGoogle, @NonNull TextView tvOr, @NonNull TextView tvSDKVer,
                            @NonNull View view1, @NonNull View view2, @NonNull View viewPaddingLoginSocial) {
        this.rootView = rootView;
        this.btnAccount = btnAccount;
        this.btnLoginFacebook = btnLoginFacebook;
        this.btnLoginGoogle = btnLoginGoogle;
        this.btnPlayNow = btnPlayNow;
        this.clOr = clOr;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.ivLoginFacebook = ivLoginFacebook;
        this.ivLoginGoogle = ivLoginGoogle;
        this.layoutAccount = layoutAccount;
        this.scrollView = scrollView;
        this.tvLogin = tvLogin;
        this.tvLoginFacebook = tvLoginFacebook;
        this.tvLoginGoogle = tvLoginGoogle;
        this.tvOr = tvOr;
        this.tvSDKVer = tvSDKVer;
        this.view1 = view1;
        this.view2 = view2;
        this.viewPaddingLoginSocial = viewPaddingLoginSocial;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginSdkBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates with no parent, so the root gets default layout params rather than
        // ones derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The explicit addView below does the
        // attaching, and bind then runs on the detached or attached root alike.
        View root = inflater.inflate(R.layout.fragment_login_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginSdkBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first records its id in id. A null result breaks out of the labelled block,
        // skipping the constructor call, so the code after it always knows which view was missing.
        missingId: {
            id = R.id.btnAccount;
            ConstraintLayout btnAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnAccount == null) {
                break missingId;
            }

            id = R.id.btnLoginFacebook;
            LinearLayout btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginFacebook == null) {
                break missingId;
            }

            id = R.id.btnLoginGoogle;
            LinearLayout btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginGoogle == null) {
                break missingId;
            }

            id = R.id.btnPlayNow;
            ConstraintLayout btnPlayNow = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayNow == null) {
                break missingId;
            }

            id = R.id.clOr;
            ConstraintLayout clOr = ViewBindings.findChildViewById(rootView, id);
            if (clOr == null) {
                break missingId;
            }

            id = R.id.guidelineBegin;
            // The guidelines are required like any other child, so a layout that drops them fails
            // bind even though they draw nothing.
            Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBegin == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.ivLoginFacebook;
            ImageView ivLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginFacebook == null) {
                break missingId;
            }

            id = R.id.ivLoginGoogle;
            ImageView ivLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginGoogle == null) {
                break missingId;
            }

            id = R.id.layoutAccount;
            LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }

            // The scroll view is the root itself, so it is cast rather than searched for. The cast
            // runs before the remaining lookups, so a root of another type throws
            // ClassCastException even if later ids are also missing.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvLoginFacebook;
            TextView tvLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginFacebook == null) {
                break missingId;
            }

            id = R.id.tvLoginGoogle;
            TextView tvLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginGoogle == null) {
                break missingId;
            }

            id = R.id.tvOr;
            TextView tvOr = ViewBindings.findChildViewById(rootView, id);
            if (tvOr == null) {
                break missingId;
            }

            id = R.id.tvSDKVer;
            TextView tvSDKVer = ViewBindings.findChildViewById(rootView, id);
            if (tvSDKVer == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.viewPaddingLoginSocial;
            View viewPaddingLoginSocial = ViewBindings.findChildViewById(rootView, id);
            if (viewPaddingLoginSocial == null) {
                break missingId;
            }

            // rootView is cast again here for the root field; both casts yield the same object.
            return new FragmentLoginSdkBinding((NestedScrollView) rootView, btnAccount, btnLoginFacebook,
                    btnLoginGoogle, btnPlayNow, clOr, guidelineBegin, guidelineEnd, ivLoginFacebook, ivLoginGoogle,
                    layoutAccount, scrollView, tvLogin, tvLoginFacebook, tvLoginGoogle, tvOr, tvSDKVer, view1, view2,
                    viewPaddingLoginSocial);
        }
        // This point is reached only through a break. getResourceName turns the stored numeric id
        // into its full resource name, so the message identifies the view, for example the tvOr
        // entry when that TextView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A partly filled binding is never returned, so every public field can be used without a
        // null check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
