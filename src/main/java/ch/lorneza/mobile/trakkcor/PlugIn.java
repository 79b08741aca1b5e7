package ch.lorneza.mobile.trakkcor;

/**
 * Basic interface for a PlugIn.
 * A PlugIn has a basic lifecycle, init and close.
 */
public interface PlugIn {
    
    /**
     * Initialization part of the PlugIn
     * @throws PlugInException if we can't startup.
     */
    void init() throws PlugInException;
    
    /**
     * Close part of the PlugIn.
     * @throws PlugInException if we can't close down.
     */
    void close() throws PlugInException;

}
