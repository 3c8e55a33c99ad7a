/*
 * Inflates a layout whose root is a NestedScrollView, confirms that nine descendants exist, and
 * exposes the root and six of those views through public fields. The one-argument inflate
 * delegates with a null parent and no attachment. The three-argument form checks each view in a
 * fixed order. At the first null, the id local still names the failing view, and that view's
 * resource name goes into a NullPointerException.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.LightAnimationButton;
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageTenBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootScrollView;

    @NonNull
    public final LightAnimationButton animationButton;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CommonTextView titleTextView;

    @NonNull
    public final CommonTextView subtitleTextView;

    @NonNull
    public final View contentView;

    /**
     * Performs no null checks; inflate supplies views that are already verified and passes the
     * root twice, as rootScrollView and as scrollView.
     */
    public PageTenBinding(@NonNull NestedScrollView rootScrollView,
            @NonNull LightAnimationButton animationButton,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
            @NonNull ImageView imageView1, @NonNull NestedScrollView scrollView,
            @NonNull SubBannerView subBannerView, @NonNull CommonTextView textView1,
            @NonNull CommonTextView textView2, @NonNull View contentView) {
        this.rootScrollView = rootScrollView;
        this.animationButton = animationButton;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        // titleTextView comes from the lookup after the banner and subtitleTextView from the one
        // after that. Both are CommonTextView, so swapping textView1 and textView2 at the call
        // site would swap the fields without any error.
        this.titleTextView = textView1;
        this.subtitleTextView = textView2;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static PageTenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageTenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only so the inflater can give the root suitable LayoutParams.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(2131427492, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the ID currently being checked, so the error path below can name the
        // view that was missing.
        int id = 2131230871;
        LightAnimationButton animationButton = (LightAnimationButton) root.findViewById(id);
        if (animationButton != null) {
            id = 2131230917;
            ConstraintLayout constraintLayout = (ConstraintLayout) root.findViewById(id);
            if (constraintLayout != null) {
                id = 2131231063;
                FrameLayout frameLayout = (FrameLayout) root.findViewById(id);
                if (frameLayout != null) {
                    id = 2131231086;
                    ImageView imageView = (ImageView) root.findViewById(id);
                    if (imageView != null) {
                        id = 2131231111;
                        ImageView imageView1 = (ImageView) root.findViewById(id);
                        if (imageView1 != null) {
                            // The scroll view is the inflated root itself, so there is no lookup
                            // or null check here. The cast throws ClassCastException if the
                            // layout's root is another class.
                            NestedScrollView scrollView = (NestedScrollView) root;
                            id = 2131231380;
                            SubBannerView subBannerView = (SubBannerView) root.findViewById(id);
                            if (subBannerView != null) {
                                id = 2131231724;
                                CommonTextView textView1 = (CommonTextView) root.findViewById(id);
                                if (textView1 != null) {
                                    id = 2131231736;
                                    CommonTextView textView2 = (CommonTextView) root.findViewById(id);
                                    if (textView2 != null) {
                                        id = 2131231756;
                                        // A plain View lookup, so a view of any class with this ID
                                        // passes.
                                        View contentView = root.findViewById(id);
                                        if (contentView != null) {
                                            return new PageTenBinding((NestedScrollView) root, animationButton,
                                                    constraintLayout, frameLayout, imageView,
                                                    imageView1, scrollView, subBannerView,
                                                    textView1, textView2, contentView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. For example, a missing SubBannerView leaves id at the
        // banner's ID, because it was assigned just before that findViewById.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
