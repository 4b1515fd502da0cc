/*
 * Unchecked exception for map errors that carries only a message.
 */
package com.jz.mapcommon;

public class MapException extends RuntimeException {

    public MapException(String detailMessage) {
        super(detailMessage);
    }
}
