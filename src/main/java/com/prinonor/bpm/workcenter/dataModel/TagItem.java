package com.prinonor.bpm.workcenter.dataModel;

/**
 * One task tag as shown in a tag row: its form instance id, name and colour value.
 */
public class TagItem {

    private String id;
    private String name;
    private String color;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
