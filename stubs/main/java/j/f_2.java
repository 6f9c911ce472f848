/* Stand-in for the HTTP client's short names: told how a call ended, as okhttp3.Callback is. */
package j;

import java.io.IOException;

public interface f_2 {
    void onFailure(e_2 call, IOException e);

    void onResponse(e_2 call, b0 response);
}
