/*
 * Adds no behaviour to the library's standard player. Both constructors only forward to the
 * superclass, one for creation in code and one for inflation from layout XML.
 */
package com.camera.pinhole.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The full-page player of the video list.
 */
public class JzvdStdTikTok_new extends JZVideoPlayerStandard {
    public JzvdStdTikTok_new(Context context) {
        super(context);
    }

    public JzvdStdTikTok_new(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
