/*
 * Builds a Swing form that collects a range of funding sources and a date range for a summary
 * listing, then passes them with the caller's context to Iu04p02_1. The constructor loads settings
 * through IniXml, opens a JDBC connection, copies seven positional arguments into the p_ fields,
 * and lays out its fields with XmFormLayout constraints keyed by the names passed to add. Ok packs
 * the p_ fields and the field texts into an 18-slot array for Iu04p02_1.main, and Help hands a PDF
 * path to Fun.run. main builds one instance, whose main_1 reloads settings, reconnects and shows a
 * second instance as a centred window whose close handler closes both connections.
 */
package hr.obradex.iu.iu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Search;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each instance holds its own connection in con and its own copy of the caller's parameters in the
 * p_ fields.
 */
public class Iu04p02 extends MyJFrame implements ActionListener{ 
	public String w_prghelp = "Iu04p02"; 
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
	 * Both date fields format and parse with this pattern, so their texts reach par[9] and par[10]
	 * as two-digit day and month followed by a four-digit year.
	 */
	String dateFormat = "dd/MM/yyyy";

	public Connection con;
	/**
	 * Used as the window title and as the base name of sNameOfPdf.
	 */
	public String naziv_liste = "Zbirni prikaz utrošenih sredstava po izvorima financiranja";
	public JFrame frame;
    /**
     * These defaults are replaced from args[0] to args[6] in the constructor; p_godina must parse
     * as an int, or the date setup throws NumberFormatException.
     */
    public String p_poduzece = "0";
    public String p_nivo  = "0";
    public String p_skladiste  = "0";
    public String p_trgovina  = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

	String w_filter = "";
	String werrmsg = "";

	JFormattedTextField w_izvorod, w_izvordo;
	TizvorFin_Search Cizvorod, Cizvordo;
	JFormattedTextField w_datumod, w_datumdo;

	protected JLabel poruka;

	public void actionPerformed(ActionEvent e) 
	{

	}	
	public Iu04p02(String[] args) {     
	    super.setTitle(naziv_liste);
	    try {
	    	// A failure here is only printed, and construction goes on to read the settings below.
	    	IniXml.IniXml();
	      } catch ( Exception ep ) { 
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
	      // No separator is inserted, so pdfDirectory must end with one for the PDF to land inside
	      // that directory.
	      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

	      try  {
		      String databaseDriverName = dbDriver;
		      // Loading the driver class lets DriverManager find it; any failure is printed and
		      // leaves con as it was, null in a fresh instance.
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	    	  } catch (Exception sqle) {
	      			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	      		}
	      		// args must hold at least seven entries in this order, or an
	      		// ArrayIndexOutOfBoundsException ends construction.
	      		p_poduzece = args[0];
	      		p_nivo  = args[1];
	      		p_skladiste  = args[2];
	      		p_trgovina  = args[3];
	      		p_godina = args[4];
	      		p_status = args[5];
	      		p_operater = args[6];
	      		// The pattern shows whole numbers without grouping, so a source code such as 120
	      		// displays as 120.
	      		DecimalFormat f_izvor = new DecimalFormat("##0");
	      		SimpleDateFormat f_datum = new SimpleDateFormat (dateFormat);
	      		w_datumod = new JFormattedTextField(f_datum);
	      		w_datumdo = new JFormattedTextField(f_datum);
	      		w_izvorod = new JFormattedTextField(f_izvor);
	      		w_izvordo = new JFormattedTextField(f_izvor);
	      		w_izvorod.setHorizontalAlignment(SwingConstants.RIGHT);
	      		w_izvordo.setHorizontalAlignment(SwingConstants.RIGHT);
	      		// The defaults 0 and 9999 span every code of up to four digits, matching the four
	      		// columns set below.
	      		w_izvorod.setValue(new Integer(0));
	      		w_izvordo.setValue(new Integer(9999));
	      		// current year: up to today, otherwise up to 31.12. of the chosen year
	      		GregorianCalendar danas = new GregorianCalendar();
	      		GregorianCalendar ddo = new GregorianCalendar();      
	      		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)){
	      			w_datumdo.setValue(new Date()); 
	      		} else {
	      			// Calendar months are zero-based, so 11 is December; the fields are resolved
	      			// only at getTimeInMillis, and the current time of day is kept.
	      			ddo.set(GregorianCalendar.DATE, 31);
	      			ddo.set(GregorianCalendar.MONTH, 11);
	      			ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
	      			Date doset = new Date();
	      			doset.setTime(ddo.getTimeInMillis());
	      			w_datumdo.setValue(doset); 
	      		}
	      		GregorianCalendar dod = new GregorianCalendar();      
	      		// The start date is always the first of January of p_godina, whether or not that
	      		// year is the current one.
	      		dod.set(GregorianCalendar.DATE, 1);
	      		dod.set(GregorianCalendar.MONTH, 0);
	      		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
	      		Date odset = new Date();
	      		odset.setTime(dod.getTimeInMillis());
	      		w_datumod.setValue(odset); 
	      		// Each search component is tied to its own text field and receives the company
	      		// code p_poduzece.
	      		Cizvorod = new TizvorFin_Search(w_izvorod, 15, p_poduzece);
	      		Cizvordo = new TizvorFin_Search(w_izvordo, 15, p_poduzece);
	      		JLabel l_izvorod = new JLabel(Fun.Convert("Od izvora"));
	      		JLabel l_izvordo = new JLabel(Fun.Convert("Do izvora"));
	      		JLabel l_datumod = new JLabel("Od datuma");
	      		JLabel l_datumdo = new JLabel("Do datuma");
	      		l_datumod.setLabelFor(w_datumod);
	      		l_datumdo.setLabelFor(w_datumdo);
	      		w_izvorod.setToolTipText(Fun.Convert("Izvor financiranja od kojeg se prikazuju podaci"));
	      		w_izvordo.setToolTipText(Fun.Convert("Izvor financiranja do kojeg se prikazuju podaci"));
	      		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
	      		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");	      		
	      		w_izvorod.setColumns(4);      
	      		w_izvordo.setColumns(4);      
	      		w_datumdo.setColumns(6);     
	      		w_datumod.setColumns(6);     
	      		// The blank text reserves the label's height; the label is cleared again after a
	      		// successful Ok.
	      		poruka = new JLabel("                                    ");
	      		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	      		poruka.setForeground(Color.red);
	      		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	      		JPanel por = new JPanel();
	      		por.setLayout (new GridLayout());
	      		por.add(poruka);
	      		por.setPreferredSize(new Dimension(590,20));
	      		
