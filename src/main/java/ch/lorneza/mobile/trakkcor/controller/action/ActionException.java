/*
 * Unchecked exception for failed actions; wrapping another exception keeps only that exception's
 * toString text, not the cause itself.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

public class ActionException extends RuntimeException {
	public ActionException(String message) throws ActionException {
		super(message);
	}

	public ActionException(Exception e) throws ActionException {
		super(e.toString());
	}
	
}
