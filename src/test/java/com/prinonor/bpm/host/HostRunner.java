package com.prinonor.bpm.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's host: boots the app from its manifest under Robolectric and takes typed commands on
 * standard input (see HELP). Started by the README's run command as a plain java process.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRunner {

    private static final String HELP = "commands: show | type <id> <text> | click <id or text> | menu <item id> | back"
            + " | follow | settle [ms] | background | restart | help | quit";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(HostRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        AppDriver app = AppDriver.launch();
        app.settle();
        System.out.println(HELP);
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "":
                    case "show":
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "click":
                        app.click(line.trim().substring("click".length()).trim());
                        break;
                    case "menu":
                        app.menu(words[1]);
                        break;
                    case "back":
                        app.back();
                        break;
                    case "follow":
                        if (!app.follow()) {
                            System.out.println("nothing was started");
                        }
                        break;
                    case "settle":
                        app.settle(words.length > 1 ? Long.parseLong(words[1]) : 2000);
                        break;
                    case "background":
                        app.background();
                        break;
                    case "restart":
                        app.restart();
                        break;
                    case "help":
                        System.out.println(HELP);
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("unknown command; " + HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                for (StackTraceElement frame : e.getStackTrace()) {
                    if (frame.getClassName().startsWith("com.prinonor") || frame.getClassName().startsWith("com.jz")) {
                        System.out.println("  at " + frame);
                        break;
                    }
                }
            }
            System.out.print(app.screen());
            System.out.print("> ");
            System.out.flush();
        }
    }
}
