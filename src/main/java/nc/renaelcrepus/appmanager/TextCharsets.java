package nc.renaelcrepus.appmanager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Character sets used to read text. */
public final class TextCharsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private TextCharsets() {
    }
}
