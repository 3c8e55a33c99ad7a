package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;
import com.base.adlib.ui.ProxyContentView;

public final class ActivityPhotoAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProxyContentView adContainer;
    @NonNull
    public final FrameLayout emptyFrame;
    @NonNull
    public final CommonTextView titleView;
    @NonNull
    public final RecyclerView albumList;

    /**
     * backButton must exist but is not stored. The same root object fills both rootLayout and
     * contentLayout.
     */
    public ActivityPhotoAlbumBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout, @NonNull ProxyContentView adContainer, @NonNull ImageView backButton, @NonNull FrameLayout emptyFrame, @NonNull CommonTextView titleView, @NonNull RecyclerView albumList) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.adContainer = adContainer;
        this.emptyFrame = emptyFrame;
        this.titleView = titleView;
        this.albumList = albumList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false and added by hand. Passing true with a null
        // parent throws a NullPointerException.
        View view = inflater.inflate(2131427359, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // before any id is checked.
        LinearLayout contentLayout = (LinearLayout) view;
        // id always holds the view being looked up, so the exception names the first missing view.
        int id = 2131231022;
        ProxyContentView adContainer = view.findViewById(2131231022);
        if (adContainer != null) {
            id = 2131231123;
            ImageView backButton = view.findViewById(2131231123);
            if (backButton != null) {
                id = 2131231253;
                FrameLayout emptyFrame = view.findViewById(2131231253);
                if (emptyFrame != null) {
                    id = 2131231258;
                    CommonTextView titleView = view.findViewById(2131231258);
                    if (titleView != null) {
                        id = 2131231290;
                        RecyclerView albumList = view.findViewById(2131231290);
                        if (albumList != null) {
                            return new ActivityPhotoAlbumBinding((LinearLayout) view, contentLayout, adContainer, backButton, emptyFrame, titleView, albumList);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
