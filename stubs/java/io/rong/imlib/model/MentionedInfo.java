// Stand-in for the RongCloud IM SDK: MentionedInfo, the user ids an @-mention names.
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    private List<String> mentionedUserIdList;

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public void setMentionedUserIdList(List<String> mentionedUserIdList) {
        this.mentionedUserIdList = mentionedUserIdList;
    }
}
