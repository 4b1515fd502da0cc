/*
 * A to-do category with its id, name and task count; only the category id has a getter.
 */
package com.jz.bpm.module.menu.entity;

/**
 * 待办任务分类（getToDoList 返回的一项）：分类 id、名称与任务数
 */
public class TaskBean {

    private String CategoryId;
    private String CategoryName;
    private int TaskCount;

    public String getCategoryId() {
        return CategoryId;
    }
}
