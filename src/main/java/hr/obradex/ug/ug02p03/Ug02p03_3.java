package hr.obradex.ug.ug02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Read-only form that shows one hours-type row from tvrsat_ug and deletes it on OK. The row is
 * keyed by company (p_poduzece) and code (p_sifra), and the parent Ug02p03 is asked to refresh
 * when the window closes.
 */
@SuppressWarnings("serial")
public class Ug02p03_3 extends MyJFrame {

	// stavljam zbog lakseg help-a (ime klase i ime programa)
	public String w_prghelp = "Ug02p03_3";

	// definicije varijabli potrebnih kod svakog programa
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// definicije variajbli za konekciju s bazom podataka
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	// definicije variajbli ulaznih parametara programa
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	// definicija varijabli koja se refreshaju kad se zatvara frame
	JLabel poruka;
	Ug02p03 parent;
	Ug02p03_3 frame;

	String werrmsg = "";
	
	// definicija atributa koji su specificni za ovaj program
	JFormattedTextField w_sifvrsat;
	JFormattedTextField w_nazsat;
	JFormattedTextField w_virtip;
	JFormattedTextField w_osob;
	JFormattedTextField w_idd;
	JCheckBox b_vrstsat;
	JCheckBox b_tipvir;
	JCheckBox b_iznetpl;
	JCheckBox b_minrad;
	JCheckBox b_satnica;
	JCheckBox b_sti;
	JCheckBox b_efisat;

	// konstruktor i forma
	public Ug02p03_3(String [] args,Ug02p03 prnt) {
		
		super.setTitle("Brisanje vrsta sati");
		frame=this;
		parent=prnt;

		// ulazni parametri programa
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		this.p_sifra = args[7];

		// ini.xml varijable (zbog konekcije na bazu podataka)
		try{IniXml.IniXml();}
		catch(Exception ep){ep.printStackTrace();}
		// Any key missing from the ini file comes back as "N/A", so a missing database entry shows
		// up only as a failed connection below.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// If loading the driver or connecting fails, con stays null. Later database calls then
		// throw, and their own catch blocks report the error.
		try {
		    String databaseDriverName = dbDriver;
		    Class.forName (databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		// Ukoliko dodje do exceptiona, ovo hvata
		catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		// definicija akcije koje se obavljaju kod zatvaranja forme
		addWindowListener( new WindowAdapter() {
			// Each step has its own catch, so a null or already closed connection still lets the
			// parent refresh run.
			public void windowClosing(WindowEvent e) {
				try{con.close();}
				catch(Exception ee){}
				try{parent.pomrefresh();}
				catch(Exception ee){}
			}
		});

		// setiranje dimenzija forme
		this.setSize(550,430);
		Fun.center(this);

		
		
		// A pattern with no grouping separator shows codes like 1234 as "1234", so the text can go
		// straight back through Integer.parseInt in del_data.
		DecimalFormat f_sifra = new DecimalFormat("##0");
		DecimalFormat f_vir = new DecimalFormat("#0");
		DecimalFormat f_idd = new DecimalFormat("#0");
		//init formatna polja
		MaskFormatter f_naziv = null;
		//Maska za osnovu obracuna
		MaskFormatter f_osob = null;
		try {
			// The '*' mask accepts any character. The 30 and 5 positions match the column widths
			// set further down.
			f_naziv = new MaskFormatter("******************************");
			f_osob = new MaskFormatter("*****");
		} catch (ParseException p_ex){}
		w_sifvrsat = new JFormattedTextField(f_sifra);
		w_nazsat = new JFormattedTextField(f_naziv);
		w_virtip = new JFormattedTextField(f_vir);
		w_osob = new JFormattedTextField(f_osob);
		w_idd = new JFormattedTextField(f_idd);
		b_vrstsat = new JCheckBox();
		b_tipvir = new JCheckBox();
		b_iznetpl = new JCheckBox();
		b_minrad = new JCheckBox();
		b_satnica = new JCheckBox();
		b_sti = new JCheckBox();
		b_efisat = new JCheckBox();
		// p_sifra must be a decimal integer; otherwise NumberFormatException ends the constructor.
		// The code field is disabled, so the deleted key is always the one passed in.
		w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifvrsat.setEnabled(false);
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));
		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);

