/*
 * Shows a Swing form for the OPZ-STAT-1 report, collects the report period, the payment source,
 * the submitter data and the contact person, and hands them to a background ProgressBean that
 * writes an XML file. The constructor reads settings from IniXml, restores the last values the
 * operator used through Fun.getUserProp, and lays the controls out with XmFormLayout constraint
 * strings that refer to the names given in add(). The Ok handler validates the fields, stores them
 * back as user properties, asks for the output file and passes a 25-slot parameter array to
 * progressBean.start. The beans report back through property change events that drive the progress
 * bar, the message label, the working flag and whether Ok is enabled.
 */
package hr.obradex.mpvp.vp07p15;

import hr.obradex.sk.sk14p01.Sk14p01_1;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Frame that listens to both progress beans; propertyChange is the only path by which background
 * results reach the screen.
 */
public class Vp07p15 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Program key used twice: as the owner of every saved user property and as the help PDF file
	 * name.
	 */
	String w_prghelp = "Vp07p15";

	String helpDirectory = "";								// Direktorij za help
	String databaseDirectory = "";							// Direktorij za bazu
	String sNameOfPdf = ""; 								// Name of Pdf document
	String acrobatpath = "";
	String pdfDirectory = "";								// Put za kreiranje pdf-a
	String dbDriver = ""; 									// id database drivera
	String dbUrl = ""; 										// database url
	String dbUser = "";										// database user
	String dbPassword = ""; 								// database password
	String dateFormat = "";									// format datuma, oblik za prikaz

	Connection con;											// SQL konekcija

	/**
	 * Run context taken from args[0] to args[6]; the first six are passed unchanged to the job as
	 * par[0] to par[5].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
  	/**
  	 * Status line for validation errors, job errors and the final count; callers set its colour
  	 * before its text.
  	 */
  	protected JLabel poruka = new JLabel(" ");
  	
	JComboBox intCombo;
	JComboBox srcCombo;
	Tpartner_Combo Csifpartp;		// Šifra podnositelja
	JFormattedTextField w_sifpartp;
	JFormattedTextField w_nazivp;
	JFormattedTextField w_mjestop;
	JFormattedTextField w_ulicap;
	JFormattedTextField w_kbrp;
	JFormattedTextField w_emailp;
	JFormattedTextField w_oibp;
	JFormattedTextField w_ime;
	JFormattedTextField w_prezime;
	JFormattedTextField w_telefon;
	JFormattedTextField w_fax;
	JFormattedTextField w_email;

	JLabel l_sifpartp;
  	JLabel l_nazivp;
  	JLabel l_mjestop;
  	JLabel l_ulicap;
  	JLabel l_kbrp;
  	JLabel l_emailp;
  	JLabel l_oibp;
  	JLabel l_ime;
  	JLabel l_prezime;
  	JLabel l_telefon;
  	JLabel l_fax;
  	JLabel l_email;

	/**
	 * Kept so the anonymous Izlaz listener can hide and close this window.
	 */
	Vp07p15 frame;

	/**
	 * Submitter OIB used in the default file name; at startup it comes from the saved property,
	 * and later from CitajPartnera, which pads it with zeros.
	 */
	String mb = "";
	
	int i_godina = 0;
	/**
	 * Partner code whose data is on screen; CitajPartnera skips the database query while the typed
	 * code still equals it.
	 */
	int i_sifpartp = 0;
	
    private JProgressBar progressBar;

	private ProgressBean progressBean;
    private ProgressBean progressBeanSk;
    /**
     * True from the "records" event until "inserted" or "greska" arrives, or until Izlaz cancels;
     * Izlaz uses it to choose between cancelling the job and closing the window.
     */
    boolean working = false;

    /**
     * Held as a field because the Ok handler, propertyChange and the year check all enable or
     * disable it.
     */
    final JButton wok = new JButton("Ok");
    
	/**
	 * args must hold at least seven elements, or the index reads below throw before any UI is
	 * built.
	 */
	public Vp07p15(ProgressBean progress, ProgressBean progressSk, String[] args) throws Exception {
		super.setTitle("OPZ-STAT-1 obrazac");
		frame = this;

		progressBean = progress;
		progressBeanSk = progressSk;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// The year drives the period labels and the 2016 check at the end of the constructor.
		i_godina = Fun.Str2Int(p_godina);

		// Registered before any start call, so the first "records" event is never missed.
		progressBean.addPropertyChangeListener(this);
		progressBeanSk.addPropertyChangeListener(this);

		// If IniXml fails the trace is printed and the get calls below fall back to their
		// defaults, such as "N/A" or dd/MM/yyyy.
		try { IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 	// Direktorij za help
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 	// Put za kreiranje pdf-a
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");		// putanja do acroreada
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 			// id database drivera
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 					// database url
		dbUser = IniXml.opcije.get("dbUser", "N/A");				// database user
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 		// database password
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	// format datuma, oblik za prikaz
		con = IniXml.getConnection();

		// Closing the window cancels both beans before dispose, so a running job is told to stop
		// rather than left running.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			    progressBean.cancel();
                progressBeanSk.cancel();
				dispose();
			}
		});

		// Integer pattern with no grouping, so a partner code such as 1234 shows as 1234.
		DecimalFormat f_n6 = new DecimalFormat ("#####0");
		MaskFormatter f_ime = null;
		MaskFormatter f_prezime = null;
		MaskFormatter f_telefon = null;
		MaskFormatter f_email = null;

		// A '*' in a MaskFormatter accepts any allowed character; the space placeholder lets the
		// padding be removed by the trim calls when values are read.
		try {
			f_ime = new  MaskFormatter ("********************");
			f_ime.setPlaceholderCharacter(' ');
			f_prezime = new  MaskFormatter ("********************");
			f_prezime.setPlaceholderCharacter(' ');
			// Fixed phone layout of plus sign, three characters, two in brackets and eight more,
			// limited to digits and space; w_fax shares this formatter.
			f_telefon = new  MaskFormatter ("+***(**)********");
			f_telefon.setValidCharacters(" 0123456789");
			f_telefon.setPlaceholderCharacter(' ');
			f_email = new  MaskFormatter ("****************************************");
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' ');
		} catch (ParseException e1) {
			e1.printStackTrace();
		} 

		// Each label starts with the cutoff date of the reporting period. For i_godina 2017 the
		// first item is "31.12.2016 - 31.01.2017", and its first ten characters, "31.12.2016",
		// become par[8].
		intCombo  = new JComboBox();
		intCombo.addItem("31.12."+(i_godina-1)+" - 31.01."+i_godina);
		intCombo.addItem("31.03."+i_godina+" - 30.04."+i_godina);
		intCombo.addItem("30.06."+i_godina+" - 31.07."+i_godina);
		intCombo.addItem("30.09."+i_godina+" - 31.10."+i_godina);
		
		// The index, not the text, is sent: index 0 gives par[9] "0" and any other index gives
		// "1".
		srcCombo  = new JComboBox();
		srcCombo.addItem("Saldakonti kupaca");
		srcCombo.addItem("Knjiga IRA");
		
		w_sifpartp = new JFormattedTextField(f_n6);
		w_nazivp = new JFormattedTextField();
		w_mjestop = new JFormattedTextField();
		w_ulicap  = new JFormattedTextField();
		w_kbrp  = new JFormattedTextField();
		w_emailp  = new JFormattedTextField();
		w_oibp  = new JFormattedTextField();
		w_ime = new JFormattedTextField(f_ime);
		w_prezime = new JFormattedTextField(f_prezime);
		w_telefon = new JFormattedTextField(f_telefon);
		w_fax = new JFormattedTextField(f_telefon);
		w_email = new JFormattedTextField();
		// Lookup combo bound to w_sifpartp; its first child is cast to a JFormattedTextField
		// further down so that leaving it also reloads the partner.
		Csifpartp = new Tpartner_Combo(w_sifpartp, 15, p_poduzece);
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        
		intCombo.setSelectedIndex(0);
		srcCombo.setSelectedIndex(0);
		// Restores the last submitter code; the submitter's own details are stored under keys
		// prefixed with that code and a colon, so each partner keeps its own saved set.
		int sifpart = Fun.Str2Int(Fun.getUserProp(con, p_operater, w_prghelp, "SIFPARTP").trim());
		i_sifpartp = sifpart;
		w_sifpartp.setValue(new Integer(sifpart));
		w_nazivp.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, sifpart+":NAZIVP").trim()));
		w_mjestop.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, sifpart+":MJESTOP").trim()));
		w_ulicap.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, sifpart+":ULICAP").trim()));
		w_kbrp.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, sifpart+":KBRP").trim()));
		w_emailp.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, sifpart+":EMAILP").trim()));
		// Taken exactly as stored, with no zero padding, unlike the value CitajPartnera sets.
		mb = Fun.getUserProp(con, p_operater, w_prghelp, sifpart+":OIBP").trim();
		w_oibp.setValue(new String(mb));
		
		// Contact person keys carry no partner prefix, so they are shared across all submitters
		// for this operator.
		w_ime.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, "SASIME").trim()));
		w_prezime.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, "SASPREZIME").trim()));
		w_telefon.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, "SASTELEFON").trim()));
		w_fax.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, "SASFAX").trim()));
		w_email.setValue(new String(Fun.getUserProp(con, p_operater, w_prghelp, "SASEMAIL").trim()));
		
		// Local labels, as only the layout refers to them.
		JLabel l_interval	= new JLabel("Dospjela, a nenaplaćena potraživanja na dan");
		JLabel l_izvor	= new JLabel("Uplate se unose u");

		l_sifpartp = new JLabel("Šifra podnositelja");
		l_nazivp = new JLabel("Naziv/ime i prezime");
		l_mjestop = new JLabel("Mjesto");
		l_ulicap = new JLabel("Ulica");
		l_kbrp = new JLabel("Kućni broj");
		l_emailp = new JLabel("E-mail");
		l_oibp = new JLabel("OIB");
		l_ime = new JLabel("Ime");
		l_prezime = new JLabel("Prezime");
		l_telefon = new JLabel("Telefon");
		l_fax = new JLabel("Fax");
		l_email = new JLabel("E-mail");

		l_interval.setLabelFor(intCombo);
		l_izvor.setLabelFor(srcCombo);
		l_sifpartp.setLabelFor(w_sifpartp);
		l_nazivp.setLabelFor(w_nazivp);
		l_mjestop.setLabelFor(w_mjestop);
		l_ulicap.setLabelFor(w_ulicap);
		l_kbrp.setLabelFor(w_kbrp);
		l_emailp.setLabelFor(w_emailp);
		l_oibp.setLabelFor(w_oibp);
		l_ime.setLabelFor(w_ime);
		l_prezime.setLabelFor(w_prezime);
		l_telefon.setLabelFor(w_telefon);
		l_fax.setLabelFor(w_fax);
		l_email.setLabelFor(w_email);

		intCombo.setToolTipText("Razdoblje za koje podnosimo izvješće");
		srcCombo.setToolTipText("Modul u kojem zatvaramo stavke (unosimo uplate).");
		w_sifpartp.setToolTipText("Šifra podnositelja");
		w_nazivp.setToolTipText("Naziv/ime i prezime");
		w_mjestop.setToolTipText("Mjesto");
		w_ulicap.setToolTipText("Ulica");
		w_kbrp.setToolTipText("Kućni broj");
		w_emailp.setToolTipText("E-mail");
		w_oibp.setToolTipText("OIB poreznog obveznika");
		w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
		w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
		w_telefon.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_fax.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));
		
		w_sifpartp.setColumns(6);
		w_nazivp.setColumns(30);
		w_mjestop.setColumns(30);
		w_ulicap.setColumns(30);
		w_kbrp.setColumns(10);
		w_emailp.setColumns(30);
		w_ime.setColumns(30);
		w_prezime.setColumns(30);
		w_telefon.setColumns(30);
		w_fax.setColumns(30);
		w_email.setColumns(30);

		// Root panel; its XmFormLayout finds children by the names passed to add below, so every
		// name in the constraint strings must match one of those names.
		final JPanel  textControlsPane = new JPanel();
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O); 
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

	 	JPanel por = new JPanel();
	 	por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(JLabel.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(440,20));

		JPanel ppodnositelj = new JPanel();
		JPanel psastavio = new JPanel();
		
		ppodnositelj.setBorder(new TitledBorder(null, "Podnositelj izvješća", TitledBorder.LEFT, TitledBorder.TOP));
		psastavio.setBorder(new TitledBorder(null, "Izvješće sastavio", TitledBorder.LEFT, TitledBorder.TOP));

		// Rows stack from the top, and the buttons anchor to the bottom. The submitter panel is
		// fixed at 200 pixels high, and the contact panel stretches to fill what is left above the
		// progress bar.
		String[] constraints = {	"l_interval.top=form.top+20",
									"l_interval.left=form.left+20",	

									"intCombo.vcenter=l_interval.vcenter",		
									"intCombo.left=l_interval.right+8",			
									"intCombo.right=form.right-20",			

									"l_izvor.top=l_interval.bottom+12",
									"l_izvor.left=l_interval.left",	

									"srcCombo.vcenter=l_izvor.vcenter",		
									"srcCombo.left=l_izvor.right+8",			
									"srcCombo.right=form.right-20",			

									"ppodnositelj.top=l_izvor.bottom+12",
									"ppodnositelj.left=form.left+10",	
									"ppodnositelj.right=form.right-10",
									"ppodnositelj.bottom=ppodnositelj.top+200",

									"psastavio.top=ppodnositelj.bottom+10",
									"psastavio.left=form.left+10",	
									"psastavio.right=form.right-10",
									"psastavio.bottom=progressBar.top-10",

									"progressBar.left=psastavio.left",
									"progressBar.right=psastavio.right",
									"progressBar.bottom=por.top-10",

									"por.bottom=wizlaz.top-4",

									"por.hcenter=form.hcenter",

									"wok.bottom=form.bottom-8",	
									"wok.right=form.hcenter-20",		
									"wizlaz.bottom=wok.bottom",
									"wizlaz.top=wok.top",
									"wizlaz.left=wok.right+4",	
									"whelp.bottom=wizlaz.bottom",
									"whelp.top=wizlaz.top",
									"whelp.left=wizlaz.right+4"};

			XmFormLayout mfm = new XmFormLayout(constraints );
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);

			// Preferred size only; the frame size set at the end of the constructor decides the
			// real size.
			textControlsPane.setPreferredSize(new Dimension(440,340));

			// w_sifpartp is aligned to w_nazivp.left and every other field to w_sifpartp.left, so
			// the longest label, for the name, sets the field column.
			String[] conpod = {	"l_sifpartp.top=form.top+8",
								"l_sifpartp.left=form.left+8",
								
								"w_sifpartp.vcenter=l_sifpartp.vcenter",
								"w_sifpartp.left=w_nazivp.left",
								
								"Csifpartp.vcenter=l_sifpartp.vcenter",
								"Csifpartp.left=w_sifpartp.right+8",
								"Csifpartp.right=form.right-8",
								
								"l_nazivp.top=l_sifpartp.bottom+8",
								"l_nazivp.left=l_sifpartp.left",
								
								"w_nazivp.vcenter=l_nazivp.vcenter",
								"w_nazivp.left=l_nazivp.right+8",
								"w_nazivp.right=form.right-8",
							
								"l_mjestop.top=l_nazivp.bottom+8",
								"l_mjestop.left=l_sifpartp.left",

								"w_mjestop.vcenter=l_mjestop.vcenter",
								"w_mjestop.left=w_sifpartp.left",
								"w_mjestop.right=form.right-8",
										
								"l_ulicap.top=l_mjestop.bottom+8",
								"l_ulicap.left=l_sifpartp.left",

								"w_ulicap.vcenter=l_ulicap.vcenter",
								"w_ulicap.left=w_sifpartp.left",
								"w_ulicap.right=form.right-8",

								"l_kbrp.top=l_ulicap.bottom+8",
								"l_kbrp.left=l_sifpartp.left",

								"w_kbrp.vcenter=l_kbrp.vcenter",
								"w_kbrp.left=w_sifpartp.left",

								"l_emailp.top=l_kbrp.bottom+8",
								"l_emailp.left=l_sifpartp.left",

								"w_emailp.vcenter=l_emailp.vcenter",
								"w_emailp.left=w_sifpartp.left",
								"w_emailp.right=form.right-8",

								"l_oibp.top=l_emailp.bottom+8",
								"l_oibp.left=l_sifpartp.left",

								"w_oibp.vcenter=l_oibp.vcenter",
								"w_oibp.left=w_sifpartp.left",
								"w_oibp.right=form.right-8"};

			XmFormLayout mfpodnositelj = new XmFormLayout(conpod);
			mfpodnositelj.setDebug(false);
			ppodnositelj.setLayout(mfpodnositelj);

			// All fields line up with w_telefon.left, which sits 8 pixels right of the phone
			// label, so that label sets the column for this panel.
			String[] consastavio = {	"l_ime.top=form.top+8",
										"l_ime.left=form.left+8",

										"w_ime.vcenter=l_ime.vcenter",
										"w_ime.left=w_telefon.left",
										"w_ime.right=form.right-8",

										"l_prezime.top=l_ime.bottom+8",
										"l_prezime.left=l_ime.left",

										"w_prezime.vcenter=l_prezime.vcenter",
										"w_prezime.left=w_ime.left",
										"w_prezime.right=w_ime.right",
								
										"l_telefon.top=l_prezime.bottom+8",
										"l_telefon.left=l_ime.left",

										"w_telefon.vcenter=l_telefon.vcenter",
										"w_telefon.left=l_telefon.right+8",
										"w_telefon.right=w_ime.right",

										"l_fax.top=l_telefon.bottom+8",
										"l_fax.left=l_ime.left",

										"w_fax.vcenter=l_fax.vcenter",
										"w_fax.left=w_ime.left",
										"w_fax.right=w_ime.right",

										"l_email.top=l_fax.bottom+10",
										"l_email.left=l_ime.left",

										"w_email.vcenter=l_email.vcenter",
										"w_email.left=w_ime.left",
										"w_email.right=w_ime.right"};

			XmFormLayout mfsastavio = new XmFormLayout(consastavio);
			mfsastavio.setDebug(false);
			psastavio.setLayout(mfsastavio);

		textControlsPane.add("l_interval",l_interval);
		textControlsPane.add("intCombo",intCombo);
		textControlsPane.add("l_izvor",l_izvor);
		textControlsPane.add("srcCombo",srcCombo);
		textControlsPane.add("ppodnositelj",ppodnositelj);
		textControlsPane.add("psastavio",psastavio);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por",por);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		ppodnositelj.add("l_sifpartp",l_sifpartp);
		ppodnositelj.add("l_nazivp",l_nazivp);
		ppodnositelj.add("l_mjestop",l_mjestop);
		ppodnositelj.add("l_ulicap",l_ulicap);
		ppodnositelj.add("l_kbrp",l_kbrp);
		ppodnositelj.add("l_emailp",l_emailp);
		ppodnositelj.add("l_oibp",l_oibp);
		
		ppodnositelj.add("w_sifpartp",w_sifpartp);
		ppodnositelj.add("w_nazivp",w_nazivp);
		ppodnositelj.add("w_mjestop",w_mjestop);
		ppodnositelj.add("w_ulicap",w_ulicap);
		ppodnositelj.add("w_kbrp",w_kbrp);
		ppodnositelj.add("w_emailp",w_emailp);
		ppodnositelj.add("w_oibp",w_oibp);
		ppodnositelj.add("Csifpartp",Csifpartp);

		psastavio.add("l_ime",l_ime);
		psastavio.add("w_ime",w_ime);
		psastavio.add("l_prezime",l_prezime);
		psastavio.add("w_prezime",w_prezime);
		psastavio.add("l_telefon",l_telefon);
		psastavio.add("w_telefon",w_telefon);
		psastavio.add("l_fax",l_fax);
		psastavio.add("w_fax",w_fax);
		psastavio.add("l_email",l_email);
		psastavio.add("w_email",w_email);

		// Leaving the code field, or the combo's field below, reloads the submitter from the
		// partner table; CitajPartnera returns early if the code did not change.
		w_sifpartp.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e){
		 	}
			public void focusLost(FocusEvent e){
				CitajPartnera();
	 		}
		});

		((JFormattedTextField)Csifpartp.getComponent(0)).addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e){
		 	}
			public void focusLost(FocusEvent e){
				CitajPartnera();
	 		}
		});

		// Builds the job parameters, validates, stores the values, asks for a file and starts the
		// job; any return before start leaves Ok enabled.
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Slots 0 to 5 hold the context, 6 the operator, 7 the output path, 8 the cutoff
				// date, 9 the source flag, and 10 to 21 the form fields; the rest stay empty.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp07p15_1";

				try{
					poruka.setText("");
					par[6] = p_operater;
					par[8]	= intCombo.getSelectedItem().toString().substring(0, 10);
					if(srcCombo.getSelectedIndex() == 0) {
						par[9]	= "0";
					} else {
						par[9]	= "1";
					}
					par[10]	= w_sifpartp.getText().trim();
					par[11]	= w_nazivp.getText().trim();
					par[12]	= w_mjestop.getText().trim();
					par[13]	= w_ulicap.getText().trim();
					par[14]	= w_kbrp.getText().trim();
					par[15]	= w_emailp.getText().trim();
					par[16]	= w_oibp.getText().trim();
					par[17]	= w_ime.getText().trim();
					par[18]	= w_prezime.getText().trim();
					par[19]	= w_telefon.getText().trim();
					par[20]	= w_fax.getText().trim();
					par[21]	= w_email.getText().trim();
					
					// Set to red before the checks so that any message they write appears as an
					// error.
					poruka.setForeground(Color.red);
					// Fields are checked top to bottom and the first failure stops the handler;
					// the fax field is not checked.
					if(!Fun.ctrl_Unos_Ob(poruka, w_sifpartp, l_sifpartp, 6)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_nazivp, l_nazivp)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_mjestop, l_mjestop)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_ulicap, l_ulicap)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_kbrp, l_kbrp)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_emailp, l_emailp)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_oibp, l_oibp)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_ime, l_ime)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_prezime, l_prezime)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_telefon, l_telefon)) return ; 
					if(!Fun.ctrl_Unos_Ob(poruka, w_email, l_email)) return ; 

					if((par[21].indexOf('@') < 0) || (par[21].indexOf('.', par[21].indexOf('@')) < 0)) {
						w_email.requestFocus();
						poruka.setText("E-mail adresa ne izgleda ispravno");
						return ;
					}

					// Values are saved before the file dialog, so they are kept even if the user
					// then cancels it.
					int sifpart = Fun.Str2Int(par[10]);
					Fun.setUserProp(con, p_operater, w_prghelp, "SIFPARTP", ""+sifpart);
					Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":NAZIVP", w_nazivp.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":MJESTOP", w_mjestop.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":ULICAP", w_ulicap.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":KBRP", w_kbrp.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":EMAILP", w_emailp.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":OIBP", w_oibp.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASIME", w_ime.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASPREZIME", w_prezime.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASTELEFON", w_telefon.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASFAX", w_fax.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASEMAIL", w_email.getText().trim());

					String outFile = "";
					// Default name built from mb and the 1-based period, for example OIB
					// 12345678901 with the third period gives "OPZ_12345678901_3.xml".
					String outtmpl = "OPZ_"+mb+"_"+(intCombo.getSelectedIndex()+1)+".xml";
					// Climbs the parent chain to find the owning Frame for the dialog; if none is
					// found, fr ends as null.
					Component fr = w_sifpartp;
					while(fr != null)
						if(fr instanceof Frame) {
							break;
						}
						else fr = fr.getParent();
					FileDialog saveFile = new FileDialog((Frame) fr, "Zapis OPZ-STAT-1 u XML datoteku", FileDialog.SAVE);
					String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
					// No saved directory, stored as an empty string, falls back to the user's home
					// directory.
					if(defdir.compareTo("") == 0) defdir = System.getProperty("user.home");
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					saveFile.setFilenameFilter(new FilenameFilter() {public boolean accept(File dir, String name) {return name.toLowerCase().endsWith(".xml");}});
					// The SAVE FileDialog is modal, so this blocks until the user closes it;
					// getFile is null when the user cancels.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					if(saveFile.getFile() == null) return ;
					outFile = saveFile.getDirectory()+saveFile.getFile();
					// Remembers the chosen directory as the default for the next run.
					Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
					par[7] = outFile;

				    // Ok stays disabled until propertyChange handles "inserted" or "greska", which
				    // stops a second start while one job runs.
				    progressBar.setValue(0);
					wok.setEnabled(false);
					progressBean.start(par);


				} catch(Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getMessage());
				}
			}
		});

		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			       // While a job runs, Izlaz only cancels both beans; otherwise it posts
			       // WINDOW_CLOSING so that the windowClosing handler cancels the beans and
			       // disposes the frame.
			       if (working) {
				        progressBean.cancel();
				        progressBeanSk.cancel();
				        working = false;
			       } else {
			        SwingUtilities.invokeLater(new Runnable(){
				            public void run(){
				        		frame.setVisible(false);
				                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				            }
				        });
			       }
			}
		});		

		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				try{
					// Opens the help directory's PDF named after w_prghelp through Fun.run.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(new Dimension(520,580));
		Fun.center(this);
		
		// For years before 2016 Ok is disabled at startup and nothing else enables it, since only
		// propertyChange turns it back on after a job.
		if(i_godina < 2016) {
			wok.setEnabled(false);
			poruka.setForeground(Color.red);
			poruka.setText("OPZ se predaje tek od 2016-e godine");
		}
	}

	/**
	 * Handles four events from either bean and calls Assert.isEDT first, because every branch
	 * updates Swing components.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();
        if ("records".equals(evname)) {
        	// Each numeric event must carry a Long, because the cast unboxes to long; the value is
        	// then narrowed to int for the progress bar.
        	long rec = (long) (evt.getNewValue());
     	    progressBar.setMaximum((int) rec);
     	    working = true;
        }
        if ("value".equals(evname)) {
        	long status = (long) (evt.getNewValue());
     	    progressBar.setValue((int) status);
        }
        // Final count: fills the bar to it, shows a green message worded by Padez and ends the
        // working state.
        if ("inserted".equals(evname)) {
        	long ins = (long) (evt.getNewValue());
     	    progressBar.setValue((int) ins);
    	    poruka.setForeground(Color.green.darker());
    	    poruka.setText(Fun.Convert(Padez((int) ins)));
     	    working = false;
            // Ok is re-enabled through a later event-queue task rather than inline.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
             	    wok.setEnabled(true);
                }
            });
        }
        // Error path: shows the bean's text in red, ends the working state and re-enables Ok at
        // once.
        if ("greska".equals(evname)) {
         	String opis = (String) (evt.getNewValue());
    	    poruka.setForeground(Color.red);
    	    poruka.setText(opis);
     	    working = false;
    	    wok.setEnabled(true);
        }
	}

    /**
     * Picks one of three message forms from the count's last digit. A last digit of 2, 3 or 4
     * gives the first form unless the count is 12 to 14, so 3 and 22 take it while 13 does not. A
     * last digit of 1 gives the second form unless the count is 11, so 21 takes it. Every other
     * count, such as 5, 11 or 13, gives the third form.
     */
    public String Padez(int sta) {
    	String res = "";
    	int mod = sta % 10;
    	if((mod == 2 || mod == 3 || mod == 4) && !(sta >= 12 && sta <= 14)) {
    		res = "Obra|ene "+sta+" fakture.";
    	} else {
    		if(mod ==1 && sta != 11) {
        		res = "Obra|ena "+sta+" faktura.";
    		} else {
        		res = "Obra|eno "+sta+" faktura.";
    		}
    	}
    	return res;
	}

	/**
	 * Loads the submitter's name, street, place, e-mail and OIB for the typed code within the
	 * current company. The left join keeps partners with no matching place. If no row is found,
	 * the fields and i_sifpartp are left as they were, so the same code is queried again on the
	 * next focus loss. Errors are only printed.
	 */
	public void CitajPartnera() {
		try {
			int sifpart = Fun.Str2Int(w_sifpartp.getText().trim());
			if(i_sifpartp == sifpart) return ;

			String sql = 	"select "+
							"		t1.nazpart1, "+
							"       t1.ulpart, "+
							"       t2.nazmje, "+
							"       t1.email, "+
							"       t1.oib "+
							"from tpartner t1 "+
							"left join tmjesto t2 on "+
							"       t2.sifmje=t1.sifmje "+

							"where "+
							"       t1.poduzece = "+p_poduzece + " "+
							"  and t1.sifpart  = "+ sifpart;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				w_nazivp.setValue(new String(Fun.myGetString(rs, "nazpart1").trim()));
				w_mjestop.setValue(new String(Fun.myGetString(rs, "nazmje").trim()));
				w_ulicap.setValue(new String(Fun.myGetString(rs, "ulpart").trim()));
				// The partner table has no house number column here, so the field is reset to "0"
				// and the user must enter it.
				w_kbrp.setValue(new String("0"));
				w_emailp.setValue(new String(Fun.myGetString(rs, "email").trim()));
				w_oibp.setValue(new String(Fun.myGetString(rs, "oib").trim()));
				i_sifpartp = sifpart;
				mb = Fun.myGetString(rs, "oib").trim();
				// Prefixes 13 zeros and passes the result to RFormat.StrRight with length 11 for
				// the file name, while w_oibp keeps the unpadded value.
				mb = RFormat.StrRight("0000000000000"+mb, 11);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
	}

    /**
     * Spin.off wraps each bean so its calls run off the event thread, and ListenerSpinOver
     * delivers its property events back on the event thread. The report bean receives the wrapped
     * stock bean, and the frame gets wrapped proxies of both.
     */
    public static void main(String[] args) {
        spin.Spin.setDefaultOffEvaluator(new ListenerSpinOver());
      	Vp07p15 ppf = null;
        try {
            
		    ProgressBean progressBeanSk = new Sk14p01_1(args);
	        ProgressBean progressBean = new Vp07p15_1(args, (ProgressBean) spin.Spin.off(progressBeanSk));
      		ppf = new Vp07p15((ProgressBean) spin.Spin.off(progressBean), (ProgressBean) spin.Spin.off(progressBeanSk), args);
      		ppf.setVisible(true);
      	} catch(Exception e) {
      		 e.printStackTrace();
      		 System.out.println("Error in main");
      		 Fun.ErrDialog(null, e.getMessage());
      	}
    }

}
