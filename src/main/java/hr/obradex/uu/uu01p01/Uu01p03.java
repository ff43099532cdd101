/*
 * A Swing form that gathers options for printing contracts, outgoing or incoming as its title
 * shows, and hands them to Uu01p03_1. The constructor copies the caller's parameters from args,
 * loads settings through IniXml, opens a JDBC connection and builds the controls. It places them
 * with XmFormLayout, using constraint strings keyed by the names passed to add. The print button
 * packs the parameters and the current field values into a 13-slot array, checks it with
 * Autorizacija, then calls Uu01p03_1.main. The help button opens a PDF, and closing the window
 * closes the connection.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed is empty; every button reacts through an anonymous listener
 * attached in the constructor.
 */
public class Uu01p03 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	String w_prghelp = "Uu01p03";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;
	String dateFormat = "";
	/**
	 * Parametri zpavanja
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;
	JLabel poruka;
	String werrmsg = "";
	/**
	 * Oznaka za koju se godinu ispisuju ugovori
	 */
	JFormattedTextField w_godina;
	/**
	 * Do datuma (ne prikazuje se na formi)
	 */
	JDateChooser w_do;
	/**
	 * raspon šifri partnera za koje se ispisuju ugovori
	 */
	JFormattedTextField w_sifpart_od;
	JFormattedTextField w_sifpart_do;

	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;

	/**
	 * tip ispisa - svi ili samo otvoreni, default je samo otvreni ugovori
	 */
	JRadioButton svi_ug, otvoreni_ug;
	/**
	 * OK dugme
	 */
	JButton wok;

	/**
	 * Holds this frame so the anonymous listeners can use it as the error dialog's parent and can
	 * register the window listener.
	 */
	Uu01p03 f1;

	/**
	 * da li se radi o ulaznim ili izlaznim ugovorima
	 */
	String tip_ugovora = "0";
	private JCheckBox b_godina;

	/**
	 * @param args
	 */
	public Uu01p03(String args[]) {
		// args needs at least eight entries. args[7] must parse as an int: 0 gives the outgoing
		// title and any other number gives the incoming one. A non-numeric value throws before any
		// control is built.
		super.setTitle( (Integer.parseInt(args[7]) == 0) ? "Štampa izlaznih ugovora" : "Štampa ulaznih ugovora");
		f1 = this;
		setSize(600, 300);
		Fun.center(this);
		/**
		 * Postavljanje prema parametrima
		 */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		// Kept as the raw string and forwarded unchanged as par[11].
		tip_ugovora = args[7];

		/**
		 * inicijalizacija
		 */
		try {
			// A failure here is only printed. The reads below then fall back to their defaults,
			// "N/A" for paths and database settings.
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
		// Falls back to dd/MM/yyyy; this pattern is passed to the date chooser created below.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/**
		 * JDBC konekcija
		 */
		try {
			String databaseDriverName = dbDriver;
			// The driver class comes from the settings. If loading or connecting fails, the
			// exception is printed, con stays null and the form still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/**
		 * Formati
		 */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Turning off grouping makes integers format as 2024 rather than 2,024.
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat f_godina = new DecimalFormat("#####0");

		/**
		 * Formiranje kontrola na formi
		 */

		w_godina = new JFormattedTextField(f_godina);
		w_do = new JDateChooser(dateFormat,
				"####/##/##", '_');// postavimo ovaj default format
		w_do.setDate(new Date());

		JLabel l_od = new JLabel("Za godinu");
		JLabel l_do = new JLabel("Do datuma");
		JLabel l_od_part = new JLabel("Od partnera");
		JLabel l_do_part = new JLabel("Do partnera");
		l_od.setLabelFor(w_godina);
		l_do.setLabelFor(w_do);
		w_sifpart_od = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);
		// The default partner range runs from 0 to 999999, so every code up to six digits is
		// included unless the user narrows it.
		w_sifpart_od.setValue(new Integer(0));
		w_sifpart_do.setValue(new Integer(999999));
		Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, args[0]);

		w_godina.setToolTipText("Za godinu");
		w_do.setToolTipText("Do datuma");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");
		w_godina.setColumns(4);
		// The year field starts with the caller's year from args[4].
		w_godina.setText(p_godina);
		b_godina = new JCheckBox();
		JLabel l_godina = new JLabel("Podaci o ugovorima samo za navedenu godinu?");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one ugovore sklopljene u navedenoj godini?");
		// Starts unchecked, so par[12] is "0" unless the user ticks it.
		b_godina.setSelected(false);
		l_godina.setLabelFor(b_godina);
		

		/**
		 * Dugmad
		 */
		svi_ug = Fun.sredi_dugmice("Listati sve ugovore",
				"resources/images/buttons/rb.gif", false);
		otvoreni_ug = Fun.sredi_dugmice("otvorene ugovore",
				"resources/images/buttons/rb.gif", true);

		// The group keeps the two radio buttons exclusive; otvoreni_ug is the preselected one.
		ButtonGroup ugovori = new ButtonGroup();
		ugovori.add(svi_ug);
		ugovori.add(otvoreni_ug);

		/**
		 * poruka
		 */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Messages show in dark green, and each print click clears the label first.
		poruka.setForeground(Color.green.darker());

		/**
		 * edit panela
		 */
		JPanel textControlsPane = new JPanel();

		/*
		 * dugmad
		 */
		wok = new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);
		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		/**
		 * Akcije dugmadi
		 */
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Every slot starts as an empty string, so any index not assigned below is passed
				// as "" rather than null.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };

				/**
				 * Parametri koje nose u sljedeći program
				 */
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Uu01p03";
				// par[7] carries the year typed on the form, while par[4] still carries the year
				// from args[4]; the next program receives both.
				par[7] = w_godina.getText();
				// Trimmed text of the partner fields; with the defaults these are "0" and
				// "999999".
				par[9] = w_sifpart_od.getText().trim();
				par[10] = w_sifpart_do.getText().trim();;
				par[11] = tip_ugovora;
				// "1" asks, per the checkbox tooltip, for only the contracts made in the given
				// year.
				if(b_godina.isSelected()){
					par[12] = "1";
				}else{
					par[12] = "0";			
				}
				// The whole array goes to the authorization check. Only on true is Uu01p03_1.main
				// run, on the event thread; otherwise an error dialog opens over this frame.
				if (Autorizacija.Autorizacija(par)) {
					Uu01p03_1.main(par);
				} else {
					Fun.ErrDialog(f1, "Niste autorizirani");
				}
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				// The path is helpDirectory + "/Uu01p03.pdf". If the setting is missing it becomes
				// "N/A/Uu01p03.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/*
		 * zatvaranje konekcije pri zatvaranju prozora
		 */
		f1.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, con is null; the resulting exception is
					// caught and printed, so closing still goes ahead.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		/**
		 *  Panel za poruke
		 */		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// A width of 590 fits inside the 600-pixel frame set above.
		por.setPreferredSize(new Dimension(590, 20));

		/*
		 * panel dugmadi
		 */
		JPanel p = new JPanel();
		// Under JPanel's default FlowLayout the two buttons sit side by side in the order they are
		// added.
		p.add(wok, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);

		/**
		 * raspored objekata na panelu
		 */
		String[] constraints = { "l_od.top=form.top+30",
				"l_od.left=form.left+60",
				"w_od.left=l_od.right+20",
				"w_od.right=w_od.left+40",
				"w_od.vcenter=l_od.vcenter",
				"l_od_part.top=l_od.bottom+16",
				"l_od_part.left=form.left+60",
				"w_od_part.left=w_od.left",
				"w_od_part.right=w_od_part.left+70",
				"w_od_part.vcenter=l_od_part.vcenter",
				"Csifpartod.vcenter=l_od_part.vcenter",
				"Csifpartod.left=w_od_part.right+10",
				"Csifpartod.right=Csifpartod.left+250",
				"l_do_part.top=l_od_part.bottom+16",
				"l_do_part.left=l_od_part.left",
				"w_do_part.left=w_od.left",
				"w_do_part.right=w_do_part.left+70",
				"w_do_part.vcenter=l_do_part.vcenter",
				"Csifpartdo.vcenter=l_do_part.vcenter",
				"Csifpartdo.left=w_do_part.right+10",
				"Csifpartdo.right=Csifpartdo.left+250",
				"l_godina.vcenter=l_do_part.bottom+26",
				"l_godina.left=l_do_part.left",
				"b_godina.vcenter=l_godina.vcenter",
				"b_godina.left=l_godina.right+16",
				"por.top=b_godina.bottom+15",
				"por.hcenter=form.hcenter",
				"p.left=form.left",
				"p.right=form.right",
				"p.top=por.bottom+3"
				};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Each name here must match the names used in the constraint strings, or XmFormLayout
		// cannot find the component's rules.
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_godina);
		textControlsPane.add("l_od_part", l_od_part);
		textControlsPane.add("w_od_part", w_sifpart_od);
		textControlsPane.add("Csifpartod",Csifpartod);
		textControlsPane.add("l_do_part", l_do_part);
		textControlsPane.add("w_do_part", w_sifpart_do);
		textControlsPane.add("Csifpartdo",Csifpartdo);
		textControlsPane.add("l_godina",l_godina);
		textControlsPane.add("b_godina",b_godina);				
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		// Builds the form straight from the command-line arguments, so they must follow the same
		// layout, with at least eight entries.
		JFrame frame = new Uu01p03(args);
		frame.setVisible(true);
	}
}
