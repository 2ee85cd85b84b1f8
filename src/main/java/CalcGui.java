import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

/**
 * CalcGui - Calculator application GUI implementation.
 * Displays a calculator GUI in a window, along with
 * a display. Inner classes implement the keypad panel
 * and listeners for button presses. CalcGui observes
 * the Calculator model and shows the values it reports.
 */
public class CalcGui implements Observer {
  /**
   * Shared with any other observer of the same Calculator, as in main; every value the calculator
   * pushes reaches this display through update.
   */
  private Calculator calc;
  /**
   * True once the current operand holds a decimal point, so a second point in the same operand is
   * ignored.
   */
  private boolean sawDecimal;
  /**
   * True when the next digit or decimal point must replace the display instead of appending to it;
   * set after every operator and on clear.
   */
  private boolean newOperand;
  /**
   * Set by the first digit or decimal point of an operand and reset only by clearCalc; while false
   * the binary operator and equal buttons do nothing.
   */
  private boolean sawOperand;
  Frame calcFrame = new Frame("JavaCalc");
  Label display = new Label ("0.0", Label.RIGHT);
  private KeypadPanel keypad;

  /**
   * KeypadPanel implements the keypad part of the calculator GUI.
   */
  static class KeypadPanel extends Panel  {
    private final CalcGui gui;
    
    /**
     * DigitListener is the action listener that puts up each digit
     * in the display when a digit button is pushed.
     */
    class DigitListener  implements ActionListener {
      private int digit;
      public DigitListener (int n) {
        digit = n;
      }
      public void actionPerformed(ActionEvent e)  {
      // If a non-digit has been pushed since the
      // last digit, start new operand.
        if (gui.newOperand) {
          gui.display.setText(String.valueOf(digit));
          gui.newOperand = false;
          gui.sawOperand = true;
          // A fresh operand may take its own decimal point again.
          gui.sawDecimal = false;
        }
        // Otherwise, append the digit to current display
        else  {
          // Leading zeros stay in the text: "0" then "7" shows "07", which getDisplay still reads
          // as 7.
          gui.display.setText (gui.display.getText() + digit);
        }
      }
    }

    /** AddopListener is the action listener that implements
      addition. The calculator applies the pending operation
      to the displayed value and makes addition the next
      pending operation. Ignored until a digit has been entered.
    */

