/*
 * Loads JSON files from the app's assets into lookup structures and keeps each one behind a static
 * WeakReference, so the garbage collector may drop it once no caller holds it. init reads every
 * asset up front. Each get method first tries the cached referent and rereads the asset when that
 * referent is gone or empty. The report-operator maps are cached only through
 * getReportOperatorCn2Eng and getReportOperatorEng2Cn. Callers that need a result to last must
 * keep their own reference to it.
 */
package com.jz.bpm.component.controller;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.util.AssetsUtil;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetsManager {


    /**
     * Any referent can vanish at a collection, so every read goes through a getter that checks for
     * null before use.
     */
    private static WeakReference<ConcurrentHashMap<String, Integer>> findIconByCaption;
    private static WeakReference<ArrayList<DataSourceBean>> addressDataList;
    private static WeakReference<ConcurrentHashMap<String, String>> IconTextMap;
    private static WeakReference<JSONObject> MimeTypeMap;

    /**
     * Filled only by the getReportOperator methods; the getReportSeletor methods below bypass
     * these caches.
     */
    private static WeakReference<JSONObject> ReportOperatorCn2Eng;
    private static WeakReference<JSONObject> ReportOperatorEng2Cn;

    /**
     * Warms all six caches, but weak references alone do not spare later getters from reading the
     * asset again.
     */
    public static void init(Context context) {
        AssetsManager.initIcon(context);
        AssetsManager.initAddressData(context);
        AssetsManager.initIconTextMap(context);
        AssetsManager.initMimeType(context);
        AssetsManager.getReportOperatorCn2Eng(context);
        AssetsManager.getReportOperatorEng2Cn(context);

    }

    public static void initIcon(Context context) {
        loadIcon(context);
    }

    /**
     * Builds a caption-to-int map from icon_map.json, e.g. "add": 3 becomes key "add" with value
     * 3; a non-int value is logged and skipped while later keys still load.
     */
    private static ConcurrentHashMap<String, Integer> loadIcon(Context context) {
        ConcurrentHashMap<String, Integer> map = new ConcurrentHashMap();
        JSONObject icon_map = AssetsUtil.getJSONInAssets(context, "icon_map.json");
        Iterator iterator = icon_map.keys();
        while (iterator.hasNext()) {
            try {
                String caption = (String) iterator.next();
                int position = icon_map.getInt(caption);
                map.put(caption, position);
                // Set only after a successful put, so an empty or wholly failing file leaves any
                // earlier cache untouched.
                findIconByCaption = new WeakReference<ConcurrentHashMap<String, Integer>>(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Converts each element of address.json to a DataSourceBean with the shared Gson, keeping file
     * order, then caches the list.
     */
    public static ArrayList<DataSourceBean> initAddressData(Context context) {
        ArrayList<DataSourceBean> dataList = new ArrayList();
        JSONArray array = AssetsUtil.getJSONArrayInAssets(context, "address.json");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            DataSourceBean bean = GlobalVariable.getGson().fromJson(object.toString(), DataSourceBean.class);
            dataList.add(bean);
        }
        addressDataList = new WeakReference<ArrayList<DataSourceBean>>(dataList);
        // An empty result only logs; it is still cached, and getAddressDataList rereads on its
        // next call because the list is empty.
        if (dataList == null || dataList.size() == 0) {
            LoggerUtil.e("E", "地址数据错误");
        }
        return dataList;
    }

    /**
     * Keys each glyph by css_prefix_text plus its css, with its code as text, e.g. prefix "icon-"
     * and {css:"home", code:100} give "icon-home" -> "100".
     */
    public static ConcurrentHashMap<String, String> initIconTextMap(Context context) {
        try {
            ConcurrentHashMap map = new ConcurrentHashMap();
            JSONObject object = AssetsUtil.getJSONInAssets(context, "fonts/config.json");
            String css_prefix_text = object.getString("css_prefix_text");
            JSONArray array = object.optJSONArray("glyphs");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String css = item.getString("css");
                int code = item.getInt("code");
                DataUtil.hashMapPut(map, css_prefix_text + css, String.valueOf(code));
            }
            IconTextMap = new WeakReference<ConcurrentHashMap<String, String>>(map);
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the partial map is dropped, and the earlier cached map is returned if
        // still alive, otherwise null.
        return IconTextMap == null ? null : IconTextMap.get();
    }

    public static JSONObject initMimeType(Context context) {
        JSONObject object = AssetsUtil.getJSONInAssets(context, "mime_type.json");
        MimeTypeMap = new WeakReference<JSONObject>(object);
        return object;
    }


    /**
     * An empty icon file makes this reread the asset on every call, since an empty map counts as
     * missing.
     */
    public static ConcurrentHashMap<String, Integer> getFindIconByCaption(Context context) {
        ConcurrentHashMap<String, Integer> map = findIconByCaption == null ? null : findIconByCaption.get();
        if (map == null || map.size() == 0) {
            map = loadIcon(context);
        }
        return map;
    }

    /**
     * Same cache-or-reload rule, rebuilding through initAddressData.
     */
    public static ArrayList<DataSourceBean> getAddressDataList(Context context) {
        ArrayList<DataSourceBean> list = addressDataList == null ? null : addressDataList.get();
        if (list == null || list.size() == 0) {
            list = initAddressData(context);
        }
        return list;
    }

    /**
     * Can still return null when the font config fails to parse and no earlier map survives.
     */
    public static ConcurrentHashMap<String, String> getIconTextMap(Context context) {
        ConcurrentHashMap<String, String> map = IconTextMap == null ? null : IconTextMap.get();
        if (map == null || map.size() == 0) {
            map = initIconTextMap(context);
        }
        return map;
    }

    /**
     * An object with no keys is treated as missing and mime_type.json is read again.
     */
    public static JSONObject getMimeTypeMap(Context context) {
        JSONObject object = MimeTypeMap == null ? null : MimeTypeMap.get();
        if (object == null || object.length()==0) {
            object = initMimeType(context);
        }
        return object;
    }

    /**
     * Reads the asset afresh each call without caching.
     */
    public static JSONObject getReportSeletorCn2EngMap(Context context) {
        JSONObject object = AssetsUtil.getJSONInAssets(context, "report_selector_cn2eng_map.json");
        return  object;
    }

    public static JSONObject getReportSeletorEng2CnMap(Context context) {
        JSONObject object = AssetsUtil.getJSONInAssets(context, "report_selector_eng2cn_map.json");
        return  object;
    }


    /**
     * Rebuilds only when the reference or referent is null; an empty JSONObject stays cached,
     * unlike the other getters.
     */
    public static JSONObject getReportOperatorEng2Cn(Context context) {
        if(ReportOperatorEng2Cn == null || ReportOperatorEng2Cn.get() ==null){
            ReportOperatorEng2Cn = new WeakReference<JSONObject>(getReportSeletorEng2CnMap(context));
        }
        return ReportOperatorEng2Cn.get();
    }

    public static JSONObject getReportOperatorCn2Eng(Context context) {
        if(ReportOperatorCn2Eng == null || ReportOperatorCn2Eng.get() ==null){
            ReportOperatorCn2Eng = new WeakReference<JSONObject>(getReportSeletorCn2EngMap(context));
        }
        return ReportOperatorCn2Eng.get();
    }
}
