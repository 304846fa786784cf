/*
 * Picks one random item from a ListProvider's list the first time it is asked and stores it in
 * Preferences under the provider's key, so later calls return that same item.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class RandomChoiceStore {
    public final ListProvider source;
    public final Preferences store;

    /**
     * A missing, null or empty stored value triggers a pick. For example, with items [a, b, c] and
     * nextInt(3) returning 1, "b" is stored and returned, and later calls return "b" without
     * drawing again. An empty list throws NoSuchElementException.
     */
    public final String getOrPickRandom() {
        String string = this.store.getString(this.source.getKey(), "");
        if (string == null) {
            string = "";
        }
        if (Preconditions.areEqual(string, "")) {
            ArrayList<String> items = this.source.getItems();
            RandomHelper random = RandomHelper.INSTANCE;
            Preconditions.checkParameterIsNotNull(items, "<this>");
            Preconditions.checkParameterIsNotNull(random, "random");
            if (items.isEmpty()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            int index = random.nextInt(items.size());
            Preconditions.checkParameterIsNotNull(items, "<this>");
            string = items.get(index);
            this.store.putString(this.source.getKey(), string);
        }
        return string;
    }

    public RandomChoiceStore(ListProvider listProvider) {
        Preconditions.checkParameterIsNotNull(listProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = listProvider;
        this.store = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
