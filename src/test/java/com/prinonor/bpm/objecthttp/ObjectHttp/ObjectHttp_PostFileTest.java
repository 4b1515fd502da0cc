/*
 * Checks that a file upload runs the signer installed on ObjectHttpManager. A lambda records each
 * parameter map it is given and adds a sign entry to it. The upload is started and its call
 * cancelled at once, and the test then counts the recorded maps and reads the request's own map
 * back.
 */
package com.prinonor.bpm.objecthttp.ObjectHttp;

import static org.junit.Assert.assertEquals;

import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.objecthttp.Manager.ObjectHttpManager;
import com.prinonor.bpm.utils.JZNetContacts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A file upload request with signing turned on, as the GET and POST requests sign. */
@RunWith(RobolectricTestRunner.class)
public class ObjectHttp_PostFileTest {

    @After
    public void noSigning() {
        // The manager is a shared instance, so signing is switched off after each test; otherwise
        // the recording lambda would reach later tests.
        ObjectHttpManager.getInstance().disSignAble();
    }

    @Test
    public void anUploadIsSignedLikeTheOtherRequests() {
        List<Map<String, String>> signed = new ArrayList<>();
        ObjectHttpManager.getInstance().makeSignAble((prams, prams_file) -> {
            signed.add(prams);
            prams.put("sign", "signed");
        });
        // A loopback address, so the request goes to no outside host and can be cancelled right
        // after it is built.
        JZNetContacts.setBaseUrl("http://127.0.0.1:9");
        Upload upload = new Upload();
        upload.prams.put("name", "photo");

        upload.request(new OnNetResponseListener() {
            @Override
            public void onGetData(Object obj) {
            }

            @Override
            public void onNetError() {
            }

            @Override
            public void onDataError(String theJson) {
            }
        });
        // The assertions run only after the cancel, so the signer must already have run while
        // request set up the call.
        upload.call.cancel();

        assertEquals(1, signed.size());
        assertEquals("signed", upload.prams.get("sign"));
    }

    /**
     * A minimal concrete subclass: bindObject only has to give class_obj some object.
     */
    private static class Upload extends ObjectHttp_PostFile<Object> {
        @Override
        protected void bindObject() {
            class_obj = new Object();
        }
    }
}
