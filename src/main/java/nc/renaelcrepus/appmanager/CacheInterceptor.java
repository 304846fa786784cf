/*
 * Lets each OkHttp call proceed and, when the response carries a body, rebuilds the response so
 * its body is a ScopedDelegateWrapper around the original body and a ResponseBodyCallback made
 * from the shared request map and that response; responses with no body are returned as they came.
 */
package nc.renaelcrepus.appmanager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Preconditions.checkParameterNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body != null) {
            // Rebuild the response with its body wrapped together with the callback
            ResponseBodyCallback callback = new ResponseBodyCallback(requestTimes, response);
            ScopedDelegateWrapper wrapper = new ScopedDelegateWrapper(body, callback);
            response = response.newBuilder().body(wrapper).build();
        }
        return response;
    }

    /**
     * Stored as passed, so the caller and every callback built in intercept share this one map.
     */
    public final Map<Request, Long> requestTimes;
    public CacheInterceptor(Map<Request, Long> hashMap) {
        requestTimes = hashMap;
    }
}
