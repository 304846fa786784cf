package nc.renaelcrepus.appmanager;

import java.util.HashMap;

public final class ResponseTimingInterceptor implements Interceptor {
    public final HashMap<Call, Long> requestTimes;

    @Override
    public HttpResponse intercept(Interceptor.Chain chain) {
        NullChecks.checkParameterNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HttpResponse response = chain.proceed(chain.request());
        if (response.body != null) {
            HashMap<Call, Long> map = this.requestTimes;
            TimingListener timingListener = new TimingListener(map, response);
            ResponseBody body = response.body;
            NullChecks.checkNotNull(body);
            ScopedDelegateWrapper wrappedBody = new ScopedDelegateWrapper(body, timingListener);
            // Rebuild the response with the wrapped body, keeping every other part
            NullChecks.checkArgumentNotNull(response, "response");
            HttpRequest request = response.request;
            HttpProtocol protocol = response.protocol;
            int code = response.code;
            String message = response.message;
            TlsHandshake handshake = response.handshake;
            HttpHeaders.Builder headersBuilder = response.headers.newBuilder();
            HttpResponse networkResponse = response.networkResponse;
            HttpResponse cacheResponse = response.cacheResponse;
            HttpResponse priorResponse = response.priorResponse;
            long sentRequestAtMillis = response.sentRequestAtMillis;
            long receivedResponseAtMillis = response.receivedResponseAtMillis;
            HttpExchange exchange = response.exchange;
            if (code < 0) {
                throw new IllegalStateException(Outlines.builderWith("code < 0: ", code).toString());
            }
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            HttpHeaders headers = headersBuilder.build();
            response = new HttpResponse(request, protocol, message, code, handshake, headers, wrappedBody,
                    networkResponse, cacheResponse, priorResponse, sentRequestAtMillis,
                    receivedResponseAtMillis, exchange);
        }
        return response;
    }

    public ResponseTimingInterceptor(HashMap<Call, Long> hashMap) {
        this.requestTimes = hashMap;
    }
}
