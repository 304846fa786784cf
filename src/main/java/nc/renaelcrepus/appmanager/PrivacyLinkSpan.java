/*
 * A clickable text span that opens PrivacyAgreementActivity from the EnterActivity it was given.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;

/**
 * Clickable span specific for enter activity and privacy activity link.
 */
public final class PrivacyLinkSpan extends ClickableSpan {

  public final EnterActivity activity;

  public PrivacyLinkSpan(EnterActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(@NonNull View widget) {
    Preconditions.checkNotNull(widget, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Starting from the activity's own context needs no NEW_TASK flag. The span keeps that
    // activity referenced for as long as the text holding it exists.
    activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
  }
}
