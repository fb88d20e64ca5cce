/*
 * Checks that SyncStatusProvider sets exactly one state flag for each time of the week, by fixing
 * its static clock to chosen instants in UTC. The test then compares the set flag's name with the
 * expected one.
 */
package com.mstertd.tdapp;

import static org.junit.Assert.assertEquals;

import app.model.SyncState;
import app.util.SyncStatusProvider;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.junit.After;
import org.junit.Test;

public class SyncStatusProviderTest {
    @After
    public void tearDown() {
        // Restores the shared static clock so later tests see real time again.
        SyncStatusProvider.clock = Clock.systemDefaultZone();
    }

    @Test
    public void eachTimeOfTheWeekHasExactlyItsState() {
        // Paired cases sit one second either side of each boundary, such as 09:29:59 and 09:30.
        String[][] cases = {
                {"2026-12-16T09:29:59", "showYesterday"}, {"2026-12-16T09:30", "syncing"},
                {"2026-12-16T12:00:59", "syncing"}, {"2026-12-16T12:01", "finished"},
                {"2026-12-16T13:59:59", "finished"}, {"2026-12-16T14:00", "waiting"},
                {"2026-12-16T16:29:59", "waiting"}, {"2026-12-16T16:30", "failed"},
                {"2026-12-18T23:59", "failed"}, {"2026-12-19T11:00", "showYesterday"},
                {"2026-12-20T15:00", "showYesterday"}};
        for (String[] c : cases) {
            SyncStatusProvider.clock = Clock.fixed(LocalDateTime.parse(c[0]).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
            SyncState s = new SyncStatusProvider().getState();
            // If no flag is set this gives "", and if two are set it joins their names, so either
            // fails the comparison.
            String set = (s.showYesterday ? "showYesterday" : "") + (s.syncing ? "syncing" : "")
                    + (s.finished ? "finished" : "") + (s.waiting ? "waiting" : "") + (s.failed ? "failed" : "");
            assertEquals(c[0], c[1], set);
        }
    }
}
