/*
 * Shows the palm image being checked while detection runs on a separate thread. onCreate takes the
 * image from the intent's data URI or, if there is none, from the static pendingBitmap. It then
 * starts the scan frame animation and an endless icon spin, sets scanning and hands this activity
 * to ConfirmDetectRunnable. stopScanning reverses those visual states and clears the flag, and
 * onDestroy calls it, while back is ignored as long as scanning is true.
 */
package com.tortalia.cartoon.editor.recognizing;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.recognizing.BackClickListener;
import app.recognizing.ConfirmBackClickListener;
import app.recognizing.ConfirmDetectRunnable;
import app.recognizing.ConfirmInsetsListener;
import app.palm.result.PalmReader;
import app.palm.unlock.FlippedBitmapHolder;
import app.serverclock.ActivityHelper;
import app.serverclock.MediaStoreImageUtil;
import app.common.AppContext;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.base.BaseActivity;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingScanView;

public class RecognizingConfirmActivity extends BaseActivity {
    /**
     * Shared across all instances. A caller launching without a data URI must set it first;
     * otherwise the preview receives null and shows nothing.
     */
    public static Bitmap pendingBitmap;
    public TextView titleView;
    public LinearLayout scoreContainer;
    public ImageView previewImage;
    public ImageView hintView;
    public ObjectAnimator rotateAnimator;
    public RecognizingScanView scanView;
    public PalmReader recognizeRequest;
    public Bitmap bitmap;
    public Boolean scanning = false;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppContext.beforeCreate(this);
        
        super.onCreate(savedInstanceState);
        
        AppContext.afterCreate(this);
        
        this.getWindow().setFlags(8192, 8192);
        ActivityHelper.applyInsets(this, new ConfirmInsetsListener(this));
        // A missing id returns null here, and the first call on that view then throws.
        this.titleView = (TextView) this.findViewById(R.id.id_global_title);
        this.scoreContainer = (LinearLayout) this.findViewById(R.id.id_score_light);
        this.previewImage = (ImageView) this.findViewById(R.id.id_preview_image);
        this.scanView = (RecognizingScanView) this.findViewById(R.id.id_scan_view);
        this.hintView = (ImageView) this.findViewById(R.id.id_camera_hint);
        ImageView maskView = (ImageView) this.findViewById(R.id.id_mask_image);
        // The mask image comes from the shared FlippedBitmapHolder, not from the bitmap loaded
        // below.
        maskView.setImageBitmap(FlippedBitmapHolder.getInstance().getOriginal());
        this.hintView.setOnClickListener(new ConfirmBackClickListener(this));
        this.titleView.setOnClickListener(new BackClickListener(this));
        if (this.getIntent().getData() != null) {
            this.bitmap = MediaStoreImageUtil.INSTANCE.loadBitmapMaybeMirrored(this.getIntent().getData(), 1);
        } else {
            this.bitmap = pendingBitmap;
        }
        
        this.previewImage.setImageBitmap(this.bitmap);
        this.recognizeRequest = new PalmReader();
        // Spins the icon from 0 to 360 degrees once per second. The linear interpolator keeps the
        // speed even across the wrap, and a repeat count of -1 loops until stopScanning cancels
        // it.
        this.rotateAnimator = ObjectAnimator.ofFloat(this.findViewById(R.id.id_icon_spin), "rotation", new float[]{0.0F, 360.0F});
        this.rotateAnimator.setDuration(1000L);
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        // Hidden for the scan; stopScanning shows it again, along with the title.
        this.hintView.setVisibility(View.INVISIBLE);
        this.scanView.scanAnimation.start();
        this.rotateAnimator.start();
        // Set before the thread starts, so back is already blocked when detection begins.
        this.scanning = true;
        new Thread(new ConfirmDetectRunnable(this)).start();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless spin and the frame animation so neither keeps running past
        // destruction.
        this.stopScanning();
    }
    
    @Override
    @Nullable
    public Integer getLayoutResId() {
        return R.layout.activity_recognizing_confirm;
    }
    
    public final void stopScanning() {
        this.scanView.scanAnimation.stop();
        // Alpha 0 hides the score container without changing its visibility or layout.
        this.scoreContainer.setAlpha(0.0F);
        this.titleView.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.VISIBLE);
        this.rotateAnimator.cancel();
        this.scanning = false;
    }
    
    @Override
    public void onBackPressed() {
        // Back is blocked while scanning is in progress.
        if (scanning) {
            return;
        }
        super.onBackPressed();
    }
}
