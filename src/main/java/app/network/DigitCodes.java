/*
 * Integer constants offset from Kotlin's digitToInt('0'), which returns 0, so each constant equals
 * the number its name spells: DIGIT_SEVEN is 7 and TWELVE is 12. The class is abstract and has no
 * instance members, so it is only read through these static fields.
 */
package app.network;

import kotlin.text.CharsKt;

public abstract class DigitCodes {
    public static final int DIGIT_ZERO = CharsKt.digitToInt('0');
    public static final int DIGIT_ONE = DIGIT_ZERO + 1;
    public static final int DIGIT_TWO = DIGIT_ZERO + 2;
    public static final int DIGIT_THREE = DIGIT_ZERO + 3;
    public static final int DIGIT_FOUR = DIGIT_ZERO + 4;
    public static final int DIGIT_FIVE = DIGIT_ZERO + 5;
    public static final int DIGIT_SEVEN = DIGIT_ZERO + 7;
    public static final int DIGIT_EIGHT = DIGIT_ZERO + 8;
    public static final int DIGIT_NINE = DIGIT_ZERO + 9;
    public static final int TEN = DIGIT_ZERO + 10;
    public static final int ELEVEN = DIGIT_ZERO + 11;
    public static final int TWELVE = DIGIT_ZERO + 12;
    public static final int THIRTEEN = DIGIT_ZERO + 13;
    public static final int FOURTEEN = DIGIT_ZERO + 14;
}
