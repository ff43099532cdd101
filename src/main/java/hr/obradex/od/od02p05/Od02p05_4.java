/*
 * Opens a dialog that builds an SQL filter for a worker list and hands it to the parent window.
 * The constructor copies seven work parameters from args, reads settings through IniXml and opens
 * a JDBC connection. It then builds the form: a description field, three radio buttons for worker
 * status and a seasonal-worker checkbox. OK rebuilds parent.sql_where from these controls, calls
 * parent.pomrefresh(), closes the connection and disposes the window. Cancel and the window's
 * close box both end in the windowClosing handler, which closes the same connection.
 */
package hr.obradex.od.od02p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

/**
 * A filter dialog owned by an Od02p05 window, whose sql_where field it overwrites on OK.
 */
public class Od02p05_4 extends MyJFrame {

//*****************************************************************
//*  upis parametara rada i pokretanje obrade
//*****************************************************************

   public String   w_prghelp    = "Od02p05_4";     // naziv programa u help-u i za funkciju run()
   public String   helpDirectory = "";            // lokacija elektroničke pomoći
   public String   databaseDirectory = "";        // lokacija aplikacijskih DBF files
   public String   sNameOfPdf = "";               // za ispis u PDF-u
   public String   acrobatpath = "";              // lokacija reader programa Acrobat
   public String   pdfDirectory = "";             // lokacija PDF datoteka
   public String   dbDriver = "";                 // parametri za konekciju na database
   public String   dbUrl = "";                    // parametri za konekciju na database
   public String   dbUser = "";                   // parametri za konekciju na database
   public String   dbPassword = "";               // parametri za konekciju na database
   /**
    * Stays null if loading the driver or connecting fails; the close calls below then throw, and
    * their catch blocks absorb that.
    */
   public Connection con;                         // parametri za konekciju na database

   public String   p_poduzece    = "0";         // šifra poduzeća
   public String   p_nivo        = "0";         // šifra nivoa
   public String   p_skladiste   = "0";         // šifra skladišta
   public String   p_trgovina    = "0";         // šifra trgovine
   public String   p_godina      = "0";         // šifra godine
   public String   p_status      = "0";         // status
   public String   p_operater    = "";          // operater prijavljen u bazu

   /**
    * Held in one ButtonGroup, so exactly one of the three status choices is selected at any time.
    */
   private JRadioButton  button1, button2, button3;
           JLabel        poruka;
   public  String        werrmsg = "";
   public JFormattedTextField w_opis;

   /**
    * Kept so the anonymous listeners can hide, dispose or send events to this window.
    */
   Od02p05_4 frame;
   /**
    * The parent must be non-null: the OK listener writes parent.sql_where and calls
    * parent.pomrefresh() without a check.
    */
   Od02p05 parent;

   private JCheckBox b_sezonac;

//*****************************************************************
//*  pokretanje filter prozora
//*****************************************************************
public Od02p05_4(
		String[] args,
        Od02p05 prnt
) throws ParseException {
   super.setTitle(Fun.Convert("Tra`enje radnika"));
   setSize(450, 250);
   frame    = this;
   parent   = prnt;
   Fun.center(this);

   //**************************************************************
   // primitak parametara
   //**************************************************************
   p_poduzece    = args[0];
   // args must hold at least seven elements, in this fixed order, or the constructor throws
   // ArrayIndexOutOfBoundsException.
   p_nivo        = args[1];
   p_skladiste   = args[2];
   p_trgovina    = args[3];
   p_godina      = args[4];
   p_status      = args[5];
   p_operater    = args[6];

   //**************************************************************
   // čitanje ini parametara
   //**************************************************************
   try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();}
   // If IniXml.IniXml() failed, its exception is only printed and these reads still run, each
   // giving "N/A" as the fallback value.
   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver          = IniXml.opcije.get("dbDriver","N/A");
   dbUrl             = IniXml.opcije.get("dbUrl","N/A");
   dbUser            = IniXml.opcije.get("dbUser","N/A");
   dbPassword        = IniXml.opcije.get("dbPassword","N/A");

