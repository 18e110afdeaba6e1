/*
 * Serves two roles: as an AltitudeDataSource it forwards all five altitude calls to the delegate,
 * and as a CellSource it offers cellular, Wi-Fi and VPN flows. Each flow builds a NetworkRequest
 * and passes it, with a provider-and-state pair, to requestNetwork. It then applies oi.h_2.j with
 * 1 and wraps the result in a flow class specific to that transport. requestNetwork registers only
 * when readyCheck and then enabledCheck both return true.
 */
package lanremex;

import android.net.NetworkRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import alarm.factory.CellSource;

import altitudes.AltitudeMode;
import altitudes.CollisionDetection;

import altitudesource.DefaultAltitudeSource;

import app.altitude3.AltitudeDataSource;
import app.cell.VpnProvider;
import app.jobs.AccuracyRecord;

import ads.id.Interval;

import cellular.CellularProvider;
import cellularstate.CellularState;

import monuments.MonumentEntity;

import netfilter.NetworkFilter;

import transports.VpnState;
import transports.WifiProvider;

import wifistate.WifiState;

public final class NetworkFlowManager implements CellSource, AltitudeDataSource {

    /**
     * Supplied by the caller and read again on every requestNetwork call that passes readyCheck,
     * so its answer can differ between flows.
     */
    public final Function0 enabledCheck;
    public final NetworkFilter networkFilter;
    public final AltitudeDataSource delegate;
    public final Lazy lazyState;
    public final AtomicBoolean started;
    public final oi.t_2 eventFlow;
    /**
     * Fixed to the shared ReadyCheck.instance rather than injected, and consulted before
     * enabledCheck.
     */
    public final ReadyCheck readyCheck;

    public NetworkFlowManager(Function0 enabledCheck, NetworkFilter networkFilter, DefaultAltitudeSource altitudeDataSource) {
        this.enabledCheck = enabledCheck;
        this.networkFilter = networkFilter;
        this.delegate = altitudeDataSource;
        this.lazyState = LazyKt.lazy(StateFactory.instance);
        this.started = new AtomicBoolean(false);
        this.eventFlow = oi.y_2.b(1, 0, null, 6, null);
        this.readyCheck = ReadyCheck.instance;
    }

    /**
     * Static, with the manager passed explicitly. Both checks must return a non-null Boolean,
     * because the results are unboxed. enabledCheck runs only after readyCheck passes, and either
     * refusal yields oi.h_2.n() instead of a registration flow.
     */
    public static oi.f_2 requestNetwork(final NetworkFlowManager manager, final NetworkRequest request, final Pair callbacks) {
        final NoOpConsumer consumer = NoOpConsumer.instance;
        if ((Boolean) manager.readyCheck.invoke()) {
            if ((Boolean) manager.enabledCheck.invoke()) {
                // The pair is passed on in provider-then-state order, the same shape
                // NetworkCallbackHolder casts from.
                return oi.h_2.d(new NetworkCallbackRegistration(consumer, callbacks, manager, request));
            }
            return oi.h_2.n();
        }
        return oi.h_2.n();
    }

    @Override
    public final AltitudeMode getProvider() {
        return this.delegate.getProvider();
    }

    @Override
    public final AccuracyRecord getRepository() {
        return this.delegate.getRepository();
    }

    @Override
    public final Interval getCache() {
        return this.delegate.getCache();
    }

    @Override
    public final MonumentEntity createFetcher(CollisionDetection collisionDetection) {
        return this.delegate.createFetcher(collisionDetection);
    }

    @Override
    public final Object fetch(CollisionDetection collisionDetection, Continuation continuation) {
        return this.delegate.fetch(collisionDetection, continuation);
    }

    // Transport 0 is cellular, capability 12 is internet.
    public final BufferedFlow cellularFlow() {
        final NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(0).addCapability(12).build();
        // Example: when enabledCheck returns false, the BufferedFlow is still created but wraps
        // oi.h_2.n(), so callers never get null.
        return new BufferedFlow(oi.h_2.j(requestNetwork(this, networkRequest, TuplesKt.to(CellularProvider.instance, CellularState.instance)), 1));
    }

    // Transport 1 is Wi-Fi, capability 12 is internet.
    public final ConsumingFlow wifiFlow() {
        final NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(1).addCapability(12).build();
        return new ConsumingFlow(oi.h_2.j(requestNetwork(this, networkRequest, TuplesKt.to(WifiProvider.instance, WifiState.instance)), 1));
    }

    // Transport 4 is VPN; capability 15 (not VPN) is dropped, capability 12 is internet.
    public final DiscardingFlow vpnFlow() {
        // NetworkRequest.Builder includes NOT_VPN by default. Without removing it, the request
        // would ask for a VPN transport that is also not a VPN, and would match no network.
        final NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(4).removeCapability(15).addCapability(12).build();
        return new DiscardingFlow(oi.h_2.j(requestNetwork(this, networkRequest, TuplesKt.to(VpnProvider.instance, VpnState.instance)), 1));
    }
}
