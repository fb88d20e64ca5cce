package app.model;

/** The afternoon draw's row of the 2D table: the same fields as the morning's. */
public class AfternoonResult extends MorningResult {
}
