package com.zaldevex.literature.manager;

/** An observer registered with ObservableManager: called with the notifier's arguments. */
public interface Function<Result, Param> {
    Result function(Param... args);
}
