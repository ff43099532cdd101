/*
 * Shows one contract row from tugovori in read-only fields and, when OK is pressed, deletes that
 * row and the tugosta rows that share its key. main copies args 0–6 into static parameters, loads
 * settings through IniXml and opens the static JDBC connection, all before building the frame. The
 * constructor then uses args 0, 7, 8 and 9 to look up the row. The OK handler first runs
 * ctrl_sifpart to check that the partner and warehouse exist, then runs upd_ugovor to delete, then
 * calls Vp03p10.pomrefresh. The connection is closed when the window is closing.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp03p10_3 extends MyJFrame implements
		ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * so a helpDirectory of "h" gives "h/Vp03p10_3.pdf".
	 */
	public static String w_prghelp = "Vp03p10_3";  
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
	 * Shared by the constructor lookup, ctrl_sifpart and upd_ugovor; main must open it before the
	 * frame is created.
	 */
	public static Connection con;
	/**
	 * main overwrites this from the settings before the constructor reads it for the date field's
	 * display format.
	 */
	public static String dateFormat = "dd.MM.yyyy";

	/**
	 * Company key used in every query here; the constructor parses it with Integer.parseInt, so a
	 * non-numeric value throws from the constructor.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_datvaz;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_dvo;
	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;

	/**
	 * Expects args[0] as company, args[7] as warehouse code, args[8] as partner code and args[9]
	 * as the validity date in dd.MM.yyyy; a missing or bad entry is caught and printed, and the
	 * fields keep the defaults set below.
	 */
	public Vp03p10_3(String[] args){

		super.setTitle("Brisanje ugovora");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");

		DecimalFormat f_dvo = new DecimalFormat("##0");
		DecimalFormat f_rabat = new DecimalFormat("##0.00");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_datvaz = new JFormattedTextField(f_datum);
		w_rabat = new JFormattedTextField(f_rabat);
		w_dvo = new JFormattedTextField(f_dvo);

		// Defaults that stay visible when the lookup below finds no row or fails.
		w_sifpart.setValue(new Integer(0));
		w_sifskla.setValue(new Integer(0));
		w_datvaz.setValue(new Date());
		w_rabat.setValue(new Double(0));
		w_dvo.setValue(new Integer(0));

		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));

		JLabel w_sifpartLabel = new JLabel("Šifra partnera  ");
		JLabel w_sifsklaLabel = new JLabel("Šifra skladišta  ");
		JLabel w_datvazLabel = new JLabel("Datum važenja ");
		JLabel w_rabatLabel = new JLabel("Rabat ");
		JLabel w_dvoLabel = new JLabel("Rok plaćanja ");

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_datvazLabel.setLabelFor(w_datvaz);
		w_rabatLabel.setLabelFor(w_rabat);
		w_dvoLabel.setLabelFor(w_dvo);
	
		w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
		w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
		w_datvaz.setToolTipText("Datum važenja");
		w_rabat.setToolTipText("Rabat u postotku");
		w_dvo.setToolTipText("Broj dana do dospijeća");

		// message labels must exist before the lookup below may write to them
		poruka1 = new JLabel(" ");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// date argument comes as dd.MM.yyyy and is turned into yyyy-MM-dd
		String novi_datum = "";
		try {
			// Characters 0–1 give the day, 3–4 the month and 6 onward the year, rebuilt as
			// yyyy-MM-dd, the form java.sql.Date.valueOf accepts; if this fails, novi_datum stays
			// empty and valueOf throws in the next block.
			String ddd = args[9];
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		
		try {

			
				// The four columns together identify one contract; note that args[8] is bound to
				// sifpart and args[7] to sifskla.
				String sql = "select * from tugovori " +
							 "          where  poduzece = ? " +
							 "          and   sifpart = ? " +
							 "          and   sifskla = ? " +
				             "          and    datvaz = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0]);
			stmt_read.setString(2, args[8]);
			stmt_read.setString(3, args[7]);
			stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
			ResultSet rs = stmt_read.executeQuery();
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

				// Only the first matching row is shown.
				if (rs.next()) {
					w_sifskla.setValue(new Integer(rs.getInt("sifskla")));
					w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
					try {
						// datvaz is read as text and parsed as yyyy-MM-dd; on failure the field is
						// replaced by a new empty dd.MM.yyyy field, and because the layout is
						// built later, that replacement is what gets shown.
						w_datvaz.setValue(datpom.parse(rs.getString("datvaz")));
					} catch (Exception sqlf) {
						w_datvaz = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
					}
					w_rabat.setValue(new Double(rs.getDouble("rabat")));
					w_dvo.setValue(new Integer(rs.getInt("dvo")));
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ugovor misteriozno nestao :)) "));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Everything is read-only, so the key that upd_ugovor reads back from these fields is the
		// one that was loaded.
		w_sifpart.setEditable(false);
		w_sifskla.setEditable(false);
		w_datvaz.setEditable(false);
		w_rabat.setEditable(false);
		w_dvo.setEditable(false);

		w_sifpart.setColumns(5);
		w_sifskla.setColumns(3);
		w_datvaz.setColumns(6);
		w_rabat.setColumns(4);
		w_dvo.setColumns(3);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// Populate textControlsPane with textfields and labels.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Rows 0–4 each put a label in column 0 and its field in column 1; only the partner and
		// warehouse rows add their combo in column 2.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);
		
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvazLabel, c);
		textControlsPane.add(w_datvazLabel);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvaz, c);
		textControlsPane.add(w_datvaz);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabatLabel, c);
		textControlsPane.add(w_rabatLabel);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat, c);
		textControlsPane.add(w_rabat);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		
		// c is reused for every component, so REMAINDER and CENTER are set only here, for the last
		// message row, which spans all columns.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox =  new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Validation must pass before the delete runs; after a successful delete, OK is disabled
		// so the same key cannot be submitted again. pomrefresh runs after both success and
		// failure, but not when validation fails.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Clears any earlier message so that a validation failure shows only its own text.
				poruka.setText(" ");
				if (ctrl_sifpart() ) {
					if (upd_ugovor()) {
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Podaci brisani !"));
						wok.setEnabled(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Brisanje neuspje{no "));
					}

					// E na ovaj prozor ce se samo osvjeziti
					Vp03p10.pomrefresh();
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
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};


				try {
			        // Exceptions from opening help are printed and the window stays open.
			        Fun.run(ppp);
			    }catch(Exception e) {
			        e.printStackTrace();
			    }
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 =  new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box =  new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}


	public void actionPerformed(ActionEvent e) {
		
	}

	private boolean clear_data() {
		return true;
	}

	/**
	 * Runs two existence checks in order: the partner in tpartner for this company, then the
	 * warehouse in tskladis. The first one that fails sets a red message, focuses its field and
	 * returns false. Any exception returns false and only prints the error. It returns true only
	 * when both rows are found.
	 */
	private boolean ctrl_sifpart() {

		try {

			String sql = " select * from tpartner "
						+ " where sifpart  = ?"
						+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The field's pattern has no grouping, so a partner 1234 is bound as the text "1234".
			stmt_read.setString(1, w_sifpart.getText());
			stmt_read.setString(2, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();

				// Closes both objects on the early return, since the close calls below are not
				// reached.
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {

			// Only whether a row exists matters here; the selected columns and the ordering are
			// not read.
			String sql = "select sifskla,         nazskla   from tskladis "
					+ " where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
				w_sifskla.requestFocus();

				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Rebuilds the key from the displayed fields and deletes from tugovori, then from tugosta.
	 * Both statements use the same four values. The row counts from executeUpdate are not checked,
	 * so deleting zero rows still returns true. If the second delete throws, the method returns
	 * false although the first delete has already run.
	 */
	private boolean upd_ugovor() {

		try {
			String novi_datum = "";
			try {
				// The fixed positions need a two-digit day, one separator, a two-digit month, one
				// separator, then the year. Both dd.MM.yyyy and the default dd/MM/yyyy fit, so
				// 07/03/yyyy becomes yyyy-03-07.
				String ddd = w_datvaz.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// prvo brisemo zapis u TUGOVORI
			PreparedStatement stmt = con.prepareStatement("delete from tugovori " + 
															" where  poduzece = ?" + 
															" and sifpart = ?" + 
															" and sifskla = ?" + 
															" and datvaz  = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_sifpart.getText());
			stmt.setString(3, w_sifskla.getText());
			stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

			// Set before the statement runs; the OK handler overwrites it with its own success or
			// failure text in both cases.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			stmt.executeUpdate();
			stmt.close();

			// onda brisemo zapise u TUGOSTA za taj ugovor
			PreparedStatement stmt1 = con.prepareStatement("delete from tugosta " + 
															" where  poduzece = ?" + 
															" and sifpart = ?" + 
															" and sifskla = ?" + 
															" and datvaz  = ?");
			stmt1.setString(1, p_poduzece);
			stmt1.setString(2, w_sifpart.getText());
			stmt1.setString(3, w_sifskla.getText());
			stmt1.setDate(4, java.sql.Date.valueOf(novi_datum));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			stmt1.executeUpdate();
			stmt1.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * args[0] to args[6] are read without checks, so fewer than seven arguments throws before any
	 * window exists; args 7–9 are read later by the constructor.
	 */
	public static void main(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		try {
			// A failure here is only printed, and the lookups below fall back to their defaults.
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
		// Must be set before the frame is built, because the constructor reads it for the date
		// field's format.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before the connection is opened; if either step
			// fails, con is not set here and the queries in the constructor fail inside their own
			// catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		JFrame frame = new Vp03p10_3(args);

		// Closes the shared connection when the window is closing; errors from closing are only
		// printed.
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
		});

		// Sizes and centers the frame only after it has been fully built.
		frame.setSize(550, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

}
