package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

/** Texts to pick one from at random, and the preference key the pick is kept under. */
public interface ListProvider {

    ArrayList<String> getItems();

    String getKey();
}
