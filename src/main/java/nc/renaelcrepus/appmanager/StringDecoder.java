package nc.renaelcrepus.appmanager;

import java.nio.charset.StandardCharsets;

/**
 * The code's hidden strings pass through here. Nothing is decoded: the bytes come back as they stand.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
