/*
 * Shows one row of table tzupanije, chosen by the code in args[7], in a read-only form and deletes
 * that row when OK is pressed. main copies args[0] to args[6] into static fields, loads settings
 * through IniXml and opens the shared static connection con before it builds the frame. The
 * constructor reads the row through con, so the connection must exist first. OK runs ctrl_zup and
 * then del_zup, and calls Mp09p01.pomrefresh only after a successful delete. Closing the window
 * closes con.
 */
package hr.obradex.mpvp.mp09p01;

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
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp09p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping off, so a code such as 1234 shows as "1234" and not "1,234";
	 * ctrl_zup and del_zup both work on this text.
	 */
	private NumberFormat cijeli_brojevi;
 
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public static String w_prghelp          = "Mp09p01_3";
	public static String helpDirectory      = "";
	public static String databaseDirectory  = "";
	public static String sNameOfPdf         = "";
	public static String acrobatpath        = "";
	public static String pdfDirectory       = "";
	public static String dbDriver           = "";
	public static String dbUrl              = ""; 
	public static String dbUser             = "";
	public static String dbPassword         = "";
	/**
	 * Opened in main, used by the constructor and del_zup, and closed by the window listener.
	 */
	public static Connection con;

	/**
	 * Session values copied from args[0] to args[6] in main; nothing else in this class reads
	 * them.
	 */
	public static String w_poduzece         = "0";
	public static String w_nivo             = "0";
	public static String w_skladiste        = "0";
	public static String w_trgovina         = "0";
	public static String w_godina           = "0";
	public static String w_status           = "0";
	public static String w_operater         = "";

	/**
	 * Status line for validation and result messages, created in the constructor after the row is
	 * read.
	 */
	protected JLabel poruka;
	public String werrmsg                   = "";

	public JFormattedTextField w_sifzup; 
	public JFormattedTextField w_nazzup; 


	/**
	 * args must hold at least eight entries, and args[7] must be a plain integer string; parseInt
	 * sits outside the try, so a non-integer throws NumberFormatException out of the constructor.
	 */
	public Mp09p01_3(final String[] args) {
		super.setTitle(Fun.Convert("Brisanje `upanije"));

		cijeli_brojevi=NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_sifzup      = new JFormattedTextField(cijeli_brojevi);
		w_nazzup      = new JFormattedTextField();

		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));

		final JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
		final JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));

		l_sifzup.setLabelFor(w_sifzup);
		l_nazzup.setLabelFor(w_nazzup);

		w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));

		w_sifzup.setValue(new Integer(Integer.parseInt(args[7])));

		try {
			// The raw argument is concatenated into the query, so it is read exactly as it was
			// passed in.
			final String sql = "select * from tzupanije where sifzup = "+args[7];
			final Statement stmt_read = con.createStatement();
			final ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first matching row is used, and its second column is taken as the name.
			if (rs.next()) {
				w_nazzup.setValue(rs.getString(2));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("@upanija misteriozno nestala !! "));
			}
			rs.close();
			stmt_read.close();
      
		} catch(final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
		} 

		// Both fields are read-only, so the form only confirms which code will be deleted.
		w_sifzup.setEditable(false);
		w_nazzup.setEditable(false);
      
		w_sifzup.setColumns(5);
		w_nazzup.setColumns(35);

		// A single space gives the label a height before any message is set.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels are right-aligned in column 0; the fields are left-aligned in column 1 from the
		// anchor change below.
		c.anchor    = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzup, c);
		textControlsPane.add(l_sifzup);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazzup, c);
		textControlsPane.add(l_nazzup);


		c.anchor    = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazzup, c);
		textControlsPane.add(w_nazzup);

		// gridy 14 puts the message below both rows, because empty grid rows take no space, and
		// REMAINDER spans it across both columns.
		c.gridwidth=c.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;        
		c.gridy = 14;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane  = new JPanel();
		final BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok     = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp   = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

				// Clears the previous message so only the result of this click is shown.
				poruka.setText(" ");
              

				if ( ctrl_zup() ) {
					// A failed delete shows an error message and leaves OK enabled.
					if ( !del_zup() ) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Gre{ka kod brisanja podataka !"));
						return;
					}
					Mp09p01.pomrefresh();

					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
					// Disabling OK stops a second delete of the same code; the green message stays
					// visible.
					wok.setEnabled(false);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Resets the code to 0 and the name to empty; the fields cannot be edited, so a
				// later OK fails the "0" check in ctrl_zup.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				// Builds the path from helpDirectory; for example, "help" gives
				// "help/Mp09p01_3.pdf", which is passed to Fun.run.
				final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch(final Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		final BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		final BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Left empty; each button has its own listener.
	 */
	public void actionPerformed(final ActionEvent e) {
	}


	/**
	 * Always returns true, and callers ignore the result.
	 */
	private boolean clear_data() {
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));

		return true;
	}


	/**
	 * Checks the field's text and not its value. Empty text, the exact text "0" and text longer
	 * than three characters are rejected with focus returned to the field; for example, "1234"
	 * fails and "12" passes.
	 */
	private boolean ctrl_zup() {

		if ( w_sifzup.getText().trim().length() == 0 ) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
			return false;         
		}

		if ( w_sifzup.getText().trim().compareTo("0") == 0 ) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
			return false;         
		}

		if ( w_sifzup.getText().trim().length() > 3 ) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
			return false;         
		}

		return true;
	}


	/**
	 * Deletes every row whose sifzup equals the field text. It returns true even when no row
	 * matched, because the update count is ignored, and it returns false only when an exception is
	 * thrown.
	 */
	private boolean del_zup() {
		try {

			final PreparedStatement stmt = con.prepareStatement("delete from tzupanije "+
			"   where    sifzup = "+w_sifzup.getText().trim()); 
			stmt.executeUpdate(); 
			stmt.close();

			return true;
		} catch(final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
			return false;
		} 
	}
  

	/**
	 * args[7] is not read here but is needed by the constructor.
	 */
	public static void main(final String[] args) {

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A load failure is only logged, and the lookups below then fall back to "N/A".
			IniXml.IniXml();
		} catch(final Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory          = IniXml.opcije.get("helpDirectory"      , "N/A");
		databaseDirectory      = IniXml.opcije.get("databaseDirectory"  , "N/A");
		pdfDirectory           = IniXml.opcije.get("pdfDirectory"       , "N/A");
		acrobatpath            = IniXml.opcije.get("acrobatpath"        , "N/A");
		dbDriver               = IniXml.opcije.get("dbDriver"           , "N/A");
		dbUrl                  = IniXml.opcije.get("dbUrl"              , "N/A");
		dbUser                 = IniXml.opcije.get("dbUser"             , "N/A");
		dbPassword             = IniXml.opcije.get("dbPassword"         , "N/A");

		try {
			final String databaseDriverName = dbDriver;    
			// Loads the driver class by name; on failure the error is logged and con stays unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
		}

		final JFrame frame = new Mp09p01_3(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					// Closes the shared connection when the user closes the window; a close
					// failure is only logged.
					con.close();
				} catch(final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());  
				}
			}
		});
		frame.pack();
		// Centring after pack uses the packed size.
		Fun.center(frame);
		frame.setVisible(true);
	}
}