    class AddopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // The calculator also notifies observers with the same value, so the display is written
        // twice with one number. Example: 2 + 3 + shows 2.0, then 5.0.
        gui.setDisplay(gui.calc.add(gui.getDisplay()));
        // The next digit starts a new operand instead of extending the shown result.
        gui.newOperand = true;
      }
    }

    /** SubtractopListener is the action listener that implements
    subtraction. The calculator applies the pending operation
    to the displayed value and makes subtraction the next
    pending operation. Ignored until a digit has been entered.
    */

    class SubtractopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // The subtraction itself runs when the next operator arrives: 9 - 4 = shows 5.0.
        gui.setDisplay(gui.calc.subtract(gui.getDisplay()));
        gui.newOperand = true;
      }
    }

    /** MultiplyopListener is the action listener that implements
    multiplication. The calculator applies the pending operation
    to the displayed value and makes multiplication the next
    pending operation. Ignored until a digit has been entered.
    */

    class MultiplyopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        gui.setDisplay(gui.calc.multiply(gui.getDisplay()));
        gui.newOperand = true;
      }
    }

    /** DivideopListener is the action listener that implements
      division. The calculator applies the pending operation
      to the displayed value and makes division the next
      pending operation. Ignored until a digit has been entered.
    */

    class DivideopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // A displayed 0 gives Infinity or NaN from double arithmetic, not an exception; both
        // strings parse again in getDisplay.
        gui.setDisplay(gui.calc.divide(gui.getDisplay()));
        gui.newOperand = true;
      }
    }

    /** EqualopListener is the action listener that implements
      assignment of result of previous operation. When
      an equal operator is pushed, the calculator machine
      prepares for next accumulation.
    */

    class EqualopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // Leaves equal as the pending operator, so a later operator starts from the displayed
        // value: this result, or a number typed after it.
        gui.setDisplay(gui.calc.equal(gui.getDisplay()));
        gui.newOperand = true;
      }
    }

    /**
     * ClearListener resets the calculator and display
     * when the Clear button is pressed.
     */
    class ClearListener  implements ActionListener  {
      public void actionPerformed(ActionEvent e)  {
        gui.clearCalc();
      }
    }

    /**
     * RecipListener is the action listener that 
     * replaces the value in the display with its
     * reciprocal when the 1/x button is pressed.
     */
    class RecipListener implements ActionListener {
      public void actionPerformed(ActionEvent e)  {
        // Push the display first: doRecip pops the top of the stack and would otherwise invert an
        // older value. Example: 4 shows 0.25; the "0.0" after a clear gives Infinity. The result
        // is taken off again, so a pending operator finds its left operand; it pushes the display
        // at the next operator key.
        gui.calc.set(gui.getDisplay());
        gui.setDisplay(gui.calc.doRecip());
        gui.calc.get();
        gui.newOperand = true;
      }
    }

    /**
     * SqrtListener is the action listener that  replaces
     * the value in the display with its square root when the sqrt button
     * is pressed.
     */
    class SqrtListener implements ActionListener {
      public void actionPerformed(ActionEvent e)  {
        // A negative display value gives NaN from Math.sqrt. Like 1/x, leaves the stack as it was.
        gui.calc.set(gui.getDisplay());
        gui.setDisplay(gui.calc.doSqrt());
        gui.calc.get();
        gui.newOperand = true;
      }
    }

    /**
     * ChangeSignListener is the action listener
     * that replaces the value in the display with its
     * negative when the +/- button is pressed.
     */
    class ChangeSignListener  implements ActionListener {
      public void actionPerformed(ActionEvent e)  {
        // Like 1/x, leaves the stack as it was.
        gui.calc.set(gui.getDisplay());
        gui.setDisplay(gui.calc.doChangeSign());
        gui.calc.get();
        gui.newOperand = true;
      }
    }

    /**
     * DecimalListener is the action listener that
     * handles input of a decimal point.
     */
    class DecimalListener  implements ActionListener {
      public void actionPerformed(ActionEvent e)  {
        // Passes when no point has been typed in this operand, or when a new operand starts even
        // though the previous one had a point.
        if (!gui.sawDecimal || gui.newOperand) {
            // If this is the first character of an
            // operand, put "0." in the display.
            if (gui.newOperand) {
              // A lone "." would not parse in getDisplay; "0." does.
              gui.display.setText("0.");
              gui.newOperand = false;
              gui.sawOperand = true;
            }
            // Otherwise, simply append a decimal point.
            else {
              gui.display.setText (gui.display.getText() + ".");
            }
            gui.sawDecimal = true;
          }
        }
    }

    /**
     * KeypadPanel
     * Constructor for the KeypadPanel holding all buttons on the keypad.
     */
    public KeypadPanel(CalcGui gui) {
      this.gui = gui;
      Font buttonFont  = new Font ("Monofont", Font.BOLD, 14);
      // With rows fixed at 4, GridLayout ignores the 6 and derives columns from the count: 20
      // buttons over 4 rows gives 5 columns.
      setLayout(new  GridLayout(4, 6, 3, 3));
      setFont (buttonFont);

      // Buttons fill the grid row by row, so the call order sets each button's position.
      addButton("7", new DigitListener(7));
      addButton("8", new DigitListener(8));
      addButton("9", new DigitListener(9));
      addButton("/", new DivideopListener());
      addButton("C", new ClearListener());
      
      addButton("4", new DigitListener(4));
      addButton("5", new DigitListener(5));
      addButton("6", new DigitListener(6));
      addButton("*", new MultiplyopListener());
      addButton("1/x", new RecipListener());

      addButton("1", new DigitListener(1));
      addButton("2", new DigitListener(2));
      addButton("3", new DigitListener(3));
      addButton("-", new SubtractopListener());
      addButton("sqrt", new SqrtListener());

      addButton("0", new DigitListener(0));
      addButton("+/-", new ChangeSignListener());
      addButton(".", new DecimalListener());
      addButton("+", new AddopListener());
      addButton("=", new EqualopListener());
    }

    /**
     * addButton is an auxiliary method; it creates dynamically
     * a button labeled with String s, and sets up action listener
     * to be al. 
     */
    private void addButton (String s, ActionListener al)  {
      Button b = new Button(s);
      b.addActionListener(al);
      add(b);
    }
  }

  /**
   * CloseWindowAndExit 
   * A listener that exits the program when the user closes the window.
   * Hides the event's window, then exits the program.
   */
  public static class CloseWindowAndExit extends WindowAdapter {
    private final CalcGui gui;
    public void windowClosing(WindowEvent e) {
      // System.exit ends the whole JVM, so closing either window created in main closes both.
      e.getWindow().setVisible(false);
      System.exit(0);
    }
    public CloseWindowAndExit(CalcGui gui) {
      this.gui = gui;
    }
  }

  /**
   * Shows the value reported by the calculator.
   */
  public void update(Observable o, Object arg) {
    // arg is the String given to notifyObservers: the pushed value, or "0" on a clear.
    display.setText((String)arg);
  }

  public CalcGui(Calculator c) {
    calc = c;

    calcFrame.setBackground(Color.lightGray);

    display.setFont(new Font("Helvetica", Font.BOLD, 14));
    display.setBackground(Color.white);
    // Frame defaults to BorderLayout, so the display sits above the keypad.
    calcFrame.add("North", display);

    keypad = new  KeypadPanel (this);
    calcFrame.add("Center", keypad);
    calcFrame.setBackground(Color.lightGray);
    // x 50 plus width 300 ends at 350, left of the RPNGui window placed at x 450.
    calcFrame.setBounds(50, 150, 300, 300);
    calcFrame.show();

    calcFrame.addWindowListener(new CalcGui.CloseWindowAndExit(this));
    // Cleared before registering, so this window keeps "0.0" rather than the "0" the clear
    // broadcasts; observers already registered on the shared calculator show "0".
    clearCalc();
    calc.addObserver(this);
  }

  private void clearCalc() {
    sawDecimal=false;
    newOperand=true;
    sawOperand=false;
    // Once this object observes the calculator, the "0" broadcast by calc.clearCalc overwrites
    // this text.
    display.setText("0.0");
    calc.clearCalc();
  }

  private double getDisplay() {
    // Throws NumberFormatException when the text is not a number; "07", "0." and "Infinity" all
    // parse.
    return Double.valueOf(display.getText()).doubleValue();
  }

  private void setDisplay(double d) {
    // Double.toString form: 5 becomes "5.0", 1e10 becomes "1.0E10".
    display.setText(String.valueOf(d));
  }
}
