/*
 * Runs the app interactively from a terminal: main runs this class's one test under JUnit and
 * Robolectric, and that test, session, launches the app through AppDriver, then reads command
 * lines from standard input until quit or end of input. Each line's first word picks one AppDriver
 * action, or face, which sets what face detection reports and tells CameraDevice the scene
 * changed. The screen and a prompt are printed after every line, even a failed one. A
 * RuntimeException from a command is printed with its first frame from the app's own packages, and
 * the loop goes on.
 */
package com.prinonor.bpm.host;

import android.graphics.Rect;

import com.tenginekit.Face;
import com.tenginekit.model.FaceLandmarkInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/**
 * The app's host: boots the app from its manifest under Robolectric and takes typed commands on
 * standard input (see HELP). Started by the README's run command as a plain java process.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRunner {

    private static final String HELP = "commands: show | type <id> <text> | click <id or text> | menu <item id> | back"
            + " | tap <id or text> | longpress <id or text> | swipe <id or text> <dx> <dy> | drag <id or text> <onto id or text>"
            + " | scroll [<id or text>] [down|up] | enter <text field id>"
            + " | follow | settle [ms] | background | restart | allow | deny"
            + " | face none | face <left> <top> <right> <bottom> [mouth open 0..1] [pitch] | help | quit";

    public static void main(String[] args) {
        // Set before the JUnit run starts, so Robolectric sees it when its runner sets up the
        // environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs every test in the class; session is the only one, so the whole interactive run
        // happens inside this call.
        Result result = new JUnitCore().run(HostRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when session ended without a failure, for instance through
        // quit or the end of input; an uncaught Error such as an AssertionError gives 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * What the face detector's stand-in finds in the camera's frames from now on: no face, or one face
     * box (in the upright frame, 480 wide and 640 tall) with how far the mouth is open and the head pitch.
     */
    private static void face(String[] words) {
        // words[0] is the word face itself, so a bare face and face none both clear the result.
        if (words.length < 2 || words[1].equals("none")) {
            Face.setStubResult(Collections.emptyList(), Collections.emptyList());
            CameraDevice.sceneChanged();
            return;
        }
        // Needs four coordinates after the word: face 100 120 300 360 0.8 gives left 100, top 120,
        // right 300, bottom 360 and mouth 0.8. With fewer, or a non-number, the indexing or
        // parsing throws a RuntimeException, which session reports as an error.
        Rect box = new Rect(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
        FaceLandmarkInfo info = new FaceLandmarkInfo();
        // Mouth opening and pitch are optional and default to 0.
        info.mouseOpenBig = words.length > 5 ? Float.parseFloat(words[5]) : 0f;
        info.pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0f;
        Face.setStubResult(Collections.singletonList(box), Collections.singletonList(info));
        CameraDevice.sceneChanged();
    }

    /** The line after its command word: a view's id or text, which may hold spaces. */
    private static String rest(String line) {
        // The limit of 2 keeps the spaces inside the id or text: "click  Save draft " gives "Save
        // draft"; a bare command word gives "".
        String[] words = line.trim().split("\\s+", 2);
        return words.length > 1 ? words[1].trim() : "";
    }

    @Test
    public void session() throws Exception {
        // The app is launched and settled once before the first screen is printed.
        AppDriver app = AppDriver.launch();
        app.settle();
        System.out.println(HELP);
        System.out.print(app.screen());
        // Read as UTF-8, so view texts typed in Chinese match the app's strings.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // The prompt has no line end, so it is flushed to show before readLine blocks.
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            // The limit of 3 lets type keep spaces in its text: "type username zhang san" gives id
            // username and text "zhang san". An empty line splits to one empty word, which the ""
            // case treats like show.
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
                        app.click(rest(line));
                        break;
                    case "enter":
                        app.enter(words[1]);
                        break;
                    case "tap":
                        app.tap(rest(line));
                        break;
                    case "longpress":
                        app.longPress(rest(line));
                        break;
                    case "swipe": {
                        // The last two words are dx and dy and everything before them is the view:
                        // "swipe news list 0 -300" gives view "news list", dx 0, dy -300. With
                        // fewer than two words the copy or parse throws and is reported as an
                        // error.
                        String[] stroke = rest(line).split("\\s+");
                        int n = stroke.length;
                        app.swipe(String.join(" ", Arrays.copyOf(stroke, n - 2)), Integer.parseInt(stroke[n - 2]), Integer.parseInt(stroke[n - 1]));
                        break;
                    }
                    case "drag":
                        // The source is words[1], a single word; the target, words[2], holds the
                        // rest of the line and may contain spaces.
                        app.drag(words[1], words[2]);
                        break;
                    case "scroll": {
                        // An optional last word up or down sets the direction and the rest is the
                        // view: "scroll up" gives no view and up; "scroll my list" gives "my list"
                        // and down. A bare scroll splits to one empty word, so no view and down.
                        String[] scroll = rest(line).split("\\s+");
                        String last = scroll[scroll.length - 1];
                        boolean way = last.equals("down") || last.equals("up");
                        String view = String.join(" ", Arrays.copyOf(scroll, scroll.length - (way ? 1 : 0))).trim();
                        app.scroll(view.isEmpty() ? null : view, !last.equals("up"));
                        break;
                    }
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
                        // Without a number the app settles for 2000 ms.
                        app.settle(words.length > 1 ? Long.parseLong(words[1]) : 2000);
                        break;
                    case "background":
                        app.background();
                        break;
                    case "restart":
                        app.restart();
                        break;
                    case "allow":
                    case "deny":
                        app.answerPermissions(words[0].equals("allow"));
                        break;
                    case "face":
                        // Split without a limit, so each number is its own word; the app then
                        // settles so it reacts to the new face result.
                        face(line.trim().split("\\s+"));
                        app.settle();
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
                    // Prints only the first frame, nearest the throw, whose class is in the
                    // com.prinonor or com.jz packages.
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
