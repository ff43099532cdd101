/*
 * Builds a Swing form for comparing stock between two shops: a "missing in" shop, an "available
 * in" shop and a starting partner code. The form's values go to Mp38p05_3 as a string array when
 * Ok is pressed. The constructor reads seven startup arguments, loads settings through IniXml,
 * opens a JDBC connection into con, then builds the fields and wires the button listeners. It
 * places every component with XmFormLayout constraints keyed by the names given to add. main
 * builds one instance and calls main_1 on it; main_1 reloads the settings, opens a connection and
 * creates, sizes and shows a second frame.
 */
package hr.obradex.mpvp.mp38p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The form window; every button is handled by its own anonymous listener rather than by this
 * class's actionPerformed.
 */
public class Mp38p05  extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	public String w_prghelp = "Mp38p05";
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
	 * Shared JDBC connection used by read_art_2; it stays null when the driver or connection setup
	 * fails, because that failure is only printed.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static, so it is read whenever a constructor builds the date formatters. A change made in
	 * main_1 affects only frames created after it.
	 */
	public static String dateFormat = "dd/MM/yyyy";	
	public JFrame frame;
	/**
	 * The p_ fields hold the startup arguments args[0] to args[6] as text. p_poduzece, p_trgovina
	 * and p_godina are later parsed as integers, so a non-numeric value throws during
	 * construction.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	public String w_filter = "";
	/**
	 * Red status line shown under the fields; the button handlers reset it after their work.
	 */
	protected JLabel poruka;
    public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_barcod;
	public final JButton wartikli;
	/**
	 * Static slot handed to Mp25p01_art.main; the Artikli handler points it at w_sifart before
	 * each call.
	 */
	public static  JComponent p_artikal;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public JCheckBox b_brdost;
	public JCheckBox b_sort1;
	public JCheckBox b_sort2;
	/**
	 * Requires at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
	 * before any component exists.
	 */
	public Mp38p05(String[] args) {		
		super.setTitle("Usporedba zaliha između 2 trgovine");
	    p_poduzece = args[0];
	    p_nivo     = args[1];
	    p_skladiste= args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater = args[6];
		try {
	        // A failure here is only printed, so each setting read below falls back to the "N/A"
	        // default when it is missing.
	        IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");		
	    // Example: pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija primki.pdf"; no separator is
	    // added between the two parts.
	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		try {
	      // The name of the database driver
	      String databaseDriverName = dbDriver;
	      // Load the database driver
	      Class.forName(databaseDriverName).newInstance();
	      // Get a connection to the database
	      con = DriverManager.getConnection(dbUrl,dbUser , dbPassword  );
		}
		catch (Exception sqle) 
		{
	      // The form is still built after a connection failure; only the database lookups depend
	      // on con.
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}

	    // Patterns with no grouping, so codes appear as plain digits, for example 12345 rather
	    // than 12,345.
	    DecimalFormat f_sifpart = new DecimalFormat("#######0");
	    DecimalFormat f_sifart = new DecimalFormat("########0");
	    MaskFormatter f_naziv=null;
	    try {
	 	   // Thirty asterisk placeholders, each accepting any character. An exception is swallowed
	 	   // and leaves f_naziv null.
	 	   f_naziv = new MaskFormatter("******************************");
	    } catch ( Exception e) {	
	    };

		w_barcod = new JFormattedTextField(f_naziv);
		JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
		w_barcod.setToolTipText(Fun.Convert("Barcod koji traćimo"));		
		w_barcod.setColumns(15);

		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		JLabel l_sifart = new JLabel(Fun.Convert("Za artikal "));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));		
		w_sifart.setColumns(5);
		
	   w_sifpartod = new JFormattedTextField(f_sifpart);
	   w_sifpartdo = new JFormattedTextField(f_sifpart);
	   w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   b_brdost = new JCheckBox();
	   w_sifpartod.setValue(new Integer(0));
	   // The default partner range 0 to 99999999 spans every code of up to eight digits.
	   w_sifpartdo.setValue(new Integer(99999999));
	   w_datumod.setValue(new java.util.Date());
	   w_datumdo.setValue(new java.util.Date());
	   w_datumdo.setValue(new java.util.Date());
	   // start date defaults to 1 January of the working year
	   GregorianCalendar dod = new GregorianCalendar();
	   // The calendar starts from the current moment, so the start date keeps today's time of day.
	   // Only the day, month and year are replaced below.
	   dod.setTime((java.util.Date)w_datumdo.getValue());	   
	   dod.set(Calendar.DAY_OF_MONTH,1);
	   dod.set(Calendar.MONTH,0);
	   // The year comes from p_godina, so a non-numeric working year throws NumberFormatException
	   // here.
	   dod.set(Calendar.YEAR,Integer.parseInt(p_godina));	   
	   java.util.Date odset = new java.util.Date();
	   odset.setTime(dod.getTimeInMillis());
	   w_datumod.setValue(odset);
	   // Each combo is bound to its text field and loads partners of company args[0].
	   Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
	   Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
	   JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
	   JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
	   JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
	   JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
	   JLabel bl_brdost = new JLabel(Fun.Convert("Sa donosom"));
	   w_sifpartodLabel.setLabelFor(w_sifpartod);
	   w_sifpartdoLabel.setLabelFor(w_sifpartdo);
	   w_datumodLabel.setLabelFor(w_datumod);
	   w_datumdoLabel.setLabelFor(w_datumdo);
	   bl_brdost.setLabelFor(b_brdost);
	   w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));		
	   w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));		
	   w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));		
	   w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));		
	   b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));		
	   w_sifpartod.setColumns(5);
	   w_sifpartdo.setColumns(5);
	   w_datumod.setColumns(6);
	   w_datumdo.setColumns(6);
	   // The "Sa donosom" box starts selected.
	   b_brdost.setSelected(true);

		DecimalFormat f_siftrg = new DecimalFormat("###0");
		w_trgod = new JFormattedTextField(f_siftrg);
		// Both shop fields start at the current shop p_trgovina. The value is trimmed first, so "
		// 5" parses as 5.
		w_trgod.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
		JLabel l_trgod = new JLabel(Fun.Convert("Artikal nema u "));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		// The shop combos take the company as an int, parsed again from p_poduzece.
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod,15, Integer.parseInt(p_poduzece));

		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
		JLabel l_trgdo = new JLabel(Fun.Convert("A ima u"));
		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo,15, Integer.parseInt(p_poduzece));

	   b_sort1 = new JCheckBox();
	   JLabel l_sort1 = new JLabel(Fun.Convert("Sort po datumu"));
	   b_sort2 = new JCheckBox();
	   JLabel l_sort2 = new JLabel(Fun.Convert("Sort po trgovini,datumu"));
	   b_sort1.setSelected(false);
	   // The date sort starts off and the shop-then-date sort starts on.
	   b_sort2.setSelected(true);

	   poruka = new JLabel("                                      ");
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	   JPanel por = new JPanel();
	   por.setLayout(new GridLayout());
	   por.add(poruka);
	   // The message strip is given a fixed height of 20.
	   por.setPreferredSize(new Dimension(
			   590,
		       20));
	   wartikli = new JButton("Artikli");
	   JButton wok = new JButton("Ok");
	   JButton wcancel = new JButton(Fun.Convert("Clear"));
	   JButton whelp = new JButton(Fun.Convert("Pomo}"));
	   wok.setMnemonic('O');
	   wcancel.setMnemonic('C');
	   whelp.setMnemonic('P');
       wartikli.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {                    		
                  // Nine slots. Index 6 ends up holding the operator, and indexes 7 and 8 are sent
                  // as "0".
                  String[] par = { "","","","","","","","","" };
            	  par[0] = p_poduzece;
            	  par[1] = p_nivo  ;
            	  par[2] = p_skladiste;
            	  par[3] = p_trgovina;
            	  par[4] = p_godina;
            	  par[5] = p_status;
            	  par[6] = "Mp30p01_1";            		
            	  try {
            		  par[6] = p_operater;
            		  par[7] = "0";
            		  par[8] = "0";
            		  // w_sifart is exposed through the static p_artikal and passed along with the
            		  // parameters.
            		  p_artikal = w_sifart;
                      Mp25p01_art.main(par,p_artikal);
          	          poruka.setForeground(Color.red);
    	              poruka.setText(Fun.Convert(" "));
            	  } catch (Exception ep) {     ep.printStackTrace(); }            		
                 }
               });            
	   wok.addActionListener(new ActionListener() {
	             @SuppressWarnings("unused")
				public void actionPerformed(ActionEvent e) {
	                  // Twenty-six slots, but only indexes 0 to 10 are filled; the rest stay empty
	                  // strings.
	                  String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","" };
            	  par[0] = p_poduzece;
            	  par[1] = p_nivo  ;
            	  par[2] = p_skladiste;
            	  par[3] = p_trgovina;
            	  par[4] = p_godina;
            	  par[5] = p_status;
            	  par[6] = "Mp37p02_1";            		
            	  try {
            		  par[6] = p_operater;
            		  // getText returns the text as typed and displayed, not the last committed
            		  // value. For example, w_trgod showing "12" sends "12".
            		  par[7] = w_sifart.getText();
            		  par[8] = w_sifpartod.getText();
            		  par[9] = w_trgod.getText();
            		  par[10] = w_trgdo.getText();
                      // Creating Mp38p05_3 is the whole action; any exception is printed and the
                      // message line is left unchanged.
                      Mp38p05_3 m = new Mp38p05_3(par);
          	          poruka.setForeground(Color.red);
    	              poruka.setText(Fun.Convert(""));
            	  } catch (Exception ep) {     ep.printStackTrace(); }            		
	             }
	        });
	   wcancel.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	             }
	        });
       whelp.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent event)
               {
                  // Example: helpDirectory "/help" gives "/help/Mp38p05.pdf".
                  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};           		
	             try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();}
                }
              });
		JPanel textControlsPane = new JPanel();
	    // Each name before a dot must match a name passed to textControlsPane.add. Rows sit 20
	    // below the previous row's bottom. Labels start at left+50, fields at left+150, and combos
	    // at left+240 with a width of 200. The buttons share one row 8 above the form's bottom,
	    // each placed 10 to the right of the previous one.
	    String[] constraints =
            {
			  "l_trgod.top=form.top+30",
			  "l_trgod.left=form.left+50",
			  "w_trgod.top=l_trgod.top",
			  "w_trgod.left=form.left+150",
			  "Ctrgod.top=l_trgod.top",
			  "Ctrgod.left=form.left+240",
			  "Ctrgod.right=Ctrgod.left+200",			  
			  "l_trgdo.top=l_trgod.bottom+20",
			  "l_trgdo.left=form.left+50",
			  "w_trgdo.top=l_trgdo.top",
			  "w_trgdo.left=form.left+150",
			  "Ctrgdo.top=l_trgdo.top",
			  "Ctrgdo.left=form.left+240",
			  "Ctrgdo.right=Ctrgdo.left+200",			  
			  "w_sifpartodLabel.top=l_trgdo.bottom+20",
			  "w_sifpartodLabel.left=form.left+50",
			  "w_sifpartod.top=w_sifpartodLabel.top",
			  "w_sifpartod.left=form.left+150",
			  "Csifpartod.top=w_sifpartodLabel.top",
			  "Csifpartod.left=form.left+240",
			  "Csifpartod.right=Csifpartod.left+200",			  
			  "por.bottom=form.bottom-50",
			  "por.hcenter=form.hcenter",
			  "wok.bottom=form.bottom-8",
			  "wok.left=form.left+130",
			  "whelp.bottom=wok.bottom",
			  "whelp.top=wok.top",
			  "whelp.left=wok.right+10",
			  "wcancel.bottom=whelp.bottom",
			  "wcancel.top=whelp.top",
			  "wcancel.left=whelp.right+10"
	           };
		   XmFormLayout mfm = new XmFormLayout(constraints);
	       mfm.setDebug(false);
           textControlsPane.setLayout (mfm);           
           // This preferred size is overridden once main_1 sets the frame to 500 by 300.
           textControlsPane.setPreferredSize(new Dimension(
                   300,
                   300));                 
	       // The string keys link each component to its constraints; a key with no matching
	       // constraint is not positioned by them.
	       textControlsPane.add("l_trgod",l_trgod);
	       textControlsPane.add("w_trgod",w_trgod);
	       textControlsPane.add("Ctrgod",Ctrgod);
	       textControlsPane.add("l_trgdo",l_trgdo);
	       textControlsPane.add("w_trgdo",w_trgdo);
	       textControlsPane.add("Ctrgdo",Ctrgdo);
	       textControlsPane.add("w_sifpartodLabel",w_sifpartodLabel);
	       textControlsPane.add("w_sifpartod",w_sifpartod);
	       textControlsPane.add("Csifpartod",Csifpartod);
	       textControlsPane.add("por",por);
	       textControlsPane.add("wok",wok);
	       textControlsPane.add("wcancel",wcancel);
	       textControlsPane.add("whelp",whelp);
	       setContentPane
           (textControlsPane);
	}
	/**
	 * Required by ActionListener but empty, since the buttons use anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
 	}
	/**
	 * With an empty barcode it returns true without querying. When a row is found it fills
	 * w_sifart from the sifart column and returns true. When none is found it shows an error and
	 * returns false, and any exception also returns false.
	 */
	@SuppressWarnings("unused")
	private boolean read_art_2() {
		// provjerava da li postoji taj artikal
		//    provjerava samo dodatne barcode-ove
		if (w_barcod.getText().trim().compareTo("") == 0 ) {
			return true;
		}
	    try {
	      String sql = " select * from tbarcod "+
	                   " where barcode = ?"+
	                   " and trim(barcode)!= ''"+
	                   " and poduzece = "+p_poduzece.trim()
	                   ;
          Fun.MyDebug(sql);
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      // The input is trimmed and upper-cased before binding, so "ab12 " is sent as "AB12".
	      stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
	      ResultSet rs = stmt_read.executeQuery();
	      if (rs.next()) {
	         // sifart is read as a string and parsed, so a non-numeric value throws and ends in
	         // the catch, returning false.
	         w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
	         stmt_read.close();
	         return true;
	      } else {
	        stmt_read.close();        	 
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Barcod ne postoji !"));
			return false;			
	      }
	    }
	    catch (Exception sqle) 
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      return false;
	    }
	}
   /**
    * Repeats the constructor's setup and also reads dateFormat. It then builds a new frame, whose
    * constructor parses the same arguments and opens its own connection.
    */
   public void main_1(String[] args) {
	    p_poduzece = args[0];
	    p_nivo     = args[1];
	    p_skladiste= args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater = args[6];
	    // This affects only JFrames created afterwards, which is why it runs before the frame at
	    // 402.
	    JFrame.setDefaultLookAndFeelDecorated(true);
		try {
	        IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");		
	    // Set before the frame is created at 402, so that frame's date fields use the configured
	    // pattern.
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");	
	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		try {
	      // The name of the database driver
	      String databaseDriverName = dbDriver;
	      // Load the database driver
	      Class.forName(databaseDriverName).newInstance();
	      // Get a connection to the database
	      con = DriverManager.getConnection(dbUrl,dbUser , dbPassword  );
		}
		catch (Exception sqle) 
		{
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}

	    frame = new Mp38p05(args);
	    frame.addWindowListener(new WindowAdapter() {
	             public void windowClosing(WindowEvent e) {
	        	   try {
	        	      // Closes con of the instance that ran main_1. A null connection throws, and
	        	      // the exception is caught and printed.
	        	      con.close();
	        		}
	        		catch (Exception sqle) 
	        		{
	        	      sqle.printStackTrace();
	        	      System.out.println(sqle.getMessage());
	        		}
	             }
	        });
	    // Fixed 500 by 300 size, then centred by Fun.center before being shown.
	    frame.setSize(500,300);
	    Fun.center(frame);
	    frame.setVisible(true);		
	}	
    public static void main(String[] args) {
	   // This first instance builds a full form and connection but is never shown; main_1 creates
	   // and shows the visible frame.
	   Mp38p05 m = new Mp38p05(args);
	   m.main_1(args);	   
	}	
}
