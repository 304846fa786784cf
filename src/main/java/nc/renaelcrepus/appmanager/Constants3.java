/*
 * Builds shared string constants, a named preference store and a random-choice item store once, in
 * the static initializer, when the class is first used. The nine text fields and the store name
 * come from StringDecoder.decode calls. The item store gets its six candidates and its key from an
 * anonymous ListProvider, and defaultItemName is fixed from that store at load time. If any step
 * throws, loading the class fails, and every later use of the class fails with it.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class Constants3 {

    public static final String textPrimary;
    public static final String textSecondary;
    public static final String textTertiary;
    public static final String textQuaternary;
    public static final String textQuinary;
    public static final String textSenary;
    public static final String textSeptenary;
    public static final String textOctonary;
    public static final String textNonary;
    /**
     * Created through Preferences.factory.create with a decoded name and held for the life of the
     * class.
     */
    public static final Preferences pageStore;
    public static final RandomChoiceStore itemProvider;
    public static final String defaultItemName;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each final field must be assigned exactly once in this static block or the class will
        // not compile, so a new constant needs its own assignment here.
        textPrimary = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textSecondary = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textTertiary = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textQuaternary = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textQuinary = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textSenary = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textSeptenary = StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textOctonary = StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textNonary = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preferences preferenceStore = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        pageStore = preferenceStore;
        // itemProvider must be assigned before defaultItemName is read from it at the end of this
        // block, because statics run in source order.
        itemProvider = new RandomChoiceStore(new ListProvider() {

            @Override
            public ArrayList<String> getItems() {
                ArrayList<String> list = new ArrayList<>();
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return list;
            }

            @Override
            public String getKey() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

        });
        // Read once at class load; since the field is static final, later picks made by
        // itemProvider do not change it.
        defaultItemName = itemProvider.getOrPickRandom();
    }

}
