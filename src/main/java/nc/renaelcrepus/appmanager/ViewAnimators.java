package nc.renaelcrepus.appmanager;

import android.view.View;

/** Entry point of {@link FadeAnimator}: {@code ViewAnimators.animate(view).alpha(1f).start()}. */
public final class ViewAnimators {

    private ViewAnimators() {
    }

    public static FadeAnimator animate(View view) {
        return new FadeAnimator(view);
    }
}
