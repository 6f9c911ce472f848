/* Stand-in for the HTTP client's short names: a request, handed on to okhttp3.Request. */
package j;

import okhttp3.Request;

public class z {
    final Request request;

    private z(Request request) {
        this.request = request;
    }

    public static class a {
        private final Request.Builder builder = new Request.Builder();

        public a b(String url) {
            builder.url(url);
            return this;
        }

        public a a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a a(a0 body) {
            builder.post(body.body);
            return this;
        }

        public z a() {
            return new z(builder.build());
        }
    }
}
