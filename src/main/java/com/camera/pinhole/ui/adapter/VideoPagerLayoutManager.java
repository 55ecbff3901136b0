/*
 * Lays out items one full page at a time and ties video playback to the page on screen. A
 * PagerSnapHelper is attached when the RecyclerView attaches, so each scroll snaps to a single
 * item. When scrolling stops, the snapped position is compared with the activity's
 * currentPosition; on a new page playVideo is called, and on the last item the activity's page is
 * bumped and loadMore is called first. A child-attach listener also starts playback and releases
 * players when the current item leaves. shipinCallback must be set from outside and must be a
 * VideoActivityListener, because it is cast to reach the ShiPinActivity whose fields are read and
 * written here.
 */
package com.camera.pinhole.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import app.camera.pinhole.ui.adapter.ShipinCallback;
import app.video.VideoActivityListener;

import com.camera.pinhole.ui.shouye.ShiPinActivity;

import androidx.recyclerview.widget.PagerSnapHelper;

public class VideoPagerLayoutManager extends LinearLayoutManager {

    /**
     * Holds the last delta passed to scrollHorizontallyBy or scrollVerticallyBy. It is positive
     * when moving toward later items, since the layout is not reversed, and negative toward
     * earlier ones.
     */
    public int scrollDistance = 0;
    public PagerSnapHelper pagerSnapHelper;
    public ShipinCallback shipinCallback;
    public RecyclerView recyclerView;

    public VideoPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        pagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (pagerSnapHelper != null) {
            pagerSnapHelper.attachToRecyclerView(view);
        }
        // Keeps the view and registers attachListener once, so item attach and detach drive
        // playing and releasing.
        this.recyclerView = view;
        if (this.recyclerView != null) {
            this.recyclerView.removeOnChildAttachStateChangeListener(attachListener);
            this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // findSnapView returns the child nearest the snap point, or null when nothing is
                // laid out, which ends this case.
                View snapView = pagerSnapHelper.findSnapView(this);
                if (snapView == null) {
                    break;
                }
                int currentIndex = getPosition(snapView);
                // Needs exactly one laid-out child, so nothing happens while a neighbouring item
                // is still partly on screen.
                if (this.shipinCallback != null && getChildCount() == 1) {
                    boolean isLast = currentIndex == getItemCount() - 1;
                    ShiPinActivity activity = ((VideoActivityListener) this.shipinCallback).activity;
                    // Acts only on a change of page; settling back on the same index does nothing.
                    // With 10 items, snapping from index 8 to 9 makes isLast true, so page is
                    // incremented and loadMore runs before playVideo, then currentPosition becomes
                    // 9.
                    if (activity.currentPosition != currentIndex) {
                        // 滑到最后一条时加载更多
                        if (isLast) {
                            activity.page++;
                            activity.loadMore();
                        }
                        activity.playVideo();
                        activity.currentPosition = currentIndex;
                    }
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                View view = pagerSnapHelper.findSnapView(this);
                if (view != null) {
                    int currentIndex1 = getPosition(view);
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                View view = pagerSnapHelper.findSnapView(this);
                if (view != null) {
                    int currentIndex = getPosition(view);
                }
                break;
            }
            default:
                break;

        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Starts playback only when the manager reports exactly one child, so an attach that
            // happens while another page is still on screen does not start it.
            if (shipinCallback != null && getChildCount() == 1) {
                ((VideoActivityListener) shipinCallback).activity.playVideo();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // 正在播放的条目移出屏幕时释放视频
            if (scrollDistance >= 0) {
                if (shipinCallback != null) {
                    // The detached item's position is matched against currentPosition, so only the
                    // playing item leaving triggers a release; releaseAllVideos is static and
                    // stops every player.
                    int position = getPosition(view);
                    if (((VideoActivityListener) shipinCallback).activity.currentPosition == position) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            } else {
                if (shipinCallback != null) { int position = getPosition(view);
                    if (((VideoActivityListener) shipinCallback).activity.currentPosition == position) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        }
    };
}
