// Stand-in for DanmakuFlameMaster's IDisplayer (a renderer, not served): only the style constant.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;
}
