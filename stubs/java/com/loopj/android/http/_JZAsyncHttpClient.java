// Stand-in for the app's loopj extra _JZAsyncHttpClient: the served AsyncHttpClient 1.4.8 built with its own ports.
package com.loopj.android.http;

public class _JZAsyncHttpClient extends AsyncHttpClient {

    public _JZAsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
    }
}
