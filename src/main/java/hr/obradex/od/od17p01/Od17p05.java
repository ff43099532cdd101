/*
 * Shows a small window where the user picks how a GO recap list is sorted, then starts Od17p05_1
 * with that choice. main copies the first seven call arguments into static fields before building
 * the frame, so the constructor can put the year into the title. Pressing OK packs those values
 * into a 20-entry argument array and adds the sort code. It then passes the array to the main of a
 * new Od17p05_1 instance.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Rekapitulacija GO: odabir sortiranja i pokretanje liste Od17p05_1.
 */

public class Od17p05 extends MyJFrame implements ActionListener{

  public String w_prghelp = "Od17p05";
  public String helpDirectory = "";

  // Konstanta za naslov liste
  public String naziv_liste = "Rekapitulacija GO";

  // Glavni JFrame
  public static JFrame frame; // just for convenience of dialogs
  
  /**
   * These fields are static and assigned in main, then read by the constructor's title and the OK
   * handler, which copies them into par by position.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0"; 
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  protected JLabel poruka = new JLabel(" ");

  // način sortiranja
  JRadioButton button4;
  JRadioButton button5;
  
  /*
   * MAIN KONSTRUKTOR ZA PROGRAM
   */
  public Od17p05(String[] args) {

    // Reads p_godina, so main must assign the statics before constructing the frame.
    super.setTitle(naziv_liste + " za godinu "+ p_godina + ".");

    button4 = new JRadioButton(" po prezimenu", true);
    button5 = new JRadioButton(" po šifri",false);
    
    // The group allows only one of the two buttons to be selected. Since button4 starts selected,
    // one of them is always chosen and par[7] always gets a value.
    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);
    
    JLabel l_gumbici = new JLabel("Sortiraj ");

    final JButton wok = new JButton("Ok");
    final JButton wcancel = new JButton("Clear");
    final JButton whelp = new JButton("Pomo\u0107");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);


    /*
     * Panel je text controls pane
     */
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());

    JPanel textControlsPane = new JPanel();

    por.setPreferredSize(new Dimension(590, 20));

    String axs[] = {

        "l_gumbici.top=form.top+20", "l_gumbici.left=form.left+60", 

        "button4.top=l_gumbici.top", "button4.left=l_gumbici.right+40",
        
        "button5.top=l_gumbici.top", "button5.left=button4.right+15",

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8", "wok.right=form.hcenter-40",

        "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",

        "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4",};
    XmFormLayout mfm = new XmFormLayout(axs);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Add buttons
    textControlsPane.add("l_gumbici", l_gumbici);

    textControlsPane.add("button4",button4);

    textControlsPane.add("button5",button5);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    this.setContentPane(textControlsPane);

    /*
     * LISTA WOK AKCIJA
     */
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {


        try {

          /* Argumenti za Od17p05_1 */
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

          // da se zna p_poduzece itd
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Od17p05_1";
          
          try {
            // par[6] carries the operator code.
            par[6] = p_operater;
            
            // par[7] je način sortiranja
            if (button4.isSelected()) par[7]="1";
            // The sort code goes in par[7]: "1" for surname order (button4) and "2" for code order
            // (button5).
            if (button5.isSelected()) par[7]="2";

            Od17p05_1 myprg;
            // A new Od17p05_1 is created on each press, so every press starts the list again with
            // the sort choice selected at that moment.
            myprg = new Od17p05_1();
            myprg.main(par);

            poruka.setForeground(Color.red);
            poruka.setText("");

          } catch (Exception ep) {
            ep.printStackTrace();
          } ;

        } /* try */
        catch (Exception ep) {
          ep.printStackTrace();
        } ;        
        
      }

    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // Odredi datoteku koja se zove ....helpDokeument/nazivPrg.pdf
        String[] ppp = new String[1];
        // Builds helpDirectory/Od17p05.pdf and hands it to Fun.run as a one-element argument
        // array.
        ppp[0] = (helpDirectory + "/" + w_prghelp + ".pdf");
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
        ;
      }
    });


  }

  public static void main(String[] args) {

    // ovi argumenti dolaze sa poziva
    p_poduzece = args[0];
    // args needs at least seven entries, and these statics must be filled here before the
    // constructor reads them.
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);

    // Create and set up the frame.
    frame = new Od17p05(args);
    frame.setSize(400, 150);

    Fun.center(frame);

    // Display the window.
    frame.setVisible(true);

  }

  public void actionPerformed(ActionEvent event) {
  } // actionPerformed
}
