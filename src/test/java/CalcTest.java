import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import org.junit.Test;

/**
 * Presses the real buttons of both windows, joined on one Calculator as main joins them, and
 * reads each window's display.
 */
public class CalcTest {
  Calculator calc = new Calculator();
  CalcGui infix = new CalcGui(calc);
  RPNGui rpn = new RPNGui(calc);

  private static void press(Container c, String key) {
    for (Component b : c.getComponents()) {
      if (b instanceof Button && ((Button) b).getLabel().equals(key)) {
        for (ActionListener l : ((Button) b).getActionListeners()) {
          l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, key));
        }
      } else if (b instanceof Container) {
        press((Container) b, key);
      }
    }
  }

  private static String press(Frame frame, Label display, String keys) {
    for (String key : keys.split(" ")) {
      press(frame, key);
    }
    return display.getText();
  }

  private String javaCalc(String keys) {
    return press(infix.calcFrame, infix.display, keys);
  }

  private String rpnCalc(String keys) {
    return press(rpn.calcFrame, rpn.display, keys);
  }

  @Test
  public void javaCalcAppliesThePendingOperator() {
    assertEquals("20.0", javaCalc("C 2 + 3 * 4 ="));
    assertEquals("4.0", javaCalc("C 8 / 2 ="));
    assertEquals("Infinity", javaCalc("C 1 / 0 ="));
    // A number typed after = starts the next sum; without one, = carries its result on.
    assertEquals("5.0", javaCalc("C 2 + 3 = 9 - 4 ="));
    assertEquals("6.0", javaCalc("C 2 + 3 = + 1 ="));
  }

  @Test
  public void rpnCalcPopsTheLeftOperandAndPushesTheResult() {
    assertEquals("5.0", rpnCalc("C 2 Enter 3 +"));
    assertEquals("20.0", rpnCalc("4 *"));
    assertEquals("2.0", rpnCalc("C 5 Enter 3 -"));
    assertEquals("10.0", rpnCalc("C 4 Enter 2 . 5 *"));
    assertEquals("4.0", rpnCalc("C 8 Enter 2 /"));
  }

  @Test
  public void unaryKeysReplaceTheDisplayedValue() {
    assertEquals("0.25", javaCalc("C 4 1/x"));
    assertEquals("3.0", javaCalc("C 9 sqrt"));
    assertEquals("-5.0", javaCalc("C 5 +/-"));
    assertEquals("0.25", rpnCalc("C 4 1/x"));
    assertEquals("3.0", rpnCalc("C 9 sqrt"));
    assertEquals("-5.0", rpnCalc("C 5 +/-"));
    // JavaCalc: on the right operand, the pending operator still finds its left operand.
    assertEquals("-1.0", javaCalc("C 2 + 3 +/- ="));
    assertEquals("2.25", javaCalc("C 2 + 4 1/x ="));
    assertEquals("5.0", javaCalc("C 2 + 9 sqrt ="));
    // RPNCalc keeps the result on the stack as the next left operand.
    assertEquals("2.25", rpnCalc("C 4 1/x 2 +"));
  }

  @Test
  public void numberEntryAppendsDigitsAndOnePoint() {
    assertEquals("5.1", javaCalc("C 2 . 5 . 5 * 2 ="));
    // An operand may start with the point.
    assertEquals("1.0", javaCalc("C . 5 + . 5 ="));
    assertEquals("2.5", rpnCalc("C . 5 Enter 2 +"));
  }

  @Test
  public void clearDropsThePendingOperatorAndTheStack() {
    assertEquals("4.0", javaCalc("C 2 + 3 C 4 ="));
    // Until a digit comes, operators do nothing.
    assertEquals("3.0", javaCalc("C * 3 ="));
    assertEquals("3.0", rpnCalc("C / 3 +"));
  }

  @Test
  public void bothWindowsShowEveryPushedValue() {
    rpnCalc("C 7 Enter");
    assertEquals("7.0", infix.display.getText());
    javaCalc("C 2 + 3 =");
    assertEquals("5.0", rpn.display.getText());
  }
}
