package com.zaldevex.literature.common;

/** The server's "code" values. */
public class RemoteAPICode {
    public static final String SUCCESS = "200";
    public static final int OK = 200;
}
