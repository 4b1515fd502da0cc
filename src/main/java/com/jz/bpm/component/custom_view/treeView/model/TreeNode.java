/*
 * Declares a tree node model type that has no fields or methods.
 */
package com.jz.bpm.component.custom_view.treeView.model;

public class TreeNode {
}
