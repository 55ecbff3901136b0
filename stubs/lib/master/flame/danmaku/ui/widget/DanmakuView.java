// Stand-in for DanmakuFlameMaster's DanmakuView (a renderer, not served): draws queued texts plainly,
// each on a line of its own that the line's previous tip has fully come into.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    public static final int MAX_ITEMS = 20;
    /** Pixels a tip moves left per millisecond. */
    public static final float SPEED = 0.2f;
    public final List<BaseDanmaku> items = new ArrayList<>();
    public final Map<BaseDanmaku, Integer> lineOf = new HashMap<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public DrawHandler.Callback callback;
    public DanmakuContext config;
    public boolean drawingCache;
    public volatile boolean prepared;
    public volatile boolean started;
    public volatile boolean paused;
    public volatile long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is only stored; nothing in this view reads it.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * The parser's items are fetched and then dropped, whereas the library loads them for timed
     * showing.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        if (parser != null) {
            parser.getDanmakus();
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        started = true;
        paused = false;
        invalidate();
    }

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        paused = false;
        invalidate();
    }

    public void release() {
        synchronized (items) {
            items.clear();
        }
        prepared = false;
        started = false;
        callback = null;
    }

    public long getCurrentTime() {
        return started ? SystemClock.elapsedRealtime() - startTime : 0;
    }

    /**
     * Beyond MAX_ITEMS the oldest item is dropped; the library keeps no such fixed cap.
     */
    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (items) {
            int line = freeLine(danmaku);
            if (line < 0) {
                return;
            }
            lineOf.put(danmaku, line);
            items.add(danmaku);
            while (items.size() > MAX_ITEMS) {
                lineOf.remove(items.remove(0));
            }
        }
        postInvalidate();
    }

    /**
     * The first of the type's maximum lines whose last tip has fully come in from the right edge
     * by this tip's start; where none has, -1 if overlapping is prevented, else the oldest line.
     */
    int freeLine(BaseDanmaku danmaku) {
        Integer max = config != null && config.maximumLines != null ? config.maximumLines.get(danmaku.type) : null;
        int lines = max != null ? max : Math.max(1, (int) (getHeight() / lineHeight(danmaku)));
        BaseDanmaku[] last = new BaseDanmaku[lines];
        for (BaseDanmaku d : items) {
            Integer line = lineOf.get(d);
            if (line != null && line < lines) {
                last[line] = d;
            }
        }
        int oldest = 0;
        for (int line = 0; line < lines; line++) {
            if (last[line] == null || (danmaku.time - last[line].time) * SPEED >= textWidth(last[line])) {
                return line;
            }
            if (last[line].time < last[oldest].time) {
                oldest = line;
            }
        }
        boolean prevent = config != null && config.overlapping != null && Boolean.TRUE.equals(config.overlapping.get(danmaku.type));
        return prevent ? -1 : oldest;
    }

    float textWidth(BaseDanmaku d) {
        paint.setTextSize(d.textSize > 0 ? d.textSize : 32f);
        return d.text == null ? 0 : paint.measureText(d.text.toString());
    }

    float lineHeight(BaseDanmaku d) {
        return (d.textSize > 0 ? d.textSize : 32f) + d.padding * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        int width = getWidth();
        boolean remain = false;
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                BaseDanmaku d = items.get(i);
                if (d.text == null) {
                    continue;
                }
                String text = d.text.toString();
                paint.setColor(d.textColor);
                // Every type scrolls right to left at the fixed SPEED, ignoring the context's
                // speed factor, while the library holds fixed-top items in place.
                float x = width - (now - d.time) * SPEED;
                if (x + textWidth(d) < 0) {
                    continue;
                }
                remain = true;
                // Text is drawn as a plain fill, without the stroke style set on the context.
                canvas.drawText(text, x, lineHeight(d) * (lineOf.get(d) + 1), paint);
            }
        }
        if (started && !paused && remain) {
            postInvalidateDelayed(30);
        }
    }
}
