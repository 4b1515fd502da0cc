/*
 * Row model for a personal-center list, holding a title, an image name, a height and flags for
 * separators, group ends and detail display.
 */
package com.prinonor.bpm.personalCenter.dataModels;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JZMeListDataModel extends JZBaseModel {

    private String title;
    private String imageName;
    private boolean isForSeparator = false;

    private float height;

    /**
     * Hand-written accessors take the place of Lombok's for lastInGroup and showDetails;
     * showDetails starts true, while the other flags start false.
     */
    public boolean isLastInGroup() {
        return lastInGroup;
    }

    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    private boolean lastInGroup = false;

    public boolean isShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    private boolean showDetails = true;


    public JZMeListDataModel(Object originObj) {
        super(originObj);
    }

}
