package escape;

import bc.Function;

/**
 * Base class for translators that map an input string to an output string.
 */
public abstract class StringTranslator {

    /**
     * Created once per translator and bound to this instance.
     */
    public final Function function = new TranslatorFunction(this);

    /**
     * Translates the given input.
     *
     * @param input the string that is being translated
     * @return A String containing the result of translation
     */
    public abstract String translate(String input);

}
