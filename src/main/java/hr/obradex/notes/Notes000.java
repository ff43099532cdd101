/*
 * Puts an icon in the system tray whose popup menu opens other modules, passing each one the seven
 * session values received on the command line. main copies args[0] to args[6] into the static w_
 * fields, then schedules createAndShowGUI on the Swing event thread. That method builds the menu,
 * adds the icon to the tray, and attaches one shared listener that picks its action by the clicked
 * item's label. Each launch copies the statics into a new 15-slot array, and the exit item removes
 * the icon before ending the JVM.
 */
package hr.obradex.notes;

import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.test.Poduzece;
import hr.obradex.test.about.About;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Notes000
{
  
  // OPERATIVNI SUSTAV
  
  public static String w_poduzece      = "0";   
  public static String w_nivo          = "0";
  public static String w_skladiste     = "0";
  public static String w_trgovina      = "0";
  public static String w_godina        = "0";
  public static String w_status        = "0";
  public static String w_operater      = "";
 
  
  
  public static void main(String[] args) {
	 
     
	// Positions are copied index by index, so args needs at least seven elements or an
	// ArrayIndexOutOfBoundsException is thrown before any GUI exists.
	w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];
    
	// invokeLater runs the tray and menu setup on the event dispatch thread instead of the main
	// thread.
	SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        createAndShowGUI();
      }
    });
  }
  
  private static void createAndShowGUI() {
    // Without tray support nothing is created and no menu can ever be used.
    if (!SystemTray.isSupported()) {
      System.out.println("SystemTray is not supported");
      return;
    }
    final PopupMenu popup = new PopupMenu();
    // If the resource is missing, createImage returns null, and the TrayIcon constructor rejects a
    // null image with IllegalArgumentException.
    final TrayIcon trayIcon =  new TrayIcon(createImage("/hr/obradex/update/blue_icons/blue_icon16x16_try.png", "tray icon"));
    final SystemTray tray = SystemTray.getSystemTray();
    
    // Create a pop-up menu components
    MenuItem   aboutItem = new MenuItem("About");
    MenuItem   notes     = new MenuItem("Notes");
    MenuItem   partneri  = new MenuItem("Partneri");
    MenuItem   blue_iis  = new MenuItem("Blue IIS");
    MenuItem   exitItem  = new MenuItem("Izlaz");
    
    //Add components to pop-up menu
    popup.add(notes);
    popup.add(partneri);
    popup.add(blue_iis); 
    popup.addSeparator();
    popup.add(aboutItem);
    popup.addSeparator();
    popup.add(exitItem);
    
    trayIcon.setPopupMenu(popup);
    
    try {
      // On AWTException the method returns before any listener is attached, so the menu items
      // never react.
      tray.add(trayIcon);
    } catch (AWTException e) {
      System.out.println("TrayIcon could not be added.");
      return;
    }
    
    // The icon's own action event only shows a hint that the menu opens with the right mouse
    // button.
    trayIcon.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(null,"Desna tipka miša za menu");
      }
    });
    
    // One listener serves four items and chooses the branch by comparing label strings, so
    // renaming a MenuItem label without changing the matching literal silently disables that
    // branch.
    ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MenuItem item = (MenuItem)e.getSource();
        System.out.println(item.getLabel());
        if ("Notes".equals(item.getLabel())) {
          // Slots 7 to 14 stay empty strings, so the Notes module receives the seven session
          // values followed by eight "".
          String par[]= { "","","","","","","","","","","","","","","" };
          par[0]=w_poduzece ;
          par[1]=w_nivo ;     
          par[2]=w_skladiste;  
          par[3]=w_trgovina  ;
          par[4]=w_godina    ;
          par[5]=w_status    ;
          par[6]=w_operater  ;
          
          try{Notes001_1.main(par);} catch (Exception ep) { ep.printStackTrace();}
        }
        if  ("Partneri".equals(item.getLabel())) {
            String par[]= { "","","","","","","","","","","","","","","" };
            par[0]=w_poduzece ;
            par[1]=w_nivo ;     
            par[2]=w_skladiste;  
            par[3]=w_trgovina  ;
            par[4]=w_godina    ;
            par[5]=w_status    ;
            par[6]=w_operater  ;
            // Only the Partneri branch fills slot 7, with "0".
            par[7]="0"          ;
            // pozovi podatke o partnerima
            
            try{Mp08p01.main(par);} catch (Exception ep) { ep.printStackTrace();}
        }
       
        if ("Blue IIS".equals(item.getLabel())) {
            String par[]= { "","","","","","","","","","","","","","","" };
            par[0]=w_poduzece ;
            par[1]=w_nivo ;     
            par[2]=w_skladiste;  
            par[3]=w_trgovina  ;
            par[4]=w_godina    ;
            par[5]=w_status    ;
            par[6]=w_operater  ;
            
            try{Poduzece.main(par);} catch (Exception ep) { ep.printStackTrace();}
        }
        
        if ("About".equals(item.getLabel())) {
           String par[]= { "","","","","","","","","","","","","","","" };
          par[0]=w_poduzece ;
          par[1]=w_nivo ;     
          par[2]=w_skladiste;  
          par[3]=w_trgovina  ;
          par[4]=w_godina    ;
          par[5]=w_status    ;
          par[6]=w_operater  ;
          // poziv about.java
          
          try{About.main(par);} catch (Exception ep) { ep.printStackTrace();}
        }
      }
    };
    
   
    notes.addActionListener(listener);
    partneri.addActionListener(listener);
    blue_iis.addActionListener(listener);
    aboutItem.addActionListener(listener);
    
    exitItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The icon is removed first so it does not linger in the tray after System.exit.
        tray.remove(trayIcon);
        System.exit(0);
      }
    });
  }
  
  //Obtain the image URL
  protected static Image createImage(String path, String description) {
    // The leading slash makes getResource resolve the path from the classpath root.
    URL imageURL = Notes000.class.getResource(path);
    
    if (imageURL == null) {
      System.err.println("Resource not found: " + path);
      return null;
    } else {
      return (new ImageIcon(imageURL, description)).getImage();
    }
  }
}
