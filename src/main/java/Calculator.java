import java.util.Observable;
import java.util.Stack;

/**
 *
 * Calculator - Stack-based calculator model. It keeps a stack of operands
 * and a stack of pending operators. Each binary operation first applies the
 * pending operator (if any) to the new operand, then pushes its own operator
 * as the next pending one. Observers are notified of every value pushed.
 *
 */
public class Calculator extends Observable {
	
  /**
   * operand is the right-hand value; the left one is popped from the accumulator, 0.0 when it is
   * empty.
   */
  interface Operator {
    public double calculate(double operand);
  }

  /**
   * Holds Double values; the top is the current result.
   */
  private Stack accumulator;
  /**
   * add, subtract, multiply, divide and equal pop before they push, so this holds at most one
   * Operator; empty means no operator is pending.
   */
  private Stack previousOperator;

  private class AddOperator implements Operator {
    public double calculate (double operand) {
      return get() + operand;
    }				  
  }

  private class SubtractOperator implements Operator {
    public double calculate (double operand) {
      return get() - operand;
    }				  
  }

  private class MultiplyOperator implements Operator {
    public double calculate (double operand) {
      return get() * operand;
    }				  
  }

  private class DivideOperator implements Operator {
    public double calculate (double operand) {
      // Division by 0.0 gives Infinity or NaN, not an exception.
      return get() / operand;
    }				  
  }

  private class EqualOperator implements Operator {
    public double calculate (double operand) {
      // Pops the old result and returns operand: a number typed after = or, when none was, the
      // old result itself.
      get();
      return operand;
    }				  
  }
    
  public final Operator addOp = new AddOperator();
  public final Operator subtractOp = new SubtractOperator();
  public final Operator multiplyOp = new MultiplyOperator();
  public final Operator divideOp = new DivideOperator();
  public final Operator equalOp = new EqualOperator();

  private boolean sawFirstOperand() {
    return previousOperator.size() > 0;
  }
  
  // Constructor creates and clears the stacks.
  public Calculator() {
    accumulator = new Stack();
    previousOperator  = new Stack();
    clearCalc();
  }

  public double peek() {
    if (accumulator.isEmpty()) {
      return 0.0;
    }
    else {
      return ((Double)accumulator.peek()).doubleValue();
    }
  }
    
  // Empties both stacks and notifies observers.
  public void clearCalc() {
    accumulator.setSize(0);
    previousOperator.setSize(0);
    // notifyObservers sends nothing unless the changed flag is set and clears it after sending, so
    // each broadcast needs its own setChanged.
    this.setChanged();
    notifyObservers("0");
  }

  // Returns number stored at top of stack and removes element
  // from stack. Returns 0.0 if stack is empty.
  public double get() {
    if (accumulator.isEmpty())
      return 0.0;
    else
      return ((Double)accumulator.pop()).doubleValue();
  }

  public Operator getOp() {
    // Stack.pop throws EmptyStackException when nothing is pending; applyPrevious checks
    // sawFirstOperand first.
    return (Operator)previousOperator.pop();
  }
  
  // Takes as input a number and stores at top of stack, then
  // notifies observers of the new value.
  public void set (double val) {
    accumulator.push(new Double(val));
    this.setChanged();
    notifyObservers(String.valueOf(val));
  }

  public void applyPrevious (double operand) {
    // Example: after add(2) the stack holds 2 with add pending; applyPrevious(3) pops both and
    // pushes 5.
    if (sawFirstOperand()) {
      set (getOp().calculate(operand));
    }
    else {
      set (operand);
    }
  }

  // Applies the pending operator (if any) to operand and pushes the
  // result, then makes addition the pending operator. Returns the
  // new value at top of stack.
  public double add (double operand) {
    applyPrevious(operand);
    previousOperator.push(addOp);
    // peek, not get, so the result stays on the stack for the next operator.
    return peek();
  }

  public double subtract (double operand) {
    applyPrevious(operand);
    previousOperator.push(subtractOp);
    return peek();
  }

  public double multiply (double operand) {
    applyPrevious(operand);
    previousOperator.push(multiplyOp);
    return peek();
  }

  public double divide (double operand) {
    applyPrevious(operand);
    previousOperator.push(divideOp);
    return peek();
  }

  public double equal (double operand) {
    applyPrevious(operand);
    previousOperator.push(equalOp);
    return peek();
  }
    
  // Computes reciprocal of value at top of stack. Replaces this value
  // with its reciprocal. Returns new value at top of stack.
  public double doRecip() {
    set(1.0 / get());
    // With an empty stack get gives 0.0, so the value pushed is Infinity.
    return peek();
  }
  
  // Computes square root of value at top of stack. Replaces current
  // value with square root. Works just as in doRecip.
  public double doSqrt() {
    set(Math.sqrt(get()));
    return peek();  
  }
  
  // Changes sign of value at top of stack. Works just as in doRecip.
  public double doChangeSign() {
    set(-1.0 * get());
    return peek(); 
  }
}
