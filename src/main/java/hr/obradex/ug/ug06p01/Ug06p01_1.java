/*
 * Swing form that enters one record into the tnaknad_ug table. main stores seven positional
 * arguments in static fields, loads directory and JDBC options through IniXml, opens the shared
 * static connection con, then shows the frame; closing the window closes con. The OK button clears
 * the message and runs ctrl_dok. Only if that passes does it run ins_dok, which rejects an
 * existing company and code pair, then inserts six values and resets the form, before calling
 * Ug06p01.pomrefresh. Clear runs clear_data, and Help opens a PDF through Fun.run.
 */
package hr.obradex.ug.ug06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ug06p01_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the Help button builds helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	static public String w_prghelp = "Ug06p01_1";
	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	/**
	 * The four JDBC settings are filled in main from IniXml.opcije with "N/A" as the default for
	 * each lookup, and are then passed to Class.forName and DriverManager.getConnection.
	 */
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	/**
	 * Single connection shared by the whole frame; opened in main, used by ins_dok and closed by
	 * the window listener. If opening fails it stays null, so ins_dok's prepareStatement throws,
	 * and that is caught and shown in an error dialog.
	 */
	static public Connection con;
    /**
     * Session values set from args[0] to args[6] in main; only w_poduzece is read later, parsed as
     * an int company key for both the lookup and the insert.
     */
    public static String  w_poduzece = "0";
    public static String  w_nivo     = "0";
    public static String  w_skladiste= "0";
    public static String  w_trgovina = "0";
    public static String  w_godina   = "0";
    public static String  w_status   = "0";
    public static String  w_operater = "";    

 	protected JLabel poruka;
	public String werrmsg="";

	public JFormattedTextField w_sifnak;
	public JFormattedTextField w_naznak;
	public JFormattedTextField w_maxiznos;
	public JCheckBox w_ulpros;
	public JCheckBox w_ulpor;

	public static void main(String[] args) {
		
		// These reads sit outside the try, so fewer than seven arguments throw
		// ArrayIndexOutOfBoundsException and the frame never opens.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		try{
			JFrame.setDefaultLookAndFeelDecorated(true);
			//      ini file read		
			try {
				// A failure to read the options is only printed, and startup continues with the
				// lookups below.
				IniXml.IniXml();
		    } catch (Exception ep) {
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

	//		jdbc

			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name before connecting; any failure is printed and
				// the frame still opens with con unset.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			JFrame frame = new Ug06p01_1();
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try{
					// With a failed connection con is null here, and the resulting exception is
					// caught and printed.
					con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			frame.setVisible(true);
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	public Ug06p01_1() throws ParseException {

		super.setTitle("Unos naknada");
		setSize(500, 300);
		Fun.center(this);

		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);

		// The pattern groups thousands and forces two decimals, so a value of 1234.5 displays as
		// "1,234.50", which is the text ins_dok later hands to MyDouble.parseDouble.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("##0");

		// Thirty '*' positions, each accepting any character, fix the name field to a width of 30.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifnak = new JFormattedTextField(f_sifra);
		w_naznak = new JFormattedTextField(f_naziv);
		w_maxiznos = new JFormattedTextField(f_iznos);
		w_ulpros = new JCheckBox();
		w_ulpor = new JCheckBox();

		// Same start values as clear_data, so a freshly opened form and a cleared form look
		// identical.
		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);

		// Labels to identify the fields
	    JLabel l_sifnak = new JLabel(Fun.Convert("[ifra naknade : "));
	    JLabel l_naznak = new JLabel(Fun.Convert("Naziv naknade : "));
	    JLabel l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
	    JLabel l_ulpros = new JLabel(Fun.Convert("Ulazi u prosijek : "));
	    JLabel l_ulpor = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));

	    l_sifnak.setLabelFor(w_sifnak);
	    l_naznak.setLabelFor(w_naznak);
	    l_maxiznos.setLabelFor(w_maxiznos);
	    l_ulpros.setLabelFor(w_ulpros);
	    l_ulpor.setLabelFor(w_ulpor);

	    // Tooltips
	    w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
	    w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
	    w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
	    // The tooltips' 1/2 wording matches the storage in ins_dok: a ticked box is written as 1
	    // and an unticked one as 2.
	    w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  1 - DA ili 2 - NE   "));
	    w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu 1 - DA ili 2 - NE  "));

	    // Fiz velicina
	    w_sifnak.setColumns(2);
	    w_naznak.setColumns(20);
	    w_maxiznos.setColumns(7);

		// Message label
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create control panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Create layout
	    c.anchor = GridBagConstraints.EAST;
	    c.insets.bottom = 10;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;
	    
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_sifnak, c);
	    textControlsPane.add(l_sifnak);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naznak, c);
		textControlsPane.add(l_naznak);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_maxiznos, c);
		textControlsPane.add(l_maxiznos);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpros, c);
		textControlsPane.add(l_ulpros);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpor, c);
		textControlsPane.add(l_ulpor);
		
	    c.anchor = GridBagConstraints.WEST;
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifnak, c);
	    textControlsPane.add(w_sifnak);

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_naznak, c);
	    textControlsPane.add(w_naznak);

	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_maxiznos, c);
	    textControlsPane.add(w_maxiznos);

	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_ulpros, c);
	    textControlsPane.add(w_ulpros);

	    c.gridx = 1;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_ulpor, c);
	    textControlsPane.add(w_ulpor);
	    
	    // Message label
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 14;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
	    
		// Place controls
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

	    // Create pane with all controls
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    
	    leftPane.add(textControlsPane);

	 // Create button control panel
	    
	    JPanel buttonPane = new JPanel();

	    JButton wok = new JButton("OK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The refresh call depends only on validation, not on whether ins_dok succeeded.
				if (ctrl_dok()) {
					ins_dok();
					Ug06p01.pomrefresh();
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
				// With helpDirectory "/help" this yields "/help/Ug06p01_1.pdf"; an exception from
				// Fun.run is only printed.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	    
	    buttonPane.add(wok);
	    buttonPane.add(wcancel);
	    buttonPane.add(whelp);
	    
	    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	    buttonPane.setLayout(leftBox1);
		
	    // Create box panel
	    JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

 	}
	/**
	 * Empty because every button registers its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	};

	/**
	 * Resets every input to its start value and returns focus to the code field; it always returns
	 * true.
	 */
	private boolean clear_data() {

		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);
		w_sifnak.requestFocus();
		return true;
	}

	/**
	 * Validates only the code text; the name, amount and checkboxes are accepted as they are. The
	 * checks run in order, so empty text reports "required" before the zero and length checks.
	 */
	private boolean ctrl_dok() {
		
		if (w_sifnak.getText().trim().length() == 0) {
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}
		if (w_sifnak.getText().trim().compareTo("0") == 0) {
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		// The "##0" pattern has no grouping, so 1234 displays as "1234", four characters, and is
		// rejected.
		if (w_sifnak.getText().trim().length() > 3) {
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}
		return true;
	}

	/**
	 * Needs con open; every failure path returns false with the form left filled, and only a
	 * successful insert clears it.
	 */
	private boolean ins_dok() {

		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tnaknad_ug values (?,?,?,?,?,?)");


			String sql = " select * from tnaknad_ug where        poduzece = ?"
					+ "  and  sifnak = ?";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        // Both lookup keys are parsed with Integer.parseInt; a non-numeric w_poduzece argument
	        // or field text throws, is caught below, nothing is inserted and the error is shown.
	        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	        stmt_read.setInt(2, Integer.parseInt(w_sifnak.getText()));
	        ResultSet rs = stmt_read.executeQuery();
	        // Any row already holding this company and code blocks the insert; the colour is reset
	        // to red because a previous success left it green.
	        if (rs.next()) {
	        	poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Naknada ve} postoji !!"));
	        	stmt_read.close();
				return false;
	        }
			// The insert lists no columns, so these six positions must follow the table's column
			// order: company, code, name, maximum amount, then the two 1/2 flags.
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifnak.getText()));
			stmt.setString(3, w_naznak.getText());
			stmt.setDouble(4, MyDouble.parseDouble(w_maxiznos.getText()));
			stmt.setInt(5, w_ulpros.isSelected() ? 1 : 2);
			stmt.setInt(6, w_ulpor.isSelected() ? 1 : 2);

			stmt.executeUpdate();
			// Green marks success; the colour persists until the duplicate branch sets red again.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");			
        	stmt_read.close();
			clear_data();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
		
		return false;
		
	}

}
