/*
 * Shows one palm line: a tinted title, an icon, a summary and up to two tinted labels. The XML
 * constructors read tint and title before inflation, onFinishInflate inflates the children and
 * applies those values, and bindData later fills in one Fortune. Children exist only after
 * onFinishInflate, so bindData needs a view inflated from XML. The one-argument constructor leaves
 * tintColor at 0, which is transparent, and title null.
 */
package com.tortalia.cartoon.editor.recognizing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortalia.cartoon.editor.R;

import app.palm.result.Fortune;
import app.util.DensityUtils;

/**
 * Layout of a line and its description.
 */
public class RecognizingLineDescView extends FrameLayout {
    public ImageView iconView;
    public TextView summaryText;
    public LinearLayout labelContainer;
    public int tintColor;
    public String title;
    
    public RecognizingLineDescView(@NonNull Context context) {
        super(context);
    }
    
    public RecognizingLineDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    
    public RecognizingLineDescView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecognizingLineDescView);
        try {
            // The styleable's own indexes (its order follows the attribute ids). An unset tint
            // defaults to -1, which is opaque white.
            this.tintColor = a.getInteger(R.styleable.RecognizingLineDescView_tint, -1);
            // Null when the attribute is missing; setText then shows empty text.
            this.title = a.getString(R.styleable.RecognizingLineDescView_title);
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even if a read throws.
            a.recycle();
        }
    }
    
    public void bindData(Bitmap bitmap, Fortune fortune) {
        this.iconView.setImageBitmap(bitmap);
        this.summaryText.setText(fortune.description);
        int idx = 0;
        for (String label : fortune.labels) {
            // idx counts labels already added. With labels a, b and c, a and b are added and the
            // method returns on reaching c.
            if (idx >= 2) {
                return;
            }
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(-2, -2);
            if (idx != 0) {
                // Only labels after the first get a 6dp left margin, which spaces them apart.
                lParams.leftMargin = DensityUtils.dpToPx(6);
            }
            RecognizingLabelView labelView = new RecognizingLabelView(getContext());
            int color = tintColor;
            labelView.cardView.setCardBackgroundColor(color);
            labelView.labelText.setText(label);
            labelView.labelText.setTextColor(color);
            // The container is never cleared, so each bindData call adds up to two more labels.
            this.labelContainer.addView(labelView, lParams);
            idx++;
        }
        
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recognizing_line_desc, this, true);
        this.iconView = (ImageView) this.findViewById(R.id.id_icon);
        TextView titleText = (TextView) this.findViewById(R.id.id_title);

        // tintColor and title are already set, because the constructor ran readAttributes before
        // inflation finished.
        titleText.setTextColor(tintColor);
        titleText.setText(title);
        
        this.summaryText = (TextView) this.findViewById(R.id.id_summary);
        this.labelContainer = (LinearLayout) this.findViewById(R.id.id_label_container);
    }

}
