/*
 * Draws a two-state switch and flips it on a tap. onTouchEvent claims every gesture and calls
 * performClick when the finger lifts. performClick toggles isOn through setState, which redraws,
 * and then tells the listener the new state. onDraw reads only isOn and the view size, so every
 * state change must go through invalidate.
 */
package org.pelsaria.beautydetec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob at the left (off) or right (on). A tap flips
 * the state and tells the SlideListener; setState changes it without telling.
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    private static final int COLOR_ON = Color.rgb(0x4c, 0xd9, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xcc, 0xcc, 0xcc);

    /**
     * Paint and track rectangle are allocated once and reused on every draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    private boolean isOn;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean isOn) {
        this.isOn = isOn;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wrap-content size is 50×30 dp, and resolveSize yields to an exact or smaller parent
        // limit. Example: at density 2 this asks for 100×60 px.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Half the height rounds the track ends and places the knob. At 100×60 the radius is 30,
        // so the knob centre is at x 30 when off and x 70 when on.
        float radius = height / 2f;
        track.set(0, 0, width, height);
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float centerX = isOn ? width - radius : radius;
        // The knob sits 2 px inside the track edge.
        canvas.drawCircle(centerX, radius, radius - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Returning true for every action keeps the rest of the gesture coming here, so the
        // ACTION_UP arrives.
        return true;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so the callback reports the new state.
        setState(!isOn);
        if (listener != null) {
            if (isOn) {
                listener.onSwitchOn();
            } else {
                listener.onSwitchOff();
            }
        }
        // The superclass call runs any OnClickListener and sends the accessibility click event; it
        // also supplies the return value.
        return super.performClick();
    }
}
