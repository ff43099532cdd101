/*
 * Swing form that adds one row to the tbroj table: a company, year, document code, organizational
 * unit and number. main reads seven command-line parameters and the database settings into static
 * fields, opens the shared JDBC connection and shows the frame. The constructor reads the company
 * and year parameters, so main must set them first. When the unit field gains focus, ctrl_sifdok
 * checks the document code against Tvrdokum; the OK button runs ctrl_broj, then ins_broj, then
 * Mp13p01.pomrefresh. All queries use the one static connection, which is closed when the window
 * closes.
 */
package hr.obradex.mpvp.mp13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrdok_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp13p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, shared by four fields, so 1234 shows as "1234" with
	 * no separator; the SQL code passes the field text to Integer.parseInt, which could not read a
	 * grouping separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Name of the help PDF without its extension; also passed to Fun.progLog as the program name.
	 */
	public static String w_prghelp = "Mp13p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection opened in main and used by every check and insert; if opening fails it
	 * stays null, so each query throws and lands in the surrounding catch.
	 */
	public static Connection con;
	/**
	 * Startup parameters from args 0 to 6, kept as text and parsed with Integer.parseInt where a
	 * number is needed; p_trgovina is stored but not read in this class.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	
	// Sve za formatiranje ekrana
	protected JLabel poruka;

	public String werrmsg = "";

	// Svi atributi
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_oj;
	public JFormattedTextField w_broj;
	public Tvrdok_Combo Csifdok;


	/**
	 * Constructor
	 */
	public Mp13p01_1() {
		super.setTitle("Dodavanje novog broja");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Plain "0" pattern has no grouping and no fraction digits, so unit 12 displays as "12".
		DecimalFormat oj = new DecimalFormat("0");
		
		w_poduzece= new JFormattedTextField(cijeli_brojevi);
		w_godina= new JFormattedTextField(cijeli_brojevi);
		w_sifdok= new JFormattedTextField(cijeli_brojevi);
		w_oj		= new JFormattedTextField(oj);
		w_broj		= new JFormattedTextField(cijeli_brojevi);

		// Every field starts with the text "0"; company and year are then overwritten below from
		// the parameters.
		w_poduzece.setValue(new Integer(0));
		w_godina.setValue(new Integer(0));
		w_sifdok.setValue(new Integer(0));
		w_oj.setValue(new Integer(0));
		w_broj.setValue(new Integer(0));
		
		// Combo tied to the document-code field and built for the current company; it sits beside
		// that field, and its text goes into the log entry after an insert.
		Csifdok = new Tvrdok_Combo(w_sifdok,25,Integer.parseInt(p_poduzece));
		
		// Labele
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel l_godina = new JLabel(Fun.Convert("Godina   : "));
		JLabel l_sifdok = new JLabel(Fun.Convert("Dokument : "));
		JLabel l_oj= new JLabel(Fun.Convert("Oj       : "));
		JLabel l_broj		= new JLabel(Fun.Convert("Broj     : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_sifdok.setLabelFor(w_sifdok);
		l_oj.setLabelFor(w_oj);
		l_broj.setLabelFor(w_broj);
		
		// Tooltip
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
		w_sifdok.setToolTipText(Fun.Convert("[ifra vrste dokumenta"));
		w_oj.setToolTipText(Fun.Convert("Organizaciona jedinica za koju se broj odnosi"));
		w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));

		//Initial values
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_godina.setValue(new Integer(Integer.parseInt(p_godina)));

		w_poduzece.setEditable(false);

		// Defaultne velicine polja sa vrijednostima
		w_poduzece.setColumns(5);
		w_godina.setColumns(5);
		w_sifdok.setColumns(5);
		w_oj.setColumns(5);
		w_broj.setColumns(10);

		// Poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Moving into the unit field validates the document code first; the boolean result is
		// ignored, and the check only moves focus and sets the message.
		w_oj.addFocusListener(new FocusAdapter() {
			public void focusGained(final FocusEvent e) {
				ctrl_sifdok();
			} // Kraj focusGained()
		});

		// Panel svih objekata
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Labels go in column 0 anchored east and fields in column 1 anchored west, so each label
		// lines up against its field; the combo takes column 2 beside the document code.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Postavljanje labela u panel
		c.gridx = 0;									// prva kolona
		c.gridy = 0;									// prvi red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(l_poduzece, c);	textControlsPane.add(l_poduzece);

		c.gridx = 0;									// prva kolona
		c.gridy = 1;									// drugi red
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(l_godina, c);	textControlsPane.add(l_godina);

		c.gridx = 0;									// prva kolona
		c.gridy = 2;									// treci red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(l_sifdok, c);	textControlsPane.add(l_sifdok);
		
		c.gridx = 0;									// prva kolona
		c.gridy = 3;									// cetvrti red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(l_oj, c);	textControlsPane.add(l_oj);

		c.gridx = 0;									// prva kolona
		c.gridy = 4;									// peti red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(l_broj, c);	textControlsPane.add(l_broj);

		// Postavljanje text box-eva u panel
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;									// druga kolona
		c.gridy = 0;									// prvi red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(w_poduzece, c);	textControlsPane.add(w_poduzece);

		c.gridx = 1;									// druga kolona
		c.gridy = 1;									// drugi red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(w_godina, c);	textControlsPane.add(w_godina);

		c.gridx = 1;									// druga kolona
		c.gridy = 2;									// treci red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(w_sifdok, c);	textControlsPane.add(w_sifdok);
		
		c.gridx = 2;									// treca kolona
		c.gridy = 2;									// treci red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(Csifdok, c);	textControlsPane.add(Csifdok);

		c.gridx = 1;									// druga kolona
		c.gridy = 3;									// cetvrti red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(w_oj, c);	textControlsPane.add(w_oj);

		c.gridx = 1;									// druga kolona
		c.gridy = 4;									// peti red
		c.gridwidth = 1;					// jedna kolona
		c.gridheight = 1;					// jedan red
		gridbag.setConstraints(w_broj, c); textControlsPane.add(w_broj);

		// Poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;									// prva kolona
		// Rows 5 to 13 hold nothing, and GridBagLayout gives empty rows no height, so the message
		// sits right under the number row and spans all columns.
		c.gridy = 14; 								// petnaesti red
		gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);

		// Bordura
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		// Naziv borduri
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// Grupiranje panela
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Gumbi
		JPanel buttonPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonic-i
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK works in order: it clears the message, requires ctrl_broj to pass, then calls
		// ins_broj; the Mp13p01 refresh runs whatever ins_broj returned.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// 0. Inicijaliziraj poruku
				poruka.setText(" ");
				// 1. Kontrola podataka
				if (!ctrl_broj())
					return;
				// 2. Insert novog broja
				ins_broj();
				Mp13p01.pomrefresh();
					
			} // Kraj actionPerformed()
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
					clear_data();
			} // Kraj actionPerformed()
		});
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) {
				// Otvara PDF pomoci za ovaj program
				String[] ppp = {Mp13p01_1.helpDirectory + "/" + Mp13p01_1.w_prghelp+".pdf" };
				try {
					Fun.run(ppp);}
					catch (Exception e) { e.printStackTrace();}
			} // Kraj actionPerformed()
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		// Panel ukupno
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	} // Kraj konstruktora
	
	
	// Prozor sam ne obradjuje akcije
	public void actionPerformed( final ActionEvent e) {	}
	
	// Métoda clear_data  Pobriši sve zapise iz prozora
	private boolean clear_data() {
		w_sifdok.setValue(new Integer(0));
		w_oj.setValue(new Integer(0));
		w_broj.setValue(new Integer(0));
		w_sifdok.requestFocus();
		return true;
	}
	// Métoda ctrl_broj
	private boolean ctrl_broj() {

		String sql = "";
		try {
			sql = "select t1.sifdok ,t1.nazdok ,t1.oj      " + "from Tvrdokum t1 "
					+ "where t1.sifdok   = ?"
					+ "  and t1.poduzece = ?"
					+ " order by 1";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				// Kontrola je neuspjesna
				w_sifdok.requestFocus();
				poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
				rs.close();
				stmt_read.close();
				return false;

			}
			// zatvaranje
			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Kontrola je ok
		return true;

	} // Kraj ctrl_broj()

	// Métoda ctrl_sifdok
	private boolean ctrl_sifdok() {

		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos dokumenta je obavezan"));
			return false;

		} else if (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
			return false;
		}

		String sql = "";
		try {
			sql = "select t1.sifdok ,t1.nazdok ,t1.oj      " + "from Tvrdokum t1 "
					+ "where t1.sifdok   = ?"
					+ "  and t1.poduzece = ?"
					+ " order by 1";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				// Kontrola je neuspjesna
				w_sifdok.requestFocus();
				poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
				rs.close();
				stmt_read.close();
				return false;

			}

			// Column 3 of the query is t1.oj. If it is NULL, Integer.parseInt throws
			// NumberFormatException, which the catch below treats as passing.
			int pom = Integer.parseInt(rs.getString(3));
			// zatvaranje
			rs.close();
			stmt_read.close();

			if (pom != 0) {
				return true;
			}
			w_broj.requestFocus();
			poruka.setText(Fun.Convert("Oj se ne unosi za ovu {ifru dokumenta !"));
			return false;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}

	} // Kraj ctrl_sifdok

	// Métoda ins_broj
	private boolean ins_broj() {

		try {

			// Positional insert: the five values are bound as company, year, code, unit, number
			// and must match the column order of tbroj.
			PreparedStatement stmt = con.prepareStatement("insert into tbroj values (?,?,?,?,?)");

			String sql = "select * from tbroj where "
					+ "     poduzece  = ?"
					+ " and   godina  = ?"
					+ " and   sifdok  = ?"
					+ " and   oj      = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina.getText()));
			stmt_read.setInt(3, Integer.parseInt(w_sifdok.getText()));
			stmt_read.setInt(4, Integer.parseInt(w_oj.getText()));
			ResultSet rs = stmt_read.executeQuery();
			// Ako broj vec postoji, ne dodaje se
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj ve} postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt.setInt(1, Integer.parseInt(p_poduzece));
		    stmt.setInt(2, Integer.parseInt(w_godina.getText()));
		    stmt.setInt(3, Integer.parseInt(w_sifdok.getText()));
		    stmt.setInt(4, Integer.parseInt(w_oj.getText()));
		    stmt.setInt(5, Integer.parseInt(w_broj.getText()));

			stmt.executeUpdate();
			// log
			Fun.progLog(con, w_poduzece.getText().trim(), p_nivo, p_skladiste, w_oj.getText().trim(), w_godina
					.getText().trim(), p_status, p_operater, w_prghelp, 
					System.getProperty("user.name") +" je dodao brojač:"
					+ " broj=" +w_broj.getText().trim() 
					+ ", šifra=" +w_sifdok.getText().trim()
					+" (" +Csifdok.getText().trim() +")"
					);
			// Poruka o uspjehu
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
			stmt_read.close();
			clear_data();

			return true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
			return false;
		}

	} // Kraj ins_broj()

	/**
	 * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
	 * operator; fewer throws ArrayIndexOutOfBoundsException before any window appears.
	 */
	public static void main(String[] args) {

		// Parametri aplikacije
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status		 = args[5];
		p_operater = args[6];

		// Create and set up the window.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// Loads the options read just below; a failed load is only printed, and each setting then
		// falls back to "N/A".
		try {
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

		// Spajanje na bazu
		try {
			String databaseDriverName = Mp13p01_1.dbDriver;
			// Loads the JDBC driver class by name so DriverManager can find it; a failure is
			// printed and con stays null, yet the frame still opens.
			java.lang.Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(Mp13p01_1.dbUrl, Mp13p01_1.dbUser, Mp13p01_1.dbPassword);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Application's main frame.
		JFrame frame = new Mp13p01_1();
		
		// Closes the shared connection when the window closes; if con is null, the
		// NullPointerException is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					Mp13p01_1.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// Display the window.
		frame.pack();
		hr.obradex.util.Fun.center(frame);
		frame.setVisible(true);
	}// Kraj main

} // Kraj klase
