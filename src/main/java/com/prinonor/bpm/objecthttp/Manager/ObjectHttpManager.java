/*
 * Process-wide signing setting that every ObjectHttp request reads in sign(). getInstance creates
 * the single instance lazily with double-checked locking. makeSignAble stores an adapter and turns
 * signing on. disSignAble only clears the flag, so ObjectHttp.sign checks both the flag and
 * whether the adapter is null.
 */
package com.prinonor.bpm.objecthttp.Manager;

import androidx.annotation.NonNull;

import com.prinonor.bpm.objecthttp.Adapter.SignAdapter;

/**
 * ObjectHttp的一切相关配置都放这里
 */

public class ObjectHttpManager {
    //统一管理请求路径
    public static final String URL = "BPMService/BPMAsyncServiceHandler.ashx?";
    private static ObjectHttpManager instance;
    private boolean isSign = false;
    private SignAdapter signAdapter;

    private ObjectHttpManager() {
    }

    /**
     * 单例实现
     *
     * @return 实例
     */
    public static ObjectHttpManager getInstance() {
        if (instance == null)
            synchronized (ObjectHttpManager.class) {
                if (instance == null)
                    instance = new ObjectHttpManager();
            }
        return instance;
    }

    public void makeSignAble(@NonNull SignAdapter signAdapter) {
        this.signAdapter = signAdapter;
        isSign = true;
    }

    /**
     * The stored adapter is kept, so a later makeSignAble call is needed to change it, but not to
     * get it back through getSignAdapter.
     */
    public void disSignAble() {
        isSign = false;
    }

    public SignAdapter getSignAdapter() {
        return signAdapter;
    }

    public boolean getSingable() {
        return isSign;
    }
}
