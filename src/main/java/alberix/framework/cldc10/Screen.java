package alberix.framework.cldc10;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Clase que se encarga de mostrar el resultado en pantalla.
 * 
 **/
public final class Screen extends Canvas
               implements CommandListener, Runnable
 {
  private final Font font  = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                          Font.SIZE_LARGE);
  
  /**
   * Field initializers run after the Canvas constructor, so the layout is fixed at the canvas size
   * at construction. For example, 240x320 gives leftMargin 30, valueColumn 144, barTop 106,
   * barWidth 180 and barHeight 16.
   */
  private final int width = getWidth();
  private final int height = getHeight();
  
  private final int leftMargin          = width / 8;
  private final int valueColumn         = (width * 6) / 10;
  private final int barTop              = height / 3;
  private final int barWidth            = (width * 3) / 4;
  private final int barHeight           = height / 20;
  private final int passRow             = (height * 45) / 100;
  private final int failRow             = (height * 55) / 100;
  private final int errorRow            = (height * 65) / 100;
  private final int totalRow            = (height * 75) / 100;
  private final int timeRow             = (height * 85) / 100;
  private final int versionX            = (width - font.stringWidth(AlbeRix.getVersion())) / 2;
  private final int versionY            = height / 8;
  
  private String title;
  private Test test;
  
  private int titleX;
  private int titleY;
  
  /**
   * Constructor de la clase.
   * 
   * @param tit es el titulo de la ventana.
   * @param tst Test ejecutado.
   **/
  public Screen(String tit, Test tst)
   {
    super();
    
    title = tit;
    test = tst;
    
    // Centres the title; a title wider than the screen gets a negative x.
    titleX = (width - font.stringWidth(tit)) / 2;
    titleY = height / 5;    

    setCommandListener(this);
    addCommand(new Command("Exit", Command.EXIT, 0));
    addCommand(new Command("Test", Command.OK, 1));
   }
   
  /**
   * Pinta la pantalla.
   * 
   * @param g contexto grafico donde se pinta la pantalla.
   **/
  public final void paint(Graphics g)
   {
    g.setColor(255, 255, 255);
    
    g.fillRect(0, 0, width, height);
    
    if (Result.isOK()) {
      g.setColor(0, 255, 0);
    } else {
      g.setColor(255, 0, 0);
    }
    
    final int totalOfTests = Result.getTotalOfTests();
    // Skips the bar while no totals have been added, which avoids dividing by zero.
    if(totalOfTests != 0) {
      // Multiplying before dividing keeps integer precision: 180*3/10 is 54, but 180*(3/10) is 0.
      g.fillRect(leftMargin, barTop, barWidth * Result.getRunnedTests() / totalOfTests,
        barHeight);
    }
    
    final int anchor = Graphics.TOP | Graphics.LEFT; 
    
    g.setColor(0, 0, 0);
    g.drawRect(leftMargin, barTop, barWidth, barHeight);
    
    g.setFont(font);
    
    g.drawString(AlbeRix.getVersion(), versionX, versionY, anchor);
    
    g.drawString(title,    titleX,   titleY,   anchor);
    g.drawString("Pass:",  leftMargin, passRow,   anchor);
    g.drawString("Fail:",  leftMargin, failRow,   anchor);
    g.drawString("Error:", leftMargin, errorRow,  anchor);
    g.drawString("Total:", leftMargin, totalRow,  anchor);
    g.drawString("Time:",  leftMargin, timeRow,   anchor);
    
    g.drawString(String.valueOf(Result.getPassedTests()), valueColumn, passRow, anchor);
    g.drawString(String.valueOf(Result.getFailedTests()), valueColumn, failRow, anchor);
    g.drawString(String.valueOf(Result.getErrorTests()), valueColumn, errorRow, anchor);
    g.drawString(String.valueOf(Result.getTotalOfTests()), valueColumn, totalRow, anchor);
    g.drawString(String.valueOf(Result.getTime()) + "ms", valueColumn, timeRow, anchor);
   }
   
  /**
   * Procesa las opciones 'Exit' (salida del programa) y 'Test'.
   * 
   * @param c  es el objeto Command que contiene las opciones.
   * @param sn Screen en donde se seleccionó la opción.
   **/
  public final void commandAction(Command c, Displayable sn)
   {
    // Commands are told apart by label, so renaming "Exit" sends it down the test branch.
    if (c.getLabel().equals("Exit")) {
      // test must be a MIDlet, otherwise the cast throws ClassCastException.
      test.destroyApp(true);
      ((MIDlet) test).notifyDestroyed();
    } else {
      // Tests run on their own thread, so the event thread stays free during the run.
      final Thread thread = new Thread(this);
      thread.start();
    }
   }
   
  /**
   * Ejecuta las pruebas.
   **/
  public final void run()
   {
    // Counters are reset before each run, so repeated runs start from zero. A run started while
    // another runs waits for it, as both share Result's counters.
    synchronized (Result.class) {
      Result.initialize();
      test.test();
    }
   }
 }
