/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.prinonor.bpm.conversation.ui;

public class RoleBean {
}
