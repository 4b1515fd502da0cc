package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.graphics.Color;
import android.view.Gravity;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;

import java.util.List;

/**
 * What one cell of the grid report shows: its text, colours, font style and alignment; a
 * picture or attachment cell also keeps its thumbnail and its attachments.
 */
public class CellData {
    private String value;
    private String thumbnailUrl;
    private List<JZAttachmentsModel> attachmentsModelList;
    private int textColor = Color.parseColor("#171717");
    private int backgroundColor = Color.WHITE;
    private boolean hasUnderline;
    private boolean italic;
    private boolean highlight;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public List<JZAttachmentsModel> getAttachmentsModelList() {
        return attachmentsModelList;
    }

    public void setAttachmentsModelList(List<JZAttachmentsModel> attachmentsModelList) {
        this.attachmentsModelList = attachmentsModelList;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isHasUnderline() {
        return hasUnderline;
    }

    public void setHasUnderline(boolean hasUnderline) {
        this.hasUnderline = hasUnderline;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
