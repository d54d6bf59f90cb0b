// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.request;

import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Issues the download's GET with OkHttp. */
public final class RequestImpl {

    public static final RequestImpl INSTANCE = new RequestImpl();

    private final OkHttpClient client = new OkHttpClient();

    private RequestImpl() {
    }

    public Call get(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return client.newCall(builder.build());
    }
}
