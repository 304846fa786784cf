/*
 * Click handler for a calculator key. It appends the text of button 21 to the current expression,
 * passes the builder with two fixed byte arrays to HashUtil.appendDecoded, and shows the result as
 * the new expression.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorLnKeyListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorLnKeyListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View button) {
        CalculatorActivity activity = this.activity;
        activity.expression = HashUtil.appendDecoded(new byte[]{(byte) -27}, new byte[]{(byte) -51, (byte) 99}, new StringBuilder()
                .append(this.activity.expression)
                .append(this.buttons[21].getText()));
        this.activity.display.setText(this.activity.expression);
        // The cursor goes after the last character, which needs setText to have run first so the
        // index is within the new text.
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.resultShown = false;
    }
}
