package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;

/**
 * Interface for immplementing an action on the controller.
 */
public interface Action {
	
	/**
	 * This method is going to be executed with the given context.
	 * @param context ExecutionContext, giving access to the application.
	 * @throws ActionException When an erro occures.
	 */
    void execute(ExecutionContext context) throws ActionException;
    
    /**
     * Cancel the processing of this action, if possible.
     * @param context ExecutionContext, giving access to the application.
     */
    void cancel(ExecutionContext context) throws ActionException;

}
