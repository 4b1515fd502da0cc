package com.prinonor.bpm.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * Marks a search text in the names and messages shown as search results. The first place where
 * the text occurs (letters compared without case) is coloured like the search screens' query
 * (#0099ff); text without a match is returned as it is.
 */
public class JZCharacterParser {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#0099ff");
    /**
     * A long message is cut to this many characters before the match, with "..." in front.
     */
    private static final int CHATTING_RECORD_LEAD = 6;

    private static JZCharacterParser instance;

    public static synchronized JZCharacterParser getInstance() {
        if (instance == null) {
            instance = new JZCharacterParser();
        }
        return instance;
    }

    private JZCharacterParser() {
    }

    public SpannableStringBuilder getColoredName(String filterStr, String name) {
        return getColoredText(filterStr, name);
    }

    public SpannableStringBuilder getColoredDisplayName(String filterStr, String displayName) {
        return getColoredText(filterStr, displayName);
    }

    public SpannableStringBuilder getColoredGroupName(String filterStr, String groupName) {
        return getColoredText(filterStr, groupName);
    }

    /**
     * The text of a text or rich-content message with the search text marked. When the match
     * starts far into the message, the start is replaced by "...", so the match is visible in one
     * line.
     */
    public SpannableStringBuilder getColoredChattingRecord(String filterStr, MessageContent messageContent) {
        String text = "";
        if (messageContent instanceof TextMessage) {
            text = ((TextMessage) messageContent).getContent();
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            text = TextUtils.isEmpty(richContentMessage.getTitle()) ? richContentMessage.getContent() : richContentMessage.getTitle();
        }
        if (text == null) {
            text = "";
        }
        int index = indexOf(text, filterStr);
        if (index > CHATTING_RECORD_LEAD) {
            text = "..." + text.substring(index - CHATTING_RECORD_LEAD);
        }
        return getColoredText(filterStr, text);
    }

    private SpannableStringBuilder getColoredText(String filterStr, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int index = indexOf(builder.toString(), filterStr);
        if (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + filterStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static int indexOf(String text, String filterStr) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(filterStr)) {
            return -1;
        }
        return text.toLowerCase().indexOf(filterStr.toLowerCase());
    }
}
