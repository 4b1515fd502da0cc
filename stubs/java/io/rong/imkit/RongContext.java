// Stand-in for the RongCloud IM SDK: RongContext, the kit's application context: its event bus, the message
// templates and the current user's info.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableString;
import android.text.Spannable;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private static final EventBus eventBus = new EventBus();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

    private RongContext(Context base) {
        super(base);
    }

    /** Called by RongIM.init. */
    public static void init(Context context) {
        if (instance == null) instance = new RongContext(context.getApplicationContext());
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }

    /** The kit's bus: fragments of the kit subscribe with onEventMainThread(...) methods. */
    public EventBus getEventBus() {
        return eventBus;
    }

    static EventBus bus() {
        return eventBus;
    }

    /** The connected user's cached info, a bare UserInfo when none is cached, or null when nobody is connected. */
    public UserInfo getCurrentUserInfo() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (userId == null) return null;
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        return info != null ? info : new UserInfo(userId, null, null);
    }

    /** Keeps the template under the content class named by its @ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException("ProviderTag missing on " + provider.getClass().getName());
        synchronized (templates) {
            templates.put(tag.messageContent(), provider);
        }
    }

    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (templates) {
            return templates.get(type);
        }
    }

    /** One-line text for a message body: its template's summary when it gives one, else a plain description. */
    @SuppressWarnings("unchecked")
    public static Spannable getContentSummary(Context context, MessageContent content) {
        if (content == null) return new SpannableString("");
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        Spannable summary = provider == null ? null : provider.getContentSummary(context, content);
        return summary != null ? summary : new SpannableString(plainSummary(content));
    }

    private static String plainSummary(MessageContent content) {
        if (content instanceof TextMessage) return String.valueOf(((TextMessage) content).getContent());
        if (content instanceof ImageMessage) return "[图片]";
        if (content instanceof VoiceMessage) return "[语音]";
        if (content instanceof LocationMessage) return "[位置]";
        if (content instanceof RichContentMessage) return "[图文] " + ((RichContentMessage) content).getTitle();
        if (content instanceof InformationNotificationMessage) return String.valueOf(((InformationNotificationMessage) content).getMessage());
        if (content instanceof GroupNotificationMessage) return String.valueOf(((GroupNotificationMessage) content).getMessage());
        if (content instanceof RecallNotificationMessage) return "撤回了一条消息";
        if (content instanceof CommandMessage) return "";
        return "[消息]";
    }
}
