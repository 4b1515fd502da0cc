// Stand-in for the RongCloud IM SDK: RongExtensionManager, keeps the registered extension modules; a module is
// initialised with the app key when registered (or when RongIM.init runs, for modules registered before it).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();
    private String appKey;

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    void init(String appKey) {
        this.appKey = appKey;
        for (IExtensionModule module : getExtensionModules()) module.onInit(appKey);
    }

    public void registerExtensionModule(IExtensionModule module) {
        synchronized (modules) {
            if (modules.contains(module)) return;
            modules.add(module);
        }
        if (appKey != null) module.onInit(appKey);
    }

    public List<IExtensionModule> getExtensionModules() {
        synchronized (modules) {
            return new ArrayList<>(modules);
        }
    }
}
