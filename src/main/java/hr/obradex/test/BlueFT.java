/*
 * Shows a login window that checks a user name and password against the tauthor table for the
 * company given on the command line, then opens the main menu. The constructor reads database
 * settings through IniXml, opens one JDBC connection kept in con, and calls read_chk, which sets
 * w_cauthor before the layout decides whether the user-name cell holds the plain field or the
 * Tauthor_Combo. The OK handler queries tauthor over that connection. On a match it fills w_nivo,
 * w_skladiste and w_trgovina, passes seven session values to otvoriMenu, then closes the
 * connection and disposes the window. Closing the window instead closes the connection and exits
 * the JVM.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.text.MaskFormatter;

public class BlueFT extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;  /* definiram master numberformat */
	public String w_prghelp = "Blue";
	/**
	 * w_poduzece, w_godina and w_status start as "0" and are replaced from args[0], args[1] and
	 * args[2] in the constructor. w_poduzece must hold an integer because both queries parse it.
	 */
	public String w_poduzece = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_operater = "";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
	public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;  
	private JFrame frame;
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_korisnik;
	public JPasswordField w_password;
	public Tauthor_Combo Cauthor;
	public int w_mjenjanje=0;
	/**
	 * Set by read_chk from the fifth column of the company's tchk row, or to 1 when no row exists.
	 * 0 puts the plain w_korisnik field in the form; any other value puts Cauthor there.
	 */
	public int w_cauthor = 0;
	
	public BlueFT(String[] args) throws ParseException {
		super.setTitle("Acme Software Example");

		frame = this;

	    // Needs at least three arguments (company, year, status); fewer throws
	    // ArrayIndexOutOfBoundsException before any window is built.
	    w_poduzece = args[0];
	    w_godina = args[1];
	    w_status = args[2];
	    
		// centriraj formu
		frame.setLocation(110,100);
		frame.setSize(500,200);
		Fun.center(frame);
		JFrame.setDefaultLookAndFeelDecorated(true);

	    /*-----------------------------------------------------------------------------------------------*/
		// definirati naslove baza podataka
        try {
        	// A failure here is only printed, so the options read below fall back to their "N/A"
        	// defaults.
        	IniXml.IniXml();
            } catch (Exception ep) {ep.printStackTrace();}
            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            dbUser = IniXml.opcije.get("dbUser", "N/A");
            dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
            try { 
                String databaseDriverName =  dbDriver;
                // Loads the driver class by name. A failure to load it or to connect is rethrown
                // as IllegalStateException, so the window is never built without a connection.
                Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			throw new IllegalStateException("Database connection cannot be opened", sqle);
		}
		/*-----------------------------------------------------------------------------------------------*/
            
            read_chk();
	    
		// Close button
		addWindowListener(
	    		new WindowAdapter() {
					public void windowClosing( WindowEvent e ) {
						try {
							// Runs only when the user closes the window. dispose() after a
							// successful login does not fire windowClosing, so the OK handler
							// closes the connection itself.
							con.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
						System.exit( 0 );
					}
				}
	    		);

		//numberformat for integer
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping an integer formats as "1234" rather than with a thousands separator.
		cijeli_brojevi.setGroupingUsed( false ); // definiram master numberformat

		//create a formatted text field for korisnik
		MaskFormatter mf_naziv = new MaskFormatter("********************");
		// Each '*' in the mask accepts any character, so the field holds at most 20 characters;
		// the login query trims the text it reads.
		w_korisnik = new JFormattedTextField( mf_naziv );

		//create a password field
		w_password = new JPasswordField(20);

		//create a combo box for authors
		Cauthor = new Tauthor_Combo(w_korisnik,15,w_poduzece);
		
		w_password.setEchoChar('#');

		//create a label for korisnik
		JLabel w_korisnikLabel = new JLabel( Fun.Convert("Korisni~ko ime : "));

		//create a label for password
		JLabel w_passwordLabel = new JLabel( "Lozinka        : ");

		//specify correspondences between one component
		//and another.
		w_korisnikLabel.setLabelFor( w_korisnik );
		w_passwordLabel.setLabelFor( w_password );

		//establish the explanatory text components for
		//some of the widgets. Explanatory text components 
		//appear as "balloon" type help.
		w_korisnik.setToolTipText( "Unosi se ime korisnika" );
		w_password.setToolTipText( "Unosi se lozinka" );

		//establish mnemonics
		w_korisnikLabel.setDisplayedMnemonic('O');
		w_passwordLabel.setDisplayedMnemonic('D');

		//specify visible columns
		w_korisnik.setColumns( 20 );
		w_password.setColumns( 20 );

		//labela poruka
		poruka = new JLabel( "                                      " );
		poruka.setHorizontalAlignment (JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	    
		
		//Pane za listu podataka
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		//popunim labelu korisnikLabel
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnikLabel, c);
		textControlsPane.add(w_korisnikLabel);

		//popunim labelu passwordLabel
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_passwordLabel, c);
		textControlsPane.add(w_passwordLabel);

		c.anchor = GridBagConstraints.WEST;
		// w_cauthor was set by read_chk earlier in the constructor. Example: a tchk row whose
		// fifth column is "0" gives the plain text field; "1" gives the combo.
		if (w_cauthor==0) {
		
			//popunim korisnik
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_korisnik, c);
			textControlsPane.add(w_korisnik);
		} else {
			//popunim cauthor
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Cauthor, c);
			textControlsPane.add(Cauthor);
		}

		//popunim password
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_password, c);
		textControlsPane.add(w_password);

		// The message label spans all remaining columns on its own row, centred under the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER ;
		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" Prijava korisnika"),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		//Pane za frejmove
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//Save Pane frame
		JPanel p = new JPanel();

		//create a new JButton--ON Button
		JButton wok = new JButton( "OK" );
		//create a new JButton--Clear Button
		JButton wcancel = new JButton( "Clear" );
		//create a new JButton--Exit button
		JButton wexit = new JButton( "Exit" );

		//establish the mnemonics.
		wok.setMnemonic('O');
		wexit.setMnemonic('X');

		//wire up the event handlers
		wok.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) {
				poruka.setText(" ");

				// The check only sets the message and focus when the name is empty; the query
				// below runs in either case.
				if (ctrl_korisnik()) {
					System.out.println("sve je ok");
				}
				try{ 
					String a = new String(w_password.getPassword());
					// Both stored values are trimmed and a null password compares as empty, so a
					// user with no password matches an empty password field.
					String sql = "select * from tauthor  where trim(' ' from kor_ime)  = ? and "
							+ "       coalesce(trim(' ' from pass), '') = ? and "
							+ "       poduzece =  ?";
					
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_korisnik.getText().trim());
					stmt_read.setString(2, a.trim());
					// The company string must parse as an int. Otherwise NumberFormatException
					// reaches the outer catch and is only printed.
					stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
					ResultSet rs = stmt_read.executeQuery();

					if (rs.next()) {
						// Columns 5 to 7 of tauthor are read by position, so the table's column
						// order decides which values the menu gets.
						w_nivo = rs.getString(5);
						w_skladiste = rs.getString(6);
						w_trgovina = rs.getString(7);
						
						try {
							// Order the menu receives: company, level, warehouse, store, year,
							// status, user name.
							String[] wparm = {"","","","","","",""};
							wparm[0] = w_poduzece;
							wparm[1] = w_nivo;
							wparm[2] = w_skladiste;
							wparm[3] = w_trgovina;
							wparm[4] = w_godina;
							wparm[5] = w_status;
							wparm[6] = (w_korisnik.getText().trim());

						    // The menu is shown before the connection closes. It receives only
						    // these strings, not con.
						    otvoriMenu(wparm);
								
						    try {
								con.close();
							} catch (Exception sqle) {
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
							}
						    frame.setVisible(false);
						    frame.dispose();
					    } catch (Exception ep) {ep.printStackTrace();}
					}
					else {
							w_korisnik.requestFocus();
							poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));
					}
					rs.close();
					stmt_read.close();
				}catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		} );

		wcancel.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) {

			}
		} );

		wexit.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) {

			}
		} );

		//add the JButton's to the save frame
		p.add(wok);
		p.add(wexit);

		//establish the required layout
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//wire up the keyboard focus listener
		w_password.addFocusListener( new FocusAdapter()
		{
			public void focusLost( FocusEvent e ) {
				// Leaving the password field, by Tab or by clicking elsewhere, runs the OK
				// handler, so a login attempt happens without pressing OK.
				wok.doClick();
			}
		}  );

		//wire up the keyboard focus listener
		Cauthor.getComponent(0).addFocusListener( new FocusAdapter()
		{
			public void focusLost( FocusEvent e ) {
				// Commits the combo editor's text, ignoring parse errors, then copies it into
				// w_korisnik. The query then reads the name from w_korisnik in both layouts. The
				// cast needs component 0 to be a JFormattedTextField.
				try {
					((JFormattedTextField) Cauthor.getComponent(0)).commitEdit();
				} catch (ParseException e1) { }
				w_korisnik.setValue(((JFormattedTextField) Cauthor.getComponent(0)).getText());
			}
		}  );

		//-----------------------------------------------------------------
		//We will now utilize the box layout manager to ...
		//lay out align the composite frames vertically
		//beginning with the top.
		//-----------------------------------------------------------------
		//create the content pane and acquire a reference
		JPanel contentPane = new JPanel();

		//utilizing the BoxLaout manager requires that
		//we provide it with the name of the container
		//for which we are managing layout, the desired
		//orientation and a reference to the content
		//pane.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout( box );
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane( contentPane );
		//-----------------------------------------------------------------
	}

	/**
	 * Required by ActionListener; each button has its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e){
	}

	/** Opens the main menu with the 7 session values; Blue opens GlavniMenu instead. */
	protected void otvoriMenu(String[] wparm) {
		GlavniMenuFT myprg = new GlavniMenuFT(wparm);
		myprg.setVisible(true);
	}

	/**
	 * Returns false and shows a message when the trimmed user name is empty, otherwise true.
	 */
	private boolean ctrl_korisnik() {
		if (w_korisnik.getText().trim().length() == 0) {
			w_korisnik.requestFocus();
			poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
			return false;
		}

		return true;
	}

	/**
	 * Reads the tchk rows for this company and program 'Tauthor', sorted by the first three
	 * columns, and takes the fifth column of the first row as w_cauthor. When no row exists it
	 * inserts one with value 1 and uses 1. Returns false only when that insert fails. Errors in
	 * the select are printed and still return true, leaving w_cauthor at 0.
	 */
	private boolean read_chk() {
		try { 
			String sql = "select * from tchk where  poduzece     = ?" + 
					" and program  = 'Tauthor' " +
					" order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// parseInt fails on null or non-numeric text. The outer catch then leaves
				// w_cauthor at 0, which selects the plain text field.
				w_cauthor = Integer.parseInt(rs.getString(5));
			} else {
            	try {
    				PreparedStatement stmt = con.prepareStatement         ("insert into tchk values (?,?,?,?,?)");
    				stmt.setInt(1,Integer.parseInt(w_poduzece)); 
    				stmt.setString(2,"Tauthor");  
    				stmt.setInt(3,1);
    				stmt.setString(4," Da li može F9 kod unosa korisnika"); 
    				stmt.setInt(5,1); 
    				stmt.executeUpdate();
    				w_cauthor = 1;                      
                } catch (Exception sqle) {
        			sqle.printStackTrace();
        			System.out.println(sqle.getMessage());
            		return false;
            	}
			}
			rs.close();
			stmt_read.close();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	public static void main( String[] args ) throws ParseException{
		// The Croatian default locale is set before the frame exists, so formats created in the
		// constructor use it.
		java.util.Locale.setDefault(new java.util.Locale("hr"));
		//create a MyJFrame instance
		BlueFT fr = new BlueFT( args );
		//show it
		fr.setVisible( true );
	}


}
