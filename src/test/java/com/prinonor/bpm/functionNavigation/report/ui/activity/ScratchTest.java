package com.prinonor.bpm.functionNavigation.report.ui.activity;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Rule
    public final StubLogin login = new StubLogin();

    static void rv(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView r = (androidx.recyclerview.widget.RecyclerView) v;
            System.out.println("RV " + v.getResources().getResourceEntryName(v.getId()) + " items=" + (r.getAdapter() == null ? -1 : r.getAdapter().getItemCount())
                + " children=" + r.getChildCount() + " size=" + v.getWidth() + "x" + v.getHeight() + " vis=" + v.isShown());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) rv(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void scratch() throws Exception {
        for (int i = 1; i <= 17; i++) {
            login.server().addFormInstance("00000000-0000-4000-8000-000000000501", i % 2 == 0 ? "张三" : "李四",
                    Map.of("00000000-0000-4000-8000-000000005104", i % 3 == 0 ? "病假" : "事假",
                            "00000000-0000-4000-8000-000000005105", String.format("2024-06-%02d", i), "00000000-0000-4000-8000-000000005106", i % 4 + 0.5, "00000000-0000-4000-8000-000000005103", "事由" + i));
        }
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppDriver app = login.as("zhangsan");
        System.out.println(app.screen());
        outer:
        while (true) {
          List<String> cmds = Files.readAllLines(Paths.get("/tmp/reports.fifo"));
          for (String line : cmds) {
            if (line.trim().equals("quit")) break outer;
            String[] w = line.trim().split("\\s+", 3);
            System.out.println("> " + line);
            try {
                switch (w[0]) {
                    case "click": app.click(line.trim().substring(6).trim()); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "menu": app.menu(w[1]); break;
                    case "back": app.back(); break;
                    case "follow": System.out.println(app.follow()); break;
                    case "dump": break;
                    case "rv": rv(app.activity().getWindow().getDecorView()); break;
                    case "settle": app.settle(Long.parseLong(w[1])); break;
                    default: break;
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            System.out.println(app.screen());
            System.out.println("#DONE");
          }
        }
    }
}