		// kreiranje labela
		JLabel l_sifvrsat = new JLabel(Fun.Convert("[ifra vrste sati"));
		JLabel l_nazsat = new JLabel(Fun.Convert("Naziv vrste sati"));
		JLabel l_vrstsat = new JLabel(Fun.Convert("Ulazi u bruto"));
		JLabel l_tipvir = new JLabel(Fun.Convert("Ulazi u prosjek"));
		JLabel l_iznetpl = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
		JLabel l_minrad = new JLabel(Fun.Convert("Ulazi u minuli rad"));
		JLabel l_satnica = new JLabel(Fun.Convert("Ulazi u satnicu"));
		JLabel l_sti = new JLabel(Fun.Convert("Ulazi u stimulaciju"));
		JLabel l_efisat = new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));
		JLabel l_virtip = new JLabel(Fun.Convert("Tip virmana"));
		JLabel l_osob = new JLabel(Fun.Convert("Osnova obra~una"));
		JLabel l_idd = new JLabel(Fun.Convert("Stupac u IDD-u"));
		// set-anje labela fokusa
		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_nazsat.setLabelFor(w_nazsat);
		l_vrstsat.setLabelFor(b_vrstsat);
		l_tipvir.setLabelFor(b_tipvir);
		l_iznetpl.setLabelFor(b_iznetpl);
		l_minrad.setLabelFor(b_minrad);
		l_satnica.setLabelFor(b_satnica);
		l_sti.setLabelFor(b_sti);
		l_efisat.setLabelFor(b_efisat);
		l_virtip.setLabelFor(w_virtip);
		l_osob.setLabelFor(w_osob);
		l_idd.setLabelFor(w_idd);

		// setiranje tooltip teksta
		w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati"));
		w_nazsat.setToolTipText(Fun.Convert("Naziv vrste sati"));
		b_vrstsat.setToolTipText(Fun.Convert("Da li ulazi u bruto?"));
		b_tipvir.setToolTipText(Fun.Convert("Da li ulazi u prosjek?"));
		b_iznetpl.setToolTipText(Fun.Convert("Da li ulazi u poreznu osnovicu?"));
		b_minrad.setToolTipText(Fun.Convert("Da li ulazi u minuli rad?"));
		b_satnica.setToolTipText(Fun.Convert("Da li ulazi u satnicu?"));
		b_sti.setToolTipText(Fun.Convert("Da li ulazi u stimulaciju?"));
		b_efisat.setToolTipText(Fun.Convert("Da li ulazi u efektivno radno vrijeme?"));
		w_virtip.setToolTipText(Fun.Convert("Tip virmana"));
		w_osob.setToolTipText(Fun.Convert("Osnova obra~una?"));
		w_idd.setToolTipText(Fun.Convert("Stupac u IDD-u"));
		w_sifvrsat.setColumns(3);
		w_nazsat.setColumns(30);
		w_virtip.setColumns(2);
		w_osob.setColumns(5);
		w_idd.setColumns(2);

		// klici funkcija
		popuni_polja();
		// Every field stays disabled, because this frame only deletes and never edits.
		protect_flds();

		// ovo je red poruka..
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		// kreiranje tipki
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// setiranje mnemonika tipki
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// kreiranje akcije koje se desavaju kod pritiska tipki
		// akcija koja se desava kod pritiska tipke OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// ispisuje poruku korisnku da
				// su podaci obrisani iz baze (ukoliko je to tako)
				poruka.setText(" ");
				// Autocommit is turned off so the delete is committed as one explicit step. It is
				// turned back on below whether the commit or the rollback ran.
				try {con.setAutoCommit (false);
					if (!del_data()) throw new Exception("Podaci nisu obrisani");
				con.commit();
				}
				catch(Exception sqle) {
					// del_data catches its own SQL errors and returns false, which is thrown above.
					// This block is reached by that and by failures in setAutoCommit or commit.
					try{con.rollback();con.setAutoCommit (true);
					System.out.println("rollback");
					Fun.ErrDialog(null, sqle.getLocalizedMessage());
					}catch(Exception ee){}
				}
				try{con.setAutoCommit (true);}catch(Exception ee){}
			}
		});
		// akcija koja se desava kod pritiska na
		// tipku CLEAR
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		// akcija koja se desava kod pritiska na tipku IZLAZ
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the frame and then sending WINDOW_CLOSING reuses the window listener, so
				// Izlaz closes the connection and refreshes the parent exactly like the close box.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		// akcija koja se desava kod pritiska tipke POMOC
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// pokretanje pdf-a koji sadrzi inforamcije o programu
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// stavlja fokus na tipku OK
		wok.requestFocusInWindow();
		
		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		// Every name here must equal the name given to textControlsPane.add. All inputs are
		// left-aligned on w_sifvrsat, which sits 8 pixels right of l_iznetpl, the longest label.
		// Each row sits 12 pixels below the previous one.
		String[] constraints = {
				"l_sifvrsat.top=form.top+20",  //pozicija gornjeg ruba labele
				"l_sifvrsat.left=form.left+20",  //pozicija lijevog ruba labele
				"w_sifvrsat.vcenter=l_sifvrsat.vcenter",  //centriranje u odnosu na labelu
				"w_sifvrsat.left=l_iznetpl.right+8",  //pozicija lijevog ruba polja
				"l_nazsat.top=l_sifvrsat.bottom+12",  //pozicija gornjeg ruba labele
				"l_nazsat.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"w_nazsat.vcenter=l_nazsat.vcenter",  //centriranje u odnosu na labelu
				"w_nazsat.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_vrstsat.top=l_nazsat.bottom+12",  //pozicija gornjeg ruba labele
				"l_vrstsat.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"b_vrstsat.vcenter=l_vrstsat.vcenter",  //centriranje u odnosu na labelu
				"b_vrstsat.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_tipvir.top=l_vrstsat.bottom+12",  //pozicija gornjeg ruba labele
				"l_tipvir.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"b_tipvir.vcenter=l_tipvir.vcenter",  //centriranje u odnosu na labelu
				"b_tipvir.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_iznetpl.top=l_tipvir.bottom+12",  //pozicija gornjeg ruba labele
				"l_iznetpl.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"b_iznetpl.vcenter=l_iznetpl.vcenter",  //centriranje u odnosu na labelu
				"b_iznetpl.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_minrad.top=l_iznetpl.bottom+12",  //pozicija gornjeg ruba labele
				"l_minrad.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"b_minrad.vcenter=l_minrad.vcenter",  //centriranje u odnosu na labelu
				"b_minrad.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_satnica.top=l_minrad.bottom+12",  //pozicija gornjeg ruba labele
				"l_satnica.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"b_satnica.vcenter=l_satnica.vcenter",  //centriranje u odnosu na labelu
				"b_satnica.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_sti.top=l_satnica.bottom+12",  //pozicija gornjeg ruba labele
				"l_sti.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"b_sti.vcenter=l_sti.vcenter",  //centriranje u odnosu na labelu
				"b_sti.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_efisat.top=l_sti.bottom+12",  //pozicija gornjeg ruba labele
				"l_efisat.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"b_efisat.vcenter=l_efisat.vcenter",  //centriranje u odnosu na labelu
				"b_efisat.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_virtip.top=l_efisat.bottom+12",  //pozicija gornjeg ruba labele
				"l_virtip.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"w_virtip.vcenter=l_virtip.vcenter",  //centriranje u odnosu na labelu
				"w_virtip.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_osob.top=l_virtip.bottom+12",  //pozicija gornjeg ruba labele
				"l_osob.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"w_osob.vcenter=l_osob.vcenter",  //centriranje u odnosu na labelu
				"w_osob.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"l_idd.top=l_osob.bottom+12",  //pozicija gornjeg ruba labele
				"l_idd.left=l_sifvrsat.left",  //pozicija lijevog ruba labele
				"w_idd.vcenter=l_idd.vcenter",  //centriranje u odnosu na labelu
				"w_idd.left=w_sifvrsat.left",  //pozicija lijevog ruba polja
				"por.bottom=wcancel.top-4",  //pozicija donjeg ruba reda poruka
				"por.hcenter=form.hcenter",  //centriranje u odnosu na formu
				"wok.bottom=form.bottom-8",  //pozicija donjeg ruba dugmeta
				"wok.right=wcancel.left-4",  //pozicija desnog ruba dugmeta
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"
		};

		// kreiranje forme
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // onemogucava debag layout-a

		// set-anje layout-a forme za textContolePane panel
		textControlsPane.setLayout(mfm);

		// setiranje dimenjzija forme
		textControlsPane.setPreferredSize(new Dimension(300,300));
		
		// dodavanje objekata na formu
		// 1. kolona
		textControlsPane.add("l_sifvrsat", l_sifvrsat);
		textControlsPane.add("w_sifvrsat", w_sifvrsat);
		textControlsPane.add("l_nazsat", l_nazsat);
		textControlsPane.add("w_nazsat", w_nazsat);
		textControlsPane.add("l_vrstsat", l_vrstsat);
		textControlsPane.add("b_vrstsat", b_vrstsat);
		textControlsPane.add("l_tipvir", l_tipvir);
		textControlsPane.add("b_tipvir", b_tipvir);
		textControlsPane.add("l_iznetpl", l_iznetpl);
		textControlsPane.add("b_iznetpl", b_iznetpl);
		textControlsPane.add("l_minrad", l_minrad);
		textControlsPane.add("b_minrad", b_minrad);
		textControlsPane.add("l_satnica", l_satnica);
		textControlsPane.add("b_satnica", b_satnica);
		textControlsPane.add("l_sti", l_sti);
		textControlsPane.add("b_sti", b_sti);
		textControlsPane.add("l_efisat", l_efisat);
		textControlsPane.add("b_efisat", b_efisat);
		textControlsPane.add("l_virtip", l_virtip);
		textControlsPane.add("w_virtip", w_virtip);
		textControlsPane.add("l_osob", l_osob);
		textControlsPane.add("w_osob", w_osob);
		textControlsPane.add("l_idd", l_idd);
		textControlsPane.add("w_idd", w_idd);
		//Poruka
		textControlsPane.add("por",por);

		// 2. kolona
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// 3. kolona
		textControlsPane.add("wok", wok);


		// set-anje forme forme textContolPane panela
		setContentPane(textControlsPane);
	}// public konstruktor

	/**
	 * Resets everything except the code field. The key for the delete therefore stays the same.
	 * The method always returns true.
	 */
	private boolean clear_data(){
		
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));
		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);

		return true;
	}//private boolean clear_data

	/**
	 * Called after loading and again after a delete, so the displayed values are never editable.
	 */
	private void protect_flds() {
		// protects fields
		w_nazsat.setEnabled(false);
		w_virtip.setEnabled(false);
		w_osob.setEnabled(false);
		w_idd.setEnabled(false);
		b_vrstsat.setEnabled(false);
		b_tipvir.setEnabled(false);
		b_iznetpl.setEnabled(false);
		b_minrad.setEnabled(false);
		b_satnica.setEnabled(false);
		b_sti.setEnabled(false);
		b_efisat.setEnabled(false);
	}//protect_flds

	private void popuni_polja() {
		//Popunjavanje polja iz baze
		try {
			// The query selects by company and code. At most the first matching row is used.
			String sql = "select            "+
			"nazsat  ,  vrstsat "+
			",  tipvir  ,  iznetpl "+
			",  minrad  ,  satnica "+
			",  sti     ,  efisat  "+
			",  virtip  ,  osob    "+
			",   idd  "+
			"from tvrsat_ug  where poduzece = ? "+
			"   and sifvrsat = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifra));
			ResultSet rs = stmt_read.executeQuery();
			// With no matching row, nothing is set and the fields keep their current values.
			if(rs.next()){
				w_nazsat.setValue(Fun.myGetString(rs,"nazsat"));
				w_virtip.setValue(new Integer(Fun.myGetInt(rs,"virtip")));
				w_osob.setValue(Fun.myGetString(rs,"osob"));
				w_idd.setValue(new Integer(Fun.myGetInt(rs,"idd")));
				// The flags are stored as integers; only the value 1 ticks a box, and any other
				// value, 0 included, leaves it clear.
				b_vrstsat.setSelected((Fun.myGetInt(rs,"vrstsat") == 1));
				b_tipvir.setSelected((Fun.myGetInt(rs,"tipvir") == 1));
				b_iznetpl.setSelected((Fun.myGetInt(rs,"iznetpl") == 1));
				b_minrad.setSelected((Fun.myGetInt(rs,"minrad") == 1));
				b_satnica.setSelected((Fun.myGetInt(rs,"satnica") == 1));
				b_sti.setSelected((Fun.myGetInt(rs,"sti") == 1));
				b_efisat.setSelected((Fun.myGetInt(rs,"efisat") == 1));
			}//if
			// The result set and statement are closed only on success. If an exception occurs,
			// they are left to the driver.
			rs.close();
			stmt_read.close();

		}catch(Exception sqle) {sqle.printStackTrace();
		Fun.ErrDialog(null, sqle.getLocalizedMessage());}
	}//popuni polja

	private boolean del_data() {
		//Brisanje podataka iz baze
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tvrsat_ug "+
			" where  poduzece= ? and  sifvrsat= ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			// The key is read from the disabled code field, which was set from p_sifra. It
			// therefore deletes the same row that popuni_polja loaded.
			stmt.setInt(2, Integer.parseInt(w_sifvrsat.getText())); 
			// Deleting a row that no longer exists affects zero rows and still reports "Podaci
			// obrisani".
			stmt.executeUpdate();
			stmt.close();
			protect_flds();
			// The fields keep showing the deleted values. The message is the only sign of success.
			poruka.setText("Podaci obrisani");
			return true;
		}
		catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * This is not a JVM entry point, because it takes the parent form as a second argument.
	 * Ug02p03 calls it to open this frame.
	 */
	public static void main(String[] args,Ug02p03 prnt) {
		Ug02p03_3 frm = new Ug02p03_3(args,prnt);
		frm.setVisible(true);
	}//main
}// klasa
