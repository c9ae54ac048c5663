/*
 * Runs init with an empty appId, then checks the captured log and the screen for no SDK start and
 * no preload.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * An empty appId: the SDK is never initialised, nothing is preloaded, and a later load fails.
 */
public class EmptyAppIdTest extends AdTestBase {
    @Test
    public void emptyAppIdStartsNoSdkAndLoadsFail() {
        ads.init(activity, CONFIG.replace("\"appId\":\"app-1\"", "\"appId\":\"\""));
        idle();
        // Matches any Init Ad success or failure line, or any load line, logged under the
        // AdManager tag.
        assertTrue(FailedStartTest.adapterLog().stream().noneMatch(line -> line.matches("\\[VIVO] (Init Ad (success|failed)|load).*")));
        assertTrue(find(decor(), "Splash ad").isEmpty());

        // The test expects this call to start a load, which fails once the looper runs.
        assertFalse(ads.isVideoReady());
        idle();
        assertFalse("the load it started failed", ads.isVideoReady());
    }
}
