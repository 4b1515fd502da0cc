/*
 * Read-only to-do category: getters expose the id, name and count, and there are no setters, so
 * code using this type can read the values but not change them.
 */
package com.jz.bpm.module.menu.entity;

/**
 * 待办分类：分类名称与其中的待办条数
 */
public class TodoItemBean {

    private String CategoryId;
    private String CategoryName;
    private int TaskCount;

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getTaskCount() {
        return TaskCount;
    }

}
