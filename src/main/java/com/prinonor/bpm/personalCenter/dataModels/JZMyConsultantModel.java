/*
 * Consultant profile built from a server map keyed by Chinese field names, covering name, business
 * type, phone, email, synopsis and an optional photo attachment.
 */
package com.prinonor.bpm.personalCenter.dataModels;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JZMyConsultantModel extends JZBaseModel {
    private String name;
    private String businessType;
    private String phoneNumber;
    private String eMailAddress;
    private String synopsis;
    private JZAttachmentsModel portrait;
    private float height;

    public JZMyConsultantModel(Object originObj) {
        super(originObj);
        // The source must be a Map, or the cast throws; String.valueOf turns a missing key into
        // the text "null" rather than a null field.
        Map<String, Object> originMap = (Map<String, Object>) originObj;
        name = String.valueOf(originMap.get("顾问名称"));
        businessType = String.valueOf(originMap.get("顾问业务类别"));
        phoneNumber = String.valueOf(originMap.get("手机"));
        eMailAddress = String.valueOf(originMap.get("邮箱"));
        synopsis = String.valueOf(originMap.get("顾问简介"));
        if (JZCommonUtil.checkNotNull((String.valueOf(originMap.get("照片"))))) {
            portrait = new JZAttachmentsModel(originMap.get("照片"));
        }
    }

    /**
     * Hand-written accessors with a lowercase e stand in for the ones Lombok would derive from
     * eMailAddress.
     */
    public String geteMailAddress() {
        return eMailAddress;
    }

    public void seteMailAddress(String eMailAddress) {
        this.eMailAddress = eMailAddress;
    }
}
