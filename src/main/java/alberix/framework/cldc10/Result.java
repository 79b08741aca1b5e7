/*
 * Keeps one test run's tallies in static fields shared by the whole program, so every caller reads
 * and updates the same run. initialize clears the counts, marks the run as passing and stamps the
 * start time; the add methods then count tests as they go. setElapsedTime closes the run by
 * measuring time since initialize.
 */
package alberix.framework.cldc10;

/**
 * Clase que contiene el resultado de la ejecución de las pruebas.
 * 
 **/
public final class Result
 {
  private static int totalOfTests;
  /**
   * Starts false, as a static boolean does, until initialize sets it true; only addError and
   * addFail clear it again.
   */
  private static boolean ok;
  private static int runnedTests;
  private static int passedTests;
  private static int failedTests;
  private static int errorTests;
  private static long time;
  private static long startTime;
   
  public static boolean isOK()
   {
    return ok;
   }
   
  public static int getRunnedTests()
   {
    return runnedTests;
   }
   
  public static int getTotalOfTests()
   {
	return totalOfTests;
   }
   
  public static int getPassedTests()
   {
    return passedTests;
   }
   
  public static int getFailedTests()
   {
    return failedTests;
   }
   
  public static int getErrorTests()
   {
    return errorTests;
   }
   
  public static long getTime()
   {
    return time;
   }
   
  public static void addError()
   {
    errorTests++;
    ok = false;
   }
  
  public static void addTotalOfTests(int n) {
    // Adds rather than sets, and initialize zeroes it, so totals must be added after initialize.
    totalOfTests += n;
  }
  
  public static void addFail()
   {
    failedTests++;
    ok = false;
   }
   
  public static void addRun()
   {
    runnedTests++;
   }
   
  public static void addPass()
   {
    passedTests++;
   }
   
  public static void setElapsedTime()
   {
    // Milliseconds since initialize, e.g. start 1000 and now 1250 give 250.
    time = System.currentTimeMillis() - startTime;
   }
   
  
  /**
   * Inicializa la ejecución de las pruebas.
   **/
  public static void initialize() {
    ok = true;
    startTime = System.currentTimeMillis();
    totalOfTests = 0;
    passedTests = 0;
    runnedTests = 0;
    failedTests = 0;
    errorTests = 0;
  }
 }
