package logging;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    // The tag under which the class logs through android.util.Log.
    public final String getTag() {
        return this.tag;
    }
}
