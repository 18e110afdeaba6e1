/*
 * Builds three key names at runtime by concatenating single-character pieces from CharStrings.a,
 * so the names do not appear as string literals. Each call rebuilds its string from scratch, so a
 * caller that needs a name repeatedly can keep the result.
 */
package app.pointfilter;

import alarm.factory.CharStrings;

public abstract class KeyNames {
    public static final String getFirstKeyName() {
        return CharStrings.a.l() +
                CharStrings.a.C() +
                CharStrings.a.k() +
                CharStrings.a.l() +
                CharStrings.a.A() +
                CharStrings.a.g() +
                CharStrings.a.a() +
                CharStrings.a.z();
    }

    /**
     * Same construction as the first name, with ten pieces instead of eight.
     */
    public static final String getSecondKeyName() {
        return CharStrings.a.t() +
                CharStrings.a.s() +
                CharStrings.a.c() +
                CharStrings.a.l() +
                CharStrings.a.C() +
                CharStrings.a.f() +
                CharStrings.a.g() +
                CharStrings.a.D() +
                CharStrings.a.G() +
                CharStrings.a.k();
    }

    /**
     * Eleven pieces, built the same way.
     */
    public static final String getThirdKeyName() {
        return CharStrings.a.g() +
                CharStrings.a.c() +
                CharStrings.a.s() +
                CharStrings.a.b() +
                CharStrings.a.c() +
                CharStrings.a.f() +
                CharStrings.a.D() +
                CharStrings.a.B() +
                CharStrings.a.m() +
                CharStrings.a.k() +
                CharStrings.a.F();
    }
}
