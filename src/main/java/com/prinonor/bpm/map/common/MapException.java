/*
 * Unchecked exception for map errors that carries only a message.
 */
package com.prinonor.bpm.map.common;

public class MapException extends RuntimeException {
    public MapException(String message) {
        super(message);
    }
}
