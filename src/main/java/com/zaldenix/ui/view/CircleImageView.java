/*
 * Draws the image clipped to the largest circle centred in the view, then strokes an optional ring
 * of border_width1 pixels in border_color1 just inside that circle's edge. The clip path and the
 * paint are fields reused on every draw.
 */
package com.zaldenix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garrodor.R;

/**
 * ImageView drawn inside a circle, with an optional ring (border_width1, border_color1).
 */
public class CircleImageView extends ImageView {

    private int borderWidth = 0;
    private int borderColor = Color.WHITE;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the two CircularImage attributes, keeping the field defaults (no ring, white) when
        // they are absent; the array must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImage, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircularImage_border_width1, borderWidth);
        borderColor = a.getColor(R.styleable.CircularImage_border_color1, borderColor);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side, so a 100 by 80 view gets a circle of radius 40 around (50, 40).
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring drops the clip so it does not carry over to later drawing on this canvas.
        canvas.restoreToCount(saved);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so with a border of 4 the ring is drawn at radius 38
            // and spans 36 to 40, ending at the clip edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
