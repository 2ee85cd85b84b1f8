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
 * RPNGui - RPN Calculator application GUI implementation.
 * Displays a calculator GUI in a window, along with
 * a display. Inner classes implement the keypad panel
 * and listeners for button presses. RPNGui observes
 * the Calculator model and shows the values it reports.
 */
public class RPNGui implements Observer {
  /**
   * In main this is the same object CalcGui uses, so both windows share one accumulator stack and
   * see each other's pushed values.
   */
  private Calculator calc;
  /**
   * True once the current operand holds a decimal point, so a second point in the same operand is
   * ignored.
   */
  private boolean sawDecimal;
  /**
   * True when the next digit or decimal point must replace the display instead of appending to it.
   */
  private boolean newOperand;
  /**
   * Set by the first digit or decimal point of an operand and reset only by clearCalc; while false,
   * Enter and the binary operators do nothing.
   */
  private boolean sawOperand;
  Frame calcFrame = new Frame("RPNCalc");
  Label display = new Label ("0.0", Label.RIGHT);
  private KeypadPanel keypad;

  /**
   * KeypadPanel implements the keypad part of the calculator GUI.
   */
  static class KeypadPanel extends Panel  {
    private final RPNGui gui;
    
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
          gui.sawDecimal = false;
        }
        // Otherwise, append the digit to current display
        else  {
          // Leading zeros stay in the text: "0" then "7" shows "07", which still reads as 7.
          gui.display.setText (gui.display.getText() + digit);
        }
      }
    }

    /** AddopListener is the action listener that implements
      addition. The value popped from the calculator stack is
      added to the displayed value; the result is shown and
      pushed back. Ignored until a digit has been entered.
    */

    class AddopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // calculate pops the left operand from the stack, 0.0 if empty, and takes the display as
        // the right one. Example: 2 Enter 3 + pops 2 and shows 5.0.
        gui.setDisplay(gui.calc.addOp.calculate(gui.getDisplay()));
        // Push the result so it becomes the left operand of the next operator; reading it back
        // from Double.toString text gives the same double.
        gui.calc.set(gui.getDisplay());
        gui.newOperand = true;
      }
    }

    /** SubtractopListener is the action listener that implements
    subtraction. The displayed value is subtracted from the value
    popped from the calculator stack; the result is shown and
    pushed back. Ignored until a digit has been entered.
    */

    class SubtractopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // Stack value minus display: 5 Enter 3 - shows 2.0; on an empty stack, 3 - shows -3.0.
        gui.setDisplay(gui.calc.subtractOp.calculate(gui.getDisplay()));
        gui.calc.set(gui.getDisplay());
        gui.newOperand = true;
      }
    }

    /** MultiplyopListener is the action listener that implements
    multiplication. The value popped from the calculator stack is
    multiplied by the displayed value; the result is shown and
    pushed back. Ignored until a digit has been entered.
    */

    class MultiplyopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // Example: 4 Enter 2.5 * shows 10.0.
        gui.setDisplay(gui.calc.multiplyOp.calculate(gui.getDisplay()));
        gui.calc.set(gui.getDisplay());
        gui.newOperand = true;
      }
    }

    /** DivideopListener is the action listener that implements
      division. The value popped from the calculator stack is
      divided by the displayed value; the result is shown and
      pushed back. Ignored until a digit has been entered.
    */

    class DivideopListener  implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (!gui.sawOperand) {
          return;
        }
        // Stack value divided by display; a displayed 0 gives Infinity or NaN, which still parse
        // on the next read.
        gui.setDisplay(gui.calc.divideOp.calculate(gui.getDisplay()));
        gui.calc.set(gui.getDisplay());
        gui.newOperand = true;
      }
    }

    /**
      Pushes the current display onto the calculator stack
      and starts a new operand.
    */
    class EnterListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	  if (!gui.sawOperand) {
	    return;
	  }
	  // Pressing Enter again on the same value pushes a second copy.
	  gui.calc.set(gui.getDisplay());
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
        // doRecip pops the value just pushed and pushes 1/x, so the result replaces the typed
        // value on the stack. Example: 4 gives 0.25.
        gui.calc.set(gui.getDisplay());
        gui.setDisplay(gui.calc.doRecip());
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
        gui.calc.set(gui.getDisplay());
        // A negative display value gives NaN from Math.sqrt.
        gui.setDisplay(gui.calc.doSqrt());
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
        gui.calc.set(gui.getDisplay());
        gui.setDisplay(gui.calc.doChangeSign());
        gui.newOperand = true;
      }
    }

    /**
     * DecimalListener is the action listener that
     * handles input of a decimal point.
     */
    class DecimalListener  implements ActionListener {
      public void actionPerformed(ActionEvent e)  {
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
    public KeypadPanel(RPNGui gui) {
      this.gui = gui;
      Font buttonFont  = new Font ("Monofont", Font.BOLD, 14);
      // With rows fixed at 4, GridLayout ignores the 6: 20 buttons over 4 rows gives 5 columns.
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
      // Enter takes the last cell, where the CalcGui keypad has "=".
      addButton("Enter", new EnterListener());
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
    private final RPNGui gui;
    public void windowClosing(WindowEvent e) {
      // System.exit ends the whole JVM, so closing this window also closes the CalcGui window.
      e.getWindow().setVisible(false);
      System.exit(0);
    }
    public CloseWindowAndExit(RPNGui gui) {
      this.gui = gui;
    }
  }

  /**
   * Shows the value reported by the calculator.
   */
  public void update(Observable o, Object arg) {
    // arg is the String given to notifyObservers, including values pushed from the CalcGui window.
    display.setText((String)arg);
  }

  public RPNGui(Calculator c) {
    calc = c;

    calcFrame.setBackground(Color.red);

    display.setFont(new Font("Helvetica", Font.BOLD, 14));
    display.setBackground(Color.white);
    calcFrame.add("North", display);

    keypad = new  KeypadPanel (this);
    calcFrame.add("Center", keypad);
    calcFrame.setBackground(Color.red);
    // x 450 places this window right of the CalcGui window, which spans x 50 to 350.
    calcFrame.setBounds(450, 150, 300, 300);
    calcFrame.show();

    calcFrame.addWindowListener(new RPNGui.CloseWindowAndExit(this));
    // Cleared before registering, so this window keeps "0.0"; the CalcGui window, already
    // registered, receives the "0" broadcast.
    clearCalc();
    calc.addObserver(this);
  }

  private void clearCalc() {
    sawDecimal=false;
    newOperand=true;
    sawOperand=false;
    display.setText("0.0");
    calc.clearCalc();
  }

  private double getDisplay() {
    // Throws NumberFormatException when the text is not a number.
    return Double.valueOf(display.getText()).doubleValue();
  }

  private void setDisplay(double d) {
    display.setText(String.valueOf(d));
  }
}
