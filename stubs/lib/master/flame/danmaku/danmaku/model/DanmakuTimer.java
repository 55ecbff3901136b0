// Stand-in for DanmakuFlameMaster's DanmakuTimer (a renderer, not served): holds the current time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
