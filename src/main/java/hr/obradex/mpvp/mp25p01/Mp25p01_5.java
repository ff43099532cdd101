/*
 * Shows a small confirmation frame for one retail receipt document, keyed by company, store, year
 * and document number from the arguments, and lets the operator reopen it or mark it as checked.
 * The "Otvori" button first asks FunVp.poduzece_aktivno whether the company and year are active,
 * then update_status refuses documents with a formula 8 line in tprista_mp or a tprigla_mp header
 * whose ctrl_status is 1, and otherwise resets status and ctrl_status to 0. The "Kontrolirano"
 * button goes through Autorizacija and a yes/no dialog before update_status_1 sets ctrl_status to
 * 1. Both updates bind the same key through postaviKljucPrimke and report outcomes only in the red
 * poruka label. main builds one instance that loads configuration and a connection in main_1,
 * which then creates and shows a second instance holding that connection.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunVp;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The buttons use anonymous listeners, and the frame itself is not registered on any of them, so
 * the class-level actionPerformed receives no events from these buttons.
 */
public class Mp25p01_5 extends MyJFrame implements java.awt.event.ActionListener {

	public String w_prghelp = "Mp25p01_5";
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
	 * Used for the company/year check and passed to the confirmation dialog; update_status and
	 * update_status_1 replace it with IniXml.getConnection() each time they run.
	 */
	public Connection con;
	public Connection con1;
	public String naziv_cjenika = "Otvaranje primki";
	public String url_dbf = "";
	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;
	public String databaseDriverName_dbf = "";

	public static javax.swing.JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_bropri = "";
	public String w_filter = "";
	protected JLabel poruka;
	protected JLabel dummy;

	public String werrmsg = " ";

	public javax.swing.JFormattedTextField w_sifartod;

	public final javax.swing.JButton wartikli;

	public static JComponent p_artikal;

