package nc.renaelcrepus.appmanager;

// Told how many bytes of a response body have been read so far.
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
