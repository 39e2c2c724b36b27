/*
 * Stand-in for Play Billing's BillingClient (Play Billing is not served here). It connects at
 * once, serves the products of the catalogue in billing-catalogue.json, and answers unpaid:
 * there are no purchases, and a launched purchase ends as cancelled by the user. Only a test's
 * own call to PlayStoreTesting.payNextPurchase makes the next purchase succeed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class BillingClient {
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_DISCONNECTED = -1;
        int ERROR = 6;
        int ITEM_UNAVAILABLE = 4;
    }

    static final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>());
    static boolean payNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        List<Purchase> ofType = new ArrayList<>();
        for (Purchase p : new ArrayList<>(purchases)) {
            SkuDetails sku = find(p.getSku());
            if (sku != null && sku.getType().equals(skuType)) ofType.add(p);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), ofType);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails sku : catalogue()) {
            if (sku.getType().equals(params.skuType) && params.skus.contains(sku.getSku())) found.add(sku);
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        main.post(() -> responseListener.onSkuDetailsResponse(result(code), ready ? found : null));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        if (params.skuDetails == null || find(params.skuDetails.getSku()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        boolean paid = payNext;
        payNext = false;
        String sku = params.skuDetails.getSku();
        main.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            try {
                long now = System.currentTimeMillis();
                Purchase purchase = new Purchase(new JSONObject().put("productId", sku)
                        .put("orderId", "GPA.TEST-" + now).put("purchaseToken", "token-" + now)
                        .put("purchaseTime", now).put("purchaseState", 1).toString(), "");
                purchases.add(purchase);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
            } catch (Exception e) {
                listener.onPurchasesUpdated(result(BillingResponseCode.ERROR), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(ready ? BillingResponseCode.OK
                : BillingResponseCode.SERVICE_DISCONNECTED)));
    }

    private static SkuDetails find(String sku) {
        for (SkuDetails d : catalogue()) {
            if (d.getSku().equals(sku)) return d;
        }
        return null;
    }

    private static List<SkuDetails> catalogue() {
        List<SkuDetails> list = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("/billing-catalogue.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray array = new JSONArray(scanner.next());
            for (int i = 0; i < array.length(); i++) list.add(new SkuDetails(array.getJSONObject(i).toString()));
        } catch (Exception e) {
            throw new IllegalStateException("billing-catalogue.json is missing or broken", e);
        }
        return list;
    }
}
