package com.zaldevex.literature.interfaceView;

/**
 * Stand-in written from its callers: results for phone binding (PhoneUpdatePersenter).
 */
public interface PhoneUpdateView {
    void sendBindPhoneCodeSuc(String msg);
    void sendBindPhoneCodeFul(String msg);
    void Error(String msg);
    void bindUserPhone(String msg);
}
