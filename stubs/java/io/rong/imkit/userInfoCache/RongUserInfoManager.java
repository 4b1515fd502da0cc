// Stand-in for the RongCloud IM SDK: RongUserInfoManager, the kit's cache of user, group, group-nickname and
// discussion info; a miss asks the provider set through RongIM and keeps its answer.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private final Map<String, Discussion> discussions = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public synchronized void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    /** Cached info, else the provider's answer (kept when caching is on), else null. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        RongIM.UserInfoProvider provider;
        synchronized (this) {
            UserInfo info = users.get(userId);
            if (info != null || userInfoProvider == null) return info;
            provider = userInfoProvider;
        }
        // Asks the provider on the calling thread and returns its answer at once. The SDK's
        // manager asks the provider on a worker thread and returns null for an uncached user,
        // sending the answer later.
        UserInfo info = provider.getUserInfo(userId);
        if (info != null && cacheUserInfo) setUserInfo(info);
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) return null;
        RongIM.GroupInfoProvider provider;
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group != null || groupInfoProvider == null) return group;
            provider = groupInfoProvider;
        }
        Group group = provider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo) setGroupInfo(group);
        return group;
    }

    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + "|" + userId);
    }

    public synchronized Discussion getDiscussionInfo(String discussionId) {
        return discussions.get(discussionId);
    }

    public synchronized void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public synchronized void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public synchronized void setGroupUserInfo(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + "|" + info.getUserId(), info);
    }

    public synchronized void setDiscussionInfo(Discussion discussion) {
        discussions.put(discussion.getId(), discussion);
    }
}
