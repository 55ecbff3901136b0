// Stand-in for DanmakuFlameMaster's BaseDanmaku (a renderer, not served): one comment item's plain fields.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;
    public int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public float textSize;
    public int textColor;
    public long time;

    public void setTime(long time) {
        this.time = time;
    }
}
