/*
 * A thread named "Closer" that polls every 500 ms until the given field is placed in a window. It
 * then adds a window listener to that window, cast to JFrame, and ends. On any exception it prints
 * the message, waits 500 ms and starts over. It must be started with start(), because calling run
 * directly would block the caller.
 */
package hr.obradex.util;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;

public class LazyClose extends Thread {

   JFormattedTextField lfld;
   Connection lcon;
   Container  top;

   public LazyClose (JFormattedTextField fld, Connection con) {
       super ("Closer");
       lfld = fld;
       lcon = con;
   }


  public void run() {
    while (true) {
      try {
        // Ceka dok polje ne dobije prozor
        while ( (top = lfld.getTopLevelAncestor()) == null) {
          sleep(500);
          continue;
        }
        ((JFrame)top).addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          }
        } );
        return;
      }
      catch (Exception e) {
        System.out.println(e.getMessage());
        try {
          sleep(500);
        }
        catch (Exception qq){}
      }
    }
  }

  public static void main(String[] args) {
  }
}
