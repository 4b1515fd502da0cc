/*
 * Holds one personalisation config item: its name, a form template id and template object, and the
 * form data rows, where each inner list of FormDataItemBean is one row of field items. Callers
 * fill it through the setters and then look up a row by menu title with getFunctionFormData.
 */
package com.jz.bpm.common.entity;

import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性化设置
 */
public class ClientConfigurationBean {



    //CONFIGITEMNAME
    private String  ConfigItemName;

    public FormTplDataBean getFormTplData() {
        return FormTplData;
    }

    public void setFormTplData(FormTplDataBean formTplData) {
        FormTplData = formTplData;
    }

    private FormTplDataBean FormTplData;



    //FORMTPLID
    private  String FormTplId;
    //FORMDATAS

    private List<List<FormDataItemBean>> FormDatas;



    public void setConfigItemName(String configItemName) {
        ConfigItemName = configItemName;
    }

    public void setFormTplId(String formTplId) {
        FormTplId = formTplId;
    }




    public String getConfigItemName() {
        return ConfigItemName;
    }

    public String getFormTplId() {
        return FormTplId;
    }



    public List<List<FormDataItemBean>> getFormDatas() {
        return FormDatas;
    }

    /**
     * Returns the first row with a field named exactly Title whose value, as a string, contains
     * menuTitle. For example, a row titled "Leave request form" matches menuTitle "Leave". Because
     * this is a substring test, the earliest such row in FormDatas wins.
     */
    public ArrayList<FormDataItemBean> getFunctionFormData(String menuTitle ){


        if( FormDatas !=null){
            for (List<FormDataItemBean> formData:FormDatas
            ) {
                for (FormDataItemBean itemData:formData
                ) {
                    if(itemData.getFieldName().equals("Title")){
                        if(itemData.getValue().toString().contains(menuTitle)){
                            return DataUtil.listToArrayList( formData );
                        }
                    }
                }

            }
            // Reached when no row matches, and also when FormDatas is unset; either way the caller
            // gets an empty list, never null.
            return new ArrayList<>();
        }else{
            return new ArrayList<>();

        }


    }

    public void setFormDatas(List<List<FormDataItemBean>> formDatas) {
        FormDatas = formDatas;

    }

}
