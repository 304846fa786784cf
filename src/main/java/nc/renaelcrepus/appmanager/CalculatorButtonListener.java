/*
 * Click handler for a calculator button that appends the text of buttons[18] to the activity's
 * expression. It then passes the result through HashUtil.appendDecoded, shows it in the display
 * with the caret at the end, and clears resultShown.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener implements View.OnClickListener {

    public final CalculatorActivity activity;

    public final Button[] buttons;

    public void onClick(View view) {
        StringBuilder builder = new StringBuilder().append(activity.expression).append((Object) buttons[18].getText());
        activity.expression = HashUtil.appendDecoded(new byte[]{82}, new byte[]{}, builder);
        activity.display.setText(activity.expression);
        // The caret is placed after the last character so further input continues at the end of
        // the expression.
        activity.display.setSelection(activity.expression.length());
        activity.resultShown = false;
    }

    public CalculatorButtonListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }
}
