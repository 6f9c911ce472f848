/*
 * Checks that Stats events reach Firebase, Facebook and Adjust as expected, and how a JSON
 * parameter string becomes event parameters.
 */
package com.teltano.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltano.GameSession;

import java.util.Collections;

import org.junit.Test;

public class StatsTest extends GameSession {
    @Test
    public void eventsReachTheirLoggers() throws Exception {
        start();
        Stats.onEvent("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        // A Facebook-only event is expected in the Facebook log alone.
        Stats.onFbEvent("fb_only");
        Stats.onAdjustEvent("abc123");
        assertEquals(Collections.singletonList("level_up {level=3.0, mode=hard}"), logs("Firebase"));
        assertEquals("level_up {level=3.0, mode=hard}", logs("Facebook").get(0));
        assertEquals("fb_only {}", logs("Facebook").get(1));
        assertEquals(Collections.singletonList("event abc123 {}"), logs("Adjust"));
    }

    @Test
    public void parameterRules() throws Exception {
        start();
        // Numbers come out as doubles, a numeric string stays text, an empty value is dropped, and
        // text that is empty or not JSON gives an event with no parameters.
        Stats.onEvent("a", "{\"name\":\"\",\"score\":\"12\",\"ratio\":0.5}");
        Stats.onEvent("b", "not json");
        Stats.onEvent("c", "");
        assertEquals("a {ratio=0.5, score=12}", logs("Firebase").get(0));
        assertEquals("b {}", logs("Firebase").get(1));
        assertEquals("c {}", logs("Firebase").get(2));
        assertTrue(logs("Facebook").contains("b {}"));
    }
}
