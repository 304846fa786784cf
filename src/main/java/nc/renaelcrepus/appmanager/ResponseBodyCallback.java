package nc.renaelcrepus.appmanager;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

// Records, per request, how many bytes of the response body have been received; the speed tests sum these.
public final class ResponseBodyCallback implements ProgressListener {
    public final Map<Request, Long> receivedBytes;
    public final Response response;

    public ResponseBodyCallback(Map<Request, Long> receivedBytes, Response response) {
        this.receivedBytes = receivedBytes;
        this.response = response;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        receivedBytes.put(response.request(), bytesRead);
    }
}
