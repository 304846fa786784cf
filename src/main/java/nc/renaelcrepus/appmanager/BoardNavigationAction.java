/*
 * Opens the phone-boost feature from the home board's modules view and logs a message, but only
 * while the view is attached to an activity; otherwise it does nothing.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

public final class BoardNavigationAction extends LambdaBase implements Callback<Unit> {
   public final ModulesView modulesView;

   public BoardNavigationAction(ModulesView view) {
      super(0);
      this.modulesView = view;
   }

   @Override
   public Object invoke() {
      // With no activity nothing is opened or logged, and Unit is returned either way.
      if(this.modulesView.getActivity() != null) {
         FeatureLauncher launcher = FeatureLauncher.INSTANCE;
         Activity activity = this.modulesView.getActivity();
         Preconditions.checkNotNull(activity);
         launcher.openPhoneBoost(activity);
         TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      return Unit.INSTANCE;
   }
}
