/*
 * Shows a Swing window where the user picks a date range and two options, then starts the report
 * Ok03p01_2 with a 14-element parameter array. The constructor reads the session arguments and ini
 * options, opens a JDBC connection kept for the window's lifetime, lays out the controls with
 * XmFormLayout and attaches button listeners. The print button fills the parameter array, looks up
 * the company's partner name through that connection and calls the report directly. Closing the
 * window, by the close box or the exit button, disposes it, and the windowClosed handler then
 * closes the connection.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ok03p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF opened by the help button.
	 */
	String w_prghelp = "Ok03p01_1";

	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf ="";
	String acrobatpath ="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";	
	String dateFormat="";	
	Connection con;

	JFrame frame;
	
	String p_poduzece ="0";		
	String p_nivo     ="0";       
	String p_skladiste="0";        
	String p_trgovina ="0";        
	String p_godina   ="0";          
	String p_status   ="0";          
	String p_operater="";             
	String w_filter="";     //  (where)   
	
	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	String werrmsg = " ";

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;Tpartner_Combo Csifpart;
	private JCheckBox b_godina;
	private JCheckBox b_rekapitulacija;

	// skini iniparametre, otvori bazu
	public Ok03p01_1(String[] args) {
		super.setTitle("Listanje knjige primitaka i izdataka");
		frame = this;
		
		p_poduzece = args[0];       
		p_nivo     = args[1];     
		p_skladiste= args[2];    
		p_trgovina = args[3];    
		p_godina   = args[4];      
		p_status   = args[5];      
		p_operater = args[6]; 	
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		try { // ini file  
			IniXml.IniXml();
		} 
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");      
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");  
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");  
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");    
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");      	 
		dbUser=IniXml.opcije.get("dbUser", "N/A");       
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");  
		// The same pattern formats both date fields, and their displayed text is what the report
		// receives.
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");		

		// windowClosing only disposes; disposal then fires windowClosed, which is where the
		// connection is closed, so both close paths release it.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					if (con != null && !con.isClosed())
						con.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			public void windowClosing(WindowEvent e) {
				frame.dispose();             
			}
		});

        setSize(500,200);
		Fun.center(this);   // centriranje prozora
		
		try { 
			String databaseDriverName = dbDriver;      
			// A failed connection is only printed; con stays null and the print button's query
			// then throws an exception that is printed, not shown to the user.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();
		b_rekapitulacija = new JCheckBox();
		// Must run after both date fields exist, since it sets their initial values.
		PostaviDatume(w_datumod,w_datumdo);
		
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_rekapitulacija = new JLabel("Dodatna rekapitulacija poreza");
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_godina.setLabelFor(b_godina);
		w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_rekapitulacija.setToolTipText("Da li prikazati na kraju liste i rekapitulaciju po porezima?");
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// Defaults: limit data to the logged-in year, no tax recapitulation.
		b_godina.setSelected(true);
		b_rekapitulacija.setSelected(false);
	    // Messages area
		poruka = new JLabel("                                       ", SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));


		// 	Buttoni 
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp    = new JButton(Fun.Convert("Pomoć"));		
		whelp.setMnemonic(KeyEvent.VK_P);	
		wizlaz.setMnemonic(KeyEvent.VK_I);	 
		wstampa.setMnemonic(KeyEvent.VK_T);	 

		JPanel textControlsPane = new JPanel();  // tekst panel
		
		// Each constraint positions a component by the keys passed to textControlsPane.add below,
		// so renaming a key means changing both places.
		final String constraints[] = { 
				// labele 
				"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+40",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",
		        "l_datumdo.left=form.hcenter+20",
		        "w_datumdo.vcenter=l_datumdo.vcenter",
		        "w_datumdo.left=l_datumdo.right+8",
				"l_godina.vcenter=l_datumod.bottom+30",
				"l_godina.left=l_datumod.left",
				"b_godina.vcenter=l_godina.vcenter",
		        "b_godina.left=l_godina.right+16",
				"l_rekapitulacija.vcenter=l_godina.bottom+30",
				"l_rekapitulacija.left=l_godina.left",
				"b_rekapitulacija.vcenter=l_rekapitulacija.vcenter",
				"b_rekapitulacija.left=l_rekapitulacija.right+16",	
				// messages
		        "por.bottom=wizlaz.top-4",
		        "por.hcenter=form.hcenter",
		        // buttoni
		        "wizlaz.bottom=form.bottom-8",
		        "wizlaz.hcenter=form.hcenter",
		        "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
		        "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo",l_datumdo);        
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_godina",l_godina);
        textControlsPane.add("b_godina", b_godina);
        textControlsPane.add("l_rekapitulacija",l_rekapitulacija);
        textControlsPane.add("b_rekapitulacija", b_rekapitulacija);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
	    textControlsPane.add("wizlaz", wizlaz);
	    textControlsPane.add("whelp", whelp);


		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Fourteen slots; slot 10 is never set and stays empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;      
				par[1] = p_nivo;     
				par[2] = p_skladiste;    
				par[3] = p_trgovina;    
				par[4] = p_godina;      
				par[5] = p_status;      
				// The program name goes in slot 6 and the operator moves to slot 7, unlike the
				// order of the constructor's args.
				par[6] = "Ok03p01_1";
				try {
					par[7] = p_operater; 
					// Dates are passed as the text shown in the field, formatted with dateFormat,
					// not as parsed values.
					par[8] = w_datumod.getText();   
					par[9] = w_datumdo.getText();  
					if (b_godina.isSelected()) 
						par[11]="1";	
					else
						par[11]="0";
					
					// Joins the company's TRADNJA record to its partner to fetch the partner name
					// for the report header.
					String sql = "SELECT NAZPART1" +
								"     FROM TPARTNER T1" +
								", TRADNJA T2 " +
								"WHERE T2.PODUZECE = ? " +
								"   AND T1.PODUZECE = T2.PODUZECE " +
								"   AND T1.SIFPART  = T2.SIFPART" ;
					PreparedStatement stmt = con.prepareStatement(sql);
					stmt.setString(1, p_poduzece);
					ResultSet rs = stmt.executeQuery();
					// Placeholder kept when the query returns no rows.
					par[12]="Nema naziva partnera";
					while (rs.next())
					{
						par[12]=Fun.myGetString(rs,"NAZPART1");
						// Only the first row's name is used; any further rows are ignored.
						break;
					}
					if (b_rekapitulacija.isSelected()) 
						par[13]="1";	
					else
						par[13]="0";
					rs.close();
					stmt.close();
					// Called synchronously on the event thread, so the window does not respond
					// until the report returns.
					Ok03p01_2 myprg  = new Ok03p01_2();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
					
				} 
				catch (BMException ep) {
					// BMException messages are shown in an error dialog; any other exception is
					// only printed.
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}  // try definicija reporta
			} // action performed
		});


		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 setVisible(false); //you can't see me!
			     // Disposing triggers windowClosed, which closes the database connection.
			     dispose(); //Destroy the JFrame object
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				 // Help file is helpDirectory + "/Ok03p01_1.pdf".
				 String [] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"} ;
				 try {
					 Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	    setContentPane(textControlsPane);
        setSize(450,250); 
		Fun.center(this);  
		// The constructor already makes the frame visible, centred at 450 by 250.
		setVisible(true);       // dobico focus i postavljeno u sredinu
	}
	

	/**
	 * Required by ActionListener but does nothing; every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	// postavlja datume od pocetka tekuce godine do danas
	private void PostaviDatume(JFormattedTextField dod,JFormattedTextField ddo) {
		
		// Both start as the current moment; o_od is then moved back to the start of the year.
		Date o_od = new Date();   // pocetak tekuce godine
		Date o_do = new Date();   // danas
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(o_od);
			// Day 1 and month 0 give the first of January of the current year; the time of day is
			// left at the current time.
			gc.set(Calendar.DATE,1); // prvi dan tekuceg mjeseca 
			gc.set(Calendar.MONTH,0); // prvi u tekucoj godini 
			o_od.setTime(gc.getTimeInMillis());
			// Fresh Date copies are given to the fields so they do not share the local Date
			// objects.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	// ***********************************************************************************
	public static void main(String[] args) {
		try {
			// Passes the command-line arguments straight to the constructor, which needs at least
			// seven of them.
			Ok03p01_1 tf  = new Ok03p01_1(args);  // trigger frame od MyJCrame (extends)
			tf.windowClosingEvent = new WindowEvent( tf, WindowEvent.WINDOW_CLOSING );
			tf.setVisible(true);
		} 
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
