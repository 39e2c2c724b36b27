package app.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import c.c.a.a.d0;
import c.c.a.a.e0;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.library.billing.Billing$performPurchase$1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns true only when the SKU is found in the cached details and the final result code is 0.
 */
public final class PerformPurchaseAction extends Lambda implements Function0<Boolean> {

    public final String sku;
    public final androidx.fragment.app.FragmentActivity activity;
    public final c.c.a.a.h_2 listener;

    public PerformPurchaseAction(String str, androidx.fragment.app.FragmentActivity activity, c.c.a.a.h_2 listener) {
        super(0);
        this.sku = str;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Boolean invoke() {
        Object obj;
        boolean launched;
        // Picks the first cached entry whose b() equals sku; if nothing matches, obj stays null
        // and false is returned.
        Billing billing = Billing.instance;
        Objects.requireNonNull(billing);
        Iterable<SkuDetails> skuDetailsSet = Billing.skuDetailsSet;
        Intrinsics.checkNotNullExpressionValue(skuDetailsSet, "skuDetailsSet");
        Iterator<SkuDetails> iterator = skuDetailsSet.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            SkuDetails it = (SkuDetails) obj;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (Intrinsics.areEqual(it.b(), this.sku)) {
                break;
            }
        }
        SkuDetails skuWithProductId = (SkuDetails) obj;
        if (skuWithProductId != null) {
            androidx.fragment.app.FragmentActivity activity = this.activity;
            c.c.a.a.h_2 listener = this.listener;
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuWithProductId);
            c.c.a.a.c_2 billingClient = Billing.billingClient;
            // The list must be non-empty and contain no nulls. When it has several entries, all
            // must share d() and e(). Otherwise IllegalArgumentException is thrown.
            if (skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int count = skuDetailsList.size();
            for (int i = 0; i < count; i++) {
                if (skuDetailsList.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            if (skuDetailsList.size() > 1) {
                SkuDetails skuDetails = skuDetailsList.get(0);
                String type = skuDetails.d();
                int count2 = skuDetailsList.size();
                for (int i = 0; i < count2; i++) {
                    if (!type.equals(skuDetailsList.get(i).d())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = skuDetails.e();
                int count3 = skuDetailsList.size();
                for (int i = 0; i < count3; i++) {
                    if (!packageName.equals(skuDetailsList.get(i).e())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            // Only g (the list) and a are filled from the details. c and f stay null and 0, so
            // skusToReplace, prorationMode and the other optional keys below are left out.
            c.c.a.a.f_2 purchaseParams = new c.c.a.a.f_2();
            purchaseParams.a = !skuDetailsList.get(0).e().isEmpty();
            purchaseParams.b = null;
            purchaseParams.e = null;
            purchaseParams.c = null;
            purchaseParams.d = null;
            purchaseParams.f = 0;
            purchaseParams.g = skuDetailsList;
            purchaseParams.h = false;
            // Assumes billingClient is the c.c.a.a.d implementation.
            c.c.a.a.d clientImpl = (c.c.a.a.d) billingClient;
            c.c.a.a.g_2 result;
            // Every outcome stores its code in result. Each error path also reports it through
            // clientImpl.d.b.a_4.f(result, null). A started flow sets r.k and makes no such call.
            launch:
            {
                // When clientImpl.a() is false, nothing is attempted and r.l is reported.
                if (!clientImpl.a()) {
                    result = c.c.a.a.r.l;
                    clientImpl.d.b.a_4.f(result, null);
                    launched = true;
                } else {
                    ArrayList<SkuDetails> skusToBuy = new ArrayList<>(purchaseParams.g);
                    SkuDetails skuDetailsToPurchase = skusToBuy.get(0);
                    String skuType = skuDetailsToPurchase.d();
                    // The item type is taken from the first entry only. Subscriptions need flag i.
                    if (skuType.equals("subs") && !clientImpl.i) {
                        c.g.b.c.g.h.a.b("BillingClient", "Current client doesn't support subscriptions.");
                        result = c.c.a.a.r.n;
                        clientImpl.d.b.a_4.f(result, null);
                        launched = true;
                    } else {
                        String oldSku = purchaseParams.c;
                        if (oldSku != null && !clientImpl.j) {
                            c.g.b.c.g.h.a.b("BillingClient", "Current client doesn't support subscriptions update.");
                            result = c.c.a.a.r.o;
                            clientImpl.d.b.a_4.f(result, null);
                            launched = true;
                        } else if ((purchaseParams.h || purchaseParams.b != null || purchaseParams.e != null
                                || purchaseParams.f != 0 || purchaseParams.a) && !clientImpl.l) {
                            c.g.b.c.g.h.a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = c.c.a.a.r.g;
                            clientImpl.d.b.a_4.f(result, null);
                            launched = true;
                        } else if (skusToBuy.size() <= 1 || clientImpl.q) {
                            // Builds a log-only, comma-separated list from each entry's
                            // String.valueOf text, e.g. two entries give "A, B".
                            String skuList = "";
                            for (int i = 0; i < skusToBuy.size(); i++) {
                                String previous = String.valueOf(skuList);
                                String current = String.valueOf(skusToBuy.get(i));
                                skuList = new StringBuilder(previous.length() + current.length())
                                        .append(previous).append(current).toString();
                                if (i < skusToBuy.size() - 1) {
                                    skuList = String.valueOf(skuList).concat(", ");
                                }
                            }
                            int length = String.valueOf(skuList).length();
                            int typeLength = skuType.length();
                            // 41 is the combined length of the two fixed literals, so the builder
                            // starts at the exact size.
                            StringBuilder sb = new StringBuilder(length + 41 + typeLength);
                            sb.append("Constructing buy intent for ");
                            sb.append(skuList);
                            sb.append(", item type: ");
                            sb.append(skuType);
                            c.g.b.c.g.h.a.a("BillingClient", sb.toString());
                            Callable callable;
                            // With flag l the request is sent as a Bundle through d0. Otherwise e0
                            // is used when oldSku is set, and j_2 when it is not.
                            if (clientImpl.l) {
                                boolean supportsPendingPurchases = clientImpl.n;
                                boolean pendingPurchasesEnabled = clientImpl.s;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", clientImpl.b);
                                int prorationMode = purchaseParams.f;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(purchaseParams.b)) {
                                    bundle.putString("accountId", purchaseParams.b);
                                }
                                if (!TextUtils.isEmpty(purchaseParams.e)) {
                                    bundle.putString("obfuscatedProfileId", purchaseParams.e);
                                }
                                if (purchaseParams.h) {
                                    bundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(purchaseParams.c)) {
                                    bundle.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{purchaseParams.c})));
                                }
                                if (!TextUtils.isEmpty(purchaseParams.d)) {
                                    bundle.putString("oldSkuPurchaseToken", purchaseParams.d);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsSessionData", null);
                                }
                                // Pending purchases are requested only when both n and s are true.
                                if (supportsPendingPurchases && pendingPurchasesEnabled) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                // The three offer lists stay index-aligned with skusToBuy, getting
                                // an empty string or 0 when a value is absent. detailsTokens only
                                // collects non-empty tokens.
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                int size = skusToBuy.size();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                int hasOfferType = 0;
                                for (int i = 0; i < size; i++) {
                                    SkuDetails details = skusToBuy.get(i);
                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                        detailsTokens.add(details.b.optString("skuDetailsToken"));
                                    }
                                    String originalJson = details.a;
                                    String offerIdToken = "";
                                    try {
                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                    } catch (JSONException e) {
                                        // unparsable JSON leaves the token empty
                                    }
                                    String offerId = details.b.optString("offer_id");
                                    int offerType = details.b.optInt("offer_type");
                                    offerIdTokens.add(offerIdToken);
                                    // Each flag records whether any SKU carried a value. A list is
                                    // sent only then, so a purchase without offers adds no offer
                                    // keys.
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType != 0 ? 1 : 0;
                                }
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                // An offer token while q is unset aborts with r.h before anything
                                // is launched.
                                if (hasOfferIdToken) {
                                    if (!clientImpl.q) {
                                        result = c.c.a.a.r.h;
                                        clientImpl.d.b.a_4.f(result, null);
                                        launched = true;
                                        break launch;
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType != 0) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                // Used below when choosing the request version.
                                int hasPackageName;
                                if (!TextUtils.isEmpty(skuDetailsToPurchase.e())) {
                                    bundle.putString("skuPackageName", skuDetailsToPurchase.e());
                                    hasPackageName = 1;
                                } else {
                                    hasPackageName = 0;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                if (skusToBuy.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skusToBuy.size() - 1);
                                    for (int i = 1; i < skusToBuy.size(); i++) {
                                        additionalSkus.add(skusToBuy.get(i).b());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                }
                                // A PROXY_PACKAGE extra on the activity's intent is forwarded with
                                // that package's versionName. An unknown package is sent as the
                                // text "package not found" instead of failing.
                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String stringExtra = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra);
                                    try {
                                        bundle.putString("proxyPackageVersion", clientImpl.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Version 15 needs r_2 and a package name; otherwise it is 9 with
                                // n, 7 with h, else 6. E.g. r_2 true, an empty package name and n
                                // true give 9.
                                int apiVersion = clientImpl.r_2 && hasPackageName != 0 ? 15
                                        : clientImpl.n ? 9 : purchaseParams.h ? 7 : 6;
                                callable = new d0(clientImpl, apiVersion, skuDetailsToPurchase, skuType, purchaseParams, bundle);
                            } else {
                                callable = oldSku != null ? new e0(clientImpl, purchaseParams, skuDetailsToPurchase)
                                        : new c.c.a.a.j_2(clientImpl, skuDetailsToPurchase, skuType);
                            }
                            // The request may run for 5000 ms and get waits the same 5000 ms. A
                            // timeout or cancellation gives r.m, and any other exception gives
                            // r.l.
                            Future future = clientImpl.d(callable, 5000L, null);
                            handled:
                            {
                                started:
                                {
                                    try {
                                        Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = c.g.b.c.g.h.a.d(buyBundle, "BillingClient");
                                        c.g.b.c.g.h.a.e(buyBundle, "BillingClient");
                                        // A non-zero code from the bundle becomes the result, so
                                        // invoke returns false.
                                        if (responseCode != 0) {
                                            // 52 covers the 41-character prefix plus up to 11
                                            // characters of an int, e.g. -2147483648.
                                            StringBuilder sb2 = new StringBuilder(52);
                                            sb2.append("Unable to buy item, Error response code: ");
                                            sb2.append(responseCode);
                                            c.g.b.c.g.h.a.b("BillingClient", sb2.toString());
                                            result = new c.c.a.a.g_2();
                                            result.a = responseCode;
                                            clientImpl.d.b.a_4.f(result, null);
                                            break handled;
                                        }
                                        // On success the BUY_INTENT PendingIntent is handed to
                                        // ProxyBillingActivity, and the result becomes r.k.
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                        break started;
                                    } catch (TimeoutException | CancellationException e) {
                                        int length3 = String.valueOf(skuList).length();
                                        // 68 is the length of the fixed text around skuList; the
                                        // exception branch uses 69 because "Exception" is one
                                        // character longer than "Time out".
                                        StringBuilder sb3 = new StringBuilder(length3 + 68);
                                        sb3.append("Time out while launching billing flow: ; for sku: ");
                                        sb3.append(skuList);
                                        sb3.append("; try to reconnect");
                                        c.g.b.c.g.h.a.b("BillingClient", sb3.toString());
                                        result = c.c.a.a.r.m;
                                    } catch (Exception e) {
                                        int length4 = String.valueOf(skuList).length();
                                        StringBuilder sb4 = new StringBuilder(length4 + 69);
                                        sb4.append("Exception while launching billing flow: ; for sku: ");
                                        sb4.append(skuList);
                                        sb4.append("; try to reconnect");
                                        c.g.b.c.g.h.a.b("BillingClient", sb4.toString());
                                        result = c.c.a.a.r.l;
                                    }
                                    clientImpl.d.b.a_4.f(result, null);
                                    break handled;
                                }
                                result = c.c.a.a.r.k;
                            }
                            launched = true;
                        } else {
                            c.g.b.c.g.h.a.b("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = c.c.a.a.r.p;
                            clientImpl.d.b.a_4.f(result, null);
                            launched = true;
                        }
                    }
                }
            }

            Intrinsics.checkNotNullExpressionValue(result, "billingClient.launchBill…, purchaseParams.build())");
            // Any non-zero code turns launched to false, including the error paths that set it
            // true above.
            if (result.a != 0) {
                launched = false;
            }
            // Only a started flow registers Billing$performPurchase$1 and replaces the static
            // Billing.listener with this listener.
            if (launched) {
                activity.b_3.a(Billing$performPurchase$1.INSTANCE);
                Billing.listener = listener;
            }
        } else {
            launched = false;
        }
        return launched;
    }
}
