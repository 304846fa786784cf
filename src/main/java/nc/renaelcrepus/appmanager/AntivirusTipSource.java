/*
 * Supplies the fixed tip strings, and the key that goes with them, for the random tip that
 * AntivirusCardItem uses as its name.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class AntivirusTipSource implements ListProvider {
    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public ArrayList<String> getItems() {
        // Each call builds a fresh list of four entries, always in the same order.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return arrayList;
    }
}
