package com.prinonor.bpm.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

/**
 * Lets every test start the app as a new process does. Robolectric makes a new Application (and new
 * files and settings) for each test but keeps the loaded classes, so the app's static state of the
 * previous test would stay: the server address, the signed-in user, singletons holding the old
 * Application's files and database. Before the Application of a test is created this clears that
 * state: every singleton (a static field of the class's own type) of the app's packages, the user and
 * address of JZNetContacts and the REST client. Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin; add a field here when
 * a class keeps process state in another kind of static.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    private static final String[] PACKAGES = {"com/prinonor/bpm", "com/jz/jpush", "com/jz/mapcommon",
            "com/jz/jzmap", "com/jz/baidumapimpl", "com/jz/amapimpl", "com/jz/tencent_push", "com/pelvefen"};

    /** Fields holding process state that are not singletons: class, field, value of a new process. */
    private static final Object[][] FIELDS = {
            {"com.prinonor.bpm.utils.JZNetContacts", "baseUrl", ""},
            {"com.prinonor.bpm.utils.JZNetContacts", "currentUser", null},
            {"com.prinonor.bpm.utils.JZNetContacts", "experienceUser", null},
            {"com.prinonor.bpm.utils.JZNetContacts", "experienceMode", false},
            {"com.prinonor.bpm.utils.JZNetContacts", "userActive", false},
            {"com.prinonor.bpm.utils.JZNetContacts", "rememberedUserModel", null},
            {"com.prinonor.bpm.utils.JZNetContacts", "userConfigurationDic", null},
            {"com.prinonor.bpm.common.net.RetrofitFactory", "restApi", null},
            {"com.prinonor.bpm.BaseApplication", "needLogin", true},
            {"com.prinonor.bpm.common.GlobalVariable", "OAID", null},
            {"com.jz.jpush.JPushConnectState", "isConnected", false},
            {"com.jz.jpush.JPushConnectState", "isSetAliasSuccess", false},
            {"com.prinonor.bpm.host.AppDriver", "width", AppDriver.WIDTH}, // the fixed window again after onDisplay()
            {"com.prinonor.bpm.host.AppDriver", "height", AppDriver.HEIGHT},
    };

    /** The singleton fields, found once per class loader. */
    private static List<Field> singletons;

    private static boolean firstTest = true;

    @Override
    public void onSetupApplicationState() {
        if (firstTest) {
            firstTest = false; // nothing ran before it
            return;
        }
        try {
            for (Field field : singletons()) {
                field.set(null, null);
            }
            ClassLoader loader = getClass().getClassLoader();
            for (Object[] f : FIELDS) {
                Field field = Class.forName((String) f[0], true, loader).getDeclaredField((String) f[1]);
                field.setAccessible(true);
                field.set(null, f[2]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Field> singletons() {
        if (singletons != null) {
            return singletons;
        }
        List<Field> found = new ArrayList<>();
        ClassLoader loader = getClass().getClassLoader();
        for (String pkg : PACKAGES) {
            for (Path root : roots(loader, pkg)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                        String name = pkg.replace('/', '.') + "." + root.relativize(p).toString()
                                .replace(p.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                        addSingletons(loader, name, found);
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        singletons = found;
        return found;
    }

    private static List<Path> roots(ClassLoader loader, String pkg) {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources(pkg);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(Paths.get(url.toURI()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static void addSingletons(ClassLoader loader, String name, List<Field> found) {
        try {
            Class<?> type = Class.forName(name, false, loader);
            for (Field field : type.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getType() == type) {
                    field.setAccessible(true);
                    found.add(field);
                }
            }
        } catch (Throwable e) {
            // a class that can't be loaded here (left out of the build, or needing an absent library) holds no state
        }
    }
}
