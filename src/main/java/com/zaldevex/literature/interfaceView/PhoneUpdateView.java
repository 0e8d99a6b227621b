/*
 * Every callback takes one message: code sending success or failure, the binding result, and a
 * general Error.
 */
package com.zaldevex.literature.interfaceView;

/**
 * Results for phone binding (PhoneUpdatePersenter).
 */
public interface PhoneUpdateView {
    void sendBindPhoneCodeSuc(String msg);
    void sendBindPhoneCodeFul(String msg);
    void Error(String msg);
    void bindUserPhone(String msg);
}
