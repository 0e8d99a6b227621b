package com.zaldevex.literature.manager;

import java.util.HashMap;
import java.util.Map;

/** Event bus between screens: observers are registered under a key and notified by it. */
public class ObservableManager {

    private static final ObservableManager instance = new ObservableManager();
    private final Map<String, Function> observers = new HashMap<>();

    public static ObservableManager newInstance() {
        return instance;
    }

    public void registerObserver(String key, Function function) {
        observers.put(key, function);
    }

    public void removeObserver(String key) {
        observers.remove(key);
    }

    /** Calls the observer registered under key, if any, with args; returns its result. */
    @SuppressWarnings("unchecked")
    public Object notify(String key, Object... args) {
        Function function = observers.get(key);
        return function == null ? null : function.function(args);
    }
}
