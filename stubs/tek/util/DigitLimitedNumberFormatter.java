// Stand-in for the host's table number formatter (tek.util.DigitLimitedNumberFormatter): four significant digits with an SI prefix.
package tek.util;

public class DigitLimitedNumberFormatter {
    private final NumberToScientificFormatter formatter = new NumberToScientificFormatter();

    public String stringForValue(double value) {
        formatter.setNumberOfDigits(4);
        return formatter.stringForValue(value);
    }
}
