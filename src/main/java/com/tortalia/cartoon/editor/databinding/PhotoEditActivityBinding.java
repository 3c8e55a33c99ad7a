/*
 * Inflates the photo_edit_activity layout and wraps its views in a holder, so the editing screen
 * reads them from final fields instead of repeating lookups. The static inflate methods do the
 * work: they inflate the layout, attach it to a parent if asked, look up each required child in a
 * fixed order, and pass them all to the constructor. If a lookup returns null, the method stops at
 * that first gap and throws a NullPointerException naming the view's resource, so a returned
 * binding means every looked-up view was found. Some fields are second names for the same view
 * object.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;
import com.tortalia.cartoon.editor.widget.PhotoEditRegionSelectView;
import com.tortalia.cartoon.editor.widget.SubscribeEffectVagueView;
import com.base.adlib.ui.ProxyContentView;

import jp.co.cyberagent.android.gpuimage.GLXSurfaceView;

/**
 * Every field is final and is set once in the constructor. sfScreen and rightPanel hold the same
 * view, and so do viewLayout and toolbarLayout, so a change made through one name is seen through
 * the other.
 */
public final class PhotoEditActivityBinding implements ViewBinding {
  /**
   * This is the layout's root element, and getRoot() returns it. inflate passes the same
   * ConstraintLayout as rootLayout, so rootView and rootLayout are one object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This view is looked up under R.id.area_select_view, not under an id matching the field name.
   */
  @NonNull
  public final PhotoEditRegionSelectView regionSelectView;

  /**
   * Filled from the bottomLayout parameter, which is found under R.id.bottom_layout.
   */
  @NonNull
  public final ConstraintLayout bottomBarLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout imgBottomLayout;

  /**
   * Found under R.id.proxyContentView.
   */
  @NonNull
  public final ProxyContentView fangAdContentView;

  @NonNull
  public final FrameLayout sfScreen;

  @NonNull
  public final FrameLayout rightPanel;

  /**
   * Found under R.id.sf_show.
   */
  @NonNull
  public final GLXSurfaceView glSurfaceView;

  @NonNull
  public final ImageView sureBt;

  @NonNull
  public final ImageView tvEditShare;

  @NonNull
  public final ImageView undo;

  /**
   * Holds the constructor's imageView argument, which inflate finds by a raw integer id rather
   * than an R.id constant.
   */
  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout underLine;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final RecyclerView viewRv;

  @NonNull
  public final SubscribeEffectVagueView vipVagueView;

  @NonNull
  public final CommonTextView vipView;

  @NonNull
  public final CommonTextView webTvTile;

  @NonNull
  public final CommonTextView webTvTop;

