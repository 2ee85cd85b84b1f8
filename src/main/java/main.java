/**
 * Opens an infix and an RPN calculator window that share one Calculator, so both windows show
 * every value it reports.
 */
public class main {
    public static void main(String[] args) {
        Calculator calc = new Calculator();
        new CalcGui(calc);
        new RPNGui(calc);
    }
}
