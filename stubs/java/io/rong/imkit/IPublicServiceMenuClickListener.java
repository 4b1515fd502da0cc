// Stand-in for the RongCloud IM SDK: IPublicServiceMenuClickListener, asked first when a public service menu item is tapped.
package io.rong.imkit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceMenuItem;

public interface IPublicServiceMenuClickListener {
    /** @return true when the tap was handled */
    boolean onClick(Conversation.ConversationType conversationType, String targetId, PublicServiceMenuItem menuItem);
}
