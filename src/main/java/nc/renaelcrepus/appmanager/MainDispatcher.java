package nc.renaelcrepus.appmanager;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainDispatcher {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MainDispatcher INSTANCE;
    public final AtomicBoolean running = new AtomicBoolean(false);

    public Handler mainHandler;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new MainDispatcher();
    }

    public static interface ResultCallback {
        void onResult(List<String> result);
    }

    public static interface StatusListener {
        void onStart();

        void onProgress(int id);

        void onCount(int count, int total);

        void onError(int level, boolean existData, String message);

        void onComplete();
    }

}
