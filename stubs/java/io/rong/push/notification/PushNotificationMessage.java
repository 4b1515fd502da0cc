// Stand-in for the RongCloud IM SDK: PushNotificationMessage, what a push notification carries (the app reads none of it).
package io.rong.push.notification;

public class PushNotificationMessage {
}
