// Stand-in for DanmakuFlameMaster's DanmakuView (a renderer, not served): draws queued texts plainly.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    public static final int MAX_ITEMS = 20;
    public final List<BaseDanmaku> items = new ArrayList<>();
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

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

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

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (items) {
            items.add(danmaku);
            while (items.size() > MAX_ITEMS) {
                items.remove(0);
            }
        }
        postInvalidate();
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
                paint.setTextSize(d.textSize > 0 ? d.textSize : 32f);
                float x = width - (now - d.time) * 0.2f;
                if (x + paint.measureText(text) < 0) {
                    continue;
                }
                remain = true;
                float lineHeight = paint.getTextSize() + d.padding * 2;
                canvas.drawText(text, x, lineHeight * (i % 5 + 1), paint);
            }
        }
        if (started && !paused && remain) {
            postInvalidateDelayed(30);
        }
    }
}
