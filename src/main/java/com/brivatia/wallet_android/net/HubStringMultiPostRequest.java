/*
 * Builds a multipart/form-data body by hand on top of the form POST request, so it inherits the
 * no-retry policy and the null-to-empty parameter handling. getBody writes all text parts first,
 * then each readable file, then the closing boundary, into one in-memory byte array, so whole
 * files are held in memory. The boundary is generated once per request instance, so the
 * Content-Type header and the body always name the same one.
 */
package com.brivatia.wallet_android.net;

import android.util.Log;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * POST multipart/form-data 请求：每个参数一个文本段，每个文件一个文件段（段名为 map 的 key）。
 */
public class HubStringMultiPostRequest extends HubStringPostRequest {

    /**
     * A random UUID with its dashes removed makes it unlikely that the boundary text occurs inside
     * any part's content.
     */
    private final String boundary = "----HubBoundary" + UUID.randomUUID().toString().replace("-", "");
    private final Map<String, File> files;

    public HubStringMultiPostRequest(String uri, Map<String, String> params, Map<String, File> files,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(uri, params, listener, errorListener);
        this.files = files;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // getParams comes from the parent and already replaces null values with empty strings.
            for (Map.Entry<String, String> entry : getParams().entrySet()) {
                write(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                        + entry.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Null entries, missing paths and directories are skipped without error, so the
                // body may carry fewer file parts than the map holds.
                if (file == null || !file.isFile()) continue;
                // Guesses the type from the file name's extension; unknown types fall back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            Log.e("HubStringMultiPost", "build body failed", e);
            // A read failure becomes an unchecked exception because getBody cannot declare
            // IOException.
            throw new IllegalStateException("build body failed", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
