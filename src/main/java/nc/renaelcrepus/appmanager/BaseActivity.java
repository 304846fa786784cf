package nc.renaelcrepus.appmanager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base screen of the app: an AppCompat activity whose toolbar becomes the action bar with a back arrow.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Uses the toolbar as the action bar and shows the up (back) arrow. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
