/*
 * Builds seven lookup keys by joining CharStrings pieces in fixed orders, so the sequence of calls
 * is the key and reordering or swapping a single piece changes the result. Each getter rebuilds
 * its string on every call and caches nothing. Each one mixes instance pieces from the shared
 * CharStrings.a with the static CharStrings.f().
 */
package cellconfig;

import alarm.factory.CharStrings;

/** Keys assembled from the character pieces of {@link CharStrings}. */
public abstract class ConfigKeys {

    /**
     * Ten pieces, and its last seven, from CharStrings.f() on, match the last seven of
     * getFourthKey.
     */
    public static final String getFirstKey() {
        CharStrings companion = CharStrings.a;
        return companion.d() + companion.e() + companion.B() + CharStrings.f() + companion.g()
                + companion.c() + companion.s() + companion.c() + companion.a() + companion.g();
    }

    /**
     * Fifteen pieces, and the twelve from companion.D() onward are the same run that ends
     * getFifthKey, so a change to that shared run must be made in both.
     */
    public static final String getSecondKey() {
        CharStrings companion = CharStrings.a;
        return companion.w() + companion.s() + companion.c() + companion.D()
                + companion.c() + companion.a() + companion.m() + companion.k() + CharStrings.f()
                + companion.l() + companion.i() + companion.s() + companion.b() + companion.g()
                + companion.k();
    }

    public static final String getThirdKey() {
        CharStrings companion = CharStrings.a;
        return companion.e() + companion.i() + companion.g() + companion.c()
                + companion.s() + companion.w() + CharStrings.f() + companion.l() + companion.i()
                + companion.m() + companion.k();
    }

    public static final String getFourthKey() {
        CharStrings companion = CharStrings.a;
        return companion.l() + companion.i() + companion.B() + companion.B()
                + companion.k() + companion.l() + companion.c() + companion.D() + companion.i()
                + companion.B() + CharStrings.f() + companion.g() + companion.c() + companion.s()
                + companion.c() + companion.a() + companion.g();
    }

    public static final String getFifthKey() {
        CharStrings companion = CharStrings.a;
        return companion.w() + companion.i() + companion.B()
                + companion.r() + companion.D() + companion.c() + companion.a() + companion.m()
                + companion.k() + CharStrings.f() + companion.l() + companion.i() + companion.s()
                + companion.b() + companion.g() + companion.k();
    }

    /**
     * Three pieces, the shortest key here.
     */
    public static final String getSixthKey() {
        CharStrings companion = CharStrings.a;
        return companion.s() + companion.e() + companion.e();
    }

    /**
     * Seven pieces, and the only key that uses companion.E().
     */
    public static final String getSeventhKey() {
        CharStrings companion = CharStrings.a;
        return companion.l() + companion.i() + companion.a() + companion.B() + companion.c()
                + companion.b() + companion.E();
    }
}
