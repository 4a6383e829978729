package com.support.material;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.photo.editor.zombie.R;

/**
 * A slider that is dragged or tapped along its track to pick a value between sl_minValue and
 * sl_maxValue. The position is the thumb's place on the track, as a fraction from 0 to 1.
 */
public class Slider extends View {

    public interface OnPositionChangeListener {
        /**
         * Called on each change with the old and new positions (fractions of the track) and the
         * old and new values rounded to whole numbers.
         */
        void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue);
    }

    private final float minValue;
    private final float maxValue;
    private float position;
    private OnPositionChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Slider);
        minValue = a.getFloat(R.styleable.Slider_sl_minValue, 0);
        maxValue = a.getFloat(R.styleable.Slider_sl_maxValue, 100);
        position = positionOf(a.getFloat(R.styleable.Slider_sl_value, minValue));
        a.recycle();
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    public float getValue() {
        return valueAt(position);
    }

    /**
     * Moves the thumb to the value, kept within the range. The thumb jumps there whether or not
     * animate is asked for.
     */
    public void setValue(float value, boolean animate) {
        setPosition(positionOf(value));
    }

    private float valueAt(float position) {
        return minValue + position * (maxValue - minValue);
    }

    private float positionOf(float value) {
        return (value - minValue) / (maxValue - minValue);
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private void setPosition(float newPosition) {
        float oldPosition = position;
        position = Math.max(0, Math.min(1, newPosition));
        invalidate();
        if (listener != null && position != oldPosition) {
            listener.onPositionChanged(this, oldPosition, position,
                    Math.round(valueAt(oldPosition)), Math.round(valueAt(position)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = thumbRadius();
        setPosition((event.getX() - radius) / (getWidth() - 2 * radius));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float y = getHeight() / 2f;
        float thumbX = radius + position * (getWidth() - 2 * radius);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(thumbX, y, getWidth() - radius, y, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(radius, y, thumbX, y, paint);
        canvas.drawCircle(thumbX, y, radius, paint);
    }
}
