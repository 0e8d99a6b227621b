/*
 * Balance and top-up callbacks: the remainder, the product list and result codes, plus three
 * argument-free steps of the purchase flow that the view must run.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Balance;
import com.zaldevex.literature.bean.IABProduct;
import java.util.List;

/**
 * Results for balance and Google Play top-up (BalancePresenter).
 */
public interface MyBalanceView {
    void getRemainder(Balance balance);
    void showIABProducts(List<IABProduct> products);
    void netError(String msg);
    void getFailure(String msg);
    void launchPurchaseFlow();
    void consume();
    void remedy();
    void payResultNotifier(int code, String msg);
}
