/*
 * A search dialog that turns the user's filter choices into an SQL condition string and passes it
 * to the parent Li02p03 window. The constructor reads settings through IniXml, opens its own JDBC
 * connection and builds the Swing form. When Ok is pressed, the handler adds one condition per
 * active filter, each starting with " and ". It then stores the result in parent.sql_where, calls
 * parent.pomrefresh(), closes the connection and hides the frame. Closing the window also closes
 * the connection.
 */
package hr.obradex.li.li02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * The class's own actionPerformed does nothing; the real work is done by the anonymous listeners
 * attached to the buttons in the constructor.
 */
public class Li02p03_6 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping separators switched off, set up in the constructor.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Li02p03_6";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// Parametri za bazu podataka
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";

	/**
	 * Opened in the constructor from the dbDriver, dbUrl, dbUser and dbPassword settings, and
	 * closed by both the Ok handler and window closing. It stays null if opening failed.
	 */
	public Connection con;

	// Parent objekti

	Li02p03 parent;

	// Parametri za program
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	// Deklaracije trazilice
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;
	public JRadioButton sveButton;
	public JRadioButton rijeseneButton;
	public JRadioButton nerijeseneButton;
	public JRadioButton sve2Button;
	public JRadioButton rijesene2Button;
	public JRadioButton nerijesene2Button;

	public JCheckBox b_opis;
	public JCheckBox b_datum;
	public JFormattedTextField w_uvjet_partner;
	final Tpartner_Combo Cpartner;

	/**
	 * args must hold at least seven entries in this order: company, level, warehouse, shop, year,
	 * status, operator, or an ArrayIndexOutOfBoundsException is thrown. ParseException can come
	 * from the MaskFormatter pattern.
	 */
	public Li02p03_6(String[] args, Li02p03 prnt) throws ParseException {

		// Napravi okvir

		super.setTitle(Fun.Convert("Tra`enje"));
		setLocation(110, 130);
		setSize(500, 250);

		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// Errors are ignored here, including a null connection when opening failed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
			}
		});

		try {
			// Settings load failures are only printed; the reads below then fall back to the given
			// defaults such as "N/A".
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
		// The Ok handler cuts the date text at fixed positions 0-2, 3-5 and 6 onward, so this
		// pattern must put day, month and year in that layout, as the dd/MM/yyyy default does.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Otvaranje baze
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before getConnection. Any failure is printed and
			// leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Twenty asterisks let the description field take up to twenty characters of any kind.
		MaskFormatter f_naziv = new MaskFormatter("********************");
		// The partner field accepts a plain integer with no grouping.
		DecimalFormat f_naziv_part = new DecimalFormat("###0");
		w_uvjet_partner = new JFormattedTextField(f_naziv_part);

		Cpartner = new Tpartner_Combo(w_uvjet_partner, 15, p_poduzece);

		w_opis = new JFormattedTextField(f_naziv);
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_opis = new JCheckBox();
		// Description filtering is on by default and the date filter is off, so a date is used
		// only once its box is ticked.
		b_opis.setSelected(true);
		b_datum = new JCheckBox();

		sveButton = new JRadioButton("Sve");
		sveButton.setMnemonic(KeyEvent.VK_S);
		sveButton.setActionCommand("sve");
		sveButton.setSelected(true);

		rijeseneButton = new JRadioButton(
				Fun.Convert("Rije\u0161ene (pla\u0107ene)"));
		rijeseneButton.setMnemonic(KeyEvent.VK_R);
		rijeseneButton.setActionCommand("rijesene");

		nerijeseneButton = new JRadioButton(
				Fun.Convert("Nerije\u0161ene (nepla\u0107ene)"));
		nerijeseneButton.setMnemonic(KeyEvent.VK_N);
		nerijeseneButton.setActionCommand("nerijesene");

		sve2Button = new JRadioButton("Sve");
		sve2Button.setActionCommand("sveKontrole");
		sve2Button.setSelected(true);

		rijesene2Button = new JRadioButton(Fun.Convert("Kontrolirane"));
		rijesene2Button.setMnemonic(KeyEvent.VK_R);
		rijesene2Button.setActionCommand("kontrolirane");

		nerijesene2Button = new JRadioButton(Fun.Convert("Nekontrolirane"));
		nerijesene2Button.setMnemonic(KeyEvent.VK_N);
		nerijesene2Button.setActionCommand("nekontrolirane");

		// The starting values are empty text, the current date and partner 0, which the Ok handler
		// treats as no partner filter.
		w_opis.setValue(new String(""));
		w_datum.setValue(new Date());
		w_uvjet_partner.setValue(new Integer(0));

		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum DVO: "));
		JLabel l_part = new JLabel(Fun.Convert("Partner:  "));
		w_opisLabel.setLabelFor(w_opis);
		w_datumLabel.setLabelFor(w_datum);
		l_part.setLabelFor(w_uvjet_partner);

		w_opis.setToolTipText(Fun
				.Convert("Dio texta iz opisa koji tra\u017eimo"));
		w_datum.setToolTipText(Fun.Convert("Listati od datum va`enja .."));
		w_uvjet_partner.setToolTipText(Fun.Convert("Tra\u017eimo po partneru"));

		// postavi text fieldove
		w_opisLabel.setDisplayedMnemonic('P');
		w_opis.setColumns(14);
		w_datum.setColumns(6);
		w_uvjet_partner.setColumns(4);

		// Two separate groups, one for invoice status and one for receipt control, so one choice
		// can be made in each; the default "Sve" in each adds no condition.
		ButtonGroup group = new ButtonGroup();
		group.add(sveButton);
		group.add(rijeseneButton);
		group.add(nerijeseneButton);

		ButtonGroup group2 = new ButtonGroup();
		group2.add(sve2Button);
		group2.add(rijesene2Button);
		group2.add(nerijesene2Button);

		JPanel radioPanel = new JPanel();
		BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS);
		radioPanel.setLayout(rBox);
		radioPanel.setBorder(new TitledBorder(null, "Status fakture",
				TitledBorder.LEFT, TitledBorder.TOP));
		radioPanel.add(sveButton);
		radioPanel.add(rijeseneButton);
		radioPanel.add(nerijeseneButton);

		JPanel radioPanel2 = new JPanel();
		BoxLayout rBox2 = new BoxLayout(radioPanel2, BoxLayout.Y_AXIS);
		radioPanel2.setLayout(rBox2);
		radioPanel2.setBorder(new TitledBorder(null, "Status primki",
				TitledBorder.LEFT, TitledBorder.TOP));
		radioPanel2.add(sve2Button);
		radioPanel2.add(rijesene2Button);
		radioPanel2.add(nerijesene2Button);

		// Tekst za poruke

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Kompozit polja za trazenje

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Column 0 holds labels, column 1 the input fields, and column 2 the enabling checkbox or
		// the partner combo, one filter per row 0 to 2.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // vlastite dimenzije
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_opis, c);
		textControlsPane.add(b_opis);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datum, c);
		textControlsPane.add(b_datum);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_part, c);
		textControlsPane.add(l_part);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet_partner, c);
		textControlsPane.add(w_uvjet_partner);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cpartner, c);
		textControlsPane.add(Cpartner);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel, c);
		textControlsPane.add(radioPanel);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel2, c);
		textControlsPane.add(radioPanel2);

		// REMAINDER lets the message label take the rest of row 5, centred.
		c.gridwidth = java.awt.GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Stavi border

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// vertikalno na lijevoj strani
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Builds the WHERE fragment. Unselected or empty filters add nothing, so choosing "Sve"
		// twice with both boxes clear gives an empty string.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String ddd1;
				String dday;
				String dmonth;
				String dyear;

				String where = "";

				// Invoice status: solved means rjeseno equals 8 and unsolved means anything below
				// 8. Receipt status maps to primkar 1 or 0.
				if (Li02p03_6.this.rijeseneButton.isSelected()) {
					where += " and t1.rjeseno = 8";
				}

				if (Li02p03_6.this.nerijeseneButton.isSelected()) {
					where += " and t1.rjeseno < 8";
				}

				if (Li02p03_6.this.rijesene2Button.isSelected()) {
					where += " and t1.primkar = 1";
				}

				if (Li02p03_6.this.nerijesene2Button.isSelected()) {
					where += " and t1.primkar = 0";
				}

				if (Li02p03_6.this.b_opis.isSelected()) {

					// The text is read in this order: as an amount, then as a number, then as free
					// text. For example, "12,50" parses to a non-zero amount and has a comma past
					// position 0, so it becomes t1.iznospl = 12.50, with any comma from the
					// formatter replaced by a dot. "1234" has no separator, so it matches redbru,
					// sifpart or a description containing 1234. A separator in position 0, as in
					// ".5", does not count as an amount.
					if (Li02p03_6.this.w_opis.getText().trim().compareTo("") != 0) {

						String sOpis = Li02p03_6.this.w_opis.getText().trim();
						int sifra = Fun.Str2Int(sOpis);
						double iznos = MyDouble.parseDouble(sOpis);

						// ako korisnik unese iznos (s tockom ili zarezom),
						// trazimo po iznospl, a ne po sifri

						if (iznos != 0
								&& (sOpis.indexOf(",") > 0 || sOpis
										.indexOf(".") > 0)) {
							where += " and ( t1.iznospl = "
									+ RFormat.FormatDouble(iznos,
											"################0.00").replaceAll(
											"\\,", "\\.") + ") ";
						}

						else if (sifra != 0 && sifra < 999999) {
							// neka se po opisu, partneru i r.broju trazi iz ovog
							// tekst. polja
							where += " and ( t1.redbru = "
									+ sifra
									+ " or "
									+

									" t1.opis like '%" + sifra + "%' or "

									+

									" t1.sifpart = " + sifra + " ) ";
						} else {
							where += " and ( UPPER(t1.opis)" + " || ' ' ||"
									+ " UPPER(t1.pozivo1)" + " || ' ' || "
									+ " UPPER(t1.pozivo2)" + " || ' ' || "

									+ " UPPER(t2.nazpart1)" + " || ' ' || "
									+ " UPPER(t2.nazpart2)" + " || ' ' || "
									+ " UPPER(t2.ulpart) "

									+ " like '%" + sOpis.toUpperCase().replace("'", "''")
									+ "%' ) ";
						}
					}
				}
				
				

				// compareTo("") > 0 is true for any non-empty text. The day, month and year pieces
				// are put back together as year-month-day for java.sql.Date.valueOf, which throws
				// IllegalArgumentException if the pieces do not form a valid date.
				if (Li02p03_6.this.b_datum.isSelected()) {
					ddd1 = Li02p03_6.this.w_datum.getText().trim();
					if (ddd1.compareTo("") > 0) {
						dday = ddd1.substring(0, 2);
						dmonth = ddd1.substring(3, 5);
						dyear = ddd1.substring(6);
						where += " and t1.datdvo = '"
		
								+ java.sql.Date.valueOf(dyear
										+ "-" + dmonth + "-" + dday) + "' ";
					}
				}
				// A partner code of 0, or an empty field, means no partner filter.
				if (Fun.Str2Int(Li02p03_6.this.w_uvjet_partner.getText()
						.trim()) != 0) {

					where += " and t1.sifpart = "
							+ Fun
									.Str2Int(Li02p03_6.this.w_uvjet_partner
											.getText());
				}

				// Debug output of the finished condition.
				Fun.MyDebug("---->>" + where);

				// The condition must be stored before pomrefresh runs so the refresh sees the new
				// filter.
				Li02p03_6.this.parent.sql_where = where;

				Li02p03_6.this.poruka.setText(" ");
				Li02p03_6.this.parent.pomrefresh();

				
				// Closes this dialog's own connection. A failure, including a null connection, is
				// printed rather than stopping the handler, so the frame is still hidden.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				setVisible(false);
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is built from the configured help directory and w_prghelp;
				// launch errors are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

					Fun.run(ppp);
				}

				catch (Exception e) {

					e.printStackTrace();

				}

			}
		});

		p.add(wok);
		p.add(whelp);

		// The buttons are laid out side by side; only Ok and help are added to this panel.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// gotovo - idemo u okvir

		// Jedan box - vertikalno dodaj komponente

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		// Centres the finished frame; main makes it visible.
		Fun.center(this);

	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// glavna Main metoda

	public static void main(String[] args, Li02p03 prnt) throws ParseException {

		// Takes the same seven-entry args contract as the constructor and shows the frame straight
		// away.
		Li02p03_6 frm = new Li02p03_6(args, prnt);
		frm.setVisible(true);
	}
}
