/*
 * Click handler for a calculator key. It appends the text of button 20 to the current expression,
 * passes the builder with a one-byte and an empty array to HashUtil.appendDecoded, and stores and
 * displays what it returns.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorTanKeyListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorTanKeyListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        byte[] prefix = new byte[] {15};

        byte[] suffix;
        suffix = new byte[] {};

        StringBuilder expressionBuilder = new StringBuilder();
        expressionBuilder.append(activity.expression);
        expressionBuilder.append(buttons[20].getText());
        activity.expression =  HashUtil.appendDecoded(prefix,  suffix , expressionBuilder);
        activity.display.setText(activity.expression);

        // Placing the selection at the length moves the cursor to the end, and this works only
        // after setText has shown the new text.
        activity.display.setSelection(activity.expression.length());
        activity.resultShown = false;
    }
}
