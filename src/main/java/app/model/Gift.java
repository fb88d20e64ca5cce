package app.model;

/** The lucky number inside the gift. */
public class Gift {
    private String number;

    public String getNumber() {
        return number;
    }
}
