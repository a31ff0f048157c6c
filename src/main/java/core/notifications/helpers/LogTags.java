package core.notifications.helpers;

public final class LogTags {
    public static final String TAG = "NotificationHelpers";

    private LogTags() {
    }
}
