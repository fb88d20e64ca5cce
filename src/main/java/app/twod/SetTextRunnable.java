package app.twod;

/**
 * Sets TwoDFragment's result text. It touches a view, so it must run on the main thread.
 */
public final class SetTextRunnable implements Runnable {
    public final TwoDFragment.Inner parentFragment;
    public final String text;
    public SetTextRunnable(TwoDFragment.Inner parentFragment, String text) {
        this.parentFragment = parentFragment;
        this.text = text;
    }
    @Override
    public final void run() {
        this.parentFragment.outer.binding.resultText.setText(this.text);
    }
}
