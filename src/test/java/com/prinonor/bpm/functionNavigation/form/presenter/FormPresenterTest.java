/*
 * Checks that a failed web-page save reaches both the page and the user. The presenter is given a
 * FormView built as a dynamic proxy that records page replies and user messages. The network base
 * URL points at a closed local port. After the save, the main looper is drained until the page
 * gets its reply.
 */
package com.prinonor.bpm.functionNavigation.form.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.FormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The web-page form's save and submit go through the presenter, which answers the page. */
@RunWith(RobolectricTestRunner.class)
public class FormPresenterTest {
    @Test
    public void failedWebPageSaveAnswersThePageAndTellsTheUser() throws InterruptedException {
        // Nothing listens on port 1, so the save fails on the network
        RetrofitFactory.setBaseUrl("http://127.0.0.1:1/");
        List<String> pageReplies = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        // Every FormView call goes to this handler. Apart from context, each method, the two
        // recording ones included, returns null.
        FormView view = (FormView) Proxy.newProxyInstance(FormView.class.getClassLoader(), new Class[]{FormView.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "refreshWebViewData":
                    pageReplies.add((String) args[0]);
                    break;
                case "showMessage":
                    messages.add((String) args[0]);
                    break;
                case "context":
                    // context() has to give a real Context, here the application.
                    return RuntimeEnvironment.getApplication();
            }
            return null;
        });
        FormPresenter presenter = new FormPresenter();
        presenter.setFormView(view);

        presenter.saveFormDataForWebView(false, "{\"F2\":\"回家探亲\"}", "i1", "");
        // Polls up to 500 times at 10 ms, about five seconds, draining the main looper so the
        // failure callback posted there runs. It stops as soon as a reply arrives.
        for (int i = 0; i < 500 && pageReplies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, pageReplies.size());
        // The reply is passed as the assertion message, so a failure shows what the page got.
        assertTrue(pageReplies.get(0), pageReplies.get(0).contains("\"success\":false"));
        // Exactly one message, the save-failed text, reached the user.
        assertEquals("[保存失败]", messages.toString());
    }
}
