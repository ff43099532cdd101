/*
 * Shows a confirmation window that deletes the rows of table tpdv_eu for one company and a from/to
 * date pair passed in the argument array. The constructor copies the arguments into fields, turns
 * the two dd/MM/yyyy dates into year-month-day strings, reads settings through IniXml, opens a
 * JDBC connection and builds the form. The user must retype a random number shown in the read-only
 * text area. Only a matching entry makes the OK handler call brisi, which runs the delete as one
 * transaction on the shared connection and then asks the parent window to refresh. main builds an
 * instance and calls main_1, which creates a further frame of this class and shows it.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Pd42p01_5 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Pd42p01_5";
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
	public String naziv_cjenika = " ";
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Filled from args[0] to args[6] in this order; p_poduzece must parse as a long when brisi
	 * binds it.
	 */
	public String p_poduzece = "0",
			p_nivo = "0",
			p_skladiste = "0" ,
			p_trgovina = "0",
			p_godina = "0",
			p_status = "0",
			p_operater = "";
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";
	public JFormattedTextField w_potvrda;
	JTextArea w_komentar;
	/**
	 * The confirmation number shown in w_komentar and compared with what the user types.
	 */
	int w_rnd_broj = 0;
	/**
	 * Hold args[7] and its day, month and year parts; novi_datum reorders those parts for the
	 * query.
	 */
	public String ddd, dday, dmonth, dyear, novi_datum;
	public String ddd1, dday1, dmonth1, dyear1, novi_datum1;
	public Pd42p01_5 f1;
	public Pd42p01 parent;

	public Pd42p01_5(String[] args, Pd42p01 prnt) throws ParseException {
		super.setTitle("EU - Brisanje stavke prijave PDV-a ");
		f1 = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// ovo je posebno za ovaj program
		try {
			// The dates are cut at fixed positions: characters 0-1 are the day, 3-4 the month and
			// everything from 6 the year, so the separator characters are ignored. A shorter
			// string throws, and the exception is only printed.
			ddd = args[7];
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd1 = args[8];
			dday1 = ddd1.substring(0, 2);
			dmonth1 = ddd1.substring(3, 5);
			dyear1 = ddd1.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// Rebuilt as year-month-day; brisi binds these two strings to datumod and datumdo.
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
		// ovo je posebno za ovaj program
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// naziv_cjenika is a single space, so the name is pdfDirectory, a space, a dash, the
		// trimmed first date and ".pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+ ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the configured driver class registers it with DriverManager before
			// getConnection. Any failure is only printed, which leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle .getMessage() );
		}

		// Closing the window closes the connection; every error, including a null con, is
		// swallowed.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing( java.awt.event.WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}

			}
		});

		// The mask takes ten characters of any kind. Unfilled positions come back as spaces, which
		// the OK handler trims away.
		MaskFormatter f_potvrda = new MaskFormatter("**********");
		w_potvrda = new JFormattedTextField(f_potvrda);
		w_potvrda.setValue(new String(""));
		JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);

		// Math.random() is below 1, so the cast gives a value from 0 to 9999.
		w_rnd_broj = (int) (Math.random() * 10000);
		w_komentar = new JTextArea(6, 50);
		w_komentar.setLineWrap(true);

		String tekst = "OVO JE AGRESIVNA OPERACIJA !!!\n";
		tekst += "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
		tekst += "\n";
		tekst += "LOZINKA =" + w_rnd_broj + " \n";
		tekst += "\n";
		w_komentar.setText(tekst);

		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);

		// poruka
		poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);

		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// akcije
		w_komentar.addFocusListener(new FocusAdapter() {
			// Passing focus on means the read-only text area never keeps the cursor, which always
			// lands in the confirmation field.
			public void focusGained(FocusEvent e) {
				w_potvrda.requestFocus();
			}
		});

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		/*****************
		 * akcija na dugme ok: provjera lozinke i brisanje
		 ************************************/
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pd42p01_5";
				try {
					par[6] = p_operater;
					int pom = 0;
					try {
						// For example, " 4711" trims to 4711. Text that does not parse leaves pom
						// at 0, so it is rejected unless the random number happened to be 0.
						pom = Integer.parseInt(w_potvrda.getText().trim());
					} catch (Exception e1) {
					}
					// A wrong entry leaves the OK button enabled so the user can try again.
					if (pom != w_rnd_broj) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
						w_potvrda.requestFocus();
					} else {
						// After one delete attempt, whether it succeeds or fails, the button is
						// disabled, so the delete can run at most once per window.
						if (brisi()) {
							if (parent!=null) {
								parent.pomrefresh();
							}
							poruka.setForeground(Color.green.darker());
							poruka.setText(Fun.Convert("PODACI OBRISANI !! "));
							wok.setEnabled(false);
						}
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Greška kod brisanja !! "));
							wok.setEnabled(false);
						}
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/**********************
		 * akcija na dugme help
		 **************************/
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file is the PDF named after w_prghelp inside helpDirectory, opened
				// through Fun.run.
				String ppp[] = { helpDirectory + "/" +w_prghelp + ".pdf" };
				try {
					 Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel textControlsPane = new JPanel();
		int w_x_koord = 30;
		int w_x_koord1 = 150;
		// Each constraint refers to a component by the name it is given in add below. The text
		// area sits 50 from the form edges and is 100 high, with the label and field under it. The
		// message panel and both buttons are anchored to the bottom, and the buttons sit on either
		// side of the horizontal centre.
		String[] constraints = 
			{"komentar_pane.top=form.top+50",
			 "komentar_pane.left=form.left+50",
			 "komentar_pane.right=form.right-50",
			 "komentar_pane.bottom=komentar_pane.top+100",
			 "l_potvrda.top=komentar_pane.bottom+20",
			 "l_potvrda.left=komentar_pane.left",
			 "w_potvrda.top=l_potvrda.top",
			 "w_potvrda.left=l_potvrda.right+30",
			 "por.bottom=wok.top-10",
			 "por.hcenter=form.hcenter",
			 "wok.bottom=form.bottom-8",
			 "wok.right=whelp.left-10",
			 "whelp.bottom=form.bottom-8",
			 "whelp.left=form.hcenter+5"
			};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 570));

		textControlsPane.add("komentar_pane", komentar_pane);		 
		textControlsPane.add("l_potvrda", l_potvrda);
		textControlsPane.add("w_potvrda", w_potvrda);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);

		this.setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {}

	/**
	 * Deletes every tpdv_eu row matching the company and both dates in one transaction. Returns
	 * true after commit, or false after rollback with the error shown in a dialog.
	 */
	private boolean brisi() {

		try {
			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(
					"    delete from tpdv_eu " 
				  + "  where poduzece  = ? " 
				  + "   and datumod   = ? " 
				  + "   and datumdo   = ? " 

				);
			stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt.setString(2, novi_datum);
			stmt.setString(3, novi_datum1);
			// The affected row count is not checked, so deleting zero rows still counts as
			// success.
			stmt.executeUpdate();          
			con.commit();
			con.setAutoCommit(false);
			return true;
		} catch ( Exception sqle ) {
			// Rollback discards the uncommitted delete. Autocommit is then restored, and the
			// driver's message goes to an error dialog.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			return false;
		}

	}

	/**
	 * Reloads the arguments and settings, swaps this instance's connection for one from IniXml,
	 * then creates, sizes, centres and shows a new window of this class.
	 */
	public void main_1(String[] args, Pd42p01 prnt) {
		try {
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			JFrame.setDefaultLookAndFeelDecorated(true);
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			// Closes whatever connection this instance opened before taking the one from IniXml.
			// The frame built next opens its own connection in its constructor.
			try { con.close(); } catch (Exception sqle) { }
			con = IniXml.getConnection();

			frame = new Pd42p01_5(args, prnt);

			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});

			frame.setSize(600, 350);
			Fun.center(frame);
			frame.setVisible(true);

		} catch (Exception ep) {
			ep.printStackTrace();
		}

	}

	/**
	 * Builds an instance, which already runs the full constructor setup, and then calls main_1 on
	 * it to show the window. Exceptions are only printed.
	 */
	public static void main(String[] args, Pd42p01 prnt) {
		try {
			Pd42p01_5 m = new Pd42p01_5(args, prnt);
			m.main_1(args, prnt);

		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}
}
