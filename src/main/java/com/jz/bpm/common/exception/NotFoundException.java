/*
 * Checked exception with no fields or message of its own.
 */
package com.jz.bpm.common.exception;

public class NotFoundException extends Exception {
}
