/*
 * Feeds ExperienceTenantsModel.onSuccess a hand-written successful response, without any network
 * request. It checks that the model keeps the data array as text and tells its listener exactly
 * once, under KEY_ET_FINISH.
 */
package com.jz.bpm.component.model;

import static org.junit.Assert.assertEquals;

import com.jz.bpm.JZApplication;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The tenant list for the experience link on the older login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JZApplication.class)
public class ExperienceTenantsModelTest {

    /** The listener given to the model is told when the tenant list has arrived. */
    @Test
    public void listenerIsToldWhenTheTenantsArrive() throws Exception {
        final List<String> told = new ArrayList<>();
        ExperienceTenantsModel model = new ExperienceTenantsModel(RuntimeEnvironment.getApplication(),
                new JZNetRequestListener() {
                    @Override
                    public void onDownLoadComplete(String reqsName, EventOrder order) {
                        told.add(reqsName);
                    }
                });

        // The response carries success true and one tenant.
        model.onSuccess(new JSONObject("{\"success\":true,\"data\":[{\"TenantName\":\"demo\"}]}"));

        // org.json writes the array back compactly, which is why the expected text has no spaces.
        assertEquals("[{\"TenantName\":\"demo\"}]", model.dataString);
        assertEquals(1, told.size());
        // The request name, not the order, is what tells the listener which download finished.
        assertEquals(ExperienceTenantsModel.KEY_ET_FINISH, told.get(0));
    }
}
