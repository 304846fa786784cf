package nc.renaelcrepus.appmanager;

public final class ScopedDelegateWrapper extends HttpBody {

    public final HttpBody delegate;

    public final ProgressListener listener;

    public BufferedByteSource source;

    public ScopedDelegateWrapper(HttpBody responseBody, ProgressListener progressListener) {
        Preconditions.checkNotNullParameter(responseBody, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(progressListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.delegate = responseBody;
        this.listener = progressListener;
    }

    @Override
    public ContentType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public BufferedByteSource source() {
        if (this.source == null) {
            BufferedByteSource source = this.delegate.source();
            ByteCountingSource byteCountingSource = new ByteCountingSource(source, this);
            Preconditions.checkParameterIsNotNull(byteCountingSource, "$receiver");
            this.source = new BufferingSource(byteCountingSource);
        }
        BufferedByteSource bufferedSource = this.source;
        Preconditions.checkNotNull(bufferedSource);
        return bufferedSource;
    }
}
