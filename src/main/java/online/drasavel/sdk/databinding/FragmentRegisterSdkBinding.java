/*
 * Provides the typed view references for the fragment_register_sdk registration screen. Its
 * ConstraintLayout root holds a scroll view and an inner main layout, username, password and
 * confirm-password input layouts with their edit texts and hint labels, an InputCustomView, a back
 * icon and a register TextView. Inflating goes through inflate, which builds the tree and calls
 * bind. bind can also wrap a tree that was inflated elsewhere. It resolves all seventeen child
 * views by id and either returns a complete, unchangeable binding or throws on the first id it
 * cannot find.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.InputCustomView;

public final class FragmentRegisterSdkBinding implements ViewBinding {

    /**
     * Unlike the layoutMain and scrollView fields, this root is not looked up. It is the view
     * passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBackRegister;

    @NonNull
    public final TextView btnRegister;

    @NonNull
    public final TextInputEditText edtConfirmPasswordRegister;

    @NonNull
    public final TextInputEditText edtPasswordRegister;

    @NonNull
    public final TextInputLayout elUserNameRegister;

    @NonNull
    public final TextInputEditText etUserNameRegister;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * bind assigns the found view straight to this type. If the layout declares another class
     * under this id, bind fails with ClassCastException instead of returning.
     */
    @NonNull
    public final InputCustomView inputCustomView;

    /**
     * This field is found by id below the root, so it is a separate view from rootView, and the
     * same holds for scrollView.
     */
    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextInputLayout tlConfirmPasswordRegister;

    @NonNull
    public final TextInputLayout tlPasswordRegister;

    @NonNull
    public final TextView tvConfirmPasswordRegisterHint;

    @NonNull
    public final TextView tvPasswordRegisterHint;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvUserNameRegisterHint;

    /**
     * Only bind reaches this private constructor, after all lookups have succeeded, so no field is
     * ever null. Several consecutive parameters share a type, such as the TextInputEditText and
     * TextInputLayout pairs, so their order must match bind's call exactly.
     */
    private FragmentRegisterSdkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBackRegister,
            @NonNull TextView btnRegister, @NonNull TextInputEditText edtConfirmPasswordRegister,
            @NonNull TextInputEditText edtPasswordRegister, @NonNull TextInputLayout elUserNameRegister,
            @NonNull TextInputEditText etUserNameRegister, @NonNull Guideline guidelineBegin,
            @NonNull Guideline guidelineEnd, @NonNull InputCustomView inputCustomView,
            @NonNull ConstraintLayout layoutMain, @NonNull NestedScrollView scrollView,
            @NonNull TextInputLayout tlConfirmPasswordRegister, @NonNull TextInputLayout tlPasswordRegister,
            @NonNull TextView tvConfirmPasswordRegisterHint, @NonNull TextView tvPasswordRegisterHint,
            @NonNull TextView tvRegister, @NonNull TextView tvUserNameRegisterHint) {
        this.rootView = rootView;
        this.btnBackRegister = btnBackRegister;
        this.btnRegister = btnRegister;
        this.edtConfirmPasswordRegister = edtConfirmPasswordRegister;
        this.edtPasswordRegister = edtPasswordRegister;
        this.elUserNameRegister = elUserNameRegister;
        this.etUserNameRegister = etUserNameRegister;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.inputCustomView = inputCustomView;
        this.layoutMain = layoutMain;
        this.scrollView = scrollView;
        this.tlConfirmPasswordRegister = tlConfirmPasswordRegister;
        this.tlPasswordRegister = tlPasswordRegister;
        this.tvConfirmPasswordRegisterHint = tvConfirmPasswordRegisterHint;
        this.tvPasswordRegisterHint = tvPasswordRegisterHint;
        this.tvRegister = tvRegister;
        this.tvUserNameRegisterHint = tvUserNameRegisterHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterSdkBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and gets default layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. The explicit addView below does that when
        // attachToParent is true, and it throws if parent is null at that point.
        View root = inflater.inflate(R.layout.fragment_register_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterSdkBinding bind(@NonNull View rootView) {
        int id;
        // Each id is written before its lookup, so a null result breaks out with id naming that
        // view. Views are checked in this order, so only the first missing one is reported.
        missingId: {
            id = R.id.btnBackRegister;
            ImageView btnBackRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnBackRegister == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.edtConfirmPasswordRegister;
            TextInputEditText edtConfirmPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (edtConfirmPasswordRegister == null) {
                break missingId;
            }

            id = R.id.edtPasswordRegister;
            TextInputEditText edtPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (edtPasswordRegister == null) {
                break missingId;
            }

            id = R.id.elUserNameRegister;
            TextInputLayout elUserNameRegister = ViewBindings.findChildViewById(rootView, id);
            if (elUserNameRegister == null) {
                break missingId;
            }

            id = R.id.etUserNameRegister;
            TextInputEditText etUserNameRegister = ViewBindings.findChildViewById(rootView, id);
            if (etUserNameRegister == null) {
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

            id = R.id.layoutMain;
            // layoutMain is looked up as a child rather than taken from the root, so the layout
            // needs a distinct view with this id below its root.
            ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tlConfirmPasswordRegister;
            TextInputLayout tlConfirmPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (tlConfirmPasswordRegister == null) {
                break missingId;
            }

            id = R.id.tlPasswordRegister;
            TextInputLayout tlPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (tlPasswordRegister == null) {
                break missingId;
            }

            id = R.id.tvConfirmPasswordRegisterHint;
            TextView tvConfirmPasswordRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPasswordRegisterHint == null) {
                break missingId;
            }

            id = R.id.tvPasswordRegisterHint;
            TextView tvPasswordRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordRegisterHint == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.tvUserNameRegisterHint;
            TextView tvUserNameRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameRegisterHint == null) {
                break missingId;
            }

            // This cast to ConstraintLayout runs only after every lookup has passed, so a wrong
            // root type shows up only when all required ids are present.
            return new FragmentRegisterSdkBinding((ConstraintLayout) rootView, btnBackRegister, btnRegister,
                    edtConfirmPasswordRegister, edtPasswordRegister, elUserNameRegister, etUserNameRegister,
                    guidelineBegin, guidelineEnd, inputCustomView, layoutMain, scrollView,
                    tlConfirmPasswordRegister, tlPasswordRegister, tvConfirmPasswordRegisterHint,
                    tvPasswordRegisterHint, tvRegister, tvUserNameRegisterHint);
        }
        // This line runs only after a break. It converts the saved numeric id into its resource
        // name for the error message, for example the tvRegister entry when that TextView is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a binding with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
