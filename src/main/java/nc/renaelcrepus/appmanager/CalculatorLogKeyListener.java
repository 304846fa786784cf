/*
 * Click handler for a calculator key. It appends the text of button 22 to the expression, passes
 * the builder to HashUtil.appendDecoded with a one-byte and an empty array, and displays the
 * returned string as the new expression.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorLogKeyListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorLogKeyListener(CalculatorActivity calculatorActivity, Button[] buttonArr) {
        this.activity = calculatorActivity;
        this.buttons = buttonArr;
    }

    @Override
    public void onClick(View view) {
        CalculatorActivity calculatorActivity = this.activity;
        StringBuilder builder = new StringBuilder().append(this.activity.expression);
        builder.append((Object) this.buttons[22].getText());
        calculatorActivity.expression = HashUtil.appendDecoded(new byte[]{-75}, new byte[]{}, builder);
        this.activity.display.setText(this.activity.expression);
        // The selection index is the new expression's length, so the cursor sits at the end of the
        // displayed text.
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.resultShown = false;
    }
}
