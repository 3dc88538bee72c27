/*
 * A progress ring whose arc is painted with a sweep gradient between two colours, and whose text
 * shows the value rounded and followed by a percent sign.
 */
package com.dalvolio.arabe.cnx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import com.dalvolio.arabe.GameConfig;

/**
 * A percentage ring whose arc runs from one colour to another.
 */
public class CircularProgressIndicator2 extends CircularProgressIndicator {

    private int startColor, endColor;

    public CircularProgressIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the ring the game's colours.
     */
    public void init() {
        // The game's two colour strings are parsed here, with white text and a 10 px stroke.
        setStyle(Color.parseColor(GameConfig.progressColorStart), Color.parseColor(GameConfig.progressColorEnd),
                Color.WHITE, 10);
    }

    public void setStyle(int startColor, int endColor, int textColor, int strokeWidth) {
        this.startColor = startColor;
        this.endColor = endColor;
        textPaint.setColor(textColor);
        // Unlike the base constructor, this value is used as raw pixels and is not scaled by
        // density.
        setStrokeWidth(strokeWidth);
        // The shader is rebuilt at once with the new colours; before layout the size is 0 by 0,
        // and the framework calls onSizeChanged again once the view is measured.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The gradient sweeps round the view's centre, so its colours follow the ring.
        arcPaint.setShader(new SweepGradient(width / 2f, height / 2f, startColor, endColor));
    }

    @Override
    protected String getText() {
        // Math.round takes 44.6 to "45%".
        return Math.round(currentProgress) + "%";
    }
}
