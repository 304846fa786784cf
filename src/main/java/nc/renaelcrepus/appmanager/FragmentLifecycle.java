package nc.renaelcrepus.appmanager;

/** A pager page that wants to know when it becomes the selected page. */
public interface FragmentLifecycle {

    /** Called when the page is selected in its pager; pages that need no refresh keep the default. */
    default void onSelected() {
    }
}
