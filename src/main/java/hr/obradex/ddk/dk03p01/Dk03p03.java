/*
 * Builds a small Swing form that collects a date range and a count, then passes them to Dk03p03_1
 * in a thirteen-slot string array together with seven context values taken from the command line.
 * The constructor reads settings from IniXml.opcije, opens a JDBC connection held in con, lays out
 * labels, fields, a message strip and three buttons with XmFormLayout, and shows the window. The
 * Štampa button builds the array from the p_ fields and the current field text. Izlaz and the
 * window's own close both close con, and Pomoć hands a help PDF path to Fun.run.
 */
package hr.obradex.ddk.dk03p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Dk03p03 extends MyJFrame implements ActionListener { 
	
	/**
	 * Base name of the help file; the Pomoć button builds the path as helpDirectory + "/" + this +
	 * ".pdf".
	 */
	public String w_prghelp  = "Dk03p03";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built in the constructor as pdfDirectory + naziv_liste + ".pdf", so a pdfDirectory of "out/"
	 * gives "out/DDKzaBrDav_.pdf".
	 */
	public String sNameOfPdf    = "";
	public String acrobatpath   = ""; 
	public String pdfDirectory  = ""; 
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern used by both date fields; it falls back to dd/MM/yyyy when the setting is missing,
	 * while the other settings fall back to "undef".
	 */
	public String dateFormat = "";
	
	/**
	 * Opened in the constructor; it stays null if loading the driver or connecting throws, because
	 * that exception is only printed.
	 */
	public Connection con;
	
	public String naziv_liste = "DDKzaBrDav_";
	
    /**
     * Self reference, so the anonymous listeners can pass this frame as the parent of the error
     * dialog.
     */
    public Dk03p03 frame;
    
    /**
     * Context values copied from args[0] to args[6] and forwarded unchanged as par[0] to par[6];
     * the constructor replaces these defaults.
     */
    public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina  = "0";
	public String p_status  = "0";
	public String p_operater = "";    // operater			
	
	protected JLabel   poruka;
	private   JFormattedTextField w_oddatum_dav;
	private   JFormattedTextField w_dodatum_dav;
	private   JFormattedTextField w_broj_dav;
	
	/**
	 * Needs at least seven arguments; with fewer, the args reads below throw
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Dk03p03(String[] args) {


		super.setTitle("Lista davaoca po broju davanja");
	    frame = this;

	    p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];


		p_operater = args[6];


	    // A failure here is only printed, and construction continues with whatever IniXml.opcije
	    // then holds.
	    try { IniXml.IniXml();
	    } catch (Exception ep) {ep.printStackTrace();}

		helpDirectory      = IniXml.opcije.get("helpDirectory" ,"undef");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory" ,"undef");
		acrobatpath        = IniXml.opcije.get("acrobatpath","undef");
		dbDriver           = IniXml.opcije.get("dbDriver","undef");
		dbUrl              = IniXml.opcije.get("dbUrl","undef");
		dbUser             = IniXml.opcije.get("dbUser","undef");
		dbPassword         = IniXml.opcije.get("dbPassword","undef");
		dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";

		
//   		 spajam se sa bazom na kraju prozor zatvaram bazu pomocu listenera
		try {
			String databaseDriver = dbDriver;
			// Loads and instantiates the driver class named in the settings before DriverManager
			// is asked for the connection.
			Class.forName(databaseDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The connection opened in the constructor is closed here when the window is
					// closed through its title bar; the Izlaz button closes it itself before
					// disposing the frame.
					con.close();
				}
				catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});


	    // The "##0" pattern shows whole numbers without grouping, so a count of twelve displays as
	    // 12.
	    DecimalFormat format = new DecimalFormat("##0");
	    w_oddatum_dav     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_dodatum_dav     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_broj_dav        = new JFormattedTextField(format);
	    
	    // The end date starts at the current moment.
	    w_dodatum_dav.setValue(new Date());
	    
	    // Builds the start date as the first of January of the current year: the calendar is set
	    // to day 1, then to January, and the time of day is kept.
	    Date wd = new Date();
	    GregorianCalendar gc = new GregorianCalendar();
	    gc.setTime(wd);
	    gc.set(Calendar.DAY_OF_MONTH, 1);
	    gc.set(Calendar.MONTH, Calendar.JANUARY);
	    // The adjusted calendar time is written back into wd, which then becomes the start field's
	    // value.
	    wd.setTime(gc.getTimeInMillis());
	    w_oddatum_dav.setValue(wd);

	    w_broj_dav.setValue(new Integer(0) );
	    
		JLabel l_oddatum_dav= new JLabel("Datum davanja");
		JLabel l_dodatum_dav= new JLabel("do");
		JLabel l_broj_dav   = new JLabel("Broj davanja");

		
		l_oddatum_dav.setLabelFor(w_oddatum_dav);
		l_dodatum_dav.setLabelFor(w_dodatum_dav);
		l_broj_dav.setLabelFor(w_broj_dav);
		
		w_oddatum_dav.setToolTipText("Početni datum za interval");
		w_dodatum_dav.setToolTipText("Početni datum za interval");
		w_broj_dav.setToolTipText("Broj davanja");

		w_oddatum_dav.setColumns(6);
		w_dodatum_dav.setColumns(6);
		w_broj_dav.setColumns(4);

		// The blank text gives the message label an initial width; each print request sets it to a
		// converted blank again.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

        JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

	    JButton wstampa    = new JButton(Fun.Convert("Štampa"));
	    JButton wizlaz     = new JButton(Fun.Convert("Izlaz") );
	    JButton whelp      = new JButton(Fun.Convert("Pomoć") );
	    whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

	    // The names in these strings match the keys used in the add calls below. The two label and
	    // field rows sit at the top left, and Izlaz is centred at the bottom with Štampa to its
	    // left and Pomoć to its right. The message strip sits just above the buttons.
	    String[] constraints = { 	
	            "l_oddatum_dav.top=form.top+20",  
	            "l_oddatum_dav.left=form.left+20",									
	            "w_oddatum_dav.vcenter=l_oddatum_dav.vcenter",			
	            "w_oddatum_dav.left=l_oddatum_dav.right+8",				    						
	            "l_dodatum_dav.vcenter=l_oddatum_dav.vcenter",
	            "l_dodatum_dav.left=w_oddatum_dav.right+20",	
	            "w_dodatum_dav.vcenter=l_oddatum_dav.vcenter",			
	            "w_dodatum_dav.left=l_dodatum_dav.right+8",				   
	            "l_broj_dav.top=l_oddatum_dav.bottom+12",
	            "l_broj_dav.left=l_oddatum_dav.left",									
	            "w_broj_dav.vcenter=l_broj_dav.vcenter",			
	            "w_broj_dav.left=w_oddatum_dav.left",				    						
	            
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

		//Add contents to the panel using XmFormLayout.
		textControlsPane.setLayout(mfm);

		textControlsPane.add("w_oddatum_dav" ,w_oddatum_dav);
		textControlsPane.add("l_oddatum_dav" ,l_oddatum_dav);
		textControlsPane.add("w_dodatum_dav" ,w_dodatum_dav);
		textControlsPane.add("l_dodatum_dav" ,l_dodatum_dav);
		textControlsPane.add("w_broj_dav" ,w_broj_dav);
		textControlsPane.add("l_broj_dav" ,l_broj_dav);
			   
		textControlsPane.add("por",  por);
			
		textControlsPane.add("wstampa", wstampa);	
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
			
			
			wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Slots 0 to 6 carry the context values, 7 and 8 the start and end date text,
					// and 9 the count text; slots 10 to 12 keep their "0", "0" and "" defaults.
					String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0",""};

					par[0]         = p_poduzece;
					par[1]         = p_nivo;
					par[2]         = p_skladiste;
					par[3]         = p_trgovina;
					par[4]         = p_godina;
					par[5]         = p_status;
					try{
						par[6]         = p_operater;	
						// The field text is sent exactly as displayed in dateFormat, not as the
						// parsed Date value.
						par[7]         = w_oddatum_dav.getText().trim();
						par[8]         = w_dodatum_dav.getText().trim();
						par[9]         = w_broj_dav.getText().trim();
						
						Dk03p03_1 myprg = new Dk03p03_1(par);
						// Anything thrown by wait is ignored, and the message label is cleared
						// afterwards.
						try { myprg.wait(100);} catch (Exception e1) {} 
						poruka.setText(Fun.Convert(" "));
					}	catch(Exception ex){
						// An exception from building the array or from constructing Dk03p03_1 is
						// shown in an error dialog over this frame.
						Fun.ErrDialog(frame,ex.getMessage());
						ex.printStackTrace();
					}

				}
			});

			wizlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {	
					// The window is hidden first, then the connection is closed, then the frame is
					// disposed; a failing close is printed and dispose still runs.
					setVisible(false);
					try {
						con.close();
					}
					catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					dispose();
				}
			});

			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// A helpDirectory of "help", for example, gives "help/Dk03p03.pdf".
					String         ppp  = helpDirectory + "/" + w_prghelp + ".pdf";
					try {Fun.run(new String[]{ppp});} 
					catch (Exception e) {	e.printStackTrace();}
				}
			});


            setContentPane(textControlsPane);
			// The size is fixed before Fun.center is called and before the window is shown.
			setSize(360,160);
			Fun.center(this);
			setVisible(true);

	}
	/**
	 * Required by the ActionListener interface; each button has its own anonymous listener, so
	 * this body does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
	   // Passes the command-line arguments straight to the constructor, which already calls
	   // setVisible(true); the call that follows repeats it.
	   Dk03p03 m = new Dk03p03(args); 
	   m.setVisible(true);
	}
}
