/*
 * Opens a frame that changes the name of one existing tnap row, found by the code in args[7] and
 * the company in args[0]. The constructor reads options through IniXml, opens the JDBC connection
 * in con, loads the row's naznap into the name field and locks the code field. Pressing OK checks
 * the code with ctrl_plac and runs upd_sifplac, which sets naznap for that code and company. On
 * success the Li01p01 parent is refreshed through pomrefresh. con serves both the load and the
 * update and is closed when the window closes.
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

public class Li01p01_2 extends  MyJFrame implements ActionListener{

	/**
	 * Integer format without grouping, so the code field shows plain digits such as "12".
	 */
	private NumberFormat cijeli_brojevi;

	public String  w_prghelp = "Li01p01_2";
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
	 * Opened in the constructor before the row lookup, which needs it. If the connect fails it
	 * stays null; the lookup's exception is then only printed and the name field stays empty.
	 */
	public Connection con;

	// Podaci programa OPERATER

	public String w_poduzece	= "0";
	/**
	 * These fields and w_poduzece above come from args[0] through args[6]. Only w_poduzece is read
	 * again, parsed as the poduzece key in the lookup and the update.
	 */
	public String w_nivo		= "0";
	public String w_skladiste 	= "0";
	public String w_trgovina  	= "0";
	public String w_godina  	= "0";
	public String w_status  	= "0";
	public String w_operater  	= "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_nazplac;

	Li01p01_2 f1;
	/**
	 * Package-private here and may be null; it is checked before pomrefresh.
	 */
	Li01p01 parent = null;
	
	/**
	 * args needs at least eight entries, and args[7] is the code of the row to edit. It is parsed
	 * with Integer.parseInt outside any try, so a non-integer there makes the constructor throw.
	 */
	public Li01p01_2(String[] args,Li01p01 prnt)
	{
		super.setTitle("Mijenjanje vrsta naplate ");
		parent = prnt;
		f1 = this;
		
		setSize(550,250);
		Fun.center(this);  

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
			// A failure here is only printed; the option reads below still run, each passing "N/A"
			// as its default.
			IniXml.IniXml();
		}
		catch ( Exception ep)
		{
			ep.printStackTrace();
		}


		// Iniciranje konekcije i dohvat opcija
		helpDirectory 	 =		 IniXml.opcije.get("helpDirectory" , "N/A"); 
		databaseDirectory =		 IniXml.opcije.get("databaseDirectory" , "N/A"); 
		pdfDirectory      =		 IniXml.opcije.get("pdfDirectory" , "N/A"); 
		acrobatpath 	 =		 IniXml.opcije.get("acrobatpath" , "N/A"); 

		dbDriver   = IniXml.opcije.get("dbDriver"   , "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl"      , "N/A");
		dbUser     = IniXml.opcije.get("dbUser"     , "N/A");
		dbPassword = IniXml.opcije.get("dbPassword" , "N/A");
		
		try {  
			String databaseDriverName   = dbDriver;

			// Load the database driver
			Class.forName(databaseDriverName).newInstance();

			// Get a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword  );

		} catch (Exception sqle) {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}

		// Closes con on window close and swallows any exception, including a null con after a
		// failed connect.
		f1.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
			try
			{
				con.close();
			}
			catch (Exception e1) {}}});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_sifplac	   = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		

		// This 0 is soon replaced by the code taken from args[7].
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra naplate : "  ));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv naplate : "        ));


		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac.setToolTipText(Fun.Convert("[ifra naplate"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv naplate"));


		// The lookup below queries by args[7] directly, so the code shown and the row loaded
		// agree.
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));	

		// The message label must exist before the lookup may report a missing record
		poruka            = new JLabel(" ");

		// ##### DOHVAT PODATAKA  ############################

		try
		{
			String sql;
			sql   = "select * from tnap" +
			"         where tipnap = ?" +  
			"        and poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[7]));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is read. naznap is trimmed before display, so trailing
			// spaces in the stored value are dropped and are not written back by an update.
			if (rs.next() == true ) 
			{
				w_nazplac.setValue (rs.getString ("naznap").trim());
			}

			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta naplate misteriozno nestala postoji !! "));
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}

		// #### DOHVACENI SO POADCI  ######################
		
		w_sifplac.setEditable(false);		
		// The code field was made non-editable just above, so upd_sifplac keys on the loaded code;
		// Clear can still reset it to 0 through setValue.
		w_sifplac.setColumns(5);		
		w_nazplac.setColumns(35);		

		// ##  border

		poruka.setHorizontalAlignment(JTextField.CENTER);
		// Red is set again here; the lookup may already have set it when the row was missing.
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0,  0, 0, 0));  

		//###  TextControlsPane  ###########################################
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		//Lijevi dio - Labels 
		c.anchor      = GridBagConstraints.EAST;
		// Column 0 holds the east-anchored labels, column 1 the fields; row 0 is the code, row 1
		// the name.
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
		// Empty rows 2 to 13 take no height, so the message sits right under the name row,
		// spanning both columns through REMAINDER.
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
				// Success is reported only when upd_sifplac succeeds. OK is then disabled, so each
				// dialog performs at most one update.
				if (ctrl_plac())
				{
					// A false result covers every exception inside upd_sifplac, such as a failed
					// parse or a null con; the details go only to the console.
					if (!upd_sifplac())
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
						return;
					}
					if (parent != null )
					{
					             parent.pomrefresh();            
					}

					poruka.setForeground(Color.green.darker());  
					poruka.setText(Fun.Convert("Podaci promijenjeni"));

					wok.setEnabled(false);
				}
			}
		});

		wcancel.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Sets the code back to 0 even though the field is not editable. A later OK then
				// fails ctrl_plac's zero check until the dialog is reopened.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener()  
		{
			public void actionPerformed(ActionEvent event)
			{
				// For example, a helpDirectory of "docs" gives "docs/Li01p01_2.pdf", handed to
				// Fun.run; errors are only printed.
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
	 * Resets both fields; the message line is left as it is.
	 */
	private boolean clear_data()
	{
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		return true;
	}

	/**
	 * Because the code cannot be typed here, these checks apply to the caller's args[7] value or
	 * to the 0 left by Clear. For example "0" and "100" fail, while "5" passes.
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
	 * Writes the name text as it stands, keyed by the trimmed code and w_poduzece. It returns true
	 * once executeUpdate completes and false on any exception, which is printed.
	 */
	private boolean upd_sifplac()
	{
		try 
		{
			String sql       = "update tnap"+
			"  set naznap=  ?  " +
			"where              tipnap  = ?" +
			"     and   poduzece = ?";


			PreparedStatement   stmt  = con.prepareStatement(sql);

			stmt.setString (1, w_nazplac.getText());
			stmt.setInt    (2, Integer.parseInt(w_sifplac.getText().trim()));
			stmt.setInt    (3, Integer.parseInt(w_poduzece));

			stmt.executeUpdate();
			stmt.close();
			return true;
		} 

		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Two parameters make this a plain static method, not a JVM entry point; it builds the frame
	 * and shows it.
	 */
	static public void main(String args[],Li01p01 prnt)
	{
		Li01p01_2 tf = new Li01p01_2(args,prnt);
		tf.setVisible(true);
	}
}
