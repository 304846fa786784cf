/*
 * An OkHttp interceptor that first lets the request go through the chain. It then wraps any
 * non-null response body in a ScopedDelegateWrapper that holds a ResponseBodyCallback. That
 * callback is given the shared request-time map and the response.
 */
package nc.renaelcrepus.appmanager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseTimingInterceptor implements Interceptor {
    /**
     * Holds the exact map passed to the constructor, so entries written by the caller and by the
     * callback land in the same map.
     */
    public final Map<Request, Long> requestTimes;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Preconditions.checkParameterNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // A response without a body is returned unchanged and gets no timing callback.
        if (body != null) {
            ResponseBodyCallback timingListener = new ResponseBodyCallback(this.requestTimes, response);
            ScopedDelegateWrapper wrappedBody = new ScopedDelegateWrapper(body, timingListener);
            // Rebuild the response with the wrapped body, keeping every other part
            response = response.newBuilder().body(wrappedBody).build();
        }
        return response;
    }

    public ResponseTimingInterceptor(Map<Request, Long> hashMap) {
        this.requestTimes = hashMap;
    }
}
