/*
 * Volley network layer that may answer some requests through l40 before falling back to the base
 * network's own fetch. createRequestQueue wires this network to a disk cache under the app cache
 * directory and returns the queue. Each request passes through a(), which diverts only when zza()
 * is 0, the URL matches a configured pattern and g_2.A accepts the context at 13400000; every
 * other case, and every diverted request that gets a null response, goes to super.a.
 */
package app.network2;

import android.content.Context;

import com.google.android.gms.internal.ads.af_2;
import com.google.android.gms.internal.ads.bf_2;
import com.google.android.gms.internal.ads.ke_2;
import com.google.android.gms.internal.ads.kf_2;
import com.google.android.gms.internal.ads.l40;
import com.google.android.gms.internal.ads.oe_2;
import com.google.android.gms.internal.ads.p93;
import com.google.android.gms.internal.ads.pe_2;
import com.google.android.gms.internal.ads.pf_2;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.ve_2;

import java.io.File;
import java.util.regex.Pattern;

import v8.b0_2;
import v8.z_2;
import app.network2.n1_2;
import z8.g_2;

public final class AssetAwareNetwork extends bf_2 {
    public final Context context;

    public AssetAwareNetwork(Context context, af_2 baseNetwork) {
        super(baseNetwork);
        this.context = context;
    }

    public static pe_2 createRequestQueue(Context context) {
        AssetAwareNetwork network = new AssetAwareNetwork(context, new pf_2(null, null));
        File cacheDir = new File(p93.a().a(context.getCacheDir(), "admob_volley"));
        // The disk cache is limited to 20971520 bytes (20 × 1024 × 1024) and the queue gets 4 as
        // its thread count; the queue's a() is called before it is returned.
        pe_2 queue = new pe_2(new kf_2(cacheDir, 20971520), network, 4);
        queue.a();
        return queue;
    }

    @Override
    public final ke_2 a(oe_2 request) throws ve_2 {
        // Requests whose URL matches the configured pattern are served by Google Play services when it is available.
        if (request.zza() == 0) {
            String url = request.j();
            // The pattern is fetched anew through b0_2.c().d(pv.U4) on every call. Pattern.matches
            // must match the whole URL, not a substring.
            if (Pattern.matches((String) b0_2.c().d(pv.U4), url)) {
                Context appContext = this.context;
                z_2.a();
                if (g_2.A(appContext, 13400000)) {
                    ke_2 response = new l40(appContext).a(request);
                    // A null response is only logged, and control falls through to super.a, so a
                    // failed attempt still gets the normal network fetch.
                    if (response != null) {
                        String urlString = request.j();
                        // The builder is sized to the message length; String.valueOf turns a null
                        // URL into the text "null" instead of throwing.
                        StringBuilder sb = new StringBuilder("Got gmscore asset response: ".length() + String.valueOf(urlString).length());
                        sb.append("Got gmscore asset response: ");
                        sb.append(urlString);
                        n1_2.k(sb.toString());
                        return response;
                    }
                    String failedUrl = request.j();
                    StringBuilder sb2 = new StringBuilder("Failed to get gmscore asset response: ".length() + String.valueOf(failedUrl).length());
                    sb2.append("Failed to get gmscore asset response: ");
                    sb2.append(failedUrl);
                    n1_2.k(sb2.toString());
                }
            }
        }
        return super.a(request);
    }
}
