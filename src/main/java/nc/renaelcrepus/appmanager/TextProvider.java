/*
 * Holds one RandomChoiceStore, created once by the static initializer. Its ListProvider supplies
 * two decoded candidate strings, built into a fresh list on each getItems call, and a decoded key.
 * getText returns whatever the store's getOrPickRandom gives.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class TextProvider {

    public static final RandomChoiceStore provider;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        provider = new RandomChoiceStore(new ListProvider() {
            @Override
            public ArrayList<String> getItems() {
                ArrayList arrayList = new ArrayList();
                arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return arrayList;
            }

            @Override
            public String getKey() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
    }

    public static final String getText() {
        return provider.getOrPickRandom();
    }
}