	      		JButton wok = new JButton("Ok");
	      		JButton wcancel = new JButton(Fun.Convert("Clear"));
	      		JButton whelp = new JButton(Fun.Convert("Pomo}"));
	      		wok.setMnemonic(KeyEvent.VK_O);
	      		whelp.setMnemonic(KeyEvent.VK_H);

	      		JPanel textControlsPane = new JPanel();
	      		// Every name on the left must match a string passed to add below; rows chain
	      		// downward from the previous row's bottom, and the Ok and Help buttons sit 2 to
	      		// either side of the form's horizontal centre, with the message panel 4 above Ok.
	      		String[] constraints = {
	      				"l_izvorod.top=form.top+20", "l_izvorod.left=form.left+20"
	      				, "w_izvorod.vcenter=l_izvorod.vcenter", "w_izvorod.left=l_izvorod.right+80"
	      				, "Cizvorod.vcenter=l_izvorod.vcenter", "Cizvorod.left=w_izvorod.right+20", "Cizvorod.right=form.right-20"
	      				, "l_izvordo.top=l_izvorod.bottom+10", "l_izvordo.left=form.left+20"
	      				, "w_izvordo.vcenter=l_izvordo.vcenter", "w_izvordo.left=l_izvordo.right+80"
	      				, "Cizvordo.vcenter=l_izvordo.vcenter", "Cizvordo.left=w_izvordo.right+20", "Cizvordo.right=form.right-20"
	      				, "l_datumod.top=l_izvordo.bottom+20", "l_datumod.left=form.left+60"
	      				, "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+20"
	      				, "l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+40"
	      				, "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+20"
	      				, "por.bottom=wok.top-4", "por.hcenter=form.hcenter"
	      				, "wok.bottom=form.bottom-8", "wok.right=form.hcenter-2"
	      				, "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=form.hcenter+2"
	      				} ;

	      		XmFormLayout mfm = new XmFormLayout(constraints);
	      		mfm.setDebug(false);
	      		textControlsPane.setLayout(mfm);
	      		textControlsPane.setPreferredSize(new Dimension(300, 300));
	      		textControlsPane.add("l_izvorod",l_izvorod); 
	      		textControlsPane.add("w_izvorod",w_izvorod); 
	      		textControlsPane.add("Cizvorod",Cizvorod); 
	      		textControlsPane.add("l_izvordo",l_izvordo); 
	      		textControlsPane.add("w_izvordo",w_izvordo); 
	      		textControlsPane.add("Cizvordo",Cizvordo); 
	      		textControlsPane.add("l_datumod",l_datumod); 
	      		textControlsPane.add("w_datumod",w_datumod); 
	      		textControlsPane.add("l_datumdo",l_datumdo); 
	      		textControlsPane.add("w_datumdo",w_datumdo); 
		    textControlsPane.add("por",por); 
	      		textControlsPane.add("whelp",whelp);

