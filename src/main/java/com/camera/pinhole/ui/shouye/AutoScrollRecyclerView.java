package com.camera.pinhole.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

/**
 * The scan's terminal list; disposable is its running auto-scroll, stopped when it leaves the window.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    public Disposable disposable;

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDetachedFromWindow();
    }
}
