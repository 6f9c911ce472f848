/* Stand-in for the HTTP client's short names: a request body, handed on to okhttp3.RequestBody. */
package j;

import okhttp3.RequestBody;

public class a0 {
    final RequestBody body;

    private a0(RequestBody body) {
        this.body = body;
    }

    public static a0 create(String content, w type) {
        return new a0(RequestBody.create(content, type.mediaType));
    }
}
