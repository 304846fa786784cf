/*
 * ResponseBody that passes content type and length straight through to a wrapped body, while
 * routing its bytes through a ByteCountingSource that is given this wrapper and so has access to
 * the stored ProgressListener.
 */
package nc.renaelcrepus.appmanager;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class ScopedDelegateWrapper extends ResponseBody {

    public final ResponseBody delegate;

    public final ProgressListener listener;

    public BufferedSource source;

    public ScopedDelegateWrapper(ResponseBody responseBody, ProgressListener progressListener) {
        Preconditions.checkNotNullParameter(responseBody, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(progressListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.delegate = responseBody;
        this.listener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built lazily on the first call and cached, so repeated calls share one buffer and one
        // counting wrapper over the delegate's source.
        if (this.source == null) {
            BufferedSource source = this.delegate.source();
            ByteCountingSource byteCountingSource = new ByteCountingSource(source, this);
            Preconditions.checkParameterIsNotNull(byteCountingSource, "$receiver");
            this.source = Okio.buffer(byteCountingSource);
        }
        BufferedSource bufferedSource = this.source;
        Preconditions.checkNotNull(bufferedSource);
        return bufferedSource;
    }
}
