/* Stand-in for the HTTP client's short names: a call, handed on to okhttp3.Call. */
package j;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class e_2 {
    private final Call call;

    e_2(Call call) {
        this.call = call;
    }

    public void a(f_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                callback.onFailure(e_2.this, e);
            }

            @Override
            public void onResponse(Call answered, Response response) {
                try (Response closing = response) {
                    callback.onResponse(e_2.this, new b0(closing));
                }
            }
        });
    }
}
