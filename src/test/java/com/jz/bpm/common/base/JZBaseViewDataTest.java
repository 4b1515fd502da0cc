package com.jz.bpm.common.base;

import static org.junit.Assert.assertEquals;

import com.jz.bpm.component.form.model.fieldData.JZEditTextFieldData;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A field's value as the form keeps it and as it is read back for saving. */
@RunWith(RobolectricTestRunner.class)
public class JZBaseViewDataTest {

    /** A percentage typed as 25 is read back as 25, not 2500, so saving and reloading keeps it. */
    @Test
    public void percentageReadsBackAsEntered() {
        FormTplDataFieldsBean bean = new FormTplDataFieldsBean();
        bean.setId("percent-field");
        bean.setCaption("完成率");
        bean.setDataType(1);
        bean.setNumType(3);
        JZEditTextFieldData data = new JZEditTextFieldData(bean, null);
        data.setNewData("25");
        assertEquals("25.0", data.getViewData());
    }
}
