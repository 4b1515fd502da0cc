/*
 * Holds keys of three forms and of fields inside them as compile-time string constants; Java
 * inlines such constants into callers, so changing a value needs those callers recompiled.
 */
package com.prinonor.bpm.workcenter.model;

/**
 * 任务基本信息的配置
 */
public class TaskConfig {

    //个人任务助手项目信息单
    public static final String 个人任务助手项目信息单 = "Sys_PersonProjectForm";
    public static final String 个人任务助手项目信息单_项目名称 = "Std_ProjectName";

    //个人任务标签单
    public static final String 个人任务标签单 = "Sys_PersonTaskTagForm";
    public static final String 个人任务标签单_标签名称 = "Std_TagName";
    public static final String 个人任务标签单_标签颜色 = "Std_TagColor";

    //个人任务状态单
    public static final String 个人任务状态单 = "Sys_PersonTaskStatusForm";
    public static final String 个人任务状态单_任务状态信息 = "Std_TaskProgressStatusSubForm";
    public static final String 个人任务状态单_任务状态信息_任务状态 = "Std_TaskProgressStatusName";
    public static final String 个人任务状态单_任务状态信息_任务状态序号 = "Std_TaskStatusOrder";
    /**
     * Same value as the JSON key that TaskCategory binds to taskTypeName.
     */
    public static final String 个人任务状态单_任务类别 = "Std_TaskTypeName";
}
