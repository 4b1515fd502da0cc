/*
 * Holds one client configuration item with its form template and a list of form-data rows, and
 * keeps a second view of those rows keyed by each row's "Id" value. setFormDatas replaces the list
 * and rebuilds that index through indexFormDatas; the static objToHash turns any object's fields
 * into a name-to-value map by reflection.
 */
package com.prinonor.bpm.start.dataModels;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JZClientConfigDataModel implements Serializable {
    private String ConfigItemName;
    private String FormTplId;
    private Object FormTplData;
    private List<HashMap<String, String>> FormDatas;
    //以实例号为键值的表单数据
    private HashMap<String, HashMap<String, String>> formDatasWithInstanceId = new HashMap<>();

    public JZClientConfigDataModel(Object formTplData) {
        FormTplData = formTplData;
        // FormDatas is still null here, so this call leaves the index empty; rows enter it through
        // setFormDatas.
        indexFormDatas();
    }

    /**
     * Adds each map of FormDatas to formDatasWithInstanceId under its "Id".
     */
    private void indexFormDatas() {
        if (FormDatas != null) {
            for (HashMap<String, String> temp : FormDatas) {
                if (temp.containsKey("Id")) {
                    // The index holds the same map objects as the list, so editing a row through
                    // either shows in both; a repeated Id keeps the later row, and an "Id" mapped
                    // to null is stored under the null key.
                    formDatasWithInstanceId.put(temp.get("Id"), temp);
                }
            }
        }
    }

    /**
     * Walks from obj's class up the superclass chain, stopping before Object, and copies every
     * declared field, private and static ones included, keyed by field name; superclass fields are
     * read last, so a name shared with a subclass field ends with the superclass value.
     */
    public static HashMap<String, Object> objToHash(Object obj) throws IllegalArgumentException, IllegalAccessException {
        HashMap<String, Object> map = new HashMap<String, Object>();

        Class<? extends Object> cls = obj.getClass();
        List<Class> clazzList = new ArrayList<Class>();

        do {
            clazzList.add(cls);
            cls = cls.getSuperclass();
        } while (!cls.equals(Object.class));

        for (Class clazz : clazzList) {
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(obj);
                map.put(field.getName(), value);
            }
        }

        return map;
    }

    public String getConfigItemName() {
        return ConfigItemName;
    }

    public void setConfigItemName(String configItemName) {
        ConfigItemName = configItemName;
    }

    public String getFormTplId() {
        return FormTplId;
    }

    public void setFormTplId(String formTplId) {
        FormTplId = formTplId;
    }

    public Object getFormTplData() {
        return FormTplData;
    }

    public void setFormTplData(Object formTplData) {
        FormTplData = formTplData;
    }

    public List<HashMap<String, String>> getFormDatas() {
        return FormDatas;
    }

    public void setFormDatas(List<HashMap<String, String>> formDatas) {
        FormDatas = formDatas;
        formDatasWithInstanceId = new HashMap<>();
        indexFormDatas();
    }

    public HashMap<String, HashMap<String, String>> getFormDatasWithInstanceId() {
        return formDatasWithInstanceId;
    }

    /**
     * Replaces the index without touching FormDatas, so the two can disagree until setFormDatas
     * runs again.
     */
    public void setFormDatasWithInstanceId(HashMap<String, HashMap<String, String>> formDatasWithInstanceId) {
        this.formDatasWithInstanceId = formDatasWithInstanceId;
    }
}
