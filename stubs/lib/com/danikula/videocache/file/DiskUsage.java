// Stand-in for videocache's DiskUsage (a local caching proxy): notes that a cache file was used.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
    void touch(File file) throws IOException;
}
