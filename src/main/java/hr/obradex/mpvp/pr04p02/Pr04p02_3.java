/*
 * Shows a small month-filter window on behalf of a Pr04p02 parent. It reads seven start arguments
 * and the IniXml settings, opens a JDBC connection and prefills the month field from the parent's
 * w_mjesec. Pressing OK writes a SQL condition into parent.sql_where and the month into
 * parent.w_mjesec. It then calls parent.pomrefresh(), hides and disposes the window and closes the
 * connection. Closing the window also closes that connection, and a month of 0 or text that does
 * not parse clears the filter.
 */
package hr.obradex.mpvp.pr04p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pr04p02_3 extends MyJFrame implements ActionListener{


  /**
   * Base name of the help document; the help button opens helpDirectory/Pr04p02_3.pdf.
   */
  public String w_prghelp = "Pr04p02_3";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Opened in the constructor and closed either when the window is closed or after OK.
   */
  public Connection con;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_mjesec;

  /**
   * Holds this window so the anonymous listeners, where this refers to the listener, can hide and
   * dispose it.
   */
  Pr04p02_3 frame;
  /**
   * Receives the filter result and must not be null, since the constructor reads its w_mjesec.
   */
  Pr04p02 parent;

  /**
   * Builds the window but does not show it; args must hold at least seven elements.
   */
  public Pr04p02_3(String[] args,Pr04p02 prnt) {

    super.setTitle( Fun.Convert("Filtriranje knjige utro{ka bra{na") );
    setSize(350,150);

    frame = this;
    parent = prnt;

    Fun.center(this);

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // A connection failure here is only printed, so the window still opens.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (java.lang.Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (java.lang.Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // The pattern "#0" shows whole numbers with at least one digit, so a cleared filter appears as
    // 0.
    DecimalFormat f_2d = new DecimalFormat("#0");
    w_mjesec = new JFormattedTextField(f_2d);
    w_mjesec.setValue(new Integer(parent.w_mjesec));

    JLabel l_opis = new JLabel(Fun.Convert("Za mjesec"));
    l_opis.setLabelFor(w_mjesec);
    w_mjesec.setToolTipText( Fun.Convert("Upi{i mjesec ili 0 za sve"));
    w_mjesec.setColumns(2);
    w_mjesec.requestFocus();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    JButton wok    = new JButton("OK");
    JButton wcancel        = new JButton(Fun.Convert("Clear"));
    JButton whelp        = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic('O');
    wcancel.setMnemonic('C');
    whelp.setMnemonic('H');


    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // Exact text "0" clears the filter at once; any other text is parsed, and a parse failure
        // leaves sifv at 0, which also clears it. For example "3" gives " and mjesec = 3", while
        // "00" or "x" gives " " and month 0.
        if(w_mjesec.getText().trim().compareTo("0") == 0 ) {
            parent.sql_where = " ";
            parent.w_mjesec=0;
        } else {
          int sifv=0;
          try {
            sifv = Integer.parseInt(w_mjesec.getText().trim());
          } catch (Exception e1) {}

          if(sifv != 0)
          {
            parent.sql_where = " and mjesec = " + sifv ;
            parent.w_mjesec=sifv;
          } else {
            parent.sql_where =  " ";
            parent.w_mjesec=0;
          }
        }

        // The parent is refreshed only after both sql_where and w_mjesec hold the new values.
        parent.pomrefresh();

        frame.setVisible(false); //you can't see me!
        frame.dispose(); //Destroy the JFrame object
        try {
          con.close();
        }
        catch (java.lang.Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Component names here must match the keys passed to add below; the message row sits just
    // above the buttons, and Clear and Help line up to the right of OK.
    String[] constraints = {
    	  "l_opis.top=form.top+20"                      //, l_opis
        , "l_opis.left=form.left+60"
        , "w_mjesec.top=l_opis.top"                   //, w_mjesec
        , "w_mjesec.left=l_opis.right+20"

        , "por.bottom=wcancel.top-4"
        , "por.hcenter=form.hcenter"
        , "wok.bottom=form.bottom-8"             //, wok
        , "wok.right=form.hcenter-40"
        , "wcancel.bottom=wok.bottom" // wcancel
        , "wcancel.top=wok.top"
        , "wcancel.left=wok.right+4"
        , "whelp.bottom=wcancel.bottom"                 //, whelp
        , "whelp.top=wcancel.top"
        , "whelp.left=wcancel.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));


    textControlsPane.add( "l_opis",  l_opis);
    textControlsPane.add( "w_mjesec",    w_mjesec);
    textControlsPane.add( "por",  por);
    textControlsPane.add( "wcancel",     wcancel);
    textControlsPane.add( "whelp",     whelp);
    textControlsPane.add( "wok",     wok);

    setContentPane(textControlsPane);

  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Takes the parent as a second parameter, so by Java's rules it is not a program entry point;
   * callers use it to build and show the window for a given parent.
   */
  public static void main(String[] args,Pr04p02 prnt) {
    Pr04p02_3 fr = new Pr04p02_3(args,prnt);
    fr.setVisible(true);
  }

}
