package alarm.factory;

import kotlin.jvm.functions.Function1;

public final class Function1Adapter implements LazyFactory {

  public final Function1 function;

  /**
   * Only stores the function; nothing here invokes it.
   */
  public Function1Adapter(Function1 function) {
    super();
    this.function = function;
  }
}
