/*
 * Holds two string constants produced by StringDecoder when the class loads, plus one shared
 * instance.
 */
package nc.renaelcrepus.appmanager;

public final class ModeLabels {
    public static final String LABEL_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LABEL_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final ModeLabels INSTANCE = new ModeLabels();
}
