/* Stand-in for the HTTP client's short names: a response body, handed on to okhttp3.ResponseBody. */
package j;

import java.io.IOException;

import okhttp3.ResponseBody;

public class c0 {
    private final ResponseBody body;

    c0(ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }
}
