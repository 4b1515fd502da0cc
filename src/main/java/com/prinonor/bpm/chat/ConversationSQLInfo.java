package com.prinonor.bpm.chat;

/**
 * A plain holder whose fields are public and set directly. Its number fields stay null until
 * assigned.
 */
public class ConversationSQLInfo {
    public String target_id;
    public Integer category_id;
    public Integer is_top;//是否置顶
    public Long last_time;
    public Integer unread_count;
    public Integer latest_msgid;
    @Override
    public String toString() {
        
		// Each field goes on its own line as name:value, and a null field prints as the text null.
		return "target_id" + ":" + this.target_id + '\n'
				+ "category_id" + ":" + this.category_id + '\n' 
				+ "is_top" + ":" + this.is_top + '\n' 
				+ "last_time" + ":" + this.last_time + '\n'
				+ "unread_count" + ":" + this.unread_count + '\n' 
				+ "latest_msgid" + ":" + this.latest_msgid + '\n';
	}
}
