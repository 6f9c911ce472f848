/* Stand-in for the HTTP client's short names: the client, handed on to okhttp3.OkHttpClient. */
package j;

import okhttp3.OkHttpClient;

public class x {
    private final OkHttpClient client;

    private x(OkHttpClient client) {
        this.client = client;
    }

    public e_2 a(z request) {
        return new e_2(client.newCall(request.request));
    }

    public static class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public x a() {
            return new x(builder.build());
        }
    }
}
