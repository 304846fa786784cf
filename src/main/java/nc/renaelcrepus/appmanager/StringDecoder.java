package nc.renaelcrepus.appmanager;

/**
 * The code's hidden strings pass through here. Nothing is decoded: every hidden string comes back empty.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
