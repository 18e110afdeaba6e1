/*
 * Carries one load request to another thread. The constructor only stores the five inputs, and
 * run() performs the same construction that QueryInfo.loadInternal does inline when it does not
 * use the executor.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.internal.ads.oc0;

import admodel.AdConfig;

public final class LoadTask implements Runnable {

  public final Context context;
  public final AdConfig request;
  public final n8.g_2 provider;
  public final String adUnit;
  public final LoadCallback callback;

  public LoadTask(
      Context context,
      AdConfig request,
      n8.g_2 provider,
      String adUnit,
      LoadCallback callback) {
    this.context = context;
    this.request = request;
    this.provider = provider;
    this.adUnit = adUnit;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // A null provider is passed on as null rather than dereferenced.
    new oc0(
            context,
            request,
            (provider == null) ? null : provider.a(),
            adUnit)
        .b(callback);
  }
}
