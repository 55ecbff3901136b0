/*
 * Redraws the whole radar on every frame: three evenly spaced rings, a sweep line while searching
 * is set, and a filled dot for each shown terminal, placed by hashing its IP. setPointCount and
 * setSearching each store a value and call invalidate. Dots appear only for indexes below both
 * pointCount and terminalList's size. The sweep keeps itself moving by posting a new redraw every
 * 40 ms until searching is cleared.
 */
package com.camera.pinhole.ui.shouye;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.camera.pinhole.ui.shouye.bean.TerminalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan radar: rings, a sweep while searching, and a dot for each of the first pointCount
 * terminals, red for one that no vendor names.
 */
public class RadarView extends View {
    /**
     * Sweep angle in degrees. It stays in 0..359 and moves 6 degrees on each frame drawn while
     * searching.
     */
    public int degree;
    public int pointCount;
    public boolean searching;
    public List<String> pointList = new ArrayList<>();
    public List<TerminalBean> terminalList = new ArrayList<>();
    /**
     * One paint serves every shape, so each step sets the style and colour it needs before
     * drawing.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
        invalidate();
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest radius that fits the shorter half-side, minus 2 px so the outer ring's
        // stroke stays inside the view.
        float radius = Math.min(cx, cy) - 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2877FF"));
        for (int i = 1; i <= 3; i++) {
            // radius * i / 3 puts the rings at one, two and three thirds of the radius, for
            // example 90, 180 and 270 for a radius of 270.
            canvas.drawCircle(cx, cy, radius * i / 3, paint);
        }
        if (searching) {
            double angle = Math.toRadians(degree);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
            // At 6 degrees per 40 ms frame, a full turn takes 60 frames, about 2.4 s.
            degree = (degree + 6) % 360;
            // The next frame is scheduled only while searching is true. Once the flag is cleared,
            // the animation stops after the draw already pending.
            postInvalidateDelayed(40);
        }
        paint.setStyle(Paint.Style.FILL);
        // A pointCount larger than the list draws only the terminals that exist.
        for (int i = 0; i < Math.min(pointCount, terminalList.size()); i++) {
            TerminalBean terminal = terminalList.get(i);
            // Masking the sign bit keeps the hash non-negative, so both modulo results below stay
            // in range. The same IP always lands in the same spot, and a null IP is hashed as the
            // text "null".
            int hash = String.valueOf(terminal.getIp()).hashCode() & 0x7fffffff;
            double angle = Math.toRadians(hash % 360);
            // Distance from the centre runs from 20% to 89% of the radius, since hash % 70 is
            // 0..69. A remainder of 35 gives 0.55 of the radius.
            float r = radius * (0.2f + (hash % 70) / 100f);
            // Flagged terminals are red and all others green.
            paint.setColor(terminal.isIscolor() ? Color.RED : Color.parseColor("#2E7D32"));
            canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), 8, paint);
        }
    }
}
