package alberix.framework.cldc10;

/**
 * Replacement for the AlbeRix test framework's version class (not served by any registry).
 **/
public final class AlbeRix
 {
  /**
   * Devuelve la versión del framework, la que dibuja Screen.
   **/
  public static String getVersion()
   {
    return "AlbeRix cldc10";
   }
 }
