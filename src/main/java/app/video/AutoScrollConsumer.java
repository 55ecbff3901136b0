/*
 * Scrolls the held AutoScrollRecyclerView by a fixed step for each value it receives, so the rate
 * at which values arrive sets the scroll speed.
 */
package app.video;

import com.camera.pinhole.ui.shouye.AutoScrollRecyclerView;

import io.reactivex.functions.Consumer;

/**
 * 功能描述：RecyclerView自动滚动
 */
public class AutoScrollConsumer implements Consumer {
    public final AutoScrollRecyclerView recyclerView;

    public AutoScrollConsumer(AutoScrollRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void accept(Object o) throws Exception {
        // Each tick scrolls 20 pixels down, whatever its value.
        recyclerView.smoothScrollBy(0, 20);
    }
}
