/*
 * Keeps a lazily created single instance that stores local user data and app config for the rest
 * of the app. init must first supply a Context and an OnTryReStartAppListener; the save methods
 * call checkNullContext, which fires that listener and skips the save when no Context is set. The
 * current and the experience account are each written as a JZUserModel to a file in the cache
 * directory under a fixed name, and the server's client config map is kept through SPUtils under
 * one key.
 */
package com.prinonor.bpm.appManager;

import android.content.Context;

import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZFileUtils;
import com.prinonor.bpm.utils.SPUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class DataLocalSaveManager {

    private static DataLocalSaveManager instance;
    private Context context;
    private OnTryReStartAppListener onTryReStartAppListener;

    /**
     * Creates the instance on the first call, taking the class lock only while it is still null,
     * so later calls return the same object.
     */
    public static DataLocalSaveManager getInstance() {

        if (instance == null) {
            synchronized (DataLocalSaveManager.class) {
                if (instance == null) {
                    instance = new DataLocalSaveManager();
                }
            }
        }
        return instance;
    }

    private DataLocalSaveManager() {
    }

    /**
     * Each call replaces both the stored Context and the listener; calls made before the first one
     * find a null Context.
     */
    public void init(Context context, OnTryReStartAppListener listener) {
        this.context = context;
        this.onTryReStartAppListener = listener;
    }

    /**
     * 判断上下文为空则执行回调尝试重启APP
     * @return true:内容为空;false:内容不为空
     */
    private boolean checkNullContext() {
        if (context == null) {
            if (onTryReStartAppListener != null) {
                onTryReStartAppListener.onTryReStartApp();
            }
            return true;
        }
        return false;
    }

    /**
     * 保存当前选中的用户
     */
    public void saveCurrentUser(JZUserModel userInfo) {

        if (checkNullContext()) return;

        String name = "currentUser";
        name = getUserInfoFileName(name);
        JZFileUtils.getInstance(context).saveObject(name, userInfo);
    }

    /**
     * 保存体验账号的信息
     */
    public void saveExperienceUser(JZUserModel userInfo) {

        if (checkNullContext()) return;

        String name = "experienceUser";
        name = getUserInfoFileName(name);
        JZFileUtils.getInstance(context).saveObject(name, userInfo);
    }

    /**
     * 获取当前选中的用户信息
     */
    public JZUserModel getCurrentUser() {

        // Unlike the save methods, the getters return null without firing the restart listener
        // when init has not run.
        if (context == null) return null;

        String name = "currentUser";
        name = getUserInfoFileName(name);

        // The object read back from the file is cast directly to JZUserModel.
        JZUserModel userInfo = (JZUserModel) JZFileUtils.getInstance(context).getObject(name);
        return userInfo;
    }

    /**
     * 获取体验账号的用户信息
     */
    public JZUserModel getExperienceUser() {

        if (context == null) return null;

        String name = "experienceUser";
        name = getUserInfoFileName(name);

        JZUserModel userInfo = (JZUserModel) JZFileUtils.getInstance(context).getObject(name);
        return userInfo;
    }

    /**
     * Builds a path in the app's cache directory, for example cacheDir + "/" + "currentUser". It
     * dereferences context, so init must have run before it is called.
     */
    private String getUserInfoFileName(String name) {
        return this.context.getCacheDir() + File.separator + name;
    }

    public void saveCookie() {
        if (checkNullContext()) return;
    }

    public ConcurrentHashMap<String, ConcurrentHashMap<String, Cookie>> getCookie() {
        return null;
    }

    /**
     * 保存从服务器获取到的APP配置文件
     */
    public void saveClientConfigDatas(Map<String, Map> datas) {

        if (checkNullContext()) return;

        // Saves and getClientConfigDatas share the key "DataLocalSaveManager_clientConfigDatas".
        SPUtils.setObjectParam(context, "DataLocalSaveManager_clientConfigDatas", datas);
    }

    /**
     * 获取APP配置文件
     */
    public Map<String, Map> getClientConfigDatas() {

        Map<String, Map> result = null;
        Object object = SPUtils.getObjectParam(context, "DataLocalSaveManager_clientConfigDatas");

        if (object != null) {
            try {
                // Only the outer type is checked at run time; the generic Map types are not.
                result = (Map<String, Map>) object;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 清除APP的配置文件
     */
    public void clearClientConfigDatas() {
        if (checkNullContext()) return;
        // Clears the config by writing null under the same key.
        SPUtils.setParam(context, "DataLocalSaveManager_clientConfigDatas", null);
    }

    public void removeCurrentUser() {

        String name = "currentUser";
        name = getUserInfoFileName(name);

        File file = new File(name);
        // Deletes only when the path is an existing regular file, so a missing file is not an
        // error.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public void removeExperienceUser() {

        String name = "experienceUser";
        name = getUserInfoFileName(name);

        File file = new File(name);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

}
