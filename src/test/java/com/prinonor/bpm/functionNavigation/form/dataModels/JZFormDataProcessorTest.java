/*
 * Before each test, builds one group of three required fields in the processor. Each test then
 * calls getModifiedDataForStatus, where "false" is a draft save and "true" a submit. A draft
 * returns data whatever the fields hold. A submit that a field blocks returns null and shows a
 * toast naming that field by caption.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The field checks of a save: required fields and invalid values stop a submit, not a draft. */
@RunWith(RobolectricTestRunner.class)
public class JZFormDataProcessorTest {
    /**
     * JUnit makes a new instance per test, so each test gets a new processor, and form() fills its
     * packaged fields before any call.
     */
    private final JZFormDataProcessor processor = new JZFormDataProcessor();
    /**
     * The field the tests change; title and code stay empty in every test.
     */
    private JZFormFieldCellModel reason;

    private static JZFormFieldCellModel field(String id, String fieldName, String caption, boolean nullable) {
        JZFormFieldCellModel f = new JZFormFieldCellModel();
        f.setId(id);
        f.setFieldName(fieldName);
        f.setCaption(caption);
        f.setInternationalCaption(caption);
        f.setNullable(nullable);
        // Every field starts readable, since the checks skip unreadable fields, as the first test
        // shows.
        f.setMyR(true);
        return f;
    }

    @Before
    public void form() {
        reason = field("f2", "F2", "请假事由", false);
        JZFormFieldCellModel title = field("f1", "Title", "标题", false);
        JZFormFieldCellModel code = field("f3", "F3", "单号", false);
        // The code field stays empty yet never stops the submit below, which rests on this passive
        // value type.
        code.setPassiveValueType(3);
        JZFormDataGroupModel group = new JZFormDataGroupModel(processor.getMessageUUID());
        group.setFieldsArray(new ArrayList<>(Arrays.asList(title, reason, code)));
        processor.getPackagedFields().add(group);
    }

    @Test
    public void emptyRequiredFieldStopsOnlyASubmit() {
        assertNotNull(processor.getModifiedDataForStatus("false"));
        // Reason is the only checked field left empty, so the submit returns null and the toast
        // names it.
        assertNull(processor.getModifiedDataForStatus("true"));
        assertEquals("请假事由不能为空", ShadowToast.getTextOfLatestToast());

        // Title and auto-coded fields are never required; a field the user cannot read is not checked
        reason.setValue("回家探亲");
        assertNotNull(processor.getModifiedDataForStatus("true"));
        reason.setValue(null);
        reason.setMyR(false);
        // The empty value now passes only because the field is unreadable, so readability decides
        // whether a field is checked at all.
        assertNotNull(processor.getModifiedDataForStatus("true"));
    }

    @Test
    public void invalidValueStopsASubmit() {
        reason.setValue("回家探亲");
        // A filled value flagged as an error still blocks a submit. The toast is the caption, a
        // full-width colon, then the alert string.
        reason.setErrorValue(true);
        reason.setAlertString("超出长度");
        assertNotNull(processor.getModifiedDataForStatus("false"));
        assertNull(processor.getModifiedDataForStatus("true"));
        assertEquals("请假事由：超出长度", ShadowToast.getTextOfLatestToast());
    }
}
