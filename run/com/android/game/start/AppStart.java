package com.android.game.start;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;

/**
 * The app's start: Robolectric boots the Application the manifest names, the host launches the
 * launcher activity, then runs the steps of the system property "steps" (one a line) and prints
 * what a person would see after each. Leading server: steps are set before the launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        String all = System.getProperty("steps", "").trim();
        List<String> steps = new ArrayList<>(Arrays.asList(all.isEmpty() ? new String[0] : all.split("\n")));
        // Server switches given first hold from the app's first request on.
        while (!steps.isEmpty() && steps.get(0).trim().startsWith("server:")) {
            String step = steps.remove(0).trim();
            System.out.println("> " + step);
            String setting = step.substring("server:".length());
            GameServer.set(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
        }
        System.out.println("> start");
        host.boot();
        print(host);
        for (String step : steps) {
            System.out.println("> " + step.trim());
            try {
                host.step(step.trim());
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            print(host);
        }
    }

    private static void print(Host host) {
        for (String line : host.report()) {
            System.out.println(line);
        }
    }
}
