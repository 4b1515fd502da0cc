/*
 * Declares a public class with no fields or methods, created through its default constructor.
 */
package com.jz.bpm.component.function.user_info;

public class UserManager {
}
