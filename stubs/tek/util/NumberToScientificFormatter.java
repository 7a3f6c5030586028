// Stand-in for the host's number formatter (tek.util.NumberToScientificFormatter): engineering notation with an SI prefix.
package tek.util;

public class NumberToScientificFormatter {
    private static final String PREFIXES = "afpnum kMGTP";
    private int digits = 4;
    private double value = 0;

    public void setNumberOfDigits(int digits) {
        this.digits = digits;
    }

    public void setValueToConvert(Double value) {
        this.value = value.doubleValue();
    }

    public String stringForValue() {
        return stringForValue(value);
    }

    /** Formats with the set number of significant digits, e.g. 3500 with 6 digits is "3.50000k". */
    public String stringForValue(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return String.valueOf(v);
        }
        int exponent = v == 0 ? 0 : (int) Math.floor(Math.log10(Math.abs(v)) / 3) * 3;
        exponent = Math.max(-18, Math.min(15, exponent));
        String text = mantissa(v, exponent);
        if (Math.abs(Double.parseDouble(text)) >= 1000 && exponent < 15) {
            exponent += 3;
            text = mantissa(v, exponent);
        }
        char prefix = PREFIXES.charAt(exponent / 3 + 6);
        return prefix == ' ' ? text : text + prefix;
    }

    /** Rounded to the significant digits before the decimals are chosen, so 99.99999 gives "100.0". */
    private String mantissa(double v, int exponent) {
        double m = new java.math.BigDecimal(v / Math.pow(10, exponent)).round(new java.math.MathContext(digits)).doubleValue();
        int intDigits = Math.abs(m) >= 100 ? 3 : Math.abs(m) >= 10 ? 2 : 1;
        return String.format(java.util.Locale.US, "%." + Math.max(0, digits - intDigits) + "f", m);
    }
}
