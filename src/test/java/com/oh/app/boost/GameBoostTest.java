/*
 * Opens the game-boost add-game screen with a fake Racer app installed and an empty saved game
 * list, finds Racer's adapter position, and ticks its checkbox. The saved string under
 * ShellCommands.pathKey must then begin with Racer's package. positionOf searches the adapter's
 * items rather than the row views, because a row view exists only once it has been scrolled into
 * place.
 */
package com.oh.app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.gameboost.GameBoostAddGameActivity;

import nc.renaelcrepus.appmanager.BoostAddItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ShellCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    @Test
    public void addGameScreenListsAppsAndSavesTheCheckedGameFirst() {
        FakeApps.install("com.example.racer", "Racer", 0);
        // With the saved list empty, nothing comes before the new entry, so the startsWith check
        // at the end is enough.
        ShellCommands.prefs.putString(ShellCommands.pathKey, "");

        GameBoostAddGameActivity screen = (GameBoostAddGameActivity) AppRunner.open(GameBoostAddGameActivity.class.getName(), null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        int racer = positionOf(list, "com.example.racer");
        // The item starts unselected, so the click below selects it rather than clearing it.
        assertFalse(((BoostAddItem) adapter(list).getItem(racer)).selected);
        // Scrolling and settling make the RecyclerView bind the row;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        list.scrollToPosition(racer);
        AppRunner.settle();
        View row = list.findViewHolderForAdapterPosition(racer).itemView;
        assertEquals("Racer", ((TextView) row.findViewById(R.id.app_name_label)).getText().toString());
        CheckBox box = row.findViewById(R.id.checkbox);
        box.performClick();

        // The checked game is stored at the front of the saved game list.
        assertTrue(ShellCommands.prefs.getString(ShellCommands.pathKey, "").startsWith("com.example.racer"));
    }

    private static ItemAdapter<?> adapter(RecyclerView list) {
        return (ItemAdapter<?>) list.getAdapter();
    }

    private static int positionOf(RecyclerView list, String packageName) {
        ItemAdapter<?> adapter = adapter(list);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (packageName.equals(((BoostAddItem) adapter.getItem(i)).packageName)) {
                return i;
            }
        }
        // An AssertionError makes a missing app fail as a test failure with the package named.
        throw new AssertionError(packageName + " is not listed");
    }
}
