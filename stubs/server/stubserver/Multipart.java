/*
 * Backend stand-in: reads the files of a multipart/form-data upload and keeps them, served back
 * under files/<name>.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Multipart {

    /** Stores each file part of the request and returns the addresses they are served at. */
    public static List<String> store(Db db, Request r) {
        List<String> urls = new ArrayList<>();
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) {
            return urls;
        }
        byte[] boundary = ("--" + r.contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        byte[] body = r.rawBody;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("filename=")) {
                String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                db.files.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                urls.add(r.baseUrl + "files/" + name);
            }
            start = next;
        }
        return urls;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
