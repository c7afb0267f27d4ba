/*
 * Clips its drawing to a rounded rectangle the size of the view, then draws the image inside it.
 */
package com.pro.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners.
 */
public class RadiusImageView extends ImageView {

    private final Path path = new Path();

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is 6 dp in pixels: at density 3 the corner radius is 18 px.
        float radius = getResources().getDisplayMetrics().density * 6;
        path.reset();
        // Rebuilt on each draw so the clip follows the current size; the one Path object is
        // reused.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image inside the rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
