/*
 * Builds a scientific calculator screen in code: a display sits above seven rows of keys laid out
 * from ROWS, whose numbers index both KEYS and buttons. Keys 0–17 and 23–26 add text to the
 * expression string through appendText, C and ⌫ edit it, and = hands it to the nested Parser.
 * format turns the parser's double back into text, and that text becomes the next expression.
 * resultShown ties these steps together: after a result or an error, a key that starts an operand
 * replaces the expression, while an operator continues from it. The function keys 18–22 are given
 * separate listener objects, which receive this activity and all the buttons.
 */
package com.oh.minitools.calculator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import java.math.BigDecimal;
import java.math.MathContext;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.CalculatorButtonListener;
import nc.renaelcrepus.appmanager.CalculatorTanKeyListener;
import nc.renaelcrepus.appmanager.CalculatorLnKeyListener;
import nc.renaelcrepus.appmanager.CalculatorLogKeyListener;
import nc.renaelcrepus.appmanager.CalculatorKeyListener;

/**
 * Scientific calculator: the expression is typed with the keys, shown in the display and worked
 * out on "=". Trigonometric functions take degrees.
 */
public class CalculatorActivity extends BaseActivity {

    // Key labels; the position is the index in buttons (18-22 are the function keys)
    public static final String[] KEYS = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            ".", "+", "-", "×", "÷", "(", ")", "%",
            "sin", "cos", "tan", "ln", "log",
            "√", "^", "π", "e", "C", "⌫", "="
    };

    /**
     * One inner array per row of keys, top to bottom. Every index from 0 to 29 appears exactly
     * once, so every key is placed.
     */
    private static final int[][] ROWS = {
            {18, 19, 20, 21, 22},
            {23, 24, 25, 26, 15},
            {27, 28, 17, 14, 16},
            {7, 8, 9, 13},
            {4, 5, 6, 12},
            {1, 2, 3, 11},
            {0, 10, 29},
    };

    public EditText display;
    /**
     * The calculator's real state: the display only mirrors it through showExpression, and
     * calculate reads this string, not the EditText.
     */
    public String expression = "";
    // True while the display shows a result: the next digit starts a new expression
    public boolean resultShown;
    public Button[] buttons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Without an action bar from the theme, a toolbar is added as the first view and set up.
        // Otherwise the existing bar gets an up arrow.
        if (getSupportActionBar() == null) {
            Toolbar toolbar = new Toolbar(this);
            toolbar.setBackgroundResource(R.color.res_primary);
            root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setupToolbar(toolbar);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        int padding = dp(16);
        display = new EditText(this);
        display.setGravity(Gravity.END | Gravity.BOTTOM);
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
        display.setBackground(null);
        display.setPadding(padding, padding, padding, padding);
        display.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The soft keyboard stays hidden, so input comes from the key buttons.
        display.setShowSoftInputOnFocus(false);
        display.setMinLines(2);
        // The display has weight 2 and each of the seven key rows has weight 1, so the display
        // takes 2/9 of the height left below any toolbar.
        root.addView(display, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2f));

        buttons = new Button[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            Button button = new Button(this);
            button.setText(KEYS[i]);
            button.setAllCaps(false);
            // Digit keys get larger text than the other keys.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, i < 10 ? 24f : 20f);
            // Indexes 27–29 (C, ⌫ and =) are drawn in bold.
            if (i >= 27) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            buttons[i] = button;
        }
        for (int[] rowKeys : ROWS) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int key : rowKeys) {
                // "0" and "=" are twice as wide in the last row
                float weight = rowKeys.length == 3 && key != 10 ? 1.5f : 1f;
                // Only the last row has three keys. There 0 and = get weight 1.5 and the point
                // gets 1, so the weights add up to 4, the same as the four-key rows above.
                row.addView(buttons[key], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
            }
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);

        // Indexes 0–17 add their own label. Digits, the point and "(" (indexes 0–10 and 15) count
        // as starting an operand; the operators, ")" and "%" continue from a shown result.
        for (int i = 0; i <= 17; i++) {
            final String text = KEYS[i];
            final boolean digit = i <= 10 || i == 15;
            buttons[i].setOnClickListener(v -> appendText(text, digit));
        }
        // The function keys 18–22 get separate listener objects, each given this activity and the
        // full buttons array.
        buttons[18].setOnClickListener(new CalculatorButtonListener(this, buttons));
        buttons[19].setOnClickListener(new CalculatorKeyListener(this, buttons));
        buttons[20].setOnClickListener(new CalculatorTanKeyListener(this, buttons));
        buttons[21].setOnClickListener(new CalculatorLnKeyListener(this, buttons));
        buttons[22].setOnClickListener(new CalculatorLogKeyListener(this, buttons));
        // √, π and e start an operand just as digits do, while ^ continues from a result just as
        // an operator does.
        buttons[23].setOnClickListener(v -> appendText("√", true));
        buttons[24].setOnClickListener(v -> appendText("^", false));
        buttons[25].setOnClickListener(v -> appendText("π", true));
        buttons[26].setOnClickListener(v -> appendText("e", true));
        buttons[27].setOnClickListener(v -> clearAll());
        buttons[28].setOnClickListener(v -> deleteLast());
        buttons[29].setOnClickListener(v -> calculate());
        // Fills the display with the starting empty expression.
        showExpression();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    // A number after a result starts a new expression; an operator goes on from the result
    public final void appendText(String text, boolean startsOperand) {
        // Example: after 2+3= shows 5, pressing 7 gives "7", but pressing + gives "5+".
        if (resultShown && startsOperand) {
            expression = "";
        }
        expression = expression + text;
        resultShown = false;
        showExpression();
    }

    public final void clearAll() {
        expression = "";
        resultShown = false;
        showExpression();
    }

    public final void deleteLast() {
        // On a shown result or error, ⌫ clears everything instead of removing one character.
        if (resultShown) {
            clearAll();
            return;
        }
        if (!expression.isEmpty()) {
            // Removes one character of the expression string; on an empty expression nothing
            // changes.
            expression = expression.substring(0, expression.length() - 1);
        }
        showExpression();
    }

    public final void calculate() {
        // With an empty expression, = does nothing and resultShown keeps its value.
        if (expression.isEmpty()) {
            return;
        }
        String result;
        try {
            // Parser errors (IllegalArgumentException, including NumberFormatException from a
            // number such as 1.2.3) and ArithmeticException from the parser or from format all
            // land here.
            result = format(new Parser(expression).parse());
        } catch (RuntimeException e) {
            // On an error the expression is emptied and "Error" is written straight to the
            // display. Because resultShown is set, the next operand key starts afresh.
            result = "Error";
            expression = "";
            display.setText(result);
            display.setSelection(result.length());
            resultShown = true;
            return;
        }
        // The formatted result becomes the new expression, so the parser must be able to read
        // everything format writes, including the E exponent.
        expression = result;
        resultShown = true;
        showExpression();
    }

    private void showExpression() {
        display.setText(expression);
        display.setSelection(expression.length());
    }

    /**
     * Returns the text for a result, rounded to 12 significant digits with trailing zeros
     * stripped. For example, 0.1+0.2 (0.30000000000000004) shows as 0.3, and 1.5e13 shows as
     * 1.5E13.
     */
    public static String format(double value) {
        // NaN and infinity become an ArithmeticException, which calculate shows as Error.
        // Examples: 0^-1 gives infinity and (-8)^0.5 gives NaN.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new ArithmeticException("not a number");
        }
        BigDecimal decimal = new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros();
        // compareTo ignores scale, so a zero of any scale, including -0.0, prints as "0".
        if (decimal.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        String text = decimal.abs().compareTo(new BigDecimal("1e12")) >= 0 || decimal.abs().compareTo(new BigDecimal("1e-9")) < 0
                ? decimal.toString() : decimal.toPlainString();
        // Magnitudes from 1e12 up, or below 1e-9, use scientific text from toString; the rest
        // print plainly. Removing "+" from "E+" leaves a form that parseAtom reads back.
        return text.replace("E+", "E");
    }

    /** Recursive-descent evaluator: + - × ÷ % ^ √, functions sin cos tan ln log, π and e. */
    static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            // Spaces are dropped, and ASCII * and / are taken as × and ÷.
            this.text = text.replace(" ", "").replace('*', '×').replace('/', '÷');
        }

        /**
         * Each level calls the next, from loosest to tightest binding: parseSum (+ -),
         * parseProduct (× ÷ and implicit products), parseUnary (signs), parsePower (^),
         * parsePostfix (%), parseAtom. Text left over at the end, such as the ")" in 2)3, is an
         * error.
         */
        double parse() {
            double value = parseSum();
            if (pos < text.length()) {
                throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "'");
            }
            return value;
        }

        /**
         * Consumes the token only if it matches exactly at pos; on a miss, pos does not move.
         */
        private boolean eat(String token) {
            if (text.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        /**
         * Works left to right, so 8-3-2 is (8-3)-2 = 3.
         */
        private double parseSum() {
            double value = parseProduct();
            while (true) {
                if (eat("+")) {
                    value += parseProduct();
                } else if (eat("-")) {
                    value -= parseProduct();
                } else {
                    return value;
                }
            }
        }

        private double parseProduct() {
            double value = parseUnary();
            while (true) {
                if (eat("×")) {
                    value *= parseUnary();
                } else if (eat("÷")) {
                    // Dividing by exactly zero is an error rather than infinity.
                    double divisor = parseUnary();
                    if (divisor == 0d) {
                        throw new ArithmeticException("division by zero");
                    }
                    value /= divisor;
                } else if (pos < text.length() && startsOperand(text.charAt(pos))) {
                    // Implicit multiplication: 2π, 3(4), 2sin(30)
                    value *= parseUnary();
                } else {
                    return value;
                }
            }
        }

        /**
         * Lower-case e counts as an operand, so 2e means 2×e; upper-case E is only read as an
         * exponent after digits. s, c, t and l start the function names, and any other word
         * starting with them makes parseAtom throw.
         */
        private boolean startsOperand(char c) {
            return Character.isDigit(c) || c == '.' || c == '(' || c == 'π' || c == 'e' || c == '√'
                    || c == 's' || c == 'c' || c == 't' || c == 'l';
        }

        /**
         * A sign binds looser than ^, because its operand goes through parsePower: -2^2 is -(2^2)
         * = -4.
         */
        private double parseUnary() {
            if (eat("-")) {
                return -parseUnary();
            }
            if (eat("+")) {
                return parseUnary();
            }
            return parsePower();
        }

        /**
         * The exponent is parsed again through parseUnary, so ^ groups from the right and takes a
         * sign: 2^3^2 = 2^9 = 512, and 2^-1 = 0.5.
         */
        private double parsePower() {
            double base = parsePostfix();
            if (eat("^")) {
                return Math.pow(base, parseUnary());
            }
            return base;
        }

        /**
         * Each % divides by 100 and binds tighter than ^: 50% is 0.5, and 200%% is 0.02.
         */
        private double parsePostfix() {
            double value = parseAtom();
            while (eat("%")) {
                value /= 100d;
            }
            return value;
        }

        private double parseAtom() {
            if (eat("(")) {
                // A full sum is parsed inside the bracket, so precedence starts over: 2×(3+4) =
                // 14.
                double value = parseSum();
                // A bracket left open is closed at the end
                eat(")");
                return value;
            }
            if (eat("π")) {
                return Math.PI;
            }
            // √ takes only a signed atom: √4+5 = 2+5 = 7, whereas √(4+5) = 3.
            if (eat("√")) {
                double value = parseUnaryOperand();
                if (value < 0d) {
                    throw new ArithmeticException("negative root");
                }
                return Math.sqrt(value);
            }
            if (eat("sin")) {
                // sin and cos take degrees. cleanTrig turns tiny rounding residue into zero, so
                // sin180 gives 0 rather than about 1.2e-16.
                return cleanTrig(Math.sin(Math.toRadians(parseUnaryOperand())));
            }
            if (eat("cos")) {
                return cleanTrig(Math.cos(Math.toRadians(parseUnaryOperand())));
            }
            if (eat("tan")) {
                double degrees = parseUnaryOperand();
                // IEEEremainder gives degrees-90 reduced by the nearest multiple of 180. So 90,
                // 270 and -90 are rejected, while 180 gives 90 and passes.
                if (Math.abs(Math.IEEEremainder(degrees - 90d, 180d)) < 1e-9) {
                    throw new ArithmeticException("tan undefined");
                }
                return cleanTrig(Math.tan(Math.toRadians(degrees)));
            }
            if (eat("ln")) {
                // ln is the natural logarithm; log uses base 10.
                return logOf(parseUnaryOperand(), false);
            }
            if (eat("log")) {
                return logOf(parseUnaryOperand(), true);
            }
            if (eat("e")) {
                return Math.E;
            }
            // Reads a run of digits and points. Two points make Double.parseDouble throw, and
            // calculate shows that as Error.
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            if (start == pos) {
                // No number here, either because of an unexpected character or the end of the
                // text: "5+" ends in Missing operand.
                throw new IllegalArgumentException(pos < text.length() ? "Unexpected '" + text.charAt(pos) + "'" : "Missing operand");
            }
            // Exponent of a result shown in scientific form, e.g. 1.5E13
            if (pos < text.length() && text.charAt(pos) == 'E') {
                // Looks past E for an optional sign and then digits, as in 1E-10 or 2E12.
                int mark = pos + 1;
                if (mark < text.length() && (text.charAt(mark) == '-' || text.charAt(mark) == '+')) {
                    mark++;
                }
                int digits = mark;
                while (digits < text.length() && Character.isDigit(text.charAt(digits))) {
                    digits++;
                }
                // E is consumed only when digits follow. A bare E stays unread, and parse then
                // reports it as unexpected.
                if (digits > mark) {
                    pos = digits;
                }
            }
            return Double.parseDouble(text.substring(start, pos));
        }

        // A function's argument: a bracket, or a signed atom such as sin30 or √-4
        private double parseUnaryOperand() {
            // Signs alternate: sin-30 = -0.5, and √--4 = √4 = 2.
            if (eat("-")) {
                return -parseUnaryOperand();
            }
            // The function applies before ^ or a following product: sin30^2 is (sin30)^2 = 0.25.
            return parsePostfix();
        }

        private static double logOf(double value, boolean base10) {
            // ln0, or the log of a negative number, is an error rather than -infinity or NaN.
            if (value <= 0d) {
                throw new ArithmeticException("log of non-positive number");
            }
            return base10 ? Math.log10(value) : Math.log(value);
        }

        private static double cleanTrig(double value) {
            // Values smaller than 1e-12 in size become 0. For example, cos90 comes out of Math as
            // about 6e-17 and becomes exactly 0.
            return Math.abs(value) < 1e-12 ? 0d : value;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the calculator.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
