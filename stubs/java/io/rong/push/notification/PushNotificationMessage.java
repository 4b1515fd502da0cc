// Stand-in for the RongCloud IM SDK: PushNotificationMessage, what a push notification carries.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String conversationType;
    private final String targetId;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(String conversationType, String targetId, String pushTitle, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
