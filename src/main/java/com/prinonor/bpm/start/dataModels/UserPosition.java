/*
 * Describes one position a user holds, with an id, name and duty text, as a serializable bean
 * whose setters store values unchecked; JZUserModel keeps a list of these.
 */
package com.prinonor.bpm.start.dataModels;

import java.io.Serializable;

public class UserPosition implements Serializable{

	private String PositionId;
	private String PositionName;
	private String PositionDuty;

	public String getPositionId() {
		return PositionId;
	}
	public void setPositionId(String positionId) {
		PositionId = positionId;
	}
	public String getPositionName() {
		return PositionName;
	}
	public void setPositionName(String positionName) {
		PositionName = positionName;
	}
	public String getPositionDuty() {
		return PositionDuty;
	}
	public void setPositionDuty(String positionDuty) {
		PositionDuty = positionDuty;
	}

}
