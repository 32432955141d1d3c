/*
 * Rounds the amount to whole cents, splits the whole part into groups of three digits from the
 * lowest up, spells each non-zero group with hundreds and puts it in front with its scale word,
 * then adds the cents as a two-digit fraction.
 */
package common;

/**
 * Writes an amount in words for checks: the whole part in words and the cents as a fraction, e.g.
 * 1234.5 gives "One Thousand Two Hundred Thirty Four and 50/100".
 */
public class NumberToWordsConverter {
    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
        "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
        "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};
    private static final String[] GROUPS = {"", " Thousand", " Million", " Billion"};

    public static String convert(Double amount) {
        if (amount == null) {
            return "";
        }
        // The sign is dropped and rounding happens once, on the cents, so 1234.5 gives 123450
        // cents and a whole part of 1234.
        long cents = Math.round(Math.abs(amount) * 100);
        long whole = cents / 100;
        StringBuilder words = new StringBuilder();
        // Zero groups are skipped: 1000000 passes parts 0, 0 and then 1, and yields only " One
        // Million".
        for (int group = 0; whole > 0; group++, whole /= 1000) {
            int part = (int) (whole % 1000);
            if (part > 0) {
                words.insert(0, " " + hundreds(part) + GROUPS[group]);
            }
        }
        String text = words.length() == 0 ? "Zero" : words.toString().trim();
        return text + " and " + String.format("%02d", cents % 100) + "/100";
    }

    /**
     * Spells 1 to 999, adding a space only after earlier words: 115 gives "One Hundred Fifteen"
     * and 40 gives "Forty".
     */
    private static String hundreds(int n) {
        StringBuilder sb = new StringBuilder();
        if (n >= 100) {
            sb.append(ONES[n / 100]).append(" Hundred");
            n %= 100;
        }
        if (n >= 20) {
            sb.append(sb.length() > 0 ? " " : "").append(TENS[n / 10]);
            n %= 10;
        }
        if (n > 0) {
            sb.append(sb.length() > 0 ? " " : "").append(ONES[n]);
        }
        return sb.toString();
    }
}
