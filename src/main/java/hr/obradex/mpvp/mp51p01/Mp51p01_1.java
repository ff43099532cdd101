/*
 * Shows a form for adding one row to table tpetgru for the company passed on the command line, and
 * writes the row through one static JDBC connection. main fills the static p_* parameters from
 * args and the db* options from IniXml, then opens con and only then builds the frame, so the
 * constructor and every later query depend on main having run first. Pressing OK clears the
 * message and validates the code with ctrl_kalo. If that passes, ins_kalo checks for an existing
 * row and inserts, and then Mp51p01.pomrefresh is called. Closing the window closes con.
 */
package hr.obradex.mpvp.mp51p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp51p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so a code such as 1000 is shown and parsed as 1000
	 * and not as 1,000; the company and code fields share it.
	 */
	private NumberFormat cijeli_brojevi;
	
	//OPCIJE IZ INI DATOTEKE
		
	public static String  w_prghelp   = "Mp51p01_1";     
	public static String  helpDirectory  = "";	
	public static String  databaseDirectory  = "";	
	public static String  sNameOfPdf  = "";	
	public static String  acrobatpath = "";
	public static String  pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	
	/**
	 * Opened once in main and shared by every query of the form. It stays null if loading the
	 * driver or connecting failed; each later prepareStatement call then throws, and the catch
	 * around it prints the error.
	 */
	public static Connection con;

	// PARAMETRI IZ GLAVNOG PROGRAMA
	public static String p_poduzece = "0";		
	public static String p_nivo = "0";			
	public static String p_skladiste = "0";	
	public static String p_trgovina = "0";	
	public static String p_godina = "0";	
	public static String p_status = "0";	
	public static String p_operater = "";
    
    protected JLabel poruka;
	public  String werrmsg = "";
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_stopa;

	// **********************************************************************************************
	
	public Mp51p01_1() throws ParseException {

		super.setTitle("Dodavanje nove pet grupe");
		
		//MASKE
		
		cijeli_brojevi  = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);		
		
		// Each asterisk is one mask position that accepts any character, so the name can be no
		// longer than the mask.
		MaskFormatter mf_naziv250  = new MaskFormatter ("******************************");		
		// Always shows at least one integer digit and two decimals, e.g. 7.5 is shown as 7.50.
		DecimalFormat stopa        = new DecimalFormat("##0.00");	
		
		w_poduzece      = new JFormattedTextField(cijeli_brojevi);
		w_sifkalo     = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField(mf_naziv250);
		w_stopa   = new JFormattedTextField(stopa);	
	
				
		
		//DEFAULTNE VRIJEDNOSTI KOJE SE PRIKAZUJU PRI POKRETANJU programa
		
	
		w_sifkalo.setValue(new Integer(0));
		w_naziv.setValue(new String ("")); 
		w_stopa.setValue(new Double(0.0));
		
		// LABELE
		
		JLabel l_poduzece    = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel l_sifkalo   = new JLabel(Fun.Convert("[ifra    : "));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv    : "));
		JLabel l_stopa = new JLabel(Fun.Convert("Stopa otpisa : "));
        
		
		l_poduzece.setLabelFor(w_poduzece);
		l_sifkalo.setLabelFor(w_sifkalo);		
		l_naziv.setLabelFor(w_naziv);
		l_stopa.setLabelFor(w_stopa);		
		
		//TEXT NA EKRANU
		
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_sifkalo.setToolTipText(Fun.Convert("[ifra "));
        w_naziv.setToolTipText(Fun.Convert("Naziv "));
        w_stopa.setToolTipText(Fun.Convert("Stopa otpisa"));


		/**** POSTAVI PARAMETRA IZ GLAVNOG PROGRAMA ***********/

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
	    w_poduzece.setEditable(false);
	      
		//DUZINE PROZORA UNOSA
	    
		  w_poduzece.setColumns(5);
		  w_sifkalo.setColumns(5);
		  w_naziv.setColumns(35);
		  w_stopa.setColumns(10);
		  
        poruka = new JLabel(" ");
        poruka
                .setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//Layout 1. panel-a
		 JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();

		 textControlsPane.setLayout(gridbag);

		 // One constraints object is reused for every component. GridBagLayout.setConstraints
		 // stores a copy, so changing c afterwards does not move components that were already
		 // added.
		 c.anchor=c.EAST;
		 c.fill=c.NONE;
		 c.weightx=0;
		 c.weighty=0;			
		 
		 // ************************* 1. RED ********************************************** 		 
		 c.gridx=0;c.gridy=0;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(l_poduzece,c);
		 textControlsPane.add(l_poduzece);

		 c.gridx=0;c.gridy=1;c.gridheight=1;		
		 gridbag.setConstraints(l_sifkalo, c);
		 textControlsPane.add(l_sifkalo);
		 
		 c.gridx=0;c.gridy=2;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(l_naziv, c);
		 textControlsPane.add(l_naziv);
		 

		 c.anchor=c.WEST;
		 c.gridx=1;c.gridy=0;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(w_poduzece, c);	
		 textControlsPane.add(w_poduzece); 
		
		 c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(w_sifkalo, c);
		 textControlsPane.add(w_sifkalo);
		 
		 
		 c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(w_naziv, c);
		 textControlsPane.add(w_naziv);
		 
		 // The message label starts in column 0 and spans the rest of its row. Rows 3 to 13 hold
		 // no components and take no height, so the label sits directly under the name row.
		 c.gridwidth=GridBagConstraints.REMAINDER; 
		 c.anchor=c.CENTER;		
		 c.gridx=0;c.gridy=14;
		 gridbag.setConstraints(poruka,c);
		 textControlsPane.add(poruka);
		 
		 // kraj layout 1. panel-a
		 textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
	                .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5,
	                5, 5)));

		  JPanel leftPane = new JPanel();

		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		    leftPane.setLayout(leftBox);

		    leftPane.add(textControlsPane);

		  // kraj leftPane

		    JPanel p = new JPanel();

		    JButton wok = new JButton("OK");
		    JButton wcancel = new JButton(Fun.Convert("Clear"));
		    JButton whelp = new JButton(Fun.Convert("Pomo}"));

		    wok.setMnemonic(KeyEvent.VK_O);
		    wcancel.setMnemonic(KeyEvent.VK_C);
		    whelp.setMnemonic(KeyEvent.VK_H);

		    // If validation fails, ins_kalo is not run. Once ctrl_kalo passes, pomrefresh is
		    // called whatever ins_kalo returned, including after a duplicate or a database error.
		    wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
					if(ctrl_kalo()){
						ins_kalo();
						Mp51p01.pomrefresh();
					}
				}
			});
		    
		    wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clear_data();
				}
			});
		    
		    whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// A single-element command; e.g. a helpDirectory of /help gives
					// /help/Mp51p01_1.pdf. Any failure of Fun.run is only printed.
					String[] helpCommand = { helpDirectory + "/" + w_prghelp + ".pdf" };
			  		  
					try {
						Fun.run(helpCommand);
					} 
					catch (Exception ef) {
						ef.printStackTrace();
					}	
				}
			});

		    p.add(wok);
		    p.add(wcancel);
		    p.add(whelp);

		    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		    p.setLayout(leftBox1);

	  
	    	JPanel contentPane = new JPanel();
		    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		    contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);	
		
		  // sad postavlja glavni panel u prozor
			
			setContentPane(contentPane);			
	}

	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Resets code, name and rate to their start values and puts focus on the code field. It is
	 * also called after a successful insert, so the form is ready for the next row. Always returns
	 * true.
	 */
	private boolean clear_data() {
		w_sifkalo.setValue(new Integer(0));
		w_naziv.setValue(new String (""));
		w_stopa.setValue(new Double(0.0));
		w_sifkalo.requestFocus();
		return(true);
	}

	/**
	 * Checks only the length of the trimmed displayed text. Empty text is rejected, and so is
	 * anything longer than two characters, e.g. 123, while 7 or 42 pass. Each rejection puts focus
	 * on the code field and shows its message in poruka.
	 */
	private boolean ctrl_kalo() {
	
		if (w_sifkalo.getText().trim().length() == 0) {	
		   w_sifkalo.requestFocus();
		   poruka.setText(Fun.Convert("Unos {ifra grupe je obavezan"));
		   return(false);
		}
		if (w_sifkalo.getText().trim().length() > 2) {	
		   w_sifkalo.requestFocus();
		   poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 2 znamenke"));
		   return(false);
		 }
		return(true);

	} // kraj ctrl_kalo()

	/**
	 * Looks up (company, code) first; if a row already exists it refuses and returns false,
	 * otherwise it inserts and returns true. Any exception, such as a parse error or a null
	 * connection, is printed and gives false with no message on screen, because the OK handler has
	 * already blanked poruka.
	 */
	private boolean ins_kalo() {
		try {
			//UPIS JEDNOG ZAPISA U TABLICU
			PreparedStatement stmt = con
					.prepareStatement(
						"insert into tpetgru values (?,?,?)");	
			
			String sql = "select * from tpetgru where " +
			" poduzece    = ?" +
			" and petgru  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A duplicate stops here before any insert and shows a red message.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Grupa ve} postoji !! "));
				stmt_read.close();
				return (false);
			}

			// The insert has no column list, so these three values fill the columns of tpetgru in
			// their declared order, and the table must have exactly three columns. The rate field
			// is not written.
			stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(w_sifkalo.getText()));
			stmt.setString(3,w_naziv.getText());		
			stmt.executeUpdate();

			// Green marks success; the duplicate branch sets the colour back to red.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			clear_data();
		    	
		    return(true);		    		

		} catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return(false);
		}
	} // kraj ins_kalo()

		
	/**
	 * Expects at least seven arguments, args[0] to args[6]; with fewer,
	 * ArrayIndexOutOfBoundsException is thrown before any window opens.
	 */
	public static void main(String[] args) throws ParseException 
	{

		//PREUZIMANJE PARAMETARA IZ GLAVNOG PROGRAMA
		
		p_poduzece   = args[0]; 
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
		JFrame.setDefaultLookAndFeelDecorated(true);

		
		//SPAJANJE S BAZOM I UZIMANJE OPCIJA IZ INI DATOTEKE
		
		try {
			// A failure to load the options is only printed, and the lookups below still run.
			IniXml.IniXml();
		} 
		catch (Exception ep) {
		      ep.printStackTrace();
		}

	    // Each option is read with "N/A" as the second argument of opcije.get.
	    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser             = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");    
	    
		try {
			// Spajanje na dB
			String databaseDriverName = dbDriver;

			// Loads the driver class named by dbDriver before DriverManager.getConnection. A
			// failure here or while connecting leaves con null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame is built only after the connection attempt, because ins_kalo uses con.
		JFrame frame = new Mp51p01_1();
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	// Closes the shared connection when the window closes. A null con throws
            	// NullPointerException here, which is printed.
            	try {
        			con.close();
        		} catch (Exception sqle) {
        			sqle.printStackTrace();
        			System.out.println(sqle.getMessage());
        		}
            }
        });

        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    } // main
	
}
