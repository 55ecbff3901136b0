package com.camera.pinhole.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

/**
 * The scan's terminal list; disposable is its running auto-scroll.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    public Disposable disposable;

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
