/* Stand-in for the HTTP client's short names: a response, handed on to okhttp3.Response. */
package j;

import okhttp3.Response;

public class b0 {
    private final Response response;

    b0(Response response) {
        this.response = response;
    }

    public boolean i() {
        return response.isSuccessful();
    }

    public c0 a() {
        return response.body() == null ? null : new c0(response.body());
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