   //**************************************************************
   // otvaranje konekcije na bazu
   //**************************************************************
    try {
      String databaseDriverName = dbDriver;
      // Instantiating the driver class first lets drivers that register themselves on load be
      // found by DriverManager.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
    } catch(Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

   //  ovo je metoda koja se obavezno poziva kada se zatvara program;
   addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
    	   try { con.close();
           } catch(Exception sqle){
       	   	  sqle.printStackTrace();
       	   	  System.out.println(sqle.getMessage());
           }
       }
   });

   //**************************************************************
   // punjenje prozora
   //**************************************************************
   MaskFormatter f_naziv = new MaskFormatter("**************************************************");
   // The mask accepts any character in up to 50 positions; unfilled positions show the formatter's
   // placeholder, so the OK handler trims the text before using it.
   w_opis     = new JFormattedTextField(f_naziv);         w_opis .setValue(new String(""));
   JLabel bl_sezonac = new JLabel("Prikaži samo sezonce");
   b_sezonac = new JCheckBox();
   b_sezonac.setToolTipText("Prikaži samo radnike sezonce"); b_sezonac.setSelected(false);

   button1 = new JRadioButton("Svi radnici" , false);
   // "Aktivni" is preselected, so by default the filter keeps only rows with a nonzero statusr.
   button2 = new JRadioButton("Aktivni",true);
   button3 = new JRadioButton("Otišli"    , false);
   //Group the radio buttons.
   ButtonGroup group  = new ButtonGroup();
   group.add(button1);
   group.add(button2);
   group.add(button3);

   JLabel        l_opis   = new JLabel(Fun.Convert("Opis "));          l_opis.setLabelFor(w_opis            );
                 w_opis.setToolTipText(Fun.Convert("Dio prezimena, imena, OIB-a,\nradnog mjesta, stru~ne spreme, ..."));
                 w_opis.setColumns(20);         w_opis.requestFocus();

                 // Currently only reset to a blank before each filter is built; the single space
                 // keeps the label's height in the layout.
                 poruka     = new JLabel(" ");  poruka.setHorizontalAlignment(JLabel.CENTER);
                 poruka     .setForeground(Color.green.darker());

   JPanel        textControlsPane = new JPanel();

   JButton       wok      = new JButton("OK");
   JButton       wcancel  = new JButton(Fun.Convert("Izlaz"));
   JButton       whelp    = new JButton(Fun.Convert("Pomo}"));

   wok     .setMnemonic(KeyEvent.VK_O);
   wcancel .setMnemonic(KeyEvent.VK_I);
   whelp   .setMnemonic(KeyEvent.VK_H);

   //**************************************************************
   // actions za buttone i funkcijske tipke
   //**************************************************************
   wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
              // Starts from a single space so each added clause can begin with "and"; the parent's
              // query is expected to append this text after its own WHERE condition.
              parent.sql_where = " ";
              poruka.setText(" ");
              if (b_sezonac.isSelected())  parent.sql_where += " and sezonac = 1 ";

              if (button1.isSelected()) parent.sql_where += " ";
              // For example, with "Aktivni" selected and the checkbox ticked, sql_where becomes "
              // and sezonac = 1  and t1.statusr <> 0 " before any text condition is added.
              if (button2.isSelected()) parent.sql_where += " and t1.statusr <> 0 ";
              if (button3.isSelected()) parent.sql_where += " and t1.statusr = 0 ";

              // navodnici u upisanom tekstu se udvostručuju da ne prekinu SQL literal
              if (w_opis.getText().trim().compareTo("0") != 0) parent.sql_where +=
                                 " and UPPER(t1.prezime) || ' ' || "+
                                 "     UPPER(t1.ime) || ' ' || "+
                                 "     UPPER(t1.oib) || ' ' || "+
                                 "     UPPER(t2.nazorgj) || ' ' || "+
                                 "     UPPER(t3.nazram) "+
                                 " like '%"+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";

              // The parent gets the new filter before this window is disposed. The window's own
              // connection is closed here, because dispose does not send windowClosing.
              parent.pomrefresh();
              try { con.close();
              } catch(Exception sqle){
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }
              // Hiding and disposing after pomrefresh means the parent has already reloaded with
              // the new filter when this window goes away.
              frame.setVisible(false); frame.dispose();
       }
   });
   wcancel.addActionListener(new ActionListener() {
       // Sending WINDOW_CLOSING routes Izlaz through the same handler as the close box, so the
       // connection is closed on both paths.
       public void actionPerformed(ActionEvent e) { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); }
   });
   whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
            // Fun.run receives the path as a one-element array; any failure to open the file is
            // only printed.
            String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
            try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();}
     }
   });

   //**************************************************************
   // panel za poruke
   //**************************************************************
   JPanel por = new JPanel();
          // A single-cell GridLayout stretches the message label to the panel's width, so CENTER
          // alignment centres the text in the row.
          por.setLayout(new GridLayout());
          por.add(poruka);
          por.setPreferredSize(new Dimension(590,20));

   //**************************************************************
   // layout
   //**************************************************************
   String[] constraints = new String[]{
     "l_opis.top=form.top+20", "l_opis.left=form.left+60",
     "w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20", "w_opis.right=form.right-20",
     "button1.top=l_opis.bottom+16",  "button1.left=form.left+80",
     "button2.top=button1.top"       , "button2.left=button1.right+20",
     "button3.top=button1.top"      , "button3.left=button2.right+20",
     "bl_sezonac.top=button1.bottom+16",  "bl_sezonac.left=form.left+60",
     "b_sezonac.top=bl_sezonac.top", "b_sezonac.left=bl_sezonac.right+20",

     "por.bottom=wcancel.top-4" , "por.hcenter=form.hcenter",
     "wok.bottom=form.bottom-8",    "wok.right=form.hcenter-20",
     "wcancel.bottom=wok.bottom",   "wcancel.top=wok.top",   "wcancel.left=wok.right+4",
     "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4",
   };
   // Each constraint positions a component by the name it is added under below, relative to the
   // form or another named component; a name used here must match one passed to add.
   XmFormLayout    mfm = new XmFormLayout(constraints);
                   mfm.setDebug(false);

   //**************************************************************
   // panel i dodavanje komponenti na panel
   //**************************************************************
   textControlsPane.setLayout(mfm);
   // For example, w_opis sits 20 px right of l_opis and reaches to 20 px from the form's right
   // edge, while the OK, Izlaz and help buttons are chained left to right just above the bottom.
   textControlsPane.setPreferredSize(new Dimension(300, 300));
   textControlsPane.add("l_opis" , l_opis);
   textControlsPane.add("w_opis" , w_opis);
   textControlsPane.add("button1", button1);
   textControlsPane.add("button2", button2);
   textControlsPane.add("button3", button3);
   textControlsPane.add("bl_sezonac" , bl_sezonac);
   textControlsPane.add("b_sezonac" , b_sezonac);
   textControlsPane.add("por"    , por);

   // Buttons may be added in any order, since their positions come only from the constraint names.
   textControlsPane.add("wcancel", wcancel);
   textControlsPane.add("whelp"  , whelp  );
   textControlsPane.add("wok"    , wok);

   // glavni prozor
   this.setContentPane(textControlsPane);
}

/**
 * Takes the parent window as a second argument, so it is called from application code rather than
 * used as a JVM entry point; it builds the dialog and shows it.
 */
public static void main(String[] args, Od02p05 prnt) throws ParseException {
    Od02p05_4 fr = new Od02p05_4(args, prnt);
    fr.setVisible(true);
}
//****************************************************************************************
} // class
