/*
 * Adapts a StringTranslator to Function: apply casts its argument to String and returns the result
 * of translate.
 */
package escape;

import bc.Function;

public final class TranslatorFunction implements Function {

    public final StringTranslator translator;

    public TranslatorFunction(StringTranslator translator) {
        this.translator = translator;
    }

    @Override
    public final Object apply(Object input) {
        return translator.translate((String) input);
    }

}
