/*
 * Builds a small Swing parameter screen that collects a date range and an optional supplier code,
 * then hands them, with seven values taken from the command line, to Fd03p01_2.main as one string
 * array. The constructor reads settings through IniXml, opens a JDBC connection kept in con,
 * prefills the dates through PostaviDatume and lays out the controls with XmFormLayout. Each
 * button has its own listener: the print button builds the array and runs the next program, the
 * exit button disposes the frame, and the help button opens a PDF through Fun.run. Disposing the
 * frame fires windowClosed, which closes con.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.Tpartner_Combo;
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
 * The frame's own actionPerformed is empty; every button gets its own anonymous listener in the
 * constructor instead.
 */
public class Fd03p01_1 extends MyJFrame implements ActionListener {
	String w_prghelp = "Fd03p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	Connection con;
	JFrame frame;
	// parametri sa ekrana ( prethodnog)
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String w_filter = "";
	WindowEvent windowClosingEvent; 
	protected JLabel poruka;
	String werrmsg = " ";
	JFormattedTextField w_datumod ;
	JFormattedTextField w_datumdo ;
	JFormattedTextField w_sifart ;
	JFormattedTextField w_sifpart ;
	Tpartner_Combo Csifpart;
	TartikliNOK_Combo Tsifart;
	
	/**
	 * args needs at least seven entries, indices 0 to 6; fewer throws
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Fd03p01_1(String[] args){
	
		super.setTitle(Fun.Convert("Rekapitulacija primki"));
		
		this.frame = this;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
			
		// read settings
		try {
			// A failure here is only printed; the constructor continues and reads IniXml.opcije
			// below anyway.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		
		// A missing key falls back to "N/A", except dateFormat, which defaults to dd/MM/yyyy and
		// sets the pattern of both date fields.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");	
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		
		// close Frame 
		this.addWindowListener(new WindowAdapter() {
			// dispose here leads to windowClosed below, so closing from the title bar also
			// releases the connection.
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			   }

			// con may be null if the connection failed in the constructor, hence the check.
			public void windowClosed(WindowEvent e) {
				try {
					if (con != null) con.close();
				} catch (Exception ex) {ex.printStackTrace();}
			   }

			});
		
		// init frames
		this.setSize(550, 250);
		Fun.center(this);
		
		//  Database 
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed, con stays null and
			// the window still opens.
			Class.forName(databaseDriverName).newInstance();
				con = DriverManager
					.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Whole numbers with no grouping separator, so 1234 shows as 1234 rather than 1,234.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
			
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart =  new JFormattedTextField(f_sifpart);
		
	
			
		// Must run after both date fields exist, since it sets their values.
		PostaviDatume(w_datumod,w_datumdo);
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Dobavljač"));
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifpart.setLabelFor(w_sifpart);
		
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpart.setColumns(5);
	
		    
		    
		
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0 ,0, 0 ,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));
		
		// panel za dugme
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
			
	
//		 panel za komponente
		JPanel textControlsPane = new JPanel();
		// Components are referred to by the same strings passed to textControlsPane.add below, so
		// the names in both places have to match; the buttons are placed relative to wizlaz, which
		// is centred at the bottom.
		String[] constraints = new String[] {
				"l_datumod.top=form.top+50",
				"l_datumod.left=form.left+90",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+15",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+15",
				"l_sifpart.top=l_datumod.bottom+30",
				"l_sifpart.left=l_datumod.left",
				"w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=w_datumod.left",
				"Csifpart.top=l_sifpart.top",
				"Csifpart.left=w_sifpart.right+20",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"

		};
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		
		//  funkcije
		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Thirteen slots: indices 0 to 10 are filled below and 11 and 12 stay empty
				// strings.
				String[] par =  {"", "", "", "", "", "", "", "", "", "", "", "", ""};
		   		
				// parametri su  firma,nivo,skladiste,poslovnica,godina,status,program id,operater,datum od,datum do,sifpart
				par[0] =  p_poduzece ;
				par[1] =  p_nivo;
				par[2] =  p_skladiste;
				par[3] =  p_trgovina;
				par[4] =  p_godina;
				par[5] =  p_status;
				par[6] =  "Fd03p01_1"; 	// ovo je ovaj program
				
			 
				try {  
				par[7] = p_operater;
				// The dates are passed as the typed text in the dateFormat pattern, not as parsed
				// Date values.
				par[8] = w_datumod.getText();
				par[9] = w_datumdo.getText();
				// šifra partnera
				if (w_sifpart.getText().trim().compareTo("") == 0) {
					par[10] = "0";
				    } else {
					par[10] = w_sifpart.getText().trim();
				    } 
				// Runs the next program's main directly in the same JVM; a BMException it throws
				// is shown in an error dialog, any other exception is only printed.
				Fd03p01_2 myprg = new Fd03p01_2();
				myprg.main(par);
				// Reached only when Fd03p01_2.main returns normally; this clears any earlier
				// message to blank text.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("          "));
			}catch (BMException ep) {
				Fun.ErrDialog(frame,ep.getMessage());	
			}
				catch (Exception ex)
					  {
					   ex.printStackTrace();		
					 }
			
			}		
		 
		});
			
		
	
		
		
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose fires windowClosed, which closes con.
				setVisible(false); //you can't see me!
				dispose(); //Destroy the JFrame object
				 
			}
		 
		});
		 
		 
		whelp.addActionListener(new ActionListener() {
		      public void actionPerformed (ActionEvent evt) {
		    	  // The path is helpDirectory plus "/Fd03p01_1.pdf"; with the key missing it
		    	  // becomes "N/A/Fd03p01_1.pdf".
		    	  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	  	    	  try {
	  	    			Fun.run(ppp);
	  	    	  }catch (Exception e ) {
	  	    		e.printStackTrace();
	  	    	  }
		      }
		    });
		setContentPane(textControlsPane);
		setVisible(true); //Show the JFrame
	}
	
		 
	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Sets dod to 1 January of the current year and ddo to now; for example, on 15 March at 10:20
	 * dod shows 1 January of that year, keeping 10:20 as the time of day, and ddo shows 15 March.
	 */
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo ) {
		
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		
		
		try {
			
				gc.setTime(o_od);
				gc.set(gc.DATE, 1);
				gc.set(gc.MONTH, 0);
				o_od.setTime(gc.getTimeInMillis());
				dod.setValue(new Date(o_od.getTime()));
				// Each field gets its own new Date rather than the local objects.
				ddo.setValue(new Date(o_do.getTime()));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		
			
		
	  }
	
		/**
		 * Entry point: any exception from building the frame is printed together with a fixed
		 * message; the constructor has already made the frame visible, so setVisible here repeats
		 * that.
		 */
		public static void main(String[] args) {
			try {
				Fd03p01_1 tf = new Fd03p01_1(args);
				tf.windowClosingEvent = new WindowEvent (tf, WindowEvent.WINDOW_CLOSING);
				tf.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		}
		
	
	
}
