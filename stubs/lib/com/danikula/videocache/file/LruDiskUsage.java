// Stand-in for videocache's LruDiskUsage (a local caching proxy): marks a cache file as just used, on a worker thread.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LruDiskUsage implements DiskUsage {
    public final ExecutorService workerThread = Executors.newSingleThreadExecutor();

    @Override
    public void touch(File file) throws IOException {
        workerThread.submit(new TouchCallable(file));
    }

    public class TouchCallable implements Callable<Void> {
        private final File file;

        public TouchCallable(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            file.setLastModified(System.currentTimeMillis());
            return null;
        }
    }
}
