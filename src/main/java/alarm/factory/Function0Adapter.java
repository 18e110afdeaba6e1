package alarm.factory;

import kotlin.jvm.functions.Function0;

public final class Function0Adapter implements LazyFactory {

  public final Function0 supplier;


  /**
   * Only stores the supplier; nothing here invokes it.
   */
  public Function0Adapter(Function0 supplier) {
    super();
    this.supplier = supplier;
  }

}
