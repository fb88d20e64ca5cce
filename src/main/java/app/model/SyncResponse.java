package app.model;

/** The live 2D number with the set and value it comes from, and the wait before the next poll. */
public class SyncResponse {
    private String set;
    private String value;
    private String number;
    /** Milliseconds, or null when the server sends none. */
    private Long delay;

    public String getSet() {
        return set;
    }

    public String getValue() {
        return value;
    }

    public String getNumber() {
        return number;
    }

    public Long getDelay() {
        return delay;
    }
}
