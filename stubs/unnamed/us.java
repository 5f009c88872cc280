package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing library's client (the library is not served here). Set-up answers OK
 * (0), purchase queries answer only purchases a test recorded with recordPurchase (none
 * otherwise: unpaid), and the purchase flow buys nothing (the buyer cancels). Answers come on the
 * main thread, as the library's do.
 */
public class us {

    private static final List<ys> purchases = new ArrayList<>();
    /** The last purchase flow launched, for tests to see. */
    public static xs lastFlow;

    private final zs listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private us(zs listener) {
        this.listener = listener;
    }

    /** Only tests call this. */
    public static void recordPurchase(String sku) {
        purchases.add(new ys(sku));
    }

    /** Only tests call this. */
    public static void reset() {
        purchases.clear();
        lastFlow = null;
    }

    /** newBuilder */
    public static b b(Context context) {
        return new b();
    }

    /** startConnection */
    public void e(final ws stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Setup always answers OK (0), and disconnection (ws.b) is never reported, unlike
                // the library, which calls it when the billing service drops.
                stateListener.a(0);
            }
        });
    }

    /** queryPurchases */
    public ys.a c(String skuType) {
        // skuType is ignored, so every recorded purchase comes back, where the library returns
        // only purchases of the type asked.
        return new ys.a(new ArrayList<>(purchases));
    }

    /** querySkuDetailsAsync: one product for each id asked */
    public void d(final bt params, final ct detailsListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<at> details = new ArrayList<>();
                for (String sku : params.skus) {
                    // Every id asked gets an entry, even one the store does not know, where the
                    // library leaves unknown ids out.
                    details.add(new at(sku, params.type));
                }
                detailsListener.a(0, details);
            }
        });
    }

    /** launchBillingFlow: nothing is bought, the listener hears USER_CANCELED (1) */
    public int a(Activity activity, xs params) {
        lastFlow = params;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(1, null);
            }
        });
        return 0;
    }

    /** BillingClient.Builder */
    public static class b {
        private zs listener;

        /** setListener */
        public b b(zs purchasesListener) {
            listener = purchasesListener;
            return this;
        }

        /** build */
        public us a() {
            return new us(listener);
        }
    }
}
