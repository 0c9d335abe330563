/*
 * A 3 x 3 touch grid. A press starts a new pattern, each dot touched near its centre is added
 * once, and on lift a non-empty copy goes to onComplete. Picked dots are green and joined in
 * order.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pattern-lock library's view (not served by any registry): a 3 x 3 grid of
 * dots; a touch that passes over dots draws a pattern, reported to the listeners when lifted
 * (a touch that hit no dot reports nothing).
 */
public class PatternLockView extends View {
    /**
     * Fixed at 3 x 3 here, with attrs only passed to View; the library reads its dot count from
     * the view's attributes.
     */
    public static final int SIZE = 3;

    /** One dot of the grid; its id is row * 3 + column. */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * SIZE + column;
        }
    }

    private final Dot[] dots = new Dot[SIZE * SIZE];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Dot(i / SIZE, i % SIZE);
        }
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    private float centerX(Dot dot) {
        return (dot.column + 0.5f) * getWidth() / SIZE;
    }

    private float centerY(Dot dot) {
        return (dot.row + 0.5f) * getHeight() / SIZE;
    }

    /** The dot whose cell the point lies in, when it is near the dot's centre. */
    private Dot dotAt(float x, float y) {
        int column = (int) (x * SIZE / getWidth());
        int row = (int) (y * SIZE / getHeight());
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) return null;
        Dot dot = dots[row * SIZE + column];
        float radius = Math.min(getWidth(), getHeight()) / (SIZE * 3f);
        return Math.hypot(x - centerX(dot), y - centerY(dot)) <= radius ? dot : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (PatternLockViewListener l : listeners) l.onStarted();
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDot(event.getX(), event.getY());
                List<Dot> done = new ArrayList<>(pattern);
                if (!done.isEmpty()) {
                    for (PatternLockViewListener l : listeners) l.onComplete(done);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addDot(float x, float y) {
        Dot dot = dotAt(x, y);
        if (dot != null && !pattern.contains(dot)) {
            pattern.add(dot);
            invalidate();
            List<Dot> progress = new ArrayList<>(pattern);
            for (PatternLockViewListener l : listeners) l.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(getWidth() / 40f);
        paint.setColor(Color.parseColor("#2E7D32"));
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        for (Dot dot : dots) {
            paint.setColor(pattern.contains(dot) ? Color.parseColor("#2E7D32") : Color.GRAY);
            canvas.drawCircle(centerX(dot), centerY(dot), getWidth() / 24f, paint);
        }
    }
}
