/*
 * Unchecked exception with an optional message.
 */
package com.prinonor.bpm;

public class JZApiException extends RuntimeException {

public JZApiException(){
		super();
	}
	public JZApiException(String message) {
		super(message);
	}

}
