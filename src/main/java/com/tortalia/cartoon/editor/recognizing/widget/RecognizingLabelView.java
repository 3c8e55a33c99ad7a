/*
 * A small card holding one text label. Every constructor calls initViews, so cardView and
 * labelText are ready whether the view is built in code, as RecognizingLineDescView does, or
 * inflated from XML.
 */
package com.tortalia.cartoon.editor.recognizing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.tortalia.cartoon.editor.R;

/**
 * Layout of a label shown in a line description.
 */
public class RecognizingLabelView extends FrameLayout {
    public CardView cardView;
    public TextView labelText;
    
    public RecognizingLabelView(@NonNull Context context) {
        super(context);
        initViews();
    }
    
    public final void initViews() {
        // With attachToRoot true the inflated layout becomes a child of this view, so the lookups
        // below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recognizing_line_desc_label, this, true);
        cardView = (CardView) findViewById(R.id.id_cardview);
        labelText = (TextView) findViewById(R.id.id_text);
    }
    
    public RecognizingLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    public RecognizingLabelView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