	/**
	 * Expects at least eight arguments in this order: company, level, warehouse, store, year,
	 * status, operator, document number; fewer throws ArrayIndexOutOfBoundsException before any
	 * component is built.
	 */
	public Mp25p01_5(String[] args) {
		super.setTitle("Otvaranje primke");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_bropri = args[7];

		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno otvoriti "));
		JLabel w_sifartod1Label = new JLabel(Fun.Convert("primku broj " + args[7].trim() + " ? "));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo"));
		w_sifartod.setColumns(5);
		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(JLabel.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every row, so this 5-pixel left inset applies to
		// all four labels and each row resets its own grid position; setConstraints copies the
		// values, so later changes leave earlier rows untouched.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// Add components

		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);

		// The four rows stack in column 0 at gridy 0 to 3, and this last one, the message label,
		// spans the rest of the row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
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

		JPanel p = new JPanel();
		JButton wok = new JButton("Otvori");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wokk = new JButton("Kontrolirano");

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		// The success text appears only when the company and year are active and update_status
		// returns true; on every refusal or error update_status writes its own message.
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp34p01_1";
			
						try {
							par[6] = p_operater;
							par[7] = "0";
							par[8] = "0";
						

							// Integer.parseInt throws NumberFormatException for a blank or
							// non-numeric company or year, which lands in the catch below and only
							// prints a stack trace, leaving the label unchanged.
							if (FunVp.poduzece_aktivno(con,Integer.parseInt(p_poduzece),Integer.parseInt(p_godina)))
                {
								if (update_status()) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Primka je otvorena.  "));

						}
							}
							
							else
							{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Poduzeće/Godina je zatvoreno i ne može se dirati !"));
							}
						} catch (Exception ep) {
							ep.printStackTrace();

						}
					
			} // Actione perform
		});
		// Runs authorization, then confirmation, then the update; if the operator declines the
		// dialog nothing is written and no message is shown.
		wokk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				// nastimavam parametre poziva za autorizaciju.Pokupio sam ih
				// pri pozivu
				// ovog frejma
				par[0] = p_poduzece;
				// Slot 1 is fixed to "1" here rather than taken from the frame's level.
				par[1] = "1";
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp34p01_1";

				// popunio sam parametre za autorizaciju
				// --------------------------------------
				
						try {
							par[6] = p_operater;
							par[7] = "0";
							par[8] = "0";
							String por = "Želite stvarno označiti priku kao kontroliranu ??? \n  NAKON TOGA NISU MOGUĆI ISPRAVCI NA DOKUMENTU !! \n ";
							// Slot 6 is overwritten a third time, so Autorizacija and the dialog
							// receive this literal rather than the operator name.
							par[6] = "Mp25p01_kontrola";
							if (Autorizacija.Autorizacija(par)) {
								// The dialog gets this frame's connection, which in the frame
								// built by main_1 is the one assigned right after construction.
								if (FunDialog.DaNe_Kontrola_Dialog(null, por,con,par)) {

									if (update_status_1()) {
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Primka je kontrolirana  "));
										// Called only after update_status_1 returns true.
										Mp25p01.pomrefresh_s();
									}
								}
							} else {
								Fun.MsgDialog(null, "Niste autorizirani za označavanje dali je primka kontrolirana !!");
							}
						} catch (Exception ep) {
							ep.printStackTrace();

						}
					
			} // Actione perform
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// The path is built at click time from helpDirectory, which in the shown frame is
				// filled only once update_status or update_status_1 has run.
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
		p.add(wokk);
		
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();

		// da dodam u vertikalni layout aka razbacam ih gore dole

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reopens the document in three steps, stopping at the first refusal: a formula 8 line blocks
	 * it, a header with ctrl_status 1 blocks it, otherwise the header is updated. Any exception,
	 * including a non-numeric key part, is caught, printed and shown as an error, and false is
	 * returned.
	 */
	private boolean update_status() {

		try {

			try {
				// A failure to load the configuration is only printed; the method still reads
				// options and opens a connection.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			// Povezivanje za citanje

			con = IniXml.getConnection();

			// A single matching formula 8 line is enough to refuse, since rs.next() is tested once
			// rather than counted.
			String sql = "select * from tprista_mp  ";
			sql += " where poduzece    = ?";
			sql += " and   siftrg      = ?";
			sql += " and   godpri      = ?";
			sql += " and   bropri      = ?";
			sql += " and   formula = 8   ";

			// This local stmt_read shadows the field of the same name; both read queries bind the
			// key from index 1.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviKljucPrimke(stmt_read, 1);
			ResultSet rs;
			rs = stmt_read.executeQuery();
			if (rs.next())

			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

			sql = "select ctrl_status from tprigla_mp  ";
			sql += " where poduzece    = ?";
			sql += " and   siftrg      = ?";
			sql += " and   godpri      = ?";
			sql += " and   bropri      = ?";
			int pom_status = 0;

			stmt_read = con.prepareStatement(sql);
			postaviKljucPrimke(stmt_read, 1);
			rs = stmt_read.executeQuery();
			// When no header row exists pom_status stays 0, so the method falls through to the
			// update.
			if (rs.next())

			{
				pom_status = Fun.myGetInt(rs, "ctrl_status");
				if (pom_status == 1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("KONTROLIRANE PRIMKE SE NE MOGU DIRATI !!!!"));
					rs.close();
					stmt_read.close();
					return false;
				}

			}
			rs.close();
			stmt_read.close();
			// Povezivanje za pisanje
			con = IniXml.getConnection();
			// Parameter 1 is the operator, so the key fills indices 2 to 5; resetting both status
			// and ctrl_status makes the document editable again.
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp"
					+ "       set status = 0 , " + "       ctrl_status = 0  , " + "        ctrl_oper = ?"
					+ " where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?");
			stmt.setString(1, p_operater.trim());
			postaviKljucPrimke(stmt, 2);

			stmt.executeUpdate();

			// Returns true whatever executeUpdate reports, including zero rows when no header
			// matches the key.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
			return false;
		}

	}

	/**
	 * Repeats the formula 8 refusal of update_status but does not read the current ctrl_status, so
	 * a document already checked is written again with the current operator.
	 */
	private boolean update_status_1() {

		try {

			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			// Povezivanje za citanje

			con = IniXml.getConnection();

			String sql = "select * from tprista_mp  ";
			sql += " where poduzece    = ?";
			sql += " and   siftrg      = ?";
			sql += " and   godpri      = ?";
			sql += " and   bropri      = ?";
			sql += " and   formula = 8   ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviKljucPrimke(stmt_read, 1);
			ResultSet rs;
			rs = stmt_read.executeQuery();
			if (rs.next())

			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

			// Povezivanje za pisanje
			con = IniXml.getConnection();
			// Only ctrl_status and ctrl_oper change here; status keeps its current value.
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp"
					+ "       set ctrl_status = 1  , " + "        ctrl_oper = ? "
					+ " where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?");
			stmt.setString(1, p_operater.trim());
			postaviKljucPrimke(stmt, 2);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Greška kod označavanja primke kao kontrolirane !"));
			return false;
		}

	}

	/**
	 * Binds the key as company, store, year, document number from the given index; with start 2
	 * this fills indices 2, 3, 4 and 5. Each value is trimmed then parsed, so " 12 " becomes 12,
	 * while an empty or non-numeric string throws NumberFormatException.
	 */
	private void postaviKljucPrimke(PreparedStatement ps, int start) throws java.sql.SQLException {
		ps.setInt(start, Integer.parseInt(p_poduzece.trim()));
		ps.setInt(start + 1, Integer.parseInt(p_trgovina.trim()));
		ps.setInt(start + 2, Integer.parseInt(p_godina.trim()));
		ps.setInt(start + 3, Integer.parseInt(p_bropri.trim()));
	}

	/**
	 * Reads only the first seven arguments itself, but the constructor call below still needs an
	 * eighth for the document number.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// poziv za preuzimanje lookandfeela

		// ------------------------------------------------------------------------------
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// Povezivanje za citanje

		con = IniXml.getConnection();

		// A second frame is built from the same args. It receives the connection opened here for
		// the company check; its other fields are not filled by this method.
		Mp25p01_5 shown = new Mp25p01_5(args);
		// Without this the shown frame's con would still be null when its Open button runs the
		// company check.
		shown.con = con;
		frame = shown;
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
			}
		});

		// dolje koordinate gdje mi se pojavi dialog
		frame.setLocation(110, 130);

		frame.setSize(400, 150);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * This first instance is never made visible; it only loads configuration and the connection in
	 * main_1, which builds and shows a second frame from the same arguments.
	 */
	public static void main(String[] args) {

		Mp25p01_5 m = new Mp25p01_5(args);
		m.main_1(args);

	}
}
