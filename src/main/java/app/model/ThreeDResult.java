package app.model;

/** One 3D draw: its date and its number. */
public class ThreeDResult {
    private String date;
    private String number;

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }
}
