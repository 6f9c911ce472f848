/* Stand-in for the HTTP client's short names: a media type, handed on to okhttp3.MediaType. */
package j;

import okhttp3.MediaType;

public class w {
    final MediaType mediaType;

    private w(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static w b(String type) {
        return new w(MediaType.get(type));
    }
}
