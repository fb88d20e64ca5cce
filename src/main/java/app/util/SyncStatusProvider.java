package app.util;

import app.model.SyncState;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Tells where the 2D day stands by the local time: the morning draw is live from 09:30 and ends at
 * 12:01, the afternoon draw is live from 14:00 and ends at 16:30. Weekends have no draw.
 */
public class SyncStatusProvider {
    /** The clock asked; a test sets another to ask about a given time. */
    public static Clock clock = Clock.systemDefaultZone();

    public SyncState getState() {
        LocalDateTime now = LocalDateTime.now(clock);
        LocalTime time = now.toLocalTime();
        DayOfWeek day = now.getDayOfWeek();
        SyncState state = new SyncState();
        if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY || time.isBefore(LocalTime.of(9, 30))) {
            state.showYesterday = true;
        } else if (time.isBefore(LocalTime.of(12, 1))) {
            state.syncing = true;
        } else if (time.isBefore(LocalTime.of(14, 0))) {
            state.finished = true;
        } else if (time.isBefore(LocalTime.of(16, 30))) {
            state.waiting = true;
        } else {
            state.failed = true;
        }
        return state;
    }
}
