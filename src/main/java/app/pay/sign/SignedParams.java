package app.pay.sign;

import app.api.CommonParams;

import common.util.RetrofitClient;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The common params with a timestamp and nonce, signed by the MD5 of "key=value" pairs sorted by
 * key and joined with "&".
 */
public class SignedParams {
    public static Map<String, String> buildSignedParams() {
        TreeMap<String, String> params = new TreeMap<>(CommonParams.getParams());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("nonce", RetrofitClient.randomString(16));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        params.put("sign", RetrofitClient.md5(sb.toString().getBytes(StandardCharsets.UTF_8)));
        return params;
    }
}
