/*
 * Declares a workflow list screen that adds nothing to its base view activity.
 */
package com.jz.bpm.module.workflow.ui.activities;

import com.jz.bpm.common.base.activity.JZBaseViewActivity;

public class ListWorkflowActivity extends JZBaseViewActivity {
}