	      		textControlsPane.add("wok",wok);

	      		setContentPane(textControlsPane);

	      		wok.addActionListener(new ActionListener() {
	      			@Override
	      			public void actionPerformed(ActionEvent e) {
	      				// Only slots 0 to 10 are filled; slots 11 to 17 stay empty strings.
	      				String par []= {"","","","","","","","","","","","","","","","","",""}; 

	      				par [0] = p_poduzece; 
	      				par [1] = p_nivo; 
	      				par [2] = p_skladiste; 
	      				par [3] = p_trgovina; 
	      				par [4] = p_godina; 
	      				par [5] = p_status; 
	      				par [6] = "Iu04p02_1"; 


	      				try{  			
	      					// Slot 6 ends up holding the operator, replacing the value assigned
	      					// above.
	      					par [6] = p_operater; 
	      				    // getText returns the displayed text, not the parsed value, so the
	      				    // ranges travel as strings in the field's format.
	      				    par [7] = w_izvorod.getText(); 
	      				    par [8] = w_izvordo.getText(); 
	      				    par [9] = w_datumod.getText(); 
	      				    par [10] = w_datumdo.getText(); 

	      					Iu04p02_1 myprg = new Iu04p02_1();
	      					// Any exception from the listing is printed and shown in an error
	      					// dialog, and the message label then keeps its old text.
	      					myprg.main(par);
	      					poruka.setForeground(Color.red); 
	      					poruka.setText(""); 
	      				}  catch (Exception ep) {
	      					ep.printStackTrace();
	      					Fun.ErrDialog(null, ep.getLocalizedMessage());
	      				}
	      			}
	      		});

	      		wcancel.addActionListener(new ActionListener() {
	      			@Override
	      			public void actionPerformed(ActionEvent e) {
	      			}
	      		});

	      		whelp.addActionListener(new ActionListener() {
	      			public void actionPerformed(ActionEvent A) {
	      				// The path joins helpDirectory, a slash, and w_prghelp; a helpDirectory of
	      				// /help gives /help/Iu04p02.pdf. A failure from Fun.run is only printed.
	      				String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	      				try {
	      					Fun.run(ppp);
	      				} catch (Exception e) {
	      					e.printStackTrace();
	      				}
	      			}
	      		});  		
	      	}
	      	/**
	      	 * Runs on an instance already built by the constructor, so the settings and arguments
	      	 * are loaded a second time here.
	      	 */
	      	public void main_1(String[] args){
	      		// poduzece, nivo, skladiste, trgovina, godina, status, operater

	      		p_poduzece = args[0];
	      		p_nivo  = args[1];
	      		p_skladiste  = args[2];
	      		p_trgovina  = args[3];
	      		p_godina = args[4];
	      		p_status = args[5];
	      		p_operater = args[6];
	      		JFrame.setDefaultLookAndFeelDecorated(true);
	      		try {
	      			IniXml.IniXml();
	      		} catch ( Exception ep ) { 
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
	      		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

	      		try  {
	      			String databaseDriverName = dbDriver;
	      			Class.forName(databaseDriverName).newInstance();
	      			// Closes the connection this instance's constructor opened before replacing
	      			// it, so that connection is not left open.
	      			if (con != null) con.close();
	      			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	      		} catch (Exception sqle) {
	      			sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	      		}
	      		// The new frame's connection lives in that frame; the close handler below
	      		// closes it together with con of this instance.
	      		frame = new Iu04p02(args);
	      		// Closing the window closes the shown frame's connection first and then this
	      		// instance's con; an exception from either close is printed.
	      		frame.addWindowListener(new WindowAdapter(){
	      			public void windowClosing(WindowEvent e){ 
	      				try  {
	      					Connection fcon = ((Iu04p02) frame).con;
	      					if (fcon != null) fcon.close();
	      					con.close() ;
	      				}	catch (Exception sqle) {
	      					sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	      				}
	      			}
	      		});

	      		// This fixed size replaces the panel's preferred 300 by 300, and centring comes
	      		// after sizing so the final dimensions are used.
	      		frame.setSize(500, 200);
	      		Fun.center(frame);
	      		frame.setVisible(true);

	      	}
	      	/**
	      	 * Arguments follow the order poduzece, nivo, skladiste, trgovina, godina, status,
	      	 * operater, as read by the constructor and by main_1.
	      	 */
	      	static public void main(String[] args) {
	      		Iu04p02 m = new Iu04p02(args);
	      		m.main_1(args);
	      	}
	      }
