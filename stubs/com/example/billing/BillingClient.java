// Stand-in for a payment SDK (none is in the app): every purchase answers NOT_PAID, unless a test has called setPaidForTest(true).
package com.example.billing;

public final class BillingClient {
    public static final int PAID = 0;
    public static final int NOT_PAID = 1;

    public interface PurchaseListener {
        void onPurchaseResult(String productId, int result);
    }

    private static final BillingClient instance = new BillingClient();
    private static volatile boolean paidForTest;

    private BillingClient() {
    }

    public static BillingClient getInstance() {
        return instance;
    }

    /** Answers on the calling thread: NOT_PAID (PAID only after a test's setPaidForTest(true)). */
    public void purchase(String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, paidForTest ? PAID : NOT_PAID);
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
