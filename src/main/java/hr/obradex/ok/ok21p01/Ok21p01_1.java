/*
 * Form that inserts one tpica row made of a code, a name and an alcohol value. main sets the
 * parameters, options and a JDBC connection held in this class's own static con, following the
 * same steps as Ok21p01. It then shows the form packed and centered. OK runs ctrl_sifrogr and
 * ctrl_alkohol, then ins_data, which rejects an existing code before inserting, and finally asks
 * Ok21p01.pomrefresh to reload the list window. Of the five formatted fields, the layout shows
 * three (code, name, alcohol), and only those three are written.
 */
package hr.obradex.ok.ok21p01;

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

public class Ok21p01_1 extends MyJFrame implements ActionListener {

	// definirati HELP file name
	public static String w_prghelp = "Ok21p01_1";

	// variables for help, pdf, database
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
	 * Separate from Ok21p01.con; opened by this class's main and closed when this window closes.
	 */
	public static Connection con;

	// druge globalne varijable i konstante
	protected JLabel poruka;

	// Parametri
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0"; 
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	public String werrmsg = "";

	public JFormattedTextField w_sifrogr; 
	public JFormattedTextField w_nazrogr;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_zalihe;
	public JFormattedTextField w_rabat;
	
	private NumberFormat cijeli_brojevi;

