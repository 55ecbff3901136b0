// Stand-in for videocache's Md5FileNameGenerator (a local caching proxy): hex MD5 of the url plus its extension.
package com.danikula.videocache.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        StringBuilder name = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                // Unlike the library, which takes the extension from the raw url, this stub cuts
                // off a query string first, so "a.mp4?x=1" still gets ".mp4".
                name.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            String ext = path.substring(dot + 1);
            if (ext.indexOf('/') < 0 && ext.length() <= 4) {
                name.append('.').append(ext);
            }
        }
        return name.toString();
    }
}
