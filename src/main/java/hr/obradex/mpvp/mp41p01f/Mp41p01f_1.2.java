package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.fiskal.fiskal_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.button.ladica.ladica_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Entry frame for one retail fiscal receipt: a header (partner, sales type, payment type,
 * currency, comment), an item input row, and the item table with the running total.
 */
public class Mp41p01f_1 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp41p01f_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka, poruka1, poruka2, poruka3, total, total1, l_okvir1, l_okvir2, l_okvir3;
	/**
	 * These settings are static, so every open instance of this frame shares them and the last one
	 * constructed wins.
	 */
	public static int w_dali_help_enter = 0; // parametar bira da li enter znaci
												// help
	public static int f_fiskalizacija = 0; // parametar bira fiskalizacija da li
											// je ne-0 ili 0
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "2";
	private JTable jt;
	public JFormattedTextField w_brojizd, w_datizd, w_sifpart, w_sifskla, w_rabgla, w_nazskla, w_sifprom, w_nazprom,
			w_siftrg, w_naztrg, w_primka, w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;
	public JTextArea w_komentar;
	public JFormattedTextField w_paragon;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;
	Tvalute_Combo Csifval;
	public JFormattedTextField w_redbr, w_artikal, w_sifart, w_nazart, w_jm, w_kolicina, w_cijena, w_rabat,
			w_koji_komentar;
	/**
	 * Static, so the ZKI/JIR labels are shared by every instance; the print handlers compare
	 * w_zki's text against "NO_FIS".
	 */
	public static JLabel w_zki, w_jir;
	public Mp41p01f_1 f1;
	public Mp41p01f parent;
	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromMpFis_Combo Csifprom;
	public TvrplacFis_Combo Cobracpp;
	public Tkomentari_Combo Ckomentar;

	/**
	 * 0 marks a new, unsaved receipt; the constructor sets it from args[8] when an existing
	 * receipt is opened.
	 */
	public int insert_brojizd = 0; // 0 = novi dokument
	public int insert_brojfak = 0;

	public String tvrplac_oznfis = "";

	public int w_dali_ugovor = 0; // ugovor od partnera
	public int w_dali_pos = 0; // parametar da li je program pos-a

	public JButton wkomentar = null;
	public JButton wkomentar1 = null;
	public JButton prt1 = null;
	public JButton prt2 = null;
	public JButton prt3 = null;
	public JButton prt4 = null;
	public JButton ladica = null;
	public JButton prt_ponuda = null;
	public JButton wfiskal = null;
	public JButton wartikli = null;
	public JButton wok = null;
	public JButton wispravak = null;
	public JButton wbrisanje = null;
	public JButton JB_clear = null;
	public JButton JB_kalk = null;
	public JButton otvori_glavu = null;
	public JButton ispravi_glavu = null;

	public JButton wpartner = null;
	public static int w_def_sifval = 0;
	public static int w_def_obracpp = 0;
	public static int w_def_sifpart = 0;
	public static int w_def_sifprom = 0;
	public static int w_dali_knjiz = 0;
	public static int w_dali_sa_zalihama0 = 0;
	public static int w_dali_preskoci_komentar = 0;
	public static int w_dali_ponuda = 0;
	/**
	 * 999999 is the "no FITO group" sentinel; fiscalization runs ctrl_fito only when this differs
	 * from it.
	 */
	public static int w_robgrup_fito = 999999;
	public String w_fito_tippart = "";
	public static int w_focus_barcod = 0;
	public static int w_dali_devizna = 0;
	public static int w_fiskal_trans = 0;
	public int w_dali_ladica = 0;
	public static int w_dali_charart = 0;
	public static int w_broj_stavke = 0;
	/**
	 * Static flag, true while the header is open for correction; it suppresses item lookup in
	 * w_artikal's focusLost.
	 */
	public static boolean ispravak_glave = false; // parametar da li se ispravlja
													// glava
	public String w_ne_zapisnik = "";

	/**
	 * Nine columns including "Iznos" for the item table; titles2 drops "Iznos" and is used only by
	 * the header-only table above the input row.
	 */
	String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
			"Rabat", "Iznos" };
	String[] titles2 = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
			"Rabat" };

	// .parametri za kalkulaciju u artiklu....
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	// ************************* CTOR ************************************************
	public Mp41p01f_1(String[] args, Mp41p01f prnt) throws ParseException {

		super.setTitle("FISKALNI Račun MP");
		f1 = this;
		parent = prnt;
		setSize(1024, 800);

		Fun.center(this);

		// args must carry at least eight entries (0..7); fewer throws before the frame is built.
		// Indices 8 and 10 are read later and are optional.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// POSTAVI PARAMETRE KOMUNIKACIJA IZ INI ...................
		System.setProperty("blueiis.poduzece", args[0]);
		Fun.MyDebug("-------sp--->" + System.getProperty("blueiis.poduzece"));
		// Overrides the w_tipizda taken from args[7]; the ini key RadnoMjesto wins, defaulting to
		// "2".
		w_tipizda = IniXml.opcije.get("RadnoMjesto", "2");
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, con stays null and the error is only printed; the
			// GetCheck/GetChk reads below still receive that con.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window refreshes the parent list before closing the connection; any
		// exception here is swallowed so the close always completes.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// These values are parsed without a fallback, so a non-numeric setting throws out of the
		// constructor. Only FITO_TIPPART, FISKALIZACIJA and FITO-GRUPA below have defaults.
		w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPLAC").trim());
		w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPART").trim());
		w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPROM").trim());
		w_def_sifval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFVAL").trim());
		w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "KNJIZENJE").trim());
		try {
			// A missing setting leaves the FITO partner type empty rather than failing
			// construction.
			w_fito_tippart = Fun.GetCheck(con, w_poduzece, "Vp03p01_6", "FITO_TIPPART").trim();
		} catch (Exception sqle) {
			w_fito_tippart = "";
		}

		w_ne_zapisnik = Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "NE_ZAP").trim();

		// CITAJ CHK OPCIJE
		w_dali_devizna = Fun.GetChk(con, w_poduzece, "Mp41p01", 14);
		w_fiskal_trans = Fun.GetChk(con, w_poduzece, "Mp41p01", 15);
		w_dali_ponuda = Fun.GetChk(con, w_poduzece, "Mp41p01", 19);
		w_dali_preskoci_komentar = Fun.GetChk(con, w_poduzece, "Mp41p01", 13);
		w_dali_charart = Fun.GetChk(con, w_poduzece, "Mp41p01", 9);
		w_focus_barcod = Fun.GetChk(con, w_poduzece, "Mp41p01", 17);
		try {
			// An unreadable setting counts as fiscalization off (0).
			f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "FIS", "FISKALIZACIJA").trim());
		} catch (Exception sqle) {
			f_fiskalizacija = 0;
		}
		w_dali_pos = Fun.GetChk(con, w_poduzece, "Mp41p01", 1);
		w_dali_ladica = Fun.GetChk(con, w_poduzece, "Mp41p01", 20);

		try {
			// u vezi FITO
			w_robgrup_fito = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "FITO-GRUPA").trim());
			if (w_robgrup_fito == 0)
				w_robgrup_fito = 999999;
		} catch (Exception ep) {
			w_robgrup_fito = 999999;
		}

		// **********************PREDDEFINICIJE ***********************************
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");
		insert_brojizd = 0;
		insert_brojfak = 0;
		w_brojizd = new JFormattedTextField(f_brdok);
		// The receipt number starts at 0; the print handlers treat the text "0" as "no receipt
		// saved yet".
		w_brojizd.setValue(new Integer(0));
		JLabel l_brojizd = new JLabel(Fun.Convert("Broj računa"));
		w_brojizd.setToolTipText(Fun.Convert("Broj računa"));
		w_brojizd.setColumns(6);
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_datizd.setColumns(6);
		w_datizd.setEnabled(false);
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		w_sifpart.setColumns(6);
		w_sifskla = new JFormattedTextField(f_sifra);
		// The warehouse field starts from the store code, so w_trgovina must be numeric here.
		w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
		JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_sifskla.setColumns(6);
		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0));
		JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
		w_rabgla.setToolTipText(Fun.Convert("Rabat"));
		w_rabgla.setColumns(6);
		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		w_sifprom.setColumns(6);
		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_nazprom.setColumns(20);
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_siftrg.setColumns(6);
		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		w_naztrg.setColumns(20);
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
		JLabel l_primka = new JLabel(Fun.Convert("Primka"));
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
		w_obracpp.setToolTipText(Fun.Convert("[ifra vrste plaćanja"));
		w_obracpp.setColumns(6);
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
		w_nazobracpp.setColumns(20);
		w_koji_komentar = new JFormattedTextField(f_naziv);
		w_koji_komentar.setValue(new String(""));
		w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
		w_koji_komentar.setColumns(20);
		w_dvo = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospijeća računa"));
		w_dvo.setColumns(6);
		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_nacin_otp.setColumns(20);
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);

		// A single space, not empty; the traccfg read below replaces it only when that store's
		// dalikomentar is 1.
		w_komentar.setText(" ");
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Csifprom = new TvrpromMpFis_Combo(w_sifprom, 15, w_poduzece);
		Cobracpp = new TvrplacFis_Combo(w_obracpp, 15, w_poduzece);
		Ckomentar = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece);

		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));

		l_datizd.setDisplayedMnemonic('D');

		// ***************************** VALUTA ****************************************

		// Definiraj SIFVAL
		DecimalFormat f_sifval = new DecimalFormat("##0");
		w_sifval = new JFormattedTextField(f_sifval);
		w_sifval.setValue(new Integer(0));
		w_sifval.setEditable(true);
		w_sifval.setColumns(3);
		w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je račun"));

		JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
		l_sifval.setLabelFor(w_sifval);

		// Definiraj TEČAJ
		DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
		w_tecaj = new JFormattedTextField(f_tecaj);
		w_tecaj.setValue(new Double(0));
		w_tecaj.setEditable(true);
		w_tecaj.setColumns(6);
		w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
		w_tecaj.setToolTipText(Fun.Convert("Tečaj"));

		JLabel l_tecaj = new JLabel(Fun.Convert("Tečaj"));
		l_tecaj.setLabelFor(w_tecaj);

		Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(w_poduzece));
		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je račun"));

		// Zakljucaj DEVIZU
		if (w_dali_devizna == 0) {
			w_sifval.setEnabled(false);
			Csifval.getComponent(0).setEnabled(false);
			w_tecaj.setEnabled(false);
		}

		w_brojizd.setEditable(false);
		w_nazskla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
		MaskFormatter f_paragon = new MaskFormatter("**************************************************");
		MaskFormatter f_jir = new MaskFormatter("********-****-****-****-************");
		JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
		// Padded with spaces to reserve width in the form layout until a ZKI/JIR value is shown.
		w_zki = new JLabel("                                        ");
		w_zki.setForeground(Color.red);
		JLabel l_jir = new JLabel(Fun.Convert("JIR"));
		w_jir = new JLabel("                                        ");
		w_jir.setForeground(Color.red);

		MaskFormatter f_1 = new MaskFormatter("******************************");
		w_paragon = new JFormattedTextField(f_1);
		w_paragon.setToolTipText("Paragon blok");
		JLabel l_paragon = new JLabel("Paragon");
		w_paragon.setColumns(10);

		// *********STAVKE
		DecimalFormat f_redbr = new DecimalFormat("###0");
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(0));
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_redbr.setColumns(3);
		w_redbr.setEnabled(false);

		// ******************ARTIKAL I OSTALO
		MaskFormatter f_artikal = new MaskFormatter("******************************");
		w_artikal = new JFormattedTextField(f_artikal);
		w_artikal.setValue(new String(" "));
		w_artikal.setHorizontalAlignment(SwingConstants.LEFT);
		w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
		w_artikal.setColumns(11);
		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
		w_sifart.setColumns(7);
		w_sifart.setEnabled(false);
		w_sifart.setEditable(false);
		MaskFormatter f_nazart = new MaskFormatter("**************************************************");
		w_nazart = new JFormattedTextField(f_nazart);
		w_nazart.setValue(new String(" "));
		w_nazart.setHorizontalAlignment(SwingConstants.LEFT);
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_nazart.setColumns(22);
		MaskFormatter f_jm = new MaskFormatter("***");
		w_jm = new JFormattedTextField(f_jm);
		w_jm.setValue(new String(" "));
		w_jm.setHorizontalAlignment(SwingConstants.LEFT);
		w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_jm.setColumns(3);
		DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_kolicina.setValue(new Double(0.000d));
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		w_kolicina.setToolTipText(Fun.Convert("Količina"));
		w_kolicina.setColumns(7);
		DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
		w_cijena = new JFormattedTextField(f_cijena);
		w_cijena.setValue(new Double(0.00));
		w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_cijena.setColumns(7);
		DecimalFormat f_rabat = new DecimalFormat("##0.00");
		w_rabat = new JFormattedTextField(f_rabat);
		w_rabat.setValue(new Double(0.000d));
		w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
		w_rabat.setToolTipText(Fun.Convert("Rabat"));
		w_rabat.setColumns(5);

		// Option reads that the item lookup depends on: option 8 chooses between a message and the
		// picker dialog, and option 6 of Mp25p01_art controls whether zero-stock articles are
		// offered.
		read_chk();
		w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Mp41p01", 8);
		w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);

		try {
			// Per-store configuration; only a dalikomentar of exactly 1 prefills the receipt
			// comment from that row.
			ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_trgovina));
			if (rs.next()) {
				if (Integer.parseInt(rs.getString("dalikomentar")) == 1) {
					w_komentar.setText(rs.getString("komentar"));
				}
			}
			rs.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ****************************DOLJE*************************************
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka = new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.add(poruka, BorderLayout.CENTER);

		labelFont = new Font("Helvetica", Font.BOLD, 45);
		total = new JLabel("TOTAL: ");
		total.setFont(labelFont);
		total.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		total1 = new JLabel("                    0.00");
		total1.setFont(labelFont);
		total1.setHorizontalAlignment(SwingConstants.RIGHT);
		total1.setForeground(Color.ORANGE.darker());

		l_okvir1 = new JLabel(" ");
		l_okvir1.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.GREEN.darker());
		l_okvir1.setForeground(Color.GREEN.darker());
		l_okvir2 = new JLabel(" ");
		l_okvir2.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
		l_okvir3 = new JLabel(" ");
		l_okvir3.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());

		// ****************************LISTENERS*************************************
		w_brojizd.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_focus_barcod == 1)
					w_artikal.requestFocus();
				w_sifpart.requestFocus();
			}
		});
		w_brojizd.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifpart.requestFocus();
			}
		});
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_focus_barcod == 1)
					w_artikal.requestFocus();
			}
		});
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				// The partner text is parsed as an int; a partner code of 0 skips the contract
				// read.
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0)
					citaj_ugovor();
			}
		});
		Csifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0)
					citaj_ugovor();
			}
		});
		w_sifprom.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0)
					citaj_ugovor();
			}
		});
		w_komentar.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_dali_preskoci_komentar == 1)
					w_artikal.requestFocus();
			}
		});
		w_artikal.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// citaj ugovor u glavu
				if (w_datizd.isEditable() && ctrl_all() && (w_dali_ugovor == 0)) {
					citaj_ugovor();
					w_dali_ugovor = 1; // samo jednom
				}
			}
		});

		w_artikal.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				// While the header is being corrected, leaving the article field must not start an
				// article lookup.
				if (ispravak_glave)
					return;
				Fun.MyDebug("artikal fokus lost");
				String s_uneseno = w_artikal.getText().trim();

				long n_uneseno = 0;
				if (s_uneseno.length() != 0) {
					try {
						// A purely numeric entry (code or barcode) returns here without a lookup;
						// it is checked by ctrl_art when w_nazart gains focus.
						n_uneseno = Long.parseLong(s_uneseno);

						Fun.MyDebug("unesen je broj trebao bi stati");
						return;
					} catch (Exception e2) {
						// For text input, read_art_4 is tried first; only when that finds nothing
						// does option 8 decide between an error message (0) and the article picker
						// dialog.
						if (read_art_4(s_uneseno)) {
							w_nazart.requestFocus();
							return;
						}
						if (w_dali_help_enter == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("ovo ne liči na artikal ??? "));

						} else {
							Tartikliz = new TartikliCIJE_ZAL_Combo(w_artikal, 25, w_poduzece, w_trgovina, w_godina,
									w_dali_sa_zalihama0);
							Integer sifra = Tartikliz.dlg_part(w_poduzece, w_artikal, w_trgovina, w_godina,
									w_dali_sa_zalihama0);
							// The picked code is copied back into w_artikal as text so that
							// ctrl_art sees a numeric code when focus moves to the name field.
							w_sifart.setValue(sifra);
							w_artikal.setValue(w_sifart.getText().trim());
							w_nazart.requestFocus();
						}

					}
				}
			}
		});
		w_nazart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Only validates while article entry is open; an unknown article sends focus back
				// to the article field.
				if (w_artikal.isEditable()) {
					if (!ctrl_art(w_artikal.getText().trim()))
						w_artikal.requestFocus();
				}
			}
		});

		w_rabat.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Leaving the discount field saves the item exactly as the OK button does: header
				// check, then the stock check, then insert. Focus returns to the article field
				// whenever the header is valid, even if the insert failed.
				if (ctrl_all()) {
					if (ctrl_zalihe(1)) {
						if (!insert_all())
							w_sifart.requestFocus();
					}
					w_artikal.requestFocus();
				}
			}
		});
		wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton wexit = new izlaz_button();
		wexit.setBorderPainted(false);
		wexit.setMnemonic(KeyEvent.VK_X);
		wispravak = new ispravak1_button();
		wispravak.setBorderPainted(false);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wispravak.setToolTipText("Ispravi stavku");
		wbrisanje = new brisi1_button();
		wbrisanje.setBorderPainted(false);
		wbrisanje.setToolTipText("Briši stavku");
		JB_clear = new cancel_button();
		JB_clear.setBorderPainted(false);
		JB_clear.setToolTipText("Očisti ekran");
		JB_kalk = new kalkulator_button();
		JB_kalk.setBorderPainted(false);
		JB_kalk.setToolTipText("Pogledaj kalkulaciju za uneseni artikal");
		JB_kalk.setMnemonic(KeyEvent.VK_L);

		JButton wstampa = new JButton(Fun.Convert("R1"));
		JButton wstampar = new JButton(Fun.Convert("Račun"));
		wstampa.setMnemonic(KeyEvent.VK_1);
		wstampar.setMnemonic(KeyEvent.VK_R);

		wkomentar = new ispravak_button();
		wkomentar.setBorderPainted(false);
		wkomentar.setMnemonic(KeyEvent.VK_K);
		wkomentar.setToolTipText("Unesi komentar slobodan unos");
		wkomentar1 = new komentar_button();
		wkomentar1.setBorderPainted(false);
		wkomentar1.setMnemonic(KeyEvent.VK_K);
		wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 ");
		ladica = new ladica_button();
		ladica.setBorderPainted(false);
		ladica.setToolTipText("Otvori ladicu");

		if (w_dali_ladica == 0)
			ladica.setVisible(false);
		prt1 = new posprt_button();
		prt1.setBorderPainted(false);
		prt1.setToolTipText("Štampa na pos printer");
		prt2 = new posprt1_button();
		prt2.setBorderPainted(false);
		prt2.setToolTipText("Štampa R1 na pos printer");
		if (w_dali_pos == 0) {
			prt1.setVisible(false);
			prt1.setEnabled(false);
			prt2.setVisible(false);
			prt2.setEnabled(false);
		}
		prt3 = new stampa_button();
		prt3.setBorderPainted(false);
		prt3.setToolTipText("Štampa na A4 printer");
		prt4 = new stampa5_button();
		prt4.setBorderPainted(false);
		prt4.setToolTipText("Štampa R1 na A4 printer");

		prt_ponuda = new stampa1_button();
		prt_ponuda.setBorderPainted(false);
		prt_ponuda.setToolTipText("Štampa ponuda-radni nalog");
		if (w_dali_ponuda == 0)
			prt_ponuda.setVisible(false);
		wpartner = new dodaj1_button();
		wpartner.setBorderPainted(false);
		wpartner.setToolTipText("Dodaj partnera !");
		wfiskal = new fiskal_button();
		wfiskal.setBorderPainted(false);
		wfiskal.setToolTipText("Fiskalizacija !");
		otvori_glavu = new lokot1_button();
		otvori_glavu.setBorderPainted(false);
		otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
		if (f_fiskalizacija == 1)
			otvori_glavu.setEnabled(false);
		ispravi_glavu = new lokot_button();
		ispravi_glavu.setBorderPainted(false);
		ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
		if (f_fiskalizacija == 1)
			ispravi_glavu.setEnabled(false);
		wartikli = new trazi2_button();
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false);
		wartikli.setToolTipText("Traži artikal !");
		wartikli.setFocusPainted(true);

		wartikli.addActionListener(new ActionListener() { // trazi artikal
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					p_artikal = w_artikal;
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// *********Funkcije dugmica
		wfiskal.addActionListener(new ActionListener() { // fiskalizacija

			public void actionPerformed(ActionEvent e) {

				// FITO-STUFF
				if (w_robgrup_fito != 999999) {
					if (!ctrl_fito()) {
						return;
					}
				}

				// Header fields enabled while more than one line number exists means a header
				// correction is still pending; fiscalizing is refused until it is confirmed.
				if (w_sifpart.isEnabled() && Integer.parseInt(w_redbr.getText()) > 1) {
					Fun.MsgDialog(f1, "Završi ispravak glave pa tek onda fiskaliziraj !! ");
					return;
				}

				// Confirmation is required because after fiscalization the receipt can no longer
				// be changed.
				if (Fun.DaNeDialog(null, Fun.Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")))
					fiskaliziraj_racun();
			}
		});

		otvori_glavu.addActionListener(new ActionListener() { // otvori glavu

			public void actionPerformed(ActionEvent e) {

				// Header correction is refused only when all three hold: the receipt is
				// fiscalized, its payment type's fiscal mark is not "T", and fiscalization is
				// enabled.
				if (racun_fiskaliziran() && (tvrplac_oznfis.compareTo("T") != 0) && (f_fiskalizacija != 0)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
				} else {
					try {
						enable_glava();
						// Set after the fields are enabled so that w_artikal's focusLost skips
						// lookups until ispravi_glavu clears it.
						ispravak_glave = true;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		ispravi_glavu.addActionListener(new ActionListener() { // ispravi glavu

			public void actionPerformed(ActionEvent e) {
				if (racun_fiskaliziran() && (tvrplac_oznfis.compareTo("T") != 0) && (f_fiskalizacija != 0)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
				} else {
					try {
						ispravi_glavu();
						// Cleared only after ispravi_glavu returns without throwing; on an
						// exception the flag stays true.
						ispravak_glave = false;
						w_artikal.requestFocus();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		wispravak.addActionListener(new ActionListener() { // ispravak
					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");
						// A selected row loads that item into the input row for editing; deleting
						// then works on the loaded item.
						int yk = jt.getSelectedRow();

						try {

							if (yk > -1) {
								citaj_stavku(yk);
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				});
		wbrisanje.addActionListener(new ActionListener() { // brisanje

					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");

						try {

							// An article code of 0 means no item is loaded into the input row, so
							// there is nothing to delete.
							if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
							} else {

								if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
									try {
										// The deletion runs in its own transaction: a false from
										// brisi_stavku is turned into an exception so that it
										// rolls back like an SQL error. Auto-commit is restored on
										// both paths.
										con.setAutoCommit(false);
										if (!brisi_stavku()) {
											throw new Exception(" Greska kod brisanje  !!");
										}
										con.commit();
										if (parent != null) {
											parent.pomrefresh();
										}
									} catch (Exception sqle) {
										try {
											con.rollback();
											con.setAutoCommit(true);
											System.out.println("rollback");
											Fun.ErrDialog(null, sqle.getLocalizedMessage());
										} catch (Exception e1) {
										}
									}
									try {
										con.setAutoCommit(true);
									} catch (Exception e1) {
									}
								}
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				});

		ladica.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Fun_pos.Otvori_ladicu();
			}
		});

		// ************* stamparenja
		prt1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// "0" means the receipt has not been saved yet, so there is nothing to print.
				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
				} else {
					// POS printing happens only after fiscalization or when ZKI shows "NO_FIS";
					// otherwise the click does nothing and shows no message.
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {
						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = w_tipizda;
							// par[10] = "1" selects the POS machine output; prt1 and prt2 pass the
							// same arguments.
							par[10] = "1"; // pos masina

							Mp41p01f_101.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});
		prt2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
				} else {
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {

						try {

							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = w_tipizda;
							par[10] = "1"; // pos masina

							Mp41p01f_101.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});

		prt3.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
				} else {
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {

						try {
							try {
								par[6] = w_operater;
								par[7] = w_sifskla.getText().trim();
								par[8] = w_brojizd.getText().trim();
								// The A4 print passes mode "2" for a fiscalized or NO_FIS receipt
								// and "3" otherwise; currency code 191 chooses Mp41p01f_31, and
								// any other code chooses Mp41p01f_31d.
								par[9] = "2";
								if (w_sifval.getText().trim().compareTo("191") == 0)
									Mp41p01f_31.main(par);
								else
									Mp41p01f_31d.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = "3";
							if (w_sifval.getText().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});

		prt4.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
				} else {
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {
						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							// R1 A4 print: mode "1" for a fiscalized or NO_FIS receipt, "3"
							// otherwise, with the same currency-based report choice as prt3.
							par[9] = "1";
							if (w_sifval.getText().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {

						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = "3";
							if (w_sifval.getText().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});

		// ************* stamparenja

		prt_ponuda.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
				} else {

					// The offer/work order prints without any fiscalization check; only a saved
					// receipt number is required.
					try {

						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = "1";
						Mp41p01f_31p.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		wok.addActionListener(new ActionListener() { // potvrdi

					public void actionPerformed(ActionEvent e) {
						if (ctrl_all()) {
							if (ctrl_zalihe(1)) {
								if (!insert_all())
									w_sifart.requestFocus();
							}
							w_artikal.requestFocus();
						}
					}
				});
		wexit.addActionListener(new ActionListener() { // izlaz

			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
				// Refreshes the parent list after disposal, just as the window-closing listener
				// does.
				parent.pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() { // help
			public void actionPerformed(ActionEvent A) {
				String[] ppp = {helpDirectory+"/"+ w_prghelp +".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // help

		JB_clear.addActionListener(new ActionListener() { // clear
			public void actionPerformed(ActionEvent A) {

				clear_all();
			}
		});

		wpartner.addActionListener(new ActionListener() { // dodaj partnera

					public void actionPerformed(ActionEvent e) {
						String[] par = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Vp04p01_komentar";

						try {
							par[6] = w_operater;
							par[7] = "0";
							par[8] = "0";
							Mp08p01_1u.main(par, w_sifpart);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("  "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				});

		wkomentar.addActionListener(new ActionListener() { // komentar

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p01_komentar";

				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					Mp41p01f_komentar.main(par, w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wkomentar1.addActionListener(new ActionListener() { // komentar forma

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p01_komentar";

				try {
					par[6] = w_operater;
					Fun.MyDebug("----->" + w_koji_komentar.getText().trim());
					// Defaults to the "Mp41p01f.1" comment form unless a form is selected in the
					// comment combo.
					par[7] = "Mp41p01f.1";
					if (w_koji_komentar.getText().trim().length() > 0)
						par[7] = w_koji_komentar.getText().trim();
					Mp50p01_komentar.main(par, w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_kalk.addActionListener(new ActionListener() { // kalkulacija artikla

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				try {
					par[6] = w_operater;

					int pom_art = 0;

					try {
						pom_art = Integer.parseInt(w_sifart.getText().trim());
					} catch (Exception ep) {
						pom_art = 0;
					}
					// The kalk_* fields are filled only for a positive article code; otherwise the
					// calculation screen is not opened and a prompt is shown instead.
					if (pom_art > 0)
						read_art_calc(w_sifart.getText().trim());

					par[7] = kalk_sifart;
					par[8] = kalk_bropri;
					par[9] = kalk_brstapri;
					par[10] = kalk_datpri;

					if (pom_art > 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						Mp25p01_KalkVPI_scr.main(par);
		
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// ********FUNKCIJE VIZUALNO
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wispravak);
		p.add(wbrisanje);

		p.add(JB_help);
		p.add(JB_clear);
		p.add(JB_kalk);
		p.add(wexit);
		p.add(wpartner);
		p.add(wartikli);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel p1 = new JPanel();
		p1.add(prt1);
		p1.add(prt2);
		p1.add(prt3);
		p1.add(prt4);
		BoxLayout leftBox2 = new BoxLayout(p1, BoxLayout.X_AXIS);
		p1.setLayout(leftBox2);

		JPanel p2 = new JPanel();

		p2.add(ladica);
		p2.add(prt_ponuda);
		p2.add(otvori_glavu);
		p2.add(ispravi_glavu);
		// Zero rows (wbrojac is 0): this table exists only to draw the column titles above the
		// input row.
		Object[][] results = new Object[0][8];
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new String((i + 1) + "");
			results[i][1] = new String("");
			results[i][2] = new Integer(0);
			results[i][3] = new String("");
			results[i][4] = new String("");
			results[i][5] = new Double(0);
			results[i][6] = new Double(0);
			results[i][7] = new Double(0);
		}
		JTable header = new JTable(results, titles2);
		MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
		Enumeration enum2 = header.getColumnModel().getColumns();

		while (enum2.hasMoreElements()) {
			((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
		}
		Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
		header.getTableHeader().setFont(pomfont1);
		// The header widths are tuned with the input field offsets in the constraints so the
		// titles sit over their entry fields.
		header.getColumnModel().getColumn(0).setPreferredWidth(60);
		header.getColumnModel().getColumn(1).setPreferredWidth(110);
		header.getColumnModel().getColumn(2).setPreferredWidth(80);
		header.getColumnModel().getColumn(3).setPreferredWidth(230);
		header.getColumnModel().getColumn(4).setPreferredWidth(50);
		header.getColumnModel().getColumn(5).setPreferredWidth(80);
		header.getColumnModel().getColumn(6).setPreferredWidth(80);
		header.getColumnModel().getColumn(7).setPreferredWidth(80);

		JScrollPane jsph = new JScrollPane(header);

		Object[][] stats = getFileStats();
		// The table is read-only; items change only through the input row after wispravak loads a
		// row.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}

		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(75);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(260);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(90);
		jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);

		ColorCellRenderer right = new ColorCellRenderer();
		right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		ColorCellRenderer centar = new ColorCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		ColorCellRenderer left = new ColorCellRenderer();
		left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);
		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);
		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);

		TableColumn art3 = jt.getColumnModel().getColumn(3);
		art3.setCellRenderer(left);
		TableColumn art4 = jt.getColumnModel().getColumn(4);
		art4.setCellRenderer(left);

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		// Quantity also uses the two-decimal "kune" format here, while the quantity input field
		// shows three decimals.
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		TableColumn cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));

		TableColumn rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

		TableColumn iznos = jt.getColumnModel().getColumn(8);
		iznos.setCellRenderer(new DecimalRenderer(kune));

		JScrollPane jsp = new JScrollPane(jt);
		JPanel textControlsPane = new JPanel();
		// *************************formlayout
		int poz_1 = 30; // x pozicije stupaca dijaloga
		int poz_2 = 130;
		int poz_3 = 300;
		int poz_4 = 430;
		int poz_5 = 600;
		// Every name in these constraints must match a name passed to textControlsPane.add below,
		// or the layout cannot place that component.
		String constraints[] = { "l_brojizd.top=form.top+20", "l_brojizd.left=form.left+" + poz_1,
				"w_brojizd.left=form.left+" + poz_2, "w_brojizd.top=l_brojizd.top", "l_datizd.top=l_brojizd.top",
				"l_datizd.left=form.left+" + poz_3, "w_datizd.left=form.left+" + poz_4, "w_datizd.top=l_datizd.top",
				"l_sifpart.top=l_brojizd.bottom+10", "l_sifpart.left=form.left+" + poz_1,
				"w_sifpart.left=form.left+" + poz_2, "w_sifpart.top=l_sifpart.top",
				"Csifpart.left=form.left+" + poz_3, "Csifpart.right=form.left+" + poz_5, "Csifpart.top=l_sifpart.top",

				"l_zki.top=Csifpart.top", "l_zki.left=Csifpart.right+50", "w_zki.top=l_zki.top", "w_zki.left=l_zki.right+10",
				"l_jir.top=l_zki.bottom+10", "l_jir.left=l_zki.left", "w_jir.top=l_jir.top", "w_jir.left=w_zki.left",

				"l_okvir3.top=l_zki.top-5", "l_okvir3.left=l_zki.left-5", "l_okvir3.right=l_okvir3.left+350",
				"l_okvir3.bottom=l_jir.bottom+5",

				"l_sifprom.top=l_sifpart.bottom+10", "l_sifprom.left=form.left+" + poz_1,
				"w_sifprom.left=form.left+" + poz_2, "w_sifprom.top=l_sifprom.top", "Csifprom.left=form.left+" + poz_3,
				"Csifprom.right=form.left+" + poz_5, "Csifprom.top=l_sifprom.top",

				"l_obracpp.top=l_sifprom.bottom+10", "l_obracpp.left=form.left+" + poz_1,
				"w_obracpp.left=form.left+" + poz_2, "w_obracpp.top=l_obracpp.top", "Cobracpp.left=form.left+" + poz_3,
				"Cobracpp.right=form.left+" + poz_5, "Cobracpp.top=l_obracpp.top",

				"l_komentar.top=l_obracpp.bottom+10", "l_komentar.left=form.left+" + poz_1,
				"komentar_pane.left=form.left+" + poz_2, "komentar_pane.top=l_komentar.top",
				"komentar_pane.right=form.left+" + poz_5, "komentar_pane.bottom=l_komentar.top+60",

				"l_sifval.top=komentar_pane.bottom+6", "l_sifval.left=form.left+" + poz_1,
				"w_sifval.top=l_sifval.top", "w_sifval.left=form.left+" + poz_2, "Csifval.top=l_sifval.top",
				"Csifval.left=w_sifval.right+20",

				"l_tecaj.top=l_sifval.top", "l_tecaj.left=Csifval.right+20", "w_tecaj.top=l_tecaj.top",
				"w_tecaj.left=l_tecaj.right+20",

				"l_paragon.top=l_sifval.top", "l_paragon.left=w_tecaj.right+40", "w_paragon.top=l_paragon.top",
				"w_paragon.left=l_paragon.right+20",

				"wkomentar.left=komentar_pane.right+10", "wkomentar.bottom=komentar_pane.bottom",
				"wkomentar1.left=wkomentar.right", "wkomentar1.bottom=wkomentar.bottom",
				"Ckomentar.left=wkomentar1.right+10", "Ckomentar.bottom=wkomentar.bottom",
				"Ckomentar.right=form.right-5",

				"l_okvir1.top=l_sifval.bottom+10", "l_okvir1.left=form.left+5", "l_okvir1.right=form.right-5",
				"l_okvir1.bottom=l_okvir1.top+80", "jsph.top=l_okvir1.top+1", "jsph.left=l_okvir1.left+1",
				"jsph.bottom=jsph.top+47", "jsph.right=l_okvir1.right-1",

				"w_redbr.top=jsph.bottom+5", "w_redbr.left=form.left+30",

				"w_artikal.top=w_redbr.top", "w_artikal.left=form.left+103", "w_sifart.top=w_redbr.top",
				"w_sifart.left=form.left+250",

				"w_nazart.top=w_redbr.top", "w_nazart.left=form.left+350", "w_jm.top=w_redbr.top",
				"w_jm.left=form.left+625",

				"w_kolicina.top=w_redbr.top", "w_kolicina.left=form.left+697", "w_cijena.top=w_redbr.top",
				"w_cijena.left=form.left+805", "w_rabat.top=w_redbr.top", "w_rabat.left=form.left+920",

				"p.bottom=por.top-10", "p.left=form.left", "p.right=p2.left", "p2.bottom=por.top-10",
				"p2.right=form.right",

				"por.bottom=jsp.top", "por.left=form.left", "por.right=form.right",

				"jsp.top=form.top+400", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=l_okvir2.top-5",

				"l_okvir2.top=total1.top", "l_okvir2.bottom=form.bottom-1", "l_okvir2.right=form.right-1",
				"l_okvir2.left=total.left-10", "total1.bottom=form.bottom-3", "total1.right=form.right-3",
				"total1.left=form.right-250", "total.bottom=form.bottom-3", "total.right=total1.left",

				"wfiskal.bottom=form.bottom+4", "wfiskal.right=l_okvir2.left", "p1.bottom=form.bottom",
				"p1.right=wfiskal.left" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_brojizd", l_brojizd);
		textControlsPane.add("w_brojizd", w_brojizd);
		textControlsPane.add("l_datizd", l_datizd);
		textControlsPane.add("w_datizd", w_datizd);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);

		textControlsPane.add("l_obracpp", l_obracpp);
		textControlsPane.add("w_obracpp", w_obracpp);
		textControlsPane.add("Cobracpp", Cobracpp);

		textControlsPane.add("l_jir", l_jir);
		textControlsPane.add("w_jir", w_jir);

		textControlsPane.add("l_zki", l_zki);
		textControlsPane.add("w_zki", w_zki);

		textControlsPane.add("l_okvir3", l_okvir3);

		textControlsPane.add("l_komentar", l_komentar);

		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("l_sifval", l_sifval);
		textControlsPane.add("w_sifval", w_sifval);
		textControlsPane.add("Csifval", Csifval);

		textControlsPane.add("l_tecaj", l_tecaj);
		textControlsPane.add("w_tecaj", w_tecaj);

		textControlsPane.add("l_paragon", l_paragon);
		textControlsPane.add("w_paragon", w_paragon);

		textControlsPane.add("wkomentar", wkomentar);
		textControlsPane.add("wkomentar1", wkomentar1);
		textControlsPane.add("Ckomentar", Ckomentar);

		textControlsPane.add("jsph", jsph);
		textControlsPane.add("l_okvir1", l_okvir1);
		textControlsPane.add("w_redbr", w_redbr);
		textControlsPane.add("w_artikal", w_artikal);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("w_nazart", w_nazart);
		textControlsPane.add("w_jm", w_jm);
		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("w_cijena", w_cijena);
		textControlsPane.add("w_rabat", w_rabat);

		textControlsPane.add("por", por);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p", p);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p2", p2);
		textControlsPane.add("wfiskal", wfiskal);
		textControlsPane.add("l_okvir2", l_okvir2);
		textControlsPane.add("total1", total1);
		textControlsPane.add("total", total);

		setContentPane(textControlsPane);
		// The configured defaults are applied first; citaj_izdatnicu overwrites them when an
		// existing receipt is loaded.
		w_obracpp.setValue(new Integer(w_def_obracpp));
		w_sifprom.setValue(new Integer(w_def_sifprom));
		w_sifpart.setValue(new Integer(w_def_sifpart));
		w_sifval.setValue(new Integer(w_def_sifval));
		w_tecaj.setValue(new Double(1));
		try {

			// args[8] is the receipt number and args[10] the warehouse. A missing or non-numeric
			// value, or any failure while loading, falls into the catch and the form opens as a
			// new document.
			insert_brojizd = Integer.parseInt(args[8]);
			insert_brojfak = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu(insert_brojizd);
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
			protect_glava();
		} catch (Exception e) { // novi dokument

			// For a new document, both the store and the warehouse are taken from the store code
			// in args[3].
			insert_brojizd = 0;
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
			total1.setText(new String(kune.format(0)));

		}
		// citaj sljedeci redni broj>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));

		// fiskalizirani racun: zakljucaj unos
		if (racun_fiskaliziran() && (insert_brojizd > 0) && (tvrplac_oznfis.compareTo("T") != 0)) {

			wpartner.setEnabled(false);
			wok.setEnabled(false);
			wispravak.setEnabled(false);
			wbrisanje.setEnabled(false);
			JB_clear.setEnabled(false);
			JB_kalk.setEnabled(false);
			wpartner.setEnabled(false);
			if (f_fiskalizacija == 1) {
				otvori_glavu.setEnabled(false);
				ispravi_glavu.setEnabled(false);
			}
			w_redbr.setEnabled(false);
			w_artikal.setEnabled(false);
			w_sifart.setEnabled(false);
			w_nazart.setEnabled(false);
			w_jm.setEnabled(false);
			w_kolicina.setEnabled(false);
			w_cijena.setEnabled(false);
			w_rabat.setEnabled(false);
			w_paragon.setEnabled(false);
			w_sifval.setEnabled(false);
			Csifval.getComponent(0).setEnabled(false);
			w_tecaj.setEnabled(false);

		}

		w_artikal.requestFocus();
	} // ctor

} // class Mp41p01f_1
