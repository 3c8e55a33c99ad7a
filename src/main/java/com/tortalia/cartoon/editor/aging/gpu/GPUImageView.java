package com.tortalia.cartoon.editor.aging.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.c.a.a.b.e.a0;
import d.c.a.a.b.e.d0;
import d.c.a.a.b.e.e_2;
import d.c.a.a.b.e.f_2;
import d.c.a.a.b.e.r;

import java.io.File;

public class GPUImageView extends FrameLayout {
    public a0 gpuImage;
    public d0 filter;
    public float ratio = 0.0f;
    public GLSurfaceView glSurfaceView;

    public class GpuSurfaceView extends GLSurfaceView {
        public GpuSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public class Placeholder extends FrameLayout {
        protected Placeholder() {
            super(null);
        }
    }

    public GPUImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Creates the GL surface and hands it to the a0 instance. The context version and config
     * chooser are set before setRenderer, as GLSurfaceView requires.
     */
    public final void initView(Context context, AttributeSet attrs) {
        glSurfaceView = new GpuSurfaceView(context, attrs);
        addView(glSurfaceView);
        gpuImage = new a0(getContext(), false);
        gpuImage.c = glSurfaceView;
        gpuImage.c.setEGLContextClientVersion(2);
        // 8 bits each for red, green and blue, with no alpha, depth or stencil buffer.
        gpuImage.c.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
        gpuImage.c.getHolder().setFormat(1);
        gpuImage.c.setRenderer(gpuImage.b);
        // Render mode 0 draws only on request, which is why every setter below ends with a render
        // or update call.
        gpuImage.c.setRenderMode(0);
        gpuImage.c.requestRender();
    }

    public d0 getFilter() {
        return filter;
    }

    public a0 getGPUImage() {
        return gpuImage;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 means no fixed aspect. Otherwise ratio is width divided by height, and the
        // view shrinks one side to fit the offered box.
        if (ratio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example with ratio 0.75: a 1080x1920 box gives a fitted height of 1440, which is
            // less than 1920, so the view is 1080x1440. A 1080x1000 box gives 1440, which is not
            // less, so the width becomes round(1000*0.75)=750.
            float fittedHeight = width / ratio;
            if (fittedHeight < height) {
                // too tall
                height = Math.round(fittedHeight);
            } else {
                // too wide
                width = Math.round(height * ratio);
            }

            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFilter(final d0 filter) {
        this.filter = filter;
        gpuImage.e = filter;
        // A null filter clears e but leaves the previous d_4 in place. The renderer is then given
        // d_4.
        if (filter != null) {
            gpuImage.d_4 = filter;
        }

        gpuImage.b.c(new f_2(gpuImage.b, gpuImage.d_4, null));

        gpuImage.b();
        glSurfaceView.requestRender();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.a(bitmap);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Relayout makes onMeasure apply the new ratio. f is cleared so the next b() call does not
        // reuse it.
        glSurfaceView.requestLayout();

        gpuImage.b.e();
        gpuImage.f = null;
        gpuImage.b();
    }

    public void setRotation(final r rotation) {
        gpuImage.b.n = rotation;
        gpuImage.b.b();
        glSurfaceView.requestRender();
    }

    public void setScaleType(a0.d_2 scaleType) {
        // The scale type is stored on both the a0 instance and its renderer, which must stay in
        // step.
        gpuImage.g = scaleType;
        e_2 renderer = gpuImage.b;
        renderer.q = scaleType;
        renderer.e();

        gpuImage.f = null;
        gpuImage.b();
    }

    public void setImage(final Uri uri) {
        gpuImage.new c_2(gpuImage, uri).execute();
    }

    public void setImage(final File bitmapFile) {
        gpuImage.new a(gpuImage, bitmapFile).execute();
    }
}
