/*
 * Draws a 270-degree arc open at the bottom, its finished part from the left end for progress /
 * max (max stays 100), the rest in the unfinished colour, and the percentage centred.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the circle-progress library's ArcProgress (not served by any registry): an open
 * arc of 270 degrees, the finished part drawn for the progress, with the percentage in the middle.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int max = 100;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.LTGRAY;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float start = 270 - ARC_ANGLE / 2f;
        float finished = progress / (float) max * ARC_ANGLE;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(bounds, start + finished, ARC_ANGLE - finished, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(bounds, start, finished, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(finishedStrokeColor);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3f, paint);
    }
}
