// Stand-in for DanmakuFlameMaster's IDanmakus (a renderer, not served): a collection of items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();
}
