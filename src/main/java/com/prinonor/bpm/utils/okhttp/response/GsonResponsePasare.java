package com.prinonor.bpm.utils.okhttp.response;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonResponsePasare<T> {
    /**
     * Both methods return the data field of a body parsed as JZNetDataModel, null for a body
     * without data (e.g. a failure). T is read from the subclass that fixes it, e.g.
     * {@code new GsonResponsePasare<JZUserModel>() {}}.
     */
    public List<T> pasareArray(String responses) {

        Type jsonType = TypeToken.getParameterized(JZNetDataModel.class,
                TypeToken.getParameterized(List.class, dataType()).getType()).getType();

        JZNetDataModel<List<T>> dataResult = JZCommonUtil.getGson().fromJson(responses, jsonType);

        if (dataResult.getData() != null)
            Log.i("lw", "Data is : " + dataResult.getData().size()
                + ",,,,,,Class Type is : " + dataResult.getData().getClass().toString());

        return dataResult.getData();

    }

    // 这个方法还好，直接解析的数据，对应data返回的只是一个数据的时候
    public T pasare(String responses) {
        Type jsonType = TypeToken.getParameterized(JZNetDataModel.class, dataType()).getType();
        JZNetDataModel<T> dataResult = JZCommonUtil.getGson().fromJson(responses, jsonType);

        if (dataResult.getData() != null)
            Log.i("lw", "Data is : " + dataResult.getData().toString().length()
                + ",,,,,,Class Type is : " + dataResult.getData().getClass().toString());

        return dataResult.getData();

    }

    private Type dataType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

}
