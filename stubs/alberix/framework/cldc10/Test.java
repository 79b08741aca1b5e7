package alberix.framework.cldc10;

/**
 * Replacement for the AlbeRix test framework's test type (not served by any registry): what
 * Screen runs. An implementation is a MIDlet, since Screen ends it with notifyDestroyed.
 **/
public interface Test
 {
  /**
   * Ejecuta las pruebas y anota cada una en Result.
   **/
  void test();
  
  void destroyApp(boolean unconditional);
 }
