/*
 * Connects to Play Billing on construction and, once setup succeeds, loads product details for
 * both id lists and checks existing purchases of both types. Pro status lives in the shared
 * augmentedCache subject: a full purchase query sets it true or false, while an update from a
 * purchase flow only turns it on. launchPurchaseFlow needs the details loaded by the setup
 * queries, and it forwards the store's answer to the activity when that activity listens for
 * purchases. Owned pro purchases are acknowledged as they are seen.
 */
package fr.brirorio.compass;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Play Billing: the "pro" in-app product and the pro subscriptions. The user owns pro when the
 * store reports a purchased product of either list; with no store to connect to it stays unpaid.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /** The pro status, one stream for the whole app. */
    public static final BehaviorSubject<Boolean> augmentedCache = BehaviorSubject.createDefault(false);

    /**
     * Product ids of the two kinds; they drive the detail queries and are the set that isPro
     * accepts.
     */
    public final String[] inAppSkus;
    public final String[] subsSkus;

    private final BillingClient client;
    /**
     * Filled asynchronously by queryProducts and keyed by product id; empty until the store
     * answers.
     */
    private final Map<String, ProductDetails> productDetails = new HashMap<>();
    /**
     * Held weakly so that the last activity that launched a flow is not kept alive by this
     * manager; empty at first.
     */
    private WeakReference<PurchasesUpdatedListener> purchaseListener = new WeakReference<>(null);

    public BillingManager(Context context, String[] inAppSkus, String[] subsSkus) {
        this.inAppSkus = inAppSkus;
        this.subsSkus = subsSkus;
        client = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection starts here; onBillingSetupFinished receives the outcome and runs the
        // queries.
        client.startConnection(this);
    }

    public static Observable<Boolean> instance() {
        return augmentedCache;
    }

    /** True when the user owns pro. */
    public boolean isReady() {
        // The subject starts with false, so the value is never null before the store answers.
        return augmentedCache.getValue();
    }

    @Nullable
    public ProductDetails getSkuDetails(String id) {
        return productDetails.get(id);
    }

    public void launchPurchaseFlow(Activity activity, String id) {
        launchPurchaseFlow(activity, id, null);
    }

    /** The activity hears the outcome through onPurchasesUpdated when it listens for purchases. */
    public void launchPurchaseFlow(Activity activity, String id, @Nullable String offerToken) {
        ProductDetails details = productDetails.get(id);
        // Null before the detail query answers, or for an id in neither list; the flow is then not
        // started.
        if (details == null) {
            Logger.get().warn("no product details for " + id);
            return;
        }
        // An activity that does not listen leaves the previous weak listener in place.
        if (activity instanceof PurchasesUpdatedListener) {
            purchaseListener = new WeakReference<>((PurchasesUpdatedListener) activity);
        }
        BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // Subscription flows take the offer token found in the product details; one-time products
        // pass null.
        if (offerToken != null) {
            product.setOfferToken(offerToken);
        }
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(product.build()))
                .build());
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // On failure nothing is queried and the status keeps its current value, which is false at
        // first.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.get().warn("billing unavailable: " + billingResult.getDebugMessage());
            return;
        }
        queryProducts(BillingClient.ProductType.INAPP, inAppSkus);
        queryProducts(BillingClient.ProductType.SUBS, subsSkus);
        queryPurchases();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // purchases are queried again on the next connection
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A successful update can only turn pro on; a cancel or error leaves the status unchanged,
        // but the listener still hears it.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (handlePurchases(purchases)) {
                augmentedCache.onNext(true);
            }
        }
        PurchasesUpdatedListener listener = purchaseListener.get();
        if (listener != null) {
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /**
     * One query per product type; a later answer for the same id replaces the stored details.
     */
    private void queryProducts(String type, String[] ids) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    for (ProductDetails details : list) {
                        productDetails.put(details.getProductId(), details);
                    }
                });
    }

    /** Pro comes from both product types, so the status is set once both answers are in. */
    private void queryPurchases() {
        // The subscription query is sent from inside the in-app callback, so both lists are in
        // hand together; if either answer is not OK the status is left as it was.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (inAppResult, inApp) -> client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        (subsResult, subs) -> {
                            if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                    && subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                List<Purchase> all = new ArrayList<>(inApp);
                                all.addAll(subs);
                                // Unlike an update, this can set false: when no owned pro purchase
                                // is left, the status drops.
                                augmentedCache.onNext(handlePurchases(all));
                            }
                        }));
    }

    /** Acknowledges new purchases; true when one of them is pro. */
    private boolean handlePurchases(List<Purchase> purchases) {
        boolean pro = false;
        for (Purchase purchase : purchases) {
            // Pending purchases and purchases of other products are skipped. Example: a pending
            // pro purchase plus a purchased unrelated item gives false.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !isPro(purchase)) {
                continue;
            }
            pro = true;
            // Only purchased pro items are acknowledged, each while still unacknowledged; the
            // result is only logged.
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> Logger.get().log("acknowledge " + purchase.getProducts() + ": " + result.getResponseCode()));
            }
        }
        return pro;
    }

    /**
     * True when any product of the purchase is in either id list; a purchase of several products
     * needs only one match.
     */
    private boolean isPro(Purchase purchase) {
        for (String product : purchase.getProducts()) {
            if (Arrays.asList(inAppSkus).contains(product) || Arrays.asList(subsSkus).contains(product)) {
                return true;
            }
        }
        return false;
    }
}
