package alarm.factory;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import app.network.WifiInfoProvider;
import callbacks.EventCallback;
import lanremex.NetworkFlowManager;
import landforms.LandformQuery;
import legend.LegendInfo;
import metrics.MetricStore;
import phone.PhoneStateHost;
import records.RecordFilter;
import source.DataSource;
import storage.MetricsStorage;
import telephony.PhoneStateHostImpl;

/**
 * Holds the app's components and creates them lazily.
 */
public final class AppComponents {
    public final Context context;
    public final LegendInfo settings;
    public final boolean enabled;
    public final RecordFilter repository;
    public final PhoneStateHost locationSource;
    public final MetricStore accountInfo;
    public final WifiInfoProvider deviceInfo;
    public final Function0 onComplete;
    public final Function3 onEvent;

    /**
     * Takes narrower concrete types but stores them under their wider interfaces.
     */
    public AppComponents(
        Context context,
        LegendInfo settings,
        boolean enabled,
        RecordFilter repository,
        PhoneStateHostImpl locationSource,
        MetricsStorage accountInfo,
        WifiInfoProvider deviceInfo,
        Function0 onComplete,
        EventCallback onEvent
    ) {
        this.context = context;
        this.settings = settings;
        this.enabled = enabled;
        this.repository = repository;
        this.locationSource = locationSource;
        this.accountInfo = accountInfo;
        this.deviceInfo = deviceInfo;
        this.onComplete = onComplete;
        this.onEvent = onEvent;
    }
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Each factory receives this before the constructor body has run, but runs only on first
     * getValue, so no lazy may be read during construction; Kotlin's default lazy is synchronized,
     * so each value is built once.
     */
    public final Lazy defaultProvider = LazyKt.lazy(DefaultProviderFactory.INSTANCE);
    public final Lazy cellSourceLazy = LazyKt.lazy(new CellSourceFactory(this));
    public final Lazy accountManager = LazyKt.lazy(new ScannerFactory(this));
    public final Lazy sessionStore = LazyKt.lazy(new ComponentFactory2(this));
    public final Lazy handlerFactory = LazyKt.lazy(new HandlerFactory(this));
    public final Lazy startTimeSupplier = LazyKt.lazy(new StartTimeSupplier(this));
    public final Lazy bootstrapLazy = LazyKt.lazy(new BootstrapFactory(this));
    public final Lazy configLazy = LazyKt.lazy(new ConfigFactory(this));
    public final Lazy scanConfigFactory = LazyKt.lazy(new ScanConfigFactory(this));
    public final Lazy collectorConfigFactory = LazyKt.lazy(new CollectorConfigFactory(this));
    public final Lazy scanContinuation = LazyKt.lazy(new ScanContinuation(this));
    public final Lazy componentLazy = LazyKt.lazy(new ComponentFactory(this));
    public final Lazy endTimeSupplier = LazyKt.lazy(new EndTimeSupplier(this));

    public final Object runSync(DataSource dataSource, Continuation continuation) {
        FeatureFlag flag = FeatureFlag.INSTANCE;
        // li.m0_2.e may suspend; COROUTINE_SUSPENDED is passed back so the caller is resumed
        // later.
        Object result = li.m0_2.e(new PairFlowLauncher(dataSource, this, flag, null), continuation);
        // Any completed result is replaced by Unit, so callers never see the launcher's value.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * The first call builds the value through ScannerFactory; later calls return the same object.
     */
    public final NetworkFlowManager getAccountManager() {
        return (NetworkFlowManager) this.accountManager.getValue();
    }

    /**
     * The first call builds the value through ComponentFactory2; later calls reuse it.
     */
    public final LandformQuery getSessionStore() {
        return (LandformQuery) this.sessionStore.getValue();
    }
}
