package com.qnhlli.lib.net;

/**
 * Sticky event type for the network state; BaseFragment subscribes to it.
 */
public class NetWorkStatu {
    public boolean connected;
}
