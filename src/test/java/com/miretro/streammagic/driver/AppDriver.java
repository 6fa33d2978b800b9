package com.miretro.streammagic.driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start driver: does the host's part of running the app under Robolectric and no more (see
 * Host). It starts the app, then reads commands from standard input, one a line, printing what the
 * screen shows after each: show | tap TEXT-OR-ID | type ID TEXT | back | wifi | browse | wait SECONDS | quit.
 * open [LINK] opens a link (without one, the link in the newest mail) as Android does.
 * Also: slide ID VALUE | key volume_up|volume_down | scroll ID (a finger's drag, a hardware key, a swipe).
 * leave | return: the user leaves the app (home button) and comes back to it. turn: the user turns the phone.
 * Run by README's start command (not a test: surefire's naming leaves it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppDriver {

    @Test
    public void run() throws Exception {
        Host host = new Host().launch();
        host.show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            try {
                switch (parts[0]) {
                    case "quit": return;
                    case "show": break;
                    case "tap": host.tap(arg); break;
                    case "type": host.type(arg); break;
                    case "back": host.back(); break;
                    case "wifi": host.networkAvailable(); break;
                    case "browse": host.browse(); break;
                    case "open": host.open(arg.isEmpty() ? host.mailedLink() : arg); break;
                    case "wait": host.settle(Double.parseDouble(arg)); break;
                    case "slide": host.slide(arg.split("\\s+")[0], Float.parseFloat(arg.split("\\s+")[1])); break;
                    case "key": host.key(arg); break;
                    case "scroll": host.scroll(arg); break;
                    case "leave": host.leave(); break;
                    case "return": host.comeBack(); break;
                    case "turn": host.turn(); break;
                    default: System.out.println("unknown command: " + parts[0]);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            host.settle(0.3);
            host.show();
            if (!host.hasActivity()) { System.out.println("(the app has no activity left)"); return; }
        }
    }
}
