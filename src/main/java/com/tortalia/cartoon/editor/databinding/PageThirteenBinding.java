/*
 * Inflates a layout rooted in a NestedScrollView, confirms that seven descendants exist in a fixed
 * order, and keeps the root, the bottom view, the frame, an image and a separator view in fields.
 * The one-argument inflate calls the three-argument form with no parent. That form builds the
 * binding only when all seven lookups succeed. Otherwise it throws a NullPointerException that
 * names the first missing view's ID, taken from the id local.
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

import com.tortalia.cartoon.editor.subscribe.ui.widget.PBottomView;
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageThirteenBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootScrollView;

    @NonNull
    public final PBottomView bottomView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View separatorView;

    /**
     * Does no checking of its own; when called from inflate, rootScrollView and scrollView are the
     * same root object.
     */
    public PageThirteenBinding(@NonNull NestedScrollView rootScrollView,
            @NonNull PBottomView bottomView, @NonNull ConstraintLayout constraintLayout,
            @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
            @NonNull NestedScrollView scrollView, @NonNull SubBannerView subBannerView,
            @NonNull CommonTextView textView, @NonNull View separatorView) {
        this.rootScrollView = rootScrollView;
        this.bottomView = bottomView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.separatorView = separatorView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static PageThirteenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageThirteenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams for the root even when it is not attached. Attaching with a
        // null parent fails at addView.
        View root = inflater.inflate(2131427493, parent, false);
        if (attachToParent) {
            // The root is added before any lookup, so it stays attached to parent even if a
            // required view turns out to be missing.
            parent.addView(root);
        }
        // id is reassigned before every lookup, so it names whichever view failed.
        int id = 2131230849;
        PBottomView bottomView = (PBottomView) root.findViewById(id);
        if (bottomView != null) {
            id = 2131230917;
            ConstraintLayout constraintLayout = (ConstraintLayout) root.findViewById(id);
            if (constraintLayout != null) {
                id = 2131231063;
                FrameLayout frameLayout = (FrameLayout) root.findViewById(id);
                if (frameLayout != null) {
                    id = 2131231086;
                    ImageView imageView = (ImageView) root.findViewById(id);
                    if (imageView != null) {
                        // No lookup is needed: the root is the scroll view. The cast requires the
                        // layout's top-level element to be a NestedScrollView.
                        NestedScrollView scrollView = (NestedScrollView) root;
                        id = 2131231380;
                        SubBannerView subBannerView = (SubBannerView) root.findViewById(id);
                        if (subBannerView != null) {
                            id = 2131231736;
                            CommonTextView textView = (CommonTextView) root.findViewById(id);
                            if (textView != null) {
                                id = 2131231756;
                                // Checked as a plain View, so its class does not matter, only that
                                // the ID is present.
                                View separatorView = root.findViewById(id);
                                if (separatorView != null) {
                                    return new PageThirteenBinding((NestedScrollView) root, bottomView,
                                            constraintLayout, frameLayout, imageView, scrollView,
                                            subBannerView, textView, separatorView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that ID into a readable
        // resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
