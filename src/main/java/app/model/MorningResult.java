package app.model;

/** One draw's row of the 2D table, as the results server sends it. */
public class MorningResult {
    private String result;
    private String modern;
    private String internet;

    public String getResult() {
        return result;
    }

    public String getModern() {
        return modern;
    }

    public String getInternet() {
        return internet;
    }
}
