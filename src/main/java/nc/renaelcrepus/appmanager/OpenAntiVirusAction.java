/*
 * Click action for the home modules board. When ModulesView has an activity, it opens the
 * antivirus scan screen and logs a message; with no activity it does nothing. Either way it
 * returns Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.board.ModulesView;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class OpenAntiVirusAction extends LambdaBase implements Callback<Unit> {
   public final ModulesView modulesView;

   @Override
   public Object invoke() {
      if (this.modulesView.getActivity() != null) {
         Activity activity = this.modulesView.getActivity();
         Preconditions.checkNotNull(activity);
         Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
         // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
         activity.startActivity((new Intent(activity, AntiVirusScanActivity.class)).addFlags(603979776));
         // throw null raises a NullPointerException, so the log line runs only when
         // DonePageUtils.INSTANCE is set.
         if (DonePageUtils.INSTANCE == null) {
            throw null;
         }
         TaskExecutor.logInfo(StringDecoder.decode(new byte[0], new byte[0]));
      }

      return Unit.INSTANCE;
   }

   public OpenAntiVirusAction(ModulesView modulesView) {
      super(0);
      this.modulesView = modulesView;
   }
}
