package app.model;

/** Where the 2D day stands. SyncStatusProvider sets exactly one flag. */
public class SyncState {
    public boolean showYesterday;
    public boolean syncing;
    public boolean finished;
    public boolean waiting;
    public boolean failed;
}
