/*
 * Inflates a layout rooted in a ConstraintLayout and requires six descendants, among them a video
 * view and a gradient text view. The root and five of those views are kept in public fields. The
 * three-argument inflate checks the views in order and stops at the first null. It then reports
 * that view's ID by resource name in a NullPointerException. The one-argument overload inflates
 * with no parent.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoView;
import com.tortalia.cartoon.editor.widget.CommonTextView;
import com.tortalia.cartoon.editor.widget.GradientCompatTextView;

public final class PageThreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RatioVideoView videoView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final CommonTextView textView;

    /**
     * Assigns views straight to fields without null checks. Callers other than inflate must pass
     * existing views.
     */
    public PageThreeBinding(@NonNull ConstraintLayout rootView,
            @NonNull RatioVideoView videoView, @NonNull ImageView imageView,
            @NonNull ConstraintLayout containerLayout, @NonNull ImageView iconImageView,
            @NonNull CommonTextView textView, @NonNull GradientCompatTextView gradientCompatTextView) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.iconImageView = iconImageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the inflater uses parent only to build LayoutParams for the
        // root; attachment is handled just below.
        View root = inflater.inflate(2131427494, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. Attaching happens before the
            // lookups, so a later failure leaves the root attached.
            parent.addView(root);
        }
        // id tracks the ID being looked up, so the error path can name the view that was not
        // found.
        int id = 2131230840;
        RatioVideoView videoView = (RatioVideoView) root.findViewById(id);
        if (videoView != null) {
            id = 2131230878;
            ImageView imageView = (ImageView) root.findViewById(id);
            if (imageView != null) {
                id = 2131231010;
                ConstraintLayout containerLayout = (ConstraintLayout) root.findViewById(id);
                if (containerLayout != null) {
                    id = 2131231250;
                    ImageView iconImageView = (ImageView) root.findViewById(id);
                    if (iconImageView != null) {
                        id = 2131231421;
                        CommonTextView textView = (CommonTextView) root.findViewById(id);
                        if (textView != null) {
                            // The gradient text view is required like the others: if it is absent,
                            // inflate throws instead of returning a binding.
                            id = 2131231708;
                            GradientCompatTextView gradientCompatTextView = (GradientCompatTextView) root.findViewById(id);
                            if (gradientCompatTextView != null) {
                                // The root cast assumes the layout's top-level element is a
                                // ConstraintLayout; otherwise a ClassCastException occurs here.
                                return new PageThreeBinding((ConstraintLayout) root, videoView,
                                        imageView, containerLayout, iconImageView, textView, gradientCompatTextView);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; the message names the ID last assigned to id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
