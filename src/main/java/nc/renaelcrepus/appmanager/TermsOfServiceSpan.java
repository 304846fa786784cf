/*
 * A clickable text span for the entry screen: tapping the spanned text starts
 * TermsOfServiceActivity from the held EnterActivity. The span holds a strong reference to that
 * activity for as long as the text keeps the span.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.TermsOfServiceActivity;

public final class TermsOfServiceSpan extends ClickableSpan {
    public final EnterActivity activity;

    public TermsOfServiceSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        this.activity.startActivity(new Intent(this.activity, TermsOfServiceActivity.class));
    }
}
