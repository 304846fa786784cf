/*
 * Plays a boost animation, clears running apps while it plays, then opens the game whose package
 * name arrives in the launching intent. The start listener runs the clearing on ExecutorHolder's
 * executor, which keeps it off the UI thread. The end listener launches the game unless the screen
 * is already finishing. onStop and onResume close this screen once the user leaves or comes back,
 * so it does not stay behind the game.
 */
package com.oh.app.modules.gameboost;


import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.ItemSource;
import nc.renaelcrepus.appmanager.RunningAppCleaner;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class GameBoostLunchActivity extends BaseDialogActivity {
  /**
   * Counts onResume calls. The first call comes at startup, so a count of two means the screen was
   * shown again.
   */
  public int resumeCount;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_boost_lunch);

    StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
    statusBarTint.makeStatusBarTransparent();
    statusBarTint.addDarkOverlay();
    ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

    setupToolbar(findViewById(R.id.toolbar));

    LottieAnimationView boostAnimation = findViewById(R.id.boost_animation_view);
    boostAnimation.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    boostAnimation.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
    boostAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Each running app returned by listRunningApps is killed in turn, off the main thread.
        ExecutorHolder.executor.execute(() -> {
          for (ItemSource appUsageItem : RunningAppCleaner.listRunningApps()) {
            RunningAppCleaner.killApps(appUsageItem);
          }
        });
      }

      @Override public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // If the user closed the screen during the animation, for example with the up arrow, the
        // game is not launched.
        if (!isFinishing()) {
          Intent launchIntent = getPackageManager().getLaunchIntentForPackage(
              getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
          // A game that was removed, or has no launch entry, has nothing to open
          if (launchIntent != null) {
            startActivity(launchIntent);
          }
        }
      }
    });
    // The listener is attached before playback starts, so onAnimationStart is not missed.
    boostAnimation.playAnimation();
    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onStop() {
    super.onStop();
    // Stopping while not finishing, for example when the launched game takes the foreground, shows
    // a long toast and closes this screen.
    if (!isFinishing()) {
      Toast.makeText(getApplication(), getString(R.string.game_boost_lunch_toast), Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override public void onResume() {
    super.onResume();
    resumeCount++;
    // Startup gives 1, which keeps the screen. Any later resume gives 2 or more and finishes it.
    if (resumeCount >= 2) {
      finish();
    }
  }
}
