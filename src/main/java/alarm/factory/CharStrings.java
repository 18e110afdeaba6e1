package alarm.factory;

/**
 * Each part is a one-character string; part1 and part2 hold punctuation, and part n for n ≥ 3
 * holds the (n − 2)th lowercase letter.
 */
public final class CharStrings {
  public static final CharStrings instance;
  public static final String part1;
  public static final String part2;
  public static final String part3;
  public static final String part4;
  public static final String part5;
  public static final String part6;
  public static final String part7;
  public static final String part8;
  public static final String part9;
  public static final String part10;
  public static final String part11;
  /**
   * There is no part12; the value computed for it is not kept, so numbering jumps from part11 to
   * part13.
   */
  public static final String part13;
  public static final String part14;
  public static final String part15;
  public static final String part16;
  public static final String part17;
  public static final String part18;
  public static final String part19;
  public static final String part20;
  public static final String part21;
  public static final String part22;
  public static final String part23;
  public static final String part24;
  public static final String part25;
  public static final String part26;
  public static final String part27;
  public static final String part28;

  /**
   * Builders concatenate parts in the listed order, so changing or reordering any part changes the
   * result.
   */
  public static String buildFirst() {
    return part3 + part9 + part7;
  }

  public static String buildSecond() {
    return part7 + part16 + part3 + part4 + part14 + part7 + part6;
  }

  public static String buildThird() {
    return part5 + part17 + part16 + part21 + part22 + part20 + part3 + part11 + part16 + part22;
  }

  public static String buildFourth() {
    return part11 + part16 + part22 + part7 + part20 + part24 + part3 + part14;
  }

  public static String buildFifth() {
    return part15 + part3 + part26;
  }

  /**
   * buildSixth and most getters are instance methods reached through instance; the rest are
   * static.
   */
  public final String buildSixth() {
    return part14 + part17 + part5 + part3 + part22 + part11 + part17 + part16;
  }

  public static String getPart1() {
    return part1;
  }

  public static String getPart2() {
    return part2;
  }

  public final String getPart3() {
    return part3;
  }

  public final String getPart4() {
    return part4;
  }

  public final String getPart5() {
    return part5;
  }

  public final String getPart6() {
    return part6;
  }

  public final String getPart7() {
    return part7;
  }

  public final String getPart8() {
    return part8;
  }

  public final String getPart9() {
    return part9;
  }

  public final String getPart10() {
    return part10;
  }

  public final String getPart11() {
    return part11;
  }

  public final String getPart13() {
    return part13;
  }

  public final String getPart14() {
    return part14;
  }

  public final String getPart15() {
    return part15;
  }

  public final String getPart16() {
    return part16;
  }

  public final String getPart17() {
    return part17;
  }

  public final String getPart18() {
    return part18;
  }

  public final String getPart19() {
    return part19;
  }

  public final String getPart20() {
    return part20;
  }

  public final String getPart21() {
    return part21;
  }

  public final String getPart22() {
    return part22;
  }

  public final String getPart23() {
    return part23;
  }

  public final String getPart24() {
    return part24;
  }

  public static String getPart25() {
    return part25;
  }

  public static String getPart26() {
    return part26;
  }

  public final String getPart27() {
    return part27;
  }

  public final String getPart28() {
    return part28;
  }

  static {
    // instance is created before the parts are assigned; the implicit constructor reads none of
    // them.
    instance = new CharStrings();
    part1 = String.valueOf('-');
    part2 = String.valueOf('_');
    part3 = String.valueOf('a');
    part4 = String.valueOf('b');
    part5 = String.valueOf('c');
    part6 = String.valueOf('d');
    part7 = String.valueOf('e');
    part8 = String.valueOf('f');
    part9 = String.valueOf('g');
    part10 = String.valueOf('h');
    part11 = String.valueOf('i');
    String.valueOf('j');
    part13 = String.valueOf('k');
    part14 = String.valueOf('l');
    part15 = String.valueOf('m');
    part16 = String.valueOf('n');
    part17 = String.valueOf('o');
    part18 = String.valueOf('p');
    part19 = String.valueOf('q');
    part20 = String.valueOf('r');
    part21 = String.valueOf('s');
    part22 = String.valueOf('t');
    part23 = String.valueOf('u');
    part24 = String.valueOf('v');
    part25 = String.valueOf('w');
    part26 = String.valueOf('x');
    part27 = String.valueOf('y');
    part28 = String.valueOf('z');
  }
}
