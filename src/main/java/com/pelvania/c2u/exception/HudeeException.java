package com.pelvania.c2u.exception;

/**
 * The push server answered SERVICE_UNAVAILABLE; the connection treats it as lost and retries.
 */
public class HudeeException extends Exception {

	private static final long serialVersionUID = 1L;

}