	public Ok21p01_1() throws ParseException {

		super();
		super.setTitle(Fun.Convert("Dodavanje novog pi}a "));

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Thirty '*' positions, each accepting any character, so the name text is a fixed 30
		// characters padded with the formatter's placeholder. For example, "Pivo" is followed by
		// 26 padding characters, and ins_data stores getText as shown.
		MaskFormatter mf_naziv250 = new MaskFormatter(
		"******************************");

		// "#0" gives whole numbers, "0" at least one digit, "##0.00" two decimal places.
		DecimalFormat sifra = new DecimalFormat("#0");
		DecimalFormat status = new DecimalFormat("0");
		DecimalFormat stopa = new DecimalFormat("##0.00");

		w_sifrogr = new JFormattedTextField(sifra);
		w_nazrogr = new JFormattedTextField(mf_naziv250);
		w_sifkalo = new JFormattedTextField(sifra);
		w_zalihe = new JFormattedTextField(status);
		w_rabat = new JFormattedTextField(stopa);

		// Initial values match each formatter's type; clear_data restores exactly these values.
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));

		JLabel l_sifrogr = new JLabel(Fun.Convert("\u0160ifra pi\u0107a   "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
		JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
		JLabel l_zalihe = new JLabel(Fun.Convert("Alkohol          "));
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat            "));

		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_zalihe.setLabelFor(w_zalihe);
		l_rabat.setLabelFor(w_rabat);

		w_sifrogr.setToolTipText(Fun.Convert("[ifra pi\u0107a"));
		w_nazrogr.setToolTipText(Fun.Convert("Naziv pi\u0107a"));
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
		w_zalihe.setToolTipText(Fun.Convert("Alkohol"));
		w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));

		w_sifrogr.setColumns(2);
		w_nazrogr.setColumns(35);
		w_sifkalo.setColumns(5);
		w_zalihe.setColumns(2);
		w_rabat.setColumns(5);

		w_sifrogr.requestFocus();

		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Panel s kontrolama za unos teksta
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Naslovi svake kontrole
		c.anchor = GridBagConstraints.WEST;

		// Labels go in column 0, rows 0 to 2, in the order code, name, alcohol.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr, c);
		textControlsPane.add(l_sifrogr);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazrogr, c);
		textControlsPane.add(l_nazrogr);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zalihe, c);
		textControlsPane.add(l_zalihe);

		// Actual controls

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr, c);
		textControlsPane.add(w_sifrogr);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazrogr, c);
		textControlsPane.add(w_nazrogr);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_zalihe, c);
		textControlsPane.add(w_zalihe);

		// REMAINDER lets the message span the rest of the row; gridy 14 only places it below rows
		// 0 to 2, because empty grid rows take no height.
		c.gridwidth = GridBagConstraints.REMAINDER; // Zadnja komponenta
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel(); // use FlowLayout

		// Buttons
		JButton wok = new JButton( "OK" );
		JButton wcancel = new JButton( Fun.Convert("Clear") );
		JButton whelp = new JButton( Fun.Convert("Pomo}") );
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
			
			public void actionPerformed( java.awt.event.ActionEvent e ) {
				
				poruka.setText(" ");
				// The && short-circuits, so alcohol is checked only after the code passes.
				// pomrefresh runs after ins_data whatever ins_data returns.
				if ( ctrl_sifrogr() && ctrl_alkohol() ) {
				
					ins_data();

					// Osvježenje prikaza u Ok21p01
					Ok21p01.pomrefresh();
				}
				
			}
		});
		
		wcancel.addActionListener(new ActionListener() {
			
			public void actionPerformed( java.awt.event.ActionEvent e ) {
				
				clear_data();
					
			}
		});
		
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];

				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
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

	}

	/**
	 * Present to satisfy ActionListener; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}

	private boolean clear_data(){

		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));
		
		w_sifrogr.requestFocus();
		
		return true;
		
	};
	
	
	/**
	 * Rejects the code when the text is empty, equals "0", or is longer than two characters. For
	 * example, "123" fails on length, while "5" passes.
	 */
	private boolean ctrl_sifrogr() {
		
		if (w_sifrogr.getText().trim().length() == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre pi}a je obavezan"));
			return false;
		} else {
			
			if ( ( w_sifrogr.getText().trim().compareTo("0") == 0 )) {
				w_sifrogr.requestFocus();
				poruka.setText(Fun.Convert("[ifra pi}a ne mo`e biti 0 !"));
				return false;
			}

				if ( ( w_sifrogr.getText().trim().length() > 2 )) {
					w_sifrogr.requestFocus();
					poruka.setText(Fun.Convert("[ifra pi}a smije imati najvi{e 2 znamenke"));
					return false;
				}

			return true;
			
		}

	}
	
	private boolean ctrl_alkohol() {
		
		// Only 1 or 2 pass, so "3" shows the message. Text that is not an integer throws
		// NumberFormatException, which this method does not catch.
		int ppp = Integer.parseInt(w_zalihe.getText() ) ;

		if ((ppp != 1) && (ppp != 2 ) ){
			w_zalihe.requestFocus();
			poruka.setText(Fun.Convert("Dozvoljno samo 1 ili 2 !"));
			return false;
		} else {
			
			return true;
			
		}

	}
	
	/**
	 * Looks up the code with a prepared select; a match shows a message and returns false without
	 * inserting. Otherwise it inserts, shows a green message and clears the form. Any exception is
	 * printed and gives false.
	 */
	private boolean ins_data() {

		try {

			// No column list, so the three bound values must follow the table's column order:
			// code, name, alcohol.
			String sql_insert = "insert into tpica values (?,?,?)";

			PreparedStatement stmt = con.prepareStatement(sql_insert);

			// Provjera postojanja
			String sql = "select * from tpica where    sifpic  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifrogr.getText()));
			ResultSet rs = stmt_read.executeQuery();
			
			if ( rs.next() ) {

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta pi\u0107a ve} postoji !! "));
					stmt_read.close();
					return false;
				
			}
				
			stmt.setInt(1, Integer.parseInt(w_sifrogr.getText()));
			stmt.setString(2, w_nazrogr.getText() );
			stmt.setInt(3, Integer.parseInt(w_zalihe.getText()));

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText( "Podaci dodani");
			
			stmt_read.close();
			
			// Resets the form so the code just inserted is not submitted twice.
			clear_data();

			return true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	
	/**
	 * Expects the same seven arguments, in the same order, as Ok21p01.main.
	 */
	public static void main(String[] args) throws ParseException {

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		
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

		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Ok21p01_1();

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {

					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// pack sizes the frame to the layout's preferred sizes, and only then is it centered.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);

	} // end main

}
