/*
 * Draws an ImageView clipped to a rounded rectangle whose corner radius is 8 dp.
 */
package com.jalrolin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrolin.utils.UiUtil;

/**
 * An ImageView with rounded corners.
 */
public class CustomRoundAngleImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = UiUtil.dp2px(context, 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each draw, so a resized view still gets
        // correct corners, and the one Path object is reused each time.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
