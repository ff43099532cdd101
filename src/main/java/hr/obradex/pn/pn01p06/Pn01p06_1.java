/*
 * Presents a small Swing form that adds one cost-type row, made of an integer code and a
 * description, to the p_trosvrst table. The constructor copies the caller's settings from args,
 * loads configuration through IniXml, and opens a JDBC connection from the configured driver, URL
 * and credentials. It then lays out two labelled fields, a red message label and three buttons.
 * Pressing Dodaj clears the message, runs ctrl_trosvrst, then ins_trosvrst, which inserts only
 * when the code is not already present, and then asks the parent Pn01p06 to refresh. The single
 * connection lives as long as the window and is closed by the window-closing handler.
 */
package hr.obradex.pn.pn01p06;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p06_1 extends MyJFrame implements ActionListener {

    /**
     * Integer format with grouping turned off, used by the code field. With grouping, 1234 could
     * display as "1,234", and those five characters would fail the four-character limit in
     * ctrl_trosvrst.
     */
    private NumberFormat cijeli_brojevi;
    
	/** Program references */
	String w_prghelp    = "Pn01p06_1";
	String helpDirectory="";
    String databaseDirectory="";
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";
    String dbDriver   = "";
    String dbUrl      = "";
    String dbUser     = "";
    String dbPassword = "";
    /**
     * Opened once in the constructor and closed when the window closes. It stays null if loading
     * the driver or connecting fails, and every later database call then ends in its catch block.
     */
    Connection con;

	
	/** Current settings */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater ="";
	
	/** panel with message */
	JLabel poruka;

	/** Package message */
	String werrmsg = "";
	
	JFormattedTextField     w_siftrvr  ;
	JFormattedTextField     w_opis     ;
	Pn01p06  parent;
	Pn01p06_1  frame;

	/**
	 * args must hold at least seven entries, copied in order into the w_ settings fields; fewer
	 * throws ArrayIndexOutOfBoundsException before anything is built. prnt is kept so the Dodaj
	 * handler can ask it to refresh.
	 */
	public Pn01p06_1(String args[], Pn01p06 prnt) {
		super.setTitle(Fun.Convert("Dodavanje vrste troška"));
		frame = this;
		parent = prnt;

		w_poduzece = args[0];
		w_nivo     = args[1];
        w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		try {
			// A failure to load configuration is only printed, so construction continues and the
			// lookups below still run.
			IniXml.IniXml();
			} 
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A" );   
	    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A" );
	    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A" );   
	    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A" );   
	    dbDriver        = IniXml.opcije.get("dbDriver", "N/A" );   
	    dbUrl           = IniXml.opcije.get("dbUrl", "N/A" );   
	    dbUser          = IniXml.opcije.get("dbUser", "N/A" );   
	    dbPassword      = IniXml.opcije.get("dbPassword", "N/A" );   	
		
        try {

            // Create a connection to the database
            String databaseDriverName = dbDriver;           
            // Loads and instantiates the configured driver class so it is registered with
            // DriverManager before the connection is requested.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
        } 
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage());	
       
        }
		// When the connection is null or closing it fails, the exception is printed and not
		// rethrown, so the window still closes.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {

					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage());						
				}
			}
		});

		setSize(600, 300);
		  Fun.center(this);
		  cijeli_brojevi = NumberFormat.getIntegerInstance();
		  cijeli_brojevi.setGroupingUsed(false);
		
		w_siftrvr   = new JFormattedTextField(cijeli_brojevi);
		w_opis      = new JFormattedTextField();

		JLabel l_siftrvr    = new JLabel(Fun.Convert("Šifra"));
		JLabel l_opis       = new JLabel(Fun.Convert("Opis"));
		

		l_siftrvr.setLabelFor(w_siftrvr);
		l_opis.setLabelFor(w_opis);

		w_siftrvr.setToolTipText(Fun.Convert("Šifra vrste troška"));
		w_opis.setToolTipText(Fun.Convert("Opis vrste troška"));
		

		// The code starts at 0, which ctrl_trosvrst refuses, so a real code must be typed before
		// an insert is attempted.
		w_siftrvr.setValue(new Integer(0));
		w_opis.setValue(new String(""));

		w_siftrvr.setColumns(5);
		w_opis.setColumns(35);

		// Message label full
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// 1. aligment
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrvr, c);
		textControlsPane.add(l_siftrvr);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);
		

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrvr, c);
		textControlsPane.add(w_siftrvr);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);
		

		// message label 
		c.gridwidth = GridBagConstraints.REMAINDER; // poslednji
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below the two input rows. GridBagLayout gives the empty
		// rows in between no height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// content panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// button panel
		JPanel p = new JPanel();
		JButton wok    = new JButton("Dodaj");
		JButton wcancel= new JButton(Fun.Convert("Clear"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));
		

		// Alt+O, Alt+C and Alt+H trigger Dodaj, Clear and help.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				// The insert runs only when validation passes. The parent refresh then runs
				// whatever ins_trosvrst returned, including after a duplicate code or a failed
				// insert.
				if (ctrl_trosvrst()) {
					ins_trosvrst();
					parent.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {
				// The help document is the PDF named after w_prghelp in the configured help
				// directory, handed to Fun.run as a one-element array; failures are only printed.
				String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
				 try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// panelocont
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Not called by the buttons, each of which has its own anonymous listener. It stays empty to
	 * satisfy the ActionListener interface.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {} 
		
	/**
	 * Resets both fields to their start values, code 0 and an empty description, and always
	 * returns true. The message label is left as it is.
	 */
	private boolean clear_data() { 
	    w_siftrvr.setValue(new Integer(0));
		w_opis.setValue(new String(""));
        
	    return true;

	}

	/**
	 * Checks the code's displayed text in three steps and stops at the first failure, with focus
	 * moved to the field and a red message shown: empty, exactly "0", or longer than four
	 * characters. For example "12345" fails the last test and "9999" passes. The text is not
	 * parsed here; ins_trosvrst does the numeric conversion.
	 */
	private boolean ctrl_trosvrst() { 
		
		   
	    if (w_siftrvr.getText().trim().length() == 0) {
	    	w_siftrvr.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre vrste troška je obavezan!"));
			poruka.setForeground(Color.red);
			return false;
		}
	    if (w_siftrvr.getText().trim().compareTo("0") == 0) {
	    	w_siftrvr.requestFocus();
			poruka.setText(Fun.Convert("Šifra vrste troška ne može biti 0!"));
			poruka.setForeground(Color.red);
			return false;
		}
	    
	    if (w_siftrvr.getText().trim().length() > 4) {
	    	w_siftrvr.requestFocus();
			poruka.setText(Fun.Convert("Šifra vrste troška smije imati najviše 4 znamenke!"));
			poruka.setForeground(Color.red);
			return false;
		}
     
	
	    return true;
	   
	}

	/**
	 * Reads the code first and refuses to insert when a row with it already exists, returning
	 * false with a message. Any exception, including a non-numeric code that Integer.parseInt
	 * rejects, is printed and reported in the message label and returns false.
	 */
	private boolean ins_trosvrst() { 
		
		try {
		
			// The positional insert depends on the table's column order being code, then
			// description.
			PreparedStatement stmt = con.prepareStatement("insert into p_trosvrst values (?,?)");
			
			String sql="select siftrvr ," +
			                 "             opis           " +
			                 "from      p_trosvrst    " +
			                 "where     siftrvr = ?";
		
			PreparedStatement stmt_read =  con.prepareStatement(sql);
			// Parses the field text untrimmed, while the validation checks trimmed text.
			stmt_read.setInt(1, Integer.parseInt(w_siftrvr.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
				poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Pod ovom šifrom već postoji vrsta troška!"));
	            stmt_read.close();
				return false;
			}

			// The same text is parsed again for the insert, so the value checked for duplicates is
			// the value stored.
			stmt.setInt   (1,  Integer.parseInt(w_siftrvr.getText()) );
			stmt.setString(2,  w_opis.getText()       );

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani.");					
			stmt_read.close();
			// After success the code is reset to 0, so pressing Dodaj again is refused by
			// validation rather than reaching the duplicate check.
			clear_data();
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());	
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu dodani!"));
			return false;
		}
	}
	
	/**
	 * Takes a second parameter, so the JVM will not use it as a launch entry point. The parent
	 * frame calls it to build and show the form.
	 */
	public static void main(String args[], Pn01p06 prnt) {
		Pn01p06_1 tf = new Pn01p06_1(args, prnt);
		tf.setVisible(true);
	}
}
