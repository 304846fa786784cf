/*
 * Click handler that appends the label of button 19 to the activity's expression. It shows the new
 * expression with the cursor at its end and marks that no result is on display.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorKeyListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        CalculatorActivity calculatorActivity = this.activity;
        StringBuilder sb = new StringBuilder();
        sb.append(this.activity.expression);
        // Needs at least 20 buttons; a shorter array throws ArrayIndexOutOfBoundsException on each
        // click.
        sb.append(this.buttons[19].getText());
        calculatorActivity.expression = HashUtil.appendDecoded(new byte[]{-12}, new byte[]{-36, -31}, sb);
        this.activity.display.setText(this.activity.expression);
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.resultShown = false;
    }
}
