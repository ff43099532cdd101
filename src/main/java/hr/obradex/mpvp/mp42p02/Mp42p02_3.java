/*
 * Builds a Swing window that collects the sheet layout for printing price labels (rows, columns, X
 * and Y offsets, row and column spacing, a grid-line flag) and passes it, with the caller's
 * context values and a JTable, to Mp42p02_31.main. Construction copies seven context strings from
 * args, loads options through IniXml, opens a JDBC connection from the dbDriver, dbUrl, dbUser and
 * dbPassword options, and prefills the fields from per-user properties stored under the key
 * Mp42p02, falling back to fixed defaults. The static main builds one instance, then main_1 on it
 * reopens that instance's connection and constructs and shows a second instance, whose window
 * listener closes both connections.
 */
package hr.obradex.mpvp.mp42p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp42p02_3 extends MyJFrame implements ActionListener
{

   /**
    * Used both as the program key for Fun.getUserProp lookups and as the base name of the help
    * PDF.
    */
   public String w_prghelp = "Mp42p02";
   public String helpDirectory =""; 
   public String databaseDirectory =""; 
   public String sNameOfPdf ="";
   public String acrobatpath ="";
   public String pdfDirectory ="";
   public String dbDriver ="";
   public String dbUrl="";
   public String dbUser ="";
   public String dbPassword ="";
   /**
    * Stays null when loading the driver or connecting fails; it is then passed as is to
    * Fun.getUserProp.
    */
   public Connection con;
   /**
    * Set to this by the constructor and replaced by main_1 with the instance it shows; used as the
    * parent of error dialogs.
    */
   public Mp42p02_3 frame;

   /**
    * Context values copied from args[0] to args[5] by both the constructor and main_1, then
    * forwarded unchanged as par[0] to par[5] when printing.
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater ="";
   public String w_filter ="";
   public String werrmsg=""; 
   /**
    * The print handler sets it red and clears its text after a successful call.
    */
   protected JLabel poruka  = new JLabel(" ");

   /**
    * Read with getText at print time, so uncommitted edits are passed exactly as typed.
    */
   private JFormattedTextField w_redova;
   private JFormattedTextField w_kolona;
   private JFormattedTextField w_x_ofs;
   private JFormattedTextField w_y_ofs;
   private JFormattedTextField w_razmak_r;
   private JFormattedTextField w_razmak_k;

   public String username ="";
   boolean bcsv = false;
   String outFile = ""; 
   public static String ID_PATH = "PTouchPath";

   public JCheckBox b_barcod ;
   public JCheckBox b_grid ;

public Mp42p02_3 (String[] args,JTable jt)
{
   super.setTitle("\u0160tampa naljepnica sa cijenama - 10 x 4 ");
   frame = this;

   // args must hold at least seven elements, or an ArrayIndexOutOfBoundsException stops
   // construction.
   p_poduzece       = args[0];
   p_nivo      	    = args[1];
   p_skladiste      = args[2];
   p_trgovina       = args[3];
   p_godina         = args[4];
   p_status         = args[5];
   p_operater       = args[6];
   username = System.getProperty("user.name");
   try {
      // A failed configuration load is only printed; each get below supplies N/A as its default.
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace();}

   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");   
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A"); 

   dbDriver     = IniXml.opcije.get("dbDriver","N/A");   
   dbUrl        = IniXml.opcije.get("dbUrl","N/A");   
   dbUser       = IniXml.opcije.get("dbUser","N/A");   
   dbPassword   = IniXml.opcije.get("dbPassword","N/A");   


   try {
       String databaseDriverName = dbDriver;
       // Any failure here is printed and construction continues with con still null in a new
       // instance.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
   } catch (Exception sqle) { sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   } 

   // f_i2 formats the two counts as whole numbers; f_point shows the offsets and spacings with two
   // decimals.
   DecimalFormat f_i2 = new DecimalFormat("##");
   DecimalFormat f_point = new  DecimalFormat("###0.00" );

   w_redova   = new JFormattedTextField(f_i2);
   w_kolona   = new JFormattedTextField(f_i2);
   w_x_ofs     = new JFormattedTextField(f_point);
   w_y_ofs     = new JFormattedTextField(f_point);
   w_razmak_r  = new JFormattedTextField(f_point);
   w_razmak_k  = new JFormattedTextField(f_point);

   String uprop = "";
   // Each of the six fields is prefilled the same way: read the user's stored property for program
   // Mp42p02 and, if it comes back empty, use a built-in default; e.g. no stored REDOVA gives
   // uprop "10" and the field shows 10.
   uprop =Fun.getUserProp(con,this.username,w_prghelp,"REDOVA");
   if (uprop.compareTo("") == 0) 
      uprop = "10";
   w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

   uprop =Fun.getUserProp(con,this.username,w_prghelp,"KOLONA");
   if (uprop.compareTo("") == 0) 
      uprop = "4";
   w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

   uprop =Fun.getUserProp(con,this.username,w_prghelp,"X_OFS");
   if (uprop.compareTo("") == 0) 
       uprop = "3,00";
   // The decimal defaults are written with a comma as separator and parsed by
   // MyDouble.parseDouble.
   w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

   uprop =Fun.getUserProp(con,this.username,w_prghelp,"Y_OFS");
   if (uprop.compareTo("") == 0) 
       uprop = "18,00";
   w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

   uprop =Fun.getUserProp(con,this.username,w_prghelp,"RAZMAK_R");
   if (uprop.compareTo("") == 0) 
      uprop = "83,40";
   w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

   uprop =Fun.getUserProp(con,this.username,w_prghelp,"RAZMAK_K");
   if (uprop.compareTo("") == 0) 
       uprop = "146,40";
   w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

   // b_barcod starts selected and feeds par[19]; b_grid starts cleared and feeds par[20].
   b_barcod = new JCheckBox();
   b_barcod.setSelected(true);
   b_barcod.setToolTipText(Fun.Convert("Da li da \u0161tampati barkod na naljepnicu"));
   b_grid = new JCheckBox();
   b_grid.setSelected(false);
   JLabel  l_grid = new JLabel(Fun.Convert("\u0160tampati crte "));
   b_grid.setToolTipText(Fun.Convert("Da li da \u0161tampati horizontalne crte na naljepnicu"));

   // Create a label to associate with each component.
   JLabel l_redova      = new JLabel("Broj redova");
   JLabel l_kolona      = new JLabel("Broj kolona");
   JLabel l_x_ofs        = new JLabel("Odmak po X");
   JLabel l_y_ofs        = new JLabel("Odmak po Y");
   JLabel l_razmak_r        = new JLabel("Razmak redova");
   JLabel l_razmak_k        = new JLabel("Razmak kolona");
 
   l_redova.setLabelFor(w_redova);
   l_kolona.setLabelFor(w_kolona);
   l_x_ofs.setLabelFor(w_x_ofs);
   l_y_ofs.setLabelFor(w_y_ofs);
   l_razmak_r.setLabelFor(w_razmak_r);
   l_razmak_k.setLabelFor(w_razmak_k);

   Calendar calendar = Calendar.getInstance();
   calendar.add(Calendar.DAY_OF_MONTH, -5);

   w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
   w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
   w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
   w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
   w_razmak_r.setToolTipText(Fun.Convert("Razmak izme\u0111u redova"));
   w_razmak_k.setToolTipText(Fun.Convert("Razmak izme\u0111u kolona"));

   w_redova.setColumns(2);
   w_kolona.setColumns(2);
   w_x_ofs.setColumns(6);
   w_y_ofs.setColumns(6);
   w_razmak_r.setColumns(6);
   w_razmak_k.setColumns(6);

   JPanel   textControlsPane = new JPanel();

   JButton wok      = new  JButton("\u0160tampa");
   JButton wexport      = new  JButton("Export u CSV");
   JButton wizlaz     = new  JButton("Izlaz");
   JButton whelp      = new  JButton("Pomo\u0107");
   wok.setMnemonic(KeyEvent.VK_T);
   wexport.setMnemonic(KeyEvent.VK_E);
   wizlaz.setMnemonic(KeyEvent.VK_I);
   whelp.setMnemonic(KeyEvent.VK_P);

JPanel por= new JPanel();
por.setLayout(new GridLayout());


   por.setPreferredSize(new Dimension(590,20));

// Each constraint ties an edge or centre of a named component to another component or to the form,
// with an optional offset; the names match the strings given to the add calls below. Labels form a
// left column at form.left+40 and a right column starting at the form's horizontal centre, each
// row 12 below the previous one; left-column fields align with w_razmak_r, which sits 8 right of
// its label. Izlaz starts 2 left of centre, Štampa sits to its left and Pomoć to its right, 8
// above the form bottom.
String[] constraints =
{ "l_redova.top=form.top+30"
  ,"l_redova.left=form.left+40"
  ,"w_redova.vcenter=l_redova.vcenter"
  ,"w_redova.left=w_razmak_r.left"

  ,"l_kolona.vcenter=l_redova.vcenter"
  ,"l_kolona.left=form.hcenter"
  ,"w_kolona.vcenter=l_kolona.vcenter"
  ,"w_kolona.left=w_razmak_k.left"

  ,"l_x_ofs.top=l_redova.bottom+12"
  ,"l_x_ofs.left=l_redova.left"
  ,"w_x_ofs.vcenter=l_x_ofs.vcenter"
  ,"w_x_ofs.left=w_redova.left"
  
  ,"l_y_ofs.vcenter=l_x_ofs.vcenter"
  ,"l_y_ofs.left=l_kolona.left"
  ,"w_y_ofs.vcenter=l_y_ofs.vcenter"
  ,"w_y_ofs.left=w_kolona.left"

  ,"l_razmak_r.top=l_x_ofs.bottom+12"
  ,"l_razmak_r.left=l_redova.left"
  ,"w_razmak_r.vcenter=l_razmak_r.vcenter"
  ,"w_razmak_r.left=l_razmak_r.right+8"

  ,"l_razmak_k.vcenter=l_razmak_r.vcenter"
  ,"l_razmak_k.left=l_kolona.left"
  ,"w_razmak_k.vcenter=l_razmak_k.vcenter"
  ,"w_razmak_k.left=l_razmak_k.right+8"

  ,"l_grid.top=l_razmak_r.bottom+12"
  ,"l_grid.left=l_razmak_r.left"
  ,"b_grid.vcenter=l_grid.vcenter"
  ,"b_grid.left=w_razmak_r.left"

  ,"por.bottom=wizlaz.top-4"
  ,"por.hcenter=form.hcenter"
  ,"wok.bottom=form.bottom-8"
  ,"wok.right=wizlaz.left-4"
  ,"wizlaz.bottom=wok.bottom"
  ,"wizlaz.top=wok.top"
  ,"wizlaz.left=form.hcenter-2"
  ,"whelp.bottom=wizlaz.bottom"
  ,"whelp.top=wizlaz.top"
  ,"whelp.left=wizlaz.right+4"
};

//Construct a XmFormLayout instance 

   XmFormLayout mfm  = new XmFormLayout(constraints);

   mfm.setDebug(false); 

// Put the components in a panel and use XmFormLayout to manage them.
   textControlsPane.setLayout(mfm);

   // main_1 later sizes the frame to 500 by 250.
   textControlsPane.setPreferredSize(new Dimension(300,250));

   textControlsPane.add("l_redova", l_redova);
   textControlsPane.add("l_kolona", l_kolona);
   textControlsPane.add("l_x_ofs", l_x_ofs);
   textControlsPane.add("l_y_ofs", l_y_ofs);
   textControlsPane.add("l_razmak_r", l_razmak_r);
   textControlsPane.add("l_razmak_k", l_razmak_k);

   textControlsPane.add("w_redova", w_redova);
   textControlsPane.add("w_kolona", w_kolona);
   textControlsPane.add("w_x_ofs", w_x_ofs);
   textControlsPane.add("w_y_ofs", w_y_ofs);
   textControlsPane.add("w_razmak_r", w_razmak_r);
   textControlsPane.add("w_razmak_k", w_razmak_k);

   textControlsPane.add("l_grid", l_grid);
   textControlsPane.add("b_grid", b_grid);

   textControlsPane.add("por", por);

   textControlsPane.add("wizlaz", wizlaz);
   textControlsPane.add("whelp", whelp);
   textControlsPane.add("wok", wok);

//Put the panel in the frame
   setContentPane(textControlsPane);

   wexport.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
         }
   });



   wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            // par has 24 slots in a fixed order: 0 to 5 context, 6 operator, 7 to 12 fixed "0", 13
            // to 18 the six layout fields as text, 19 and 20 the barcode and grid flags as "1" or
            // "0", and 21 to 23 left empty.
            String[] par = {"","","","","","","","","","","","","","","","","","","","","","","",""};
            par[0]   = p_poduzece;
            par[1]   = p_nivo;
            par[2]   = p_skladiste;
            par[3]   = p_trgovina;
            par[4]   = p_godina;
            par[5]   = p_status;
            par[6]   = "Mp42p02_3_1";
            try {
               par[6]   = p_operater;
               par[7]   = "0";
               par[8]   = "0";
               par[9]   = "0";
               par[10]   = "0";
               par[11]   = "0";
               par[12]   = "0";
               // Field text is passed rather than getValue, so the receiving program gets strings
               // formatted by the field patterns.
               par[13]  = w_redova.getText();
               par[14]  = w_kolona.getText();
               par[15]  = w_x_ofs.getText();
               par[16]  = w_y_ofs.getText();
               par[17]  = w_razmak_r.getText();
               par[18]  = w_razmak_k.getText();
               par[19] = "0";
               if (b_barcod.isSelected())
                  par[19] = "1";
               par[20] = "0";
               if (b_grid.isSelected())
                  par[20] = "1";
               // The label program receives the JTable given to this frame's constructor. A
               // BMException from it is shown in an error dialog; any other exception is only
               // printed.
               Mp42p02_31 myprg = new Mp42p02_31();
               myprg.main(par,jt);
               poruka.setForeground(Color.red);
               poruka.setText("");
            } catch (BMException ep) { 
               Fun.ErrDialog(frame, ep.getMessage());
            } catch (Exception ep) { ep.printStackTrace();}
         }
   });

   wizlaz.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            // Hiding and then disposing frees this window's native resources. The database
            // connection is closed first.
            try { if (con != null) con.close(); } catch(Exception sqle) { sqle.printStackTrace(); }
            setVisible(false);
            dispose();
         }
   });

   whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {

          // The path is built by plain concatenation, e.g. a missing helpDirectory option gives
          // N/A/Mp42p02.pdf; Fun.run receives it as a one-element array.
          String[] ppp  = { helpDirectory+"/"+w_prghelp+".pdf"};
          try
          { 
             Fun.run(ppp); 
          } catch(Exception e) { e.printStackTrace(); }
        }
   });

}

