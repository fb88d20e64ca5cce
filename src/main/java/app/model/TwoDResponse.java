package app.model;

/** The 2D results of one date: the morning and the afternoon draw. */
public class TwoDResponse {
    private MorningResult morning;
    private AfternoonResult afternoon;

    public MorningResult getMorning() {
        return morning;
    }

    public AfternoonResult getAfternoon() {
        return afternoon;
    }
}
