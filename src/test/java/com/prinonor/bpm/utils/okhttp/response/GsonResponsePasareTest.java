/*
 * Each test builds an anonymous subclass of GsonResponsePasare, so its type argument JZUserModel
 * is recorded in the class and fixes the type the data field is parsed into. Both the
 * single-object parse and the array parse are checked, and a body with success false yields null.
 */
package com.prinonor.bpm.utils.okhttp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinonor.bpm.start.dataModels.JZUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A body's data parsed into the type that the parser's subclass fixes. */
@RunWith(RobolectricTestRunner.class)
public class GsonResponsePasareTest {

    @Test
    public void dataIsParsedIntoTheFixedType() {
        // The empty braces create the subclass; with a plain instance the type argument would be
        // erased.
        JZUserModel user = new GsonResponsePasare<JZUserModel>() {
        }.pasare("{\"success\":true,\"data\":{\"userId\":\"u1\",\"userRealName\":\"张三\"}}");
        assertEquals("张三", user.getUserRealName());
    }

    @Test
    public void arrayElementsAreParsedIntoTheFixedType() {
        List<JZUserModel> users = new GsonResponsePasare<JZUserModel>() {
        }.pasareArray("{\"success\":true,\"data\":[{\"userId\":\"u1\"},{\"userId\":\"u2\"}]}");
        assertEquals("u2", users.get(1).getUserId());
    }

    @Test
    public void aFailureBodyGivesNoData() {
        assertNull(new GsonResponsePasare<JZUserModel>() {
        }.pasare("{\"success\":false,\"message\":\"请求失败\"}"));
    }
}
