package nc.renaelcrepus.appmanager;

import androidx.fragment.app.Fragment;

/** Base class of the app's fragments (pages of the main screen and of the tabbed screens). */
public abstract class BaseFragment extends Fragment {
}
