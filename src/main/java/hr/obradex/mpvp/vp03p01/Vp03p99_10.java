/*
 * Small Swing form that asks for a starting invoice number and, after a yes/no confirmation, runs
 * the IRA rebooking in Vp03p99_1 with the form's company, year and other context. main builds one
 * instance only to call main_1. main_1 loads the ini settings, opens the static connection, reads
 * w_lindi through read_chk, and then creates and shows a second instance stored in the static
 * frame. The OK listener hides and disposes that static frame, and the window listener closes the
 * connection when the frame is closed or disposed.
 */
package hr.obradex.mpvp.vp03p01;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose constructor only builds the widgets and listeners; settings and the connection are
 * set up by main_1.
 */
public class Vp03p99_10 extends MyJFrame implements ActionListener {

	// -------------------------------------------------
	// Vp03p99_10 - Knjizenje u knjigu IRA
	// -------------------------------------------------

	public String w_prghelp = "Vp03p99_10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";

	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Static, so every instance shares it; opened in main_1 and closed by the frame's window
	 * listener.
	 */
	public static Connection con;

	public String naziv_cjenika = "";
	/**
	 * The visible form; the OK listener hides and disposes whatever frame is stored here.
	 */
	public static JFrame frame;
	// globalne varijable za ovaj program

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";

	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_plu;

	public final JButton wartikli;

	/**
	 * Value from the third tchk setting of program Mp25p01, filled by read_chk; it stays 0 when
	 * fewer than three rows exist.
	 */
	public static int w_lindi=0;

	/**
	 * Set to the invoice field when the Artikli button fires.
	 */
	public static JComponent p_artikal;

	/**
	 * Needs at least seven arguments, company through operator. The starting invoice field
	 * defaults to 99999999.
	 */
	public Vp03p99_10(String[] args) throws ParseException {
		super.setTitle("Knji\u017enje u knjigu IRA");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// 4. Sad cemo definirati gui preko niza
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Thirty-position mask where each position accepts any character.
		MaskFormatter f_plu = new MaskFormatter("******************************");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_plu = new JFormattedTextField(f_plu);

		w_sifartod.setValue(new Integer(99999999));

		w_plu.setValue(new String(" "));

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od fakture "));
		JLabel w_pluLabel = new JLabel(Fun.Convert("Plu "));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_pluLabel.setLabelFor(w_plu);

		w_sifartod.setToolTipText(Fun.Convert("Od koje fakture knji\u017eimo"));
		w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod...... "));

		w_sifartod.setColumns(5);
		w_plu.setColumns(15);

		poruka = new JLabel("                                       ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		// The message label takes its own row spanning the remaining columns. GridBagLayout
		// collapses the empty rows between gridy 1 and 13, so the label sits directly below the
		// field.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		// LISTERERI
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots: the eight that Vp03p99_1 reads plus a second copy of the invoice
				// text. Slot 6 is overwritten with the operator inside the try.
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp03p99_1";

				try {
					par[6] = p_operater;
					// Vp03p99_1 parses this text as an int for the lowest invoice number; the
					// field's pattern has no grouping separators, so a formatted value stays plain
					// digits.
					par[7] = w_sifartod.getText();
					par[8] =w_sifartod.getText();

					// Disposing the form before the question fires windowClosed, which closes this
					// class's connection; Vp03p99_1 opens a separate connection of its own.
					frame.setVisible(false);
					frame.dispose();
					if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno ponovo proknji\u017eiti fakture u knjigu IRA ?"))) {
						// Runs synchronously on the event dispatch thread, and only when the user
						// answers yes.
						Vp03p99_1.main(par);
					}

					poruka.setForeground(java.awt.Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					p_artikal = w_sifartod;
					poruka.setForeground(java.awt.Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Vp03p99_10.pdf. helpDirectory is empty on an instance until
				// main_1 copies the value onto the shown frame.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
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

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Always returns true; query errors are only printed and leave w_lindi unchanged. It uses the
	 * static con, so main_1 must open the connection first.
	 */
	private boolean read_chk() {

		try {

			// The order by fixes which row counts as the third setting read below.
			String sql = "select * from tchk where  poduzece     = ?" + " and program  = 'Mp25p01' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// vrijednost se cita iz trece postavke programa
			rs.next();
			rs.next();
			// With fewer than three rows this is false and w_lindi keeps its previous value.
			if(rs.next())
				w_lindi = Integer.parseInt(rs.getString(5));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Order matters: the ini and connection come before read_chk, which needs con, and
	 * helpDirectory is copied onto the new frame before it is shown.
	 */
	public void main_1(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		// 1. Ucitat ini file(iz ini filea su potrebni drivere za bazu,putanje
		// do help,locks,pdf direktorija)
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// izvuci element iz mape
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// 2. Spojimo program na bazu
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		this.read_chk();
		
		// A fresh instance becomes the visible form; the instance running main_1 is not made
		// visible.
		Vp03p99_10.frame = new Vp03p99_10(args);
		((Vp03p99_10) frame).helpDirectory = helpDirectory;
		// Closing from the title bar fires windowClosing, and closing again after disposal is
		// harmless here because windowClosed ignores any exception.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

				}
			}

			// The OK button closes the form with dispose, which fires only windowClosed.
			@Override
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
				}
			}
		});
		// Set the frame characteristics
		frame.setSize(400, 150);
		Fun.center(frame);
		frame.setVisible(true);

	}

	// Main

	static public void main(String[] args) throws ParseException {

		// Constructed only to call main_1, which builds and shows the real form.
		Vp03p99_10 m = new Vp03p99_10(args);

		m.main_1(args);

	} // main()

}
