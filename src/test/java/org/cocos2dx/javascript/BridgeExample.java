package org.cocos2dx.javascript;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ppts.bydd.hybbz.CraftsmanHeightInnumerable;

/**
 * The README's start: launches the app, then plays the game's JS side, passing each line of the
 * file named by -Dlines to the bridge and printing what it returned. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppActivityTest.launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("lines")))) {
            System.out.println(line + " -> " + CraftsmanHeightInnumerable.FrugalEscalatorBorrow(line));
        }
    }
}
