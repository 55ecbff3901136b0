// Stand-in for videocache's FileNameGenerator (a local caching proxy): names a cache file for a url.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
