/*
 * Opens a frame that adds one tnap row for the company code held in w_poduzece. The constructor
 * reads options through IniXml, opens the JDBC connection kept in con, and builds the code field,
 * the name field and three buttons. Pressing OK runs ctrl_plac on the typed code and then
 * ins_sifplac. That method looks for a row with the same code and company and inserts only when
 * none is found. A successful insert clears the fields and calls pomrefresh on the Li01p01 parent.
 * con stays open for the frame's life and is closed when the window closes.
 */
package hr.obradex.li.li01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Li01p01_1 extends  MyJFrame implements ActionListener{

	/**
	 * Integer format with grouping turned off, so a code such as 1234 shows as "1234" and
	 * ctrl_plac's length check counts only digits.
	 */
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Li01p01_1";
	public String helpDirectory =       "";
	public String databaseDirectory =   "";
	public String sNameOfPdf =          "";
	public String acrobatpath =         "";
	public String pdfDirectory =        "";
	
	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";

	/**
	 * Opened once in the constructor and used by ins_sifplac; it stays null if the connect fails.
	 */
	public Connection con;
	// Podaci programa OPERATER

	public String w_poduzece	= "0";
	/**
	 * These fields and w_poduzece above take args[0] through args[6] in the constructor. Only
	 * w_poduzece is read again, parsed as the poduzece key in both SQL statements.
	 */
	public String w_nivo		= "0";
	public String w_skladiste 	= "0";
	public String w_trgovina  	= "0";
	public String w_godina  	= "0";
	public String w_status  	= "0";
	public String w_operater  	= "";


	/**
	 * Single status line for validation errors, a duplicate code, exceptions (red) and a
	 * successful insert (dark green).
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_nazplac;

	/**
	 * Refers to this frame; it is used only to attach the window listener.
	 */
	Li01p01_1 f1;
	/**
	 * May be null; the OK handler checks it before calling pomrefresh.
	 */
	public Li01p01 parent = null;

	/**
	 * args must hold at least seven entries, read by position into the operator fields.
	 */
	public Li01p01_1(String[] args,Li01p01 prnt)
	{
		super.setTitle("Dodavanje nove vrste  naplate");
		setSize(550,250);
		Fun.center(this);  
		parent = prnt;
		f1 = this;
		
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try
		{
			// A failure here is only printed, so construction goes on to the option reads below,
			// each of which passes "N/A" as its default.
			IniXml.IniXml();
		}
		catch ( Exception ep)
		{
			ep.printStackTrace();
		}
		// Closes the shared connection when the window closes. Any exception is swallowed,
		// including the one a null con raises after a failed connect.
		f1.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
			try
			{
				con.close();
			}
			catch (Exception e1) {}}});

		// Iniciranje konekcije i dohvat opcija
		helpDirectory 	 =		 IniXml.opcije.get("helpDirectory" , "N/A"); 
		databaseDirectory =		 IniXml.opcije.get("databaseDirectory" , "N/A"); 
		pdfDirectory      =		 IniXml.opcije.get("pdfDirectory" , "N/A"); 
		acrobatpath 	 =		 IniXml.opcije.get("acrobatpath" , "N/A"); 

		dbDriver   = IniXml.opcije.get("dbDriver"   , "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl"      , "N/A");
		dbUser     = IniXml.opcije.get("dbUser"     , "N/A");
		dbPassword = IniXml.opcije.get("dbPassword" , "N/A");

		// A failed connect is only printed, and the dialog still opens. Any later OK press then
		// fails inside ins_sifplac, where the exception is caught, printed and shown in poruka.
		try {  
			String databaseDriverName   = dbDriver;

			// Load the database driver
			Class.forName(databaseDriverName).newInstance();

			// Get a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );

		} catch (Exception sqle) {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// The code field accepts input through cijeli_brojevi, while the name field has no number
		// format and takes free text.
		w_sifplac	   = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		
		// The starting value 0 is exactly what ctrl_plac rejects, so OK fails until a code is
		// typed.
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		
	
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra naplate : "  ));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv naplate : "        ));


		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac.setToolTipText(Fun.Convert("[ifra naplate"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv naplate"));

		w_sifplac.setColumns(5);		
		w_nazplac.setColumns(35);		

		// ##  border

		poruka            = new JLabel(" ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0,  0, 0, 0));  

		//###  TextControlsPane  ###########################################
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		//Lijevi dio - Labels 
		c.anchor      = GridBagConstraints.EAST;
		// Column 0 holds the labels, anchored east so they sit against the fields in column 1; row
		// 0 pairs the code, row 1 the name.
		c.fill        = GridBagConstraints.NONE;
		c.weightx     = 0.0;
		c.weighty     = 0.0;
		c.gridx       =  0;
		c.gridy       =  0;
		c.gridwidth   =  1;
		c.gridheight  =  1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx       =  0;
		c.gridy       =  1;
		c.gridwidth   =  1;
		c.gridheight  =  1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		// Desni dio -  Textboxovi
		c.anchor      = GridBagConstraints.WEST;
		c.gridx       =  1;
		c.gridy       =  0;
		c.gridwidth   =  1;
		c.gridheight  =  1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx       =  1;
		c.gridy       =  1;
		c.gridwidth   =  1;
		c.gridheight  =  1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		// ####  Poruka  ###########

		c.gridwidth   = GridBagConstraints.REMAINDER;
		c.anchor      = GridBagConstraints.CENTER;
		c.gridx       =  0;
		// Rows 2 to 13 are empty and take no height, so row 14 puts the message directly under the
		// name row, and REMAINDER lets it span both columns.
		c.gridy       = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));


		//###  LeftPane  #################################################
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Button panel

		JPanel p = new JPanel();
		JButton wok         = new JButton("OK");

		JButton wcancel     = new JButton(Fun.Convert("Clear"));
		JButton whelp       = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');

		wok.addActionListener( new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				if (ctrl_plac())
				{
					// The parent is refreshed only when ins_sifplac reports a successful insert.
					if (ins_sifplac() && parent != null )
					{
						parent.pomrefresh();            
					}
				}
			}
		});

		wcancel.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener()  
		{
			public void actionPerformed(ActionEvent event)
			{
				// For example, a helpDirectory of "docs" gives "docs/Li01p01_1.pdf", passed to
				// Fun.run as a one-element array; errors are only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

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

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		Fun.center(this);

	}

	public void actionPerformed(ActionEvent event)
	{
	}

	/**
	 * Resets both fields to their starting values but leaves the message line alone, so after a
	 * successful insert "Podaci dodani" stays visible.
	 */
	private boolean clear_data()
	{
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		return true;
	}
	
	/**
	 * Checks the typed text, not the committed value, in this order: empty, exactly "0", then more
	 * than two characters. For example "" and "0" fail the first two checks and "123" fails the
	 * third, while "7" and "42" pass. Each failure focuses the code field and writes a message.
	 */
	private boolean ctrl_plac()
	{
		if (w_sifplac.getText().trim().length() == 0 )
		{
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre naplate je obavezan"));
			return false;     
		}

		if (w_sifplac.getText().trim().compareTo("0") == 0 )
		{
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("[ifra naplate ne mo`e biti 0 !"));
			return false;
		}
		
		if (w_sifplac.getText().trim().length() > 2)
		{
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("[ifra naplate smije imati najvi{e 2 znamenki"));
			return false;     
		}
		return true;     
	}

	/**
	 * Returns true only after the insert has run. A duplicate or any exception returns false with
	 * a red message, so the OK handler skips pomrefresh.
	 */
	private boolean ins_sifplac()
	{
		try 
		{
			String sql;
			// The insert lists no columns, so its values must follow tnap's column order; they are
			// bound below as w_poduzece, the code, then the name.
			PreparedStatement   stmt  = con.prepareStatement("insert into tnap values (?,?,?)");

			sql    = "select * from tnap" +
			" where  tipnap = ?" +
			" and " +
			"poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Integer.parseInt runs on the raw text; text that is not an integer throws here and
			// lands in the catch below.
			stmt_read.setInt(1, Integer.parseInt(w_sifplac.getText()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			// Any row with the same tipnap and poduzece means the code is taken, so nothing is
			// inserted.
			if (rs.next() == true ) 
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta naplate ve} postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt.setInt    (1, Integer.parseInt(w_poduzece));
			stmt.setInt    (2, Integer.parseInt(w_sifplac.getText()));
			stmt.setString (3, w_nazplac.getText());

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());  
			poruka.setText("Podaci dodani");

			stmt_read.close();

			// Clearing resets the code to 0, so pressing OK again without typing fails ctrl_plac
			// rather than trying a second insert.
			clear_data();
			return true;
		} 

		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			// Shows the exception's class and message, for example a NullPointerException when con
			// was never opened.
			poruka.setText(sqle.toString());
			return false;
		}
	}


	/**
	 * Taking two parameters makes this an ordinary static method, not a JVM entry point; it builds
	 * the frame and shows it.
	 */
	static public void main(String args[],Li01p01 prnt)
	{
		Li01p01_1 tf = new Li01p01_1(args,prnt);
		tf.setVisible(true);
	}
}
