/*
 * Defines a checked exception that carries a numeric error code, 500 unless the constructor sets
 * another.
 */
package com.pelvania.c2u.exception;

public class SubscriptionException extends Exception {

	private static final long serialVersionUID = -944427836995608674L;
	public int errorCode = 500;
	
	public SubscriptionException(int code){
		this.errorCode = code;
	}
	
}
