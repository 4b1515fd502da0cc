/*
 * Declares an empty class with no fields or methods; instances carry no data.
 */
package com.prinonor.bpm.conversation.net.bean;

public class Bean_rongCloudGroupKick {
}
