package nc.renaelcrepus.appmanager;

import java.util.HashMap;

public final class CacheInterceptor implements HttpInterceptor {
    @Override
    public HttpResponse intercept(HttpInterceptor.Chain chain) {
        Preconditions.checkParameterNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HttpResponse httpResponse1 = chain.proceed(chain.request());
        if (httpResponse1.body != null) {
            // Rebuild the response with its body wrapped together with the callback
            HashMap<HttpCall, Long> hashMap = requestTimes;
            ResponseBodyCallback callback = new ResponseBodyCallback(hashMap, httpResponse1);
            LoadError body = httpResponse1.body;
            Preconditions.checkNotNull(body);
            ScopedDelegateWrapper wrapper = new ScopedDelegateWrapper(body, callback);
            Preconditions.checkArgumentNotNull(httpResponse1, "response");
            HttpRequest request = httpResponse1.request;
            HttpProtocol protocol = httpResponse1.protocol;
            int code = httpResponse1.code;
            String message = httpResponse1.message;
            TlsHandshake handshake = httpResponse1.handshake;
            HttpHeaders.Builder headersBuilder = httpResponse1.headers.newBuilder();
            HttpResponse networkResponse = httpResponse1.networkResponse;
            HttpResponse cacheResponse = httpResponse1.cacheResponse;
            HttpResponse priorResponse = httpResponse1.priorResponse;
            long l2 = httpResponse1.sentRequestAtMillis;
            long l1 = httpResponse1.receivedResponseAtMillis;
            HttpExchange exchange = httpResponse1.exchange;
            if (code < 0) {
                throw new IllegalStateException(HashUtils.append("code < 0: ", code).toString());
            } else if (request == null) {
                throw new IllegalStateException("request == null".toString());
            } else if (protocol == null) {
                throw new IllegalStateException("protocol == null".toString());
            } else if (message == null) {
                throw new IllegalStateException("message == null".toString());
            } else {
                HttpHeaders headers = headersBuilder.build();
                httpResponse1 = new HttpResponse(request, protocol, message, code, handshake, headers, wrapper, networkResponse, cacheResponse, priorResponse, l2, l1, exchange);
            }
        }
        return httpResponse1;
    }

    public final HashMap<HttpCall, Long> requestTimes;
    public CacheInterceptor(HashMap<HttpCall, Long> hashMap) {
        requestTimes = hashMap;
    }
}
