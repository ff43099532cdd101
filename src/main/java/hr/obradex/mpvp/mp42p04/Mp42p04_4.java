/*
 * Collects the sheet geometry for printing labels on an A4 page and hands it, with the caller's
 * context arguments, to Mp42p04_41. That geometry is rows, columns, starting X and Y offsets, and
 * row and column spacing. The constructor reads connection settings through IniXml, opens a JDBC
 * connection, fills each field from a per-user property or a fixed default, and lays the form out
 * with named XmFormLayout constraints. The static main builds one instance and calls main_1 on it,
 * which reconnects that instance and then constructs and shows a second frame; closing the shown
 * frame closes both connections.
 */
package hr.obradex.mpvp.mp42p04;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp42p04_4 extends MyJFrame implements ActionListener {
   /**
    * Used both as the program key for user property lookups and as the base name of the help PDF,
    * so changing it changes both the stored settings read and the file opened.
    */
   public String	      w_prghelp        = "Mp42p04";

   public String	      helpDirectory    = "";

   public String	      databaseDirectory= "";

   public String	      sNameOfPdf       = "";

   public String	      acrobatpath      = "";

   public String	      pdfDirectory     = "";

   public String 	      dbDriver  	     = "";
   public String 	      dbUrl     	     = "";
   public String 	      dbUser    	     = "";
   public String 	      dbPassword    	 = "";

   /**
    * Set in the constructor and left null if loading the driver or connecting fails;
    * Fun.getUserProp then receives that null.
    */
   public Connection      con;
 
   /**
    * Holds this instance after construction; main_1 replaces it with the frame it shows, and the
    * print handler uses it as the owner of error dialogs.
    */
   public Mp42p04_4      frame;

   /**
    * Context values taken from args[0] to args[6] and passed unchanged, at the same positions, to
    * the print program.
    */
   public String	      p_poduzece	     = "0";
   public String	      p_nivo         	 = "0";
   public String	      p_skladiste    	 = "0";
   public String	      p_trgovina     	 = "0";
   public String	      p_godina       	 = "0";
   public String	      p_status       	 = "0";
   public String	      p_operater	     = "";
   
   public String          w_filter           = "";
   public String          werrmsg            = "";

   // ---------------- Declaration -----------------
   protected JLabel  poruka  = new JLabel(" ");

   /**
    * The count fields use the "##" format and the offset and spacing fields use "###0.00"; their
    * text, not a parsed number, is what reaches the print program.
    */
   private JFormattedTextField w_redova;
   private JFormattedTextField w_kolona;
   private JFormattedTextField w_x_ofs;
   private JFormattedTextField w_y_ofs;
   private JFormattedTextField w_razmak_r;
   private JFormattedTextField w_razmak_k;
	public String username = "";

   boolean 			  bcsv=false;
   String          outFile="";

   public static String ID_PATH = "PTouchPath";


   /**
    * args must hold at least seven elements or the assignments below throw
    * ArrayIndexOutOfBoundsException; jt is only forwarded to the print program.
    */
   public Mp42p04_4(String args[],JTable jt) {
      super.setTitle("Štampa naljepnica - 13 x 5 ");
      frame = this;

      p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];

      username = System.getProperty("user.name");
		
      // A failure here is only printed and construction continues; each lookup below names "N/A"
      // as the value for an absent key.
      try {
	      IniXml.IniXml();
      } catch (Exception ep){
	      ep.printStackTrace();
      }
      
      helpDirectory     =   IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory =   IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      =   IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       =   IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          =   IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             =   IniXml.opcije.get("dbUrl", "N/A");
      dbUser            =   IniXml.opcije.get("dbUser", "N/A");
      dbPassword        =   IniXml.opcije.get("dbPassword", "N/A");
		
      try {
	 String databaseDriverName = dbDriver;  												 										 										  
	 // Loads and instantiates the configured JDBC driver class before DriverManager is asked for a
	 // connection; any failure in these steps is printed and leaves con unset.
	 Class.forName (databaseDriverName).newInstance();
	 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
						 
      DecimalFormat f_i2    = new DecimalFormat("##");
      DecimalFormat f_point = new DecimalFormat("###0.00");
      w_redova       = new JFormattedTextField(f_i2);
      w_kolona       = new JFormattedTextField(f_i2);
      w_x_ofs        = new JFormattedTextField(f_point);
      w_y_ofs        = new JFormattedTextField(f_point);
      w_razmak_r     = new JFormattedTextField(f_point);
      w_razmak_k     = new JFormattedTextField(f_point);
     
      String uprop;
      // Settings are stored per user and per program under keys ending in _13; an empty string
      // counts as unset and is replaced by the sheet default on the next line, otherwise it goes
      // through Fun.Str2Int or MyDouble.parseDouble.
      uprop = Fun.getUserProp(con,username,w_prghelp,"REDOVA_13");  // broj redova naljepnica
      if (uprop.compareTo("") == 0 ) uprop="13";
      w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
      uprop = Fun.getUserProp(con,username,w_prghelp,"KOLONA_13");  // broj kolona naljepnica
      if (uprop.compareTo("") == 0 ) uprop="5";
     w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
      uprop = Fun.getUserProp(con,username,w_prghelp,"X_OFS_13");  // pocetni odmak po X
      Fun.MyDebug("------"+uprop+"-----"+w_prghelp);
      // Decimal defaults are written with a comma as separator before MyDouble.parseDouble reads
      // them.
      if (uprop.compareTo("") == 0 ) uprop="27,00";
      w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con,username,w_prghelp,"Y_OFS_13");  // pocetni odmak po Y
      if (uprop.compareTo("") == 0 ) uprop="35,00";
      w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R_13");  // razmak redova naljepnica
      if (uprop.compareTo("") == 0 ) uprop="59,55";
      w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K_13");  // razmak kolona naljepnica
      if (uprop.compareTo("") == 0 ) uprop="109,00";
      w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));
      JLabel l_redova   = new JLabel("Broj redova");
      JLabel l_kolona   = new JLabel("Broj kolona");
      JLabel l_x_ofs    = new JLabel("Odmak po X");
      JLabel l_y_ofs    = new JLabel("Odmak po Y");
      JLabel l_razmak_r = new JLabel("Razmak redova");
      JLabel l_razmak_k = new JLabel("Razmak kolona");
      
      // Binding each label to its field lets the label direct keyboard focus and accessibility
      // information to that field.
      l_redova.setLabelFor(w_redova);
      l_kolona.setLabelFor(w_kolona);
      l_x_ofs.setLabelFor(w_x_ofs);
      l_y_ofs.setLabelFor(w_y_ofs);
      l_razmak_r.setLabelFor(w_razmak_r);
      l_razmak_k.setLabelFor(w_razmak_k);
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE, -5);
      w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
      w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
      w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
      w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
      w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
      w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

      // Widths in characters: two for the row and column counts, six for decimal values such as
      // 109,00.
      w_redova.setColumns(2);
      w_kolona.setColumns(2);
      w_x_ofs.setColumns(6);
      w_y_ofs.setColumns(6);
      w_razmak_r.setColumns(6);
      w_razmak_k.setColumns(6);
      
      JPanel textControlsPane = new JPanel();

      JButton wok            = new JButton("Štampa");
      JButton wexport        = new JButton("Export u CSV");
      JButton wizlaz         = new JButton("Izlaz");
      JButton whelp          = new JButton("Pomoć");
     
      wok.setMnemonic(KeyEvent.VK_T);
      wexport.setMnemonic(KeyEvent.VK_E);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_P);
    
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.setPreferredSize(new Dimension(590, 20));

      // Each constraint ties an edge or centre of a named component to another component or to the
      // form. For example, w_razmak_r sits 8 pixels right of "Razmak redova", and w_redova and
      // w_x_ofs copy its left edge, so the left column of fields lines up; the right column lines
      // up the same way from w_razmak_k. The buttons hang off Izlaz at the form's horizontal
      // centre, with Štampa to its left and Pomoć to its right.
      String constraints[] = {
    		  "l_redova.top=form.top+30"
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
    		  ,"por.bottom=wizlaz.top-4"
    		  ,"por.hcenter=form.hcenter"
    		  ,"wok.bottom=form.bottom-8"
    		  ,"wok.right=wizlaz.left-4"
    		  ,"wizlaz.bottom=wok.bottom"
    		  ,"wizlaz.top=wok.top"
    		  ,"wizlaz.left=form.hcenter-2"
    		  ,"whelp.bottom=wizlaz.bottom"
    		  ,"whelp.top=wizlaz.top"
    		  ,"whelp.left=wizlaz.right+4"};

      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 250));

      // The string key is the name the layout looks up in the constraints, so renaming a component
      // needs the same change in the array above.
      textControlsPane.add("l_redova",l_redova);
      textControlsPane.add("l_kolona",l_kolona);
      textControlsPane.add("l_x_ofs",l_x_ofs);
      textControlsPane.add("l_y_ofs",l_y_ofs);
      textControlsPane.add("l_razmak_r",l_razmak_r);
      textControlsPane.add("l_razmak_k",l_razmak_k);
      textControlsPane.add("w_redova",w_redova);
      textControlsPane.add("w_kolona",w_kolona);
      textControlsPane.add("w_x_ofs",w_x_ofs);
      textControlsPane.add("w_y_ofs",w_y_ofs);
      textControlsPane.add("w_razmak_r",w_razmak_r);
      textControlsPane.add("w_razmak_k",w_razmak_k);

      // por is a message row 590 pixels wide, placed 4 pixels above the buttons.
      textControlsPane.add("por",por);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);

      setContentPane(textControlsPane);

      wexport.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
	 }
      });

      // Builds the argument array anew on each press, so edits made to the fields since the last
      // print are picked up.
      wok.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
		 // Positions 7 to 12 receive "0", 13 to 18 the field texts, and position 19 stays empty.
		 String param[] = { "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "", "", ""};
		 param[0] =  p_poduzece;
		 param[1] =  p_nivo;
		 param[2] =  p_skladiste ;
		 param[3] =  p_trgovina ;
		 param[4] =  p_godina;
		 param[5] =  p_status;
		 param[6] =  "Mp42p04_4_1";
	     try {
	         // Replaces the program name set just above, so the print program receives the
	         // operator at index 6, as in args[6].
	         param[6] = p_operater;

	         param[7]  = "0";
	         param[8]  = "0";
	         param[9]  = "0";
	         param[10] = "0";
	         param[11] = "0";
	         param[12] = "0";
		     param[13] = w_redova.getText();
		     param[14] = w_kolona.getText();
		     param[15] = w_x_ofs.getText();
		     param[16] = w_y_ofs.getText(); 
		     param[17] = w_razmak_r.getText(); 
		     param[18] = w_razmak_k.getText(); 

		     // Runs on the event thread, so the form stays unresponsive until Mp42p04_41.main
		     // returns.
		     Mp42p04_41 myprg = new Mp42p04_41();
		     myprg.main(param, jt);

		     poruka.setForeground(Color.red);
		     poruka.setText( "");
	      } catch (BMException ep) {
 	          // A BMException is shown to the user in a dialog owned by frame; any other exception
 	          // is only printed to the console.
 	          Fun.ErrDialog(frame,ep.getMessage());
	      }  catch (Exception ep){
	         ep.printStackTrace();
	      }

	 }
      });

      wizlaz.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
	    // Disposing the shown frame fires windowClosed, which closes the connections through the
	    // listener added in main_1.
	    setVisible(false);
	    dispose();
	 }
      });

      whelp.addActionListener(new java.awt.event.ActionListener() {
	 public void actionPerformed(java.awt.event.ActionEvent event) {
	    // The help file path is helpDirectory, a slash, w_prghelp and ".pdf", for example
	    // <helpDirectory>/Mp42p04.pdf, passed as the single argument to Fun.run.
	    String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	    try {
	       Fun.run(ppp);
	    }
	    catch (Exception e)
	    {
	       e.printStackTrace();
	    }
	 }
      });


   }



   /**
    * Required by the interface; every button here uses its own anonymous listener instead.
    */
   public void actionPerformed(ActionEvent e) {
   }


   /**
    * Reloads the settings on this instance and replaces its connection, then builds and shows a
    * new frame, which opens its own connection in its constructor; the frame the user sees is not
    * this instance.
    */
   public void main_1(String args[],JTable jt){

      p_poduzece   = args[0];
      p_nivo   = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      // Applies only to frames created after the call, so it affects the frame built below but not
      // this instance.
      JFrame.setDefaultLookAndFeelDecorated(true);

	    try {
		      IniXml.IniXml();
	      } catch (Exception ep){
		      ep.printStackTrace();
	      }
	      
      helpDirectory     =   IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory =   IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      =   IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       =   IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          =   IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             =   IniXml.opcije.get("dbUrl", "N/A");
      dbUser            =   IniXml.opcije.get("dbUser", "N/A");
      dbPassword        =   IniXml.opcije.get("dbPassword", "N/A");
		
       try {
 	 String databaseDriverName = dbDriver;  												 										 										  
 	 Class.forName (databaseDriverName).newInstance();
 	 // Closing the constructor's connection first leaves only one open connection on this instance
 	 // after reconnecting.
 	 if (con != null) con.close();
 	 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }

     frame = new Mp42p04_4(args,jt);
     // frame.con belongs to the shown frame and con to the instance main_1 runs on; both are
     // closed here.
     frame.addWindowListener(new WindowAdapter() {
     @Override
     public void windowClosing(WindowEvent e) {
     try {
        // con here is the connection of the instance main_1 was called on; frame.con is the one
        // opened by the new frame's constructor.
        frame.con.close();
        con.close();
     }
     catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
  }
     @Override
     public void windowClosed(WindowEvent e) {
        // The same code runs whether the frame is closed from its title bar or disposed through
        // Izlaz; closing an already closed JDBC connection has no effect.
        windowClosing(e);
     } });
  
     // The fixed 500 by 250 size overrides the panel's preferred 300 by 250 before Fun.center
     // places the frame.
     frame.setSize(500,250);
     Fun.center(frame);
     frame.setVisible(true);
  }

  /**
   * The instance built here only hosts main_1, so the constructor runs twice per call and opens
   * two connections.
   */
  public static void main(String args[],JTable jt) {
     Mp42p04_4 m = new Mp42p04_4(args,jt);
     m.main_1(args,jt);
  }

}
