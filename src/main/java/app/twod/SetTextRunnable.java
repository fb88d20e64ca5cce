/*
 * Carries text to put in the TwoDFragment's result view. Run it on the main thread, since Android
 * views must be updated there.
 */
package app.twod;

public final class SetTextRunnable implements Runnable {
    public final TwoDFragment.Inner task;
    public final String text;
    public SetTextRunnable(TwoDFragment.Inner task, String text) {
        this.task = task;
        this.text = text;
    }
    @Override
    public final void run() {
        this.task.outer.binding.resultText.setText(this.text);
    }
}
