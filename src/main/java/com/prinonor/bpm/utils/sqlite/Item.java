package com.prinonor.bpm.utils.sqlite;

/**
 * One column of a Table: its name and its type, "item_type_text" or "item_type_integer".
 */
public class Item {

    public String name;
    public String type;

    public Item(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
