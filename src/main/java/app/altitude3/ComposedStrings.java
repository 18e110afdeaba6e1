package app.altitude3;

import alarm.factory.CharStrings;

// Assembles each value piece by piece from CharStrings.
public abstract class ComposedStrings {
    /**
     * The order of the pieces is the value itself. Swapping, dropping or repeating any call
     * changes the resulting string.
     */
    public static final String buildValue() {
        CharStrings strings = CharStrings.INSTANCE;
        return CharStrings.alpha() + CharStrings.beta() + strings.gamma() + strings.delta() + strings.epsilon() + strings.epsilon() + strings.zeta() + strings.eta() + strings.theta() + strings.gamma() + CharStrings.beta() + strings.iota() + strings.delta() + strings.kappa() + strings.gamma() + strings.zeta() + strings.lambda() + strings.eta();
    }

    /**
     * Shares its first three and its last eight pieces with buildValue and differs only in the
     * middle.
     */
    public static final String buildShortValue() {
        CharStrings strings = CharStrings.INSTANCE;
        return CharStrings.alpha() + CharStrings.beta() + strings.gamma() + strings.mu() + strings.nu() + CharStrings.beta() + strings.iota() + strings.delta() + strings.kappa() + strings.gamma() + strings.zeta() + strings.lambda() + strings.eta();
    }
}
