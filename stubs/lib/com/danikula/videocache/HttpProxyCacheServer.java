// Stand-in for videocache's HttpProxyCacheServer (a local caching proxy): holds the cache config, runs no proxy.
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.LruDiskUsage;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    public final Config config;
    public final int port = 0;

    public HttpProxyCacheServer(Context context) {
        config = new Config(new File(context.getCacheDir(), "video-cache"), new Md5FileNameGenerator(), new LruDiskUsage());
    }

    public boolean isAlive() {
        return false;
    }
}
