// Stand-in for the app's loopj extra _RequestParams: the served RequestParams 1.4.8.
package com.loopj.android.http;

public class _RequestParams extends RequestParams {

    public _RequestParams() {
        super();
    }
}