/**
 * Required by ActionListener; each button instead gets its own anonymous listener.
 */
public void actionPerformed(ActionEvent e) {
}

/**
 * Re-reads args and configuration into this instance, replaces its connection, then builds and
 * shows a separate frame. This instance keeps its new connection until the shown frame's window
 * listener closes it.
 */
public void main_1(String args[],JTable jt)
{
   p_poduzece       = args[0];
   p_nivo      	    = args[1];
   p_skladiste      = args[2];
   p_trgovina       = args[3];
   p_godina         = args[4];
   p_status         = args[5];
   p_operater       = args[6];

   JFrame.setDefaultLookAndFeelDecorated(true);

   //Create and set up the window.

   try {
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace();}

   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");   
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A"); 
   dbDriver     = IniXml.opcije.get("dbDriver","N/A");   
   dbUrl        = IniXml.opcije.get("dbUrl","N/A");   
   dbUser       = IniXml.opcije.get("dbUser","N/A");   
   dbPassword   = IniXml.opcije.get("dbPassword","N/A");   


   // The connection opened by the constructor is closed before a new one is opened, so this
   // instance holds only one at a time.
   try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
   try {
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
   } catch (Exception sqle) { sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   } 

   // The new frame runs the whole constructor again, with its own configuration load, its own
   // connection and its own copies of the args values.
   frame  = new Mp42p02_3(args, jt);

   // On window close, the listener closes the con of the object that ran main_1 and the
   // connection held by the new frame.
   frame.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            try { if (frame.con != null) frame.con.close(); con.close(); } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage()); }
         }
         @Override
         public void windowClosed(WindowEvent e) {
            // windowClosed reuses the closing logic, so both connections are closed whether the
            // user closes the window or it is disposed from code; under JDBC, closing an already
            // closed connection has no effect.
            windowClosing(e);
         }
   });

   // The frame is sized before Fun.center is called and shown last.
   frame.setSize(500,250);
   Fun.center(frame) ;
   frame.setVisible(true);

}
/**
 * The instance created here is never made visible; it only runs main_1, which shows a second
 * instance.
 */
public static void main(String args[],JTable jt)
{
   Mp42p02_3 m = new Mp42p02_3(args,jt);
   m.main_1(args,jt);
}

}
