package com.zaldevex.literature.interfaceView;

/**
 * MapUtil.getSortMap hands the URL template (with one %s for the sign) to it.
 */
public interface ParameterCallBack {
    void commonUrlParameter(String url);
}
