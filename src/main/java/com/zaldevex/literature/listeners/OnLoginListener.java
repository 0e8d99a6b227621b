package com.zaldevex.literature.listeners;

import java.util.HashMap;

/**
 * Gets the user data a third-party platform returned after its
 * login.
 */
public interface OnLoginListener {
    boolean onLogin(String platform, HashMap<String, Object> res);
}
