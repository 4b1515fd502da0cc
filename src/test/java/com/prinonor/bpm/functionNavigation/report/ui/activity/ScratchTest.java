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

    @Test
    public void scratch() throws Exception {
        for (int i = 1; i <= 17; i++) {
            login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "张三",
                    Map.of("Applicant", i % 2 == 0 ? "张三" : "李四", "LeaveType", i % 3 == 0 ? "病假" : "事假",
                            "StartDate", String.format("2024-06-%02d", i), "Days", i % 4 + 0.5, "Reason", "事由" + i));
        }
        AppDriver app = login.as("zhangsan");
        System.out.println(app.screen());
        List<String> cmds = Files.readAllLines(Paths.get("/tmp/scratch.txt"));
        for (String line : cmds) {
            String[] w = line.trim().split("\\s+", 3);
            System.out.println("> " + line);
            try {
                switch (w[0]) {
                    case "click": app.click(line.trim().substring(6).trim()); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "menu": app.menu(w[1]); break;
                    case "back": app.back(); break;
                    case "follow": System.out.println(app.follow()); break;
                    case "settle": app.settle(Long.parseLong(w[1])); break;
                    default: break;
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            System.out.println(app.screen());
        }
    }
}