  /**
   * Several parameters (bottomLayout, sfScreenFull, webTvTopTitle) are required here
   * but not stored, so callers cannot reach them through this binding.
   */
  public PhotoEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoEditRegionSelectView regionSelectView, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout centerLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout imgBottomLayout,
      @NonNull ProxyContentView fangAdContentView, @NonNull FrameLayout sfScreen,
      @NonNull FragmentContainerView sfScreenFull, @NonNull GLXSurfaceView glSurfaceView,
      @NonNull ImageView sureBt, @NonNull ImageView tvEditShare, @NonNull ImageView undo,
      @NonNull ImageView imageView,
      @NonNull LinearLayout underLine, @NonNull LinearLayout viewLayout,
      @NonNull RecyclerView viewRv, @NonNull SubscribeEffectVagueView vipVagueView,
      @NonNull CommonTextView vipView, @NonNull CommonTextView webTvTile,
      @NonNull CommonTextView webTvTopTitle, @NonNull CommonTextView webTvTop) {
    // Each argument is copied straight into its field with no checks. The non-null guarantee comes
    // from inflate, which refuses to call the constructor while any lookup has failed.
    this.rootView = rootView;
    this.regionSelectView = regionSelectView;
    this.bottomBarLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.rootLayout = rootLayout;
    this.imgBottomLayout = imgBottomLayout;
    this.fangAdContentView = fangAdContentView;
    this.sfScreen = sfScreen;
    // Same object as sfScreen.
    this.rightPanel = sfScreen;
    this.glSurfaceView = glSurfaceView;
    this.sureBt = sureBt;
    this.tvEditShare = tvEditShare;
    this.undo = undo;
    this.thirdImage = imageView;
    this.underLine = underLine;
    this.viewLayout = viewLayout;
    // Same object as viewLayout.
    this.toolbarLayout = viewLayout;
    this.viewRv = viewRv;
    this.vipVagueView = vipVagueView;
    this.vipView = vipView;
    this.webTvTile = webTvTile;
    this.webTvTop = webTvTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static PhotoEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root and not parent; a
    // non-null parent only supplies layout params. Attaching is done by hand below. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.photo_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // In this labeled block, a failed lookup breaks out while id still holds the missing view's
    // id, and only reaching the return skips the throw. Because lookups run in this order, the
    // earlier of two missing views is reported: if both undo and underLine are absent, id is
    // R.id.undo at the break.
    missingId: {
      id = R.id.area_select_view;
      PhotoEditRegionSelectView regionSelectView = root.findViewById(id);
      if (regionSelectView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = root.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.center_layout;
      ConstraintLayout centerLayout = root.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      // The root element is taken as rootLayout by a cast, not a lookup, so a root of any other
      // type throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      id = R.id.imgBottomLayout;
      ConstraintLayout imgBottomLayout = root.findViewById(id);
      if (imgBottomLayout == null) {
        break missingId;
      }

      id = R.id.proxyContentView;
      ProxyContentView fangAdContentView = root.findViewById(id);
      if (fangAdContentView == null) {
        break missingId;
      }

      id = R.id.sf_screen;
      FrameLayout sfScreen = root.findViewById(id);
      if (sfScreen == null) {
        break missingId;
      }

      id = R.id.sfScreenFull;
      FragmentContainerView sfScreenFull = root.findViewById(id);
      if (sfScreenFull == null) {
        break missingId;
      }

      id = R.id.sf_show;
      GLXSurfaceView glSurfaceView = root.findViewById(id);
      if (glSurfaceView == null) {
        break missingId;
      }

      id = R.id.sure_bt;
      ImageView sureBt = root.findViewById(id);
      if (sureBt == null) {
        break missingId;
      }

      id = R.id.tv_edit_share;
      ImageView tvEditShare = root.findViewById(id);
      if (tvEditShare == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = root.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      // This raw id is used as given. If the view is missing, the message below still turns it
      // into a resource name through getResources().
      id = 2131231134;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.underLine;
      LinearLayout underLine = root.findViewById(id);
      if (underLine == null) {
        break missingId;
      }

      id = R.id.view_layout;
      LinearLayout viewLayout = root.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.view_rv;
      RecyclerView viewRv = root.findViewById(id);
      if (viewRv == null) {
        break missingId;
      }

      id = R.id.vip_vague_view;
      SubscribeEffectVagueView vipVagueView = root.findViewById(id);
      if (vipVagueView == null) {
        break missingId;
      }

      id = R.id.vip_view;
      CommonTextView vipView = root.findViewById(id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.webTvTile;
      CommonTextView webTvTile = root.findViewById(id);
      if (webTvTile == null) {
        break missingId;
      }

      id = R.id.webTvTopTitle;
      CommonTextView webTvTopTitle = root.findViewById(id);
      if (webTvTopTitle == null) {
        break missingId;
      }

      id = R.id.web_tv_top;
      CommonTextView webTvTop = root.findViewById(id);
      if (webTvTop == null) {
        break missingId;
      }

      // rootLayout is passed for both rootView and rootLayout, so getRoot() and the rootLayout
      // field return the same view.
      return new PhotoEditActivityBinding(rootLayout, regionSelectView, bottomLayout,
          centerLayout, rootLayout, imgBottomLayout, fangAdContentView, sfScreen, sfScreenFull,
          glSurfaceView, sureBt, tvEditShare, undo, imageView, underLine, viewLayout, viewRv,
          vipVagueView, vipView, webTvTile, webTvTopTitle, webTvTop);
    }
    // Reached only through a break. getResourceName turns the last id tried into a resource name
    // for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
