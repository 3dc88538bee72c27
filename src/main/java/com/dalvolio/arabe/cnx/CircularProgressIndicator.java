/*
 * A custom View that draws a ring showing currentProgress out of maxProgress. The constructor sets
 * up three paints: a grey track, a round-capped green arc and centred white text. The setters
 * store a value and invalidate, and onDraw rebuilds the geometry from the current size on every
 * pass. Subclasses change the colours, the stroke and the text through the protected paints and
 * getText.
 */
package com.dalvolio.arabe.cnx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: a track, an arc for the current value out of the maximum, and the value in
 * the middle.
 */
public class CircularProgressIndicator extends View {

    protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Defaults to 100 until setMaxProgress is called.
     */
    protected float maxProgress = 100;
    protected float currentProgress;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#4CAF50"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        // 8 dp is turned into pixels, so a device with density 2 gets a 16 px stroke.
        setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    protected void setStrokeWidth(float width) {
        trackPaint.setStrokeWidth(width);
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    protected String getText() {
        return String.valueOf((int) currentProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is taken off each edge so the stroke, which is centred on the
        // path, stays inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // The arc starts at -90 degrees, the top of the ring, and sweeps clockwise in proportion:
        // 15 out of 20 gives 360 * 15 / 20 = 270 degrees.
        canvas.drawArc(bounds, -90, 360 * currentProgress / maxProgress, false, arcPaint);
        // The text is a third of the smaller side, so a 120 by 90 view gets 30 px text.
        textPaint.setTextSize(Math.min(getWidth(), getHeight()) / 3f);
        // ascent is negative and descent positive, so taking away half their sum moves the
        // baseline down until the glyphs sit centred on the ring's middle.
        canvas.drawText(getText(), bounds.centerX(), bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
