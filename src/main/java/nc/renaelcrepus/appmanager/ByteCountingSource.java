/*
 * Wraps an Okio source so each read reports to the owner's listener the running byte count, the
 * delegate's content length and whether the end was reached.
 */
package nc.renaelcrepus.appmanager;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ByteCountingSource extends ForwardingSource {
    public final ScopedDelegateWrapper owner;
    public long byteCount;

    public ByteCountingSource(Source source, ScopedDelegateWrapper wrapper) {
        super(source);
        owner = wrapper;
    }

    @Override
    public long read(Buffer buffer, long maxBytes) throws IOException {
        Preconditions.checkNotNull(buffer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(buffer, "sink");
        long read = delegate().read(buffer, maxBytes);
        // A read of -1 marks end of stream and adds nothing; reads of 8192, 100 and -1 report
        // 8192, 8292 and 8292, with done true only on the last.
        byteCount += read == -1 ? 0 : read;
        ScopedDelegateWrapper scopedDelegateWrapper = owner;
        scopedDelegateWrapper.listener.onProgress(byteCount, scopedDelegateWrapper.delegate.contentLength(), read == -1);
        return read;
    }
}
