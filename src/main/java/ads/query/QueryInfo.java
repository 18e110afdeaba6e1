package ads.query;

import android.content.Context;

import com.google.android.gms.internal.ads.oc0;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.px;

import adclient.AdTokenProvider;
import adclient.SettingsHolder;
import admodel.AdConfig;
import adutil.ExecutorHolder;

/**
 * Holds a token provider; the static loaders need no instance of this class.
 */
public class QueryInfo {

  public final AdTokenProvider client;

  public QueryInfo(AdTokenProvider client) {
    this.client = client;
  }

  /** Loads the query without an ad unit. */
  public static void load(
      Context context,
      AdConfig config,
      n8.g_2 request,
      LoadCallback callback) {
    // A null ad unit takes the same path as loadInternal with an explicit one.
    loadInternal(context, config, request, null, callback);
  }

  public static void loadInternal(
      Context context,
      AdConfig config,
      n8.g_2 request,
      String adUnit,
      LoadCallback callback) {
    // Runs on every call, before either flag; the settings value is read only when px.j is true.
    pv.a(context);
    // With both flags on, the work runs on the background executor instead of here.
    if (((Boolean) px.j.e()).booleanValue()
        && ((Boolean) SettingsHolder.instance().getValue(pv.Yb)).booleanValue()) {
      // On this path the callback fires on an executor thread, not the caller's.
      ExecutorHolder.executor.execute(
          new LoadTask(context, config, request, adUnit, callback));
    } else {
      // A null request passes null in place of request.a().
      new oc0(
              context,
              config,
              (request == null) ? null : request.a(),
              adUnit)
          .b(callback);
    }
  }

  /** Returns the signal held by the token provider. */
  public String getToken() {
    return client.getSignal();
  }
}
