package hr.obradex.od.od10p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//Unos podataka u tabelu tstimul
public class Od10p04_1 extends MyJFrame{

	public String w_prghelp   = "Od10p04_1";
	public String helpDirectory    = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;                   // Connection (sesija)
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	//objekt				
	JLabel poruka;	
	Od10p04 parent;
	Od10p04_1 frame;
	String werrmsg = "";
	//objekti 
	JFormattedTextField w_siforgj;//sifra radne jedinice
	JFormattedTextField w_brobrad;//broj obrade
	JFormattedTextField w_stimul;//stimulacija
	JFormattedTextField w_masaizn;//masa
	//Lookup-i (Liste vrijednosti)
	Torgjed_Combo Csiforgj;//combo radne jedinice
	Tparmobr_Combo Cbrobrad;//combo broja obrade

	JLabel l_siforgj  ; 
	JLabel l_brobrad     ;
	JLabel l_stimul ;
	JLabel l_masaizn    ;

	//Glavni konstruktor
	public Od10p04_1( String args[], Od10p04 prnt )  {		           
		//Postavljanje naslova u zaglavlje	
		this.setTitle("Unos stimulacije");	

		//Ovaj objekt
		frame = this;
		//Roditelj
		parent = prnt;

		//Dohvat parametara koji dolaze iz ekrana 
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];				

		//*****************************
		//Otvaranje konekcije prema bazi 
		//Otvaranje ini datoteke
		try {
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		//Dohvat i određivanje vrijednosti ini datoteke
		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// Load Drivers
			String databaseDriverName = dbDriver; 
			// The driver class name comes from the ini file. Failure is only printed, and con
			// stays null, so later database actions fail when OK is pressed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		}  catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//********************************************************
		// *    Window's default listeners (Listeners za pozive)* 
		// ********************************************************* 
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The connection is opened per window in the constructor, so it is closed
					// here. If the open failed, con is null and the exception is swallowed.
					con.close();
				}catch (Exception e1) {}

				// The parent refresh is queued on the event thread, so it runs after this closing
				// handler returns and after the connection is closed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						parent.pomrefresh();	//osvježavanje kod roditelja
					}
				});				
			}
		});

		//kreiranje objekata

		setSize(550,220);//dimenzije Jframe-a 

		Fun.center(this);//centriranje prozora na ekranu

		DecimalFormat f_sifra =  new DecimalFormat("###0");//format šifre radne jedinice
		DecimalFormat f_obrad =  new DecimalFormat("#####0");//format broja obrade
		DecimalFormat f_iznos  = new DecimalFormat("###,###,###,##0.00"); // format iznosa

		//objekti
		w_siforgj = new JFormattedTextField (f_sifra);
		w_brobrad = new JFormattedTextField (f_obrad);
		w_stimul = new JFormattedTextField (f_iznos);
		w_masaizn = new JFormattedTextField (f_iznos);

		//objekti liste vrijednosti
		Csiforgj = new Torgjed_Combo(w_siforgj, 15,p_poduzece,40);//lista vrijednosti radne jedinice
		Cbrobrad = new Tparmobr_Combo(w_brobrad,15,p_poduzece,p_godina);//lista vrijednosti broja obrade


		//inicijalizacija objekata
		clear_data();//postavljane osnovnih vrijednosti
		//labele
		l_siforgj  	=	new JLabel(Fun.Convert("Radna jedinica")); 
		l_brobrad     =	new JLabel(Fun.Convert("Broj obrade"));
		l_stimul  =	new JLabel(Fun.Convert("Stimulacija"));       
		l_masaizn     =	new JLabel(Fun.Convert("Bruto masa"));

		l_siforgj.setLabelFor(w_siforgj);
		l_brobrad.setLabelFor(w_brobrad);
		l_stimul.setLabelFor(w_stimul);
		l_masaizn.setLabelFor(w_masaizn);

		//inicijalizacija tooltip-a
		w_siforgj.setToolTipText(Fun.Convert("\u0160ifra radne jedinice"));
		w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
		w_stimul.setToolTipText(Fun.Convert("Iznos stimulacije"));
		w_masaizn.setToolTipText(Fun.Convert("Bruto masa"));
		//broj kolona textfield-ova 
		w_siforgj.setColumns(4);
		w_brobrad.setColumns(4);
		w_stimul.setColumns(10);
		w_masaizn.setColumns(10);

		w_siforgj.requestFocusInWindow();//kursor na radnu jedinicu

		//poruka   
		poruka    = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		//   inner panel - controls
		JPanel textControlsPane = new JPanel();

		//buttoni
		JButton wok      = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Clear")); 
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));//zatvara prozor
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));//poziva help

		//shortcutevi
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);


		//ActionListeneri za buttone
		//for OK button
		wok.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				poruka.setText(" ");
				// Nothing is written unless both codes are filled in and each matches an entry in
				// its combo; ctrl_flds shows its own message in poruka, so the handler just
				// returns.
				if(!ctrl_flds()) return ;//kontrolira unos podataka
				//zasebna transakcija u kojoj se ažurira
				try {
					// Autocommit is switched off so the duplicate check and the insert in ins_data
					// run as one transaction, committed only here.
					con.setAutoCommit(false);
					if (ins_data()) con.commit();
					else con.rollback();
				}catch (Exception sqle) {
					try {
						// This branch runs only when an exception reaches the handler. ins_data
						// catches its own SQL errors, shows them and returns false, and a false
						// result is rolled back above.
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
					}catch (Exception e1) {}
				}   
				try {
					// Autocommit is restored on every path, because the same connection is used
					// for all later OK presses and is closed only when the window closes.
					con.setAutoCommit(true);
				}catch (Exception e1) {}
			}                        
		}); 

		//for Clear button
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) 
			{  clear_data(); 
			} 
		});

		//for Izlaz button
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) 
			{
				//zaustavljanje programa (aktivira Listen za izlazak)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						// The window is closed through a WINDOW_CLOSING event instead of dispose,
						// so the listener above still closes the connection and refreshes the
						// parent.
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});             

			} 
		});  

		//for Pomoć button
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help file is the PDF named after w_prghelp in helpDirectory, e.g.
				// helpDirectory + "/Od10p04_1.pdf".
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp );
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});  

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(230+360,20));

		//Konfiguracijske konstrukcije

		String[] constraints = { 
				"l_siforgj.top=form.top+20","l_siforgj.left=form.left+20","w_siforgj.vcenter=l_siforgj.vcenter","w_siforgj.left=l_siforgj.right+8",
				"Csiforgj.vcenter=w_siforgj.vcenter","Csiforgj.left=Cbrobrad.left","Csiforgj.right=form.right-20",
				"l_brobrad.top=l_siforgj.bottom+12","l_brobrad.left=l_siforgj.left","w_brobrad.vcenter=l_brobrad.vcenter","w_brobrad.left=w_siforgj.left",
				"Cbrobrad.vcenter=w_brobrad.vcenter","Cbrobrad.left=w_brobrad.right+8","Cbrobrad.right=Csiforgj.right",
				"l_stimul.top=l_brobrad.bottom+12","l_stimul.left=l_siforgj.left","w_stimul.vcenter=l_stimul.vcenter","w_stimul.left=w_siforgj.left",
				"l_masaizn.top=l_stimul.bottom+12","l_masaizn.left=l_siforgj.left","w_masaizn.vcenter=l_masaizn.vcenter","w_masaizn.left=w_siforgj.left",

				"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4",
		};

		XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);




		//dodjeljivanje panelu controla
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_siforgj",l_siforgj);
		textControlsPane.add("w_siforgj",w_siforgj);
		textControlsPane.add("Csiforgj",Csiforgj);
		textControlsPane.add("l_brobrad",l_brobrad);
		textControlsPane.add("w_brobrad",w_brobrad);
		textControlsPane.add("Cbrobrad",Cbrobrad);
		textControlsPane.add("l_stimul",l_stimul);
		textControlsPane.add("w_stimul",w_stimul);
		textControlsPane.add("l_masaizn",l_masaizn);
		textControlsPane.add("w_masaizn",w_masaizn);

		textControlsPane.add("por",por);

		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);


		//Dodavanje panela u MyJFrame
		setContentPane(textControlsPane);

	} 

	//Ispisuje inicijalnu vrijednost i postavlja kursor na unos šifre radne jedinice
	private boolean clear_data(){
		//postavljaju originalne vrijednosti
		//inicijalni prikaz podataka
		w_siforgj.setValue(new Integer(0));
		w_brobrad.setValue(new Integer(0));
		w_stimul.setValue(new Double(0));
		w_masaizn.setValue(new Double(0));

		w_siforgj.requestFocusInWindow();//kursor na radnu jedinicu

		return true;
	}

	//Kontrola unesenih podataka 
	private boolean ctrl_flds() { // kontrola unosa
		//kontrola šifre radne jedinice
		if (!Fun.ctrl_Unos_Ob(poruka, w_siforgj, l_siforgj,4)) {     // kontrola unosa
			return false;
		}
		//kontrola odabira šifre radne jedinice iz combo-a
		if (!Fun.ctrl_Combo(poruka, w_siforgj, l_siforgj, Csiforgj)) {     // kontrola unosa
			return false;
		}
		//kontrola šifre broja obrade
		if (!Fun.ctrl_Unos_Ob(poruka, w_brobrad, l_brobrad,6)) {     // kontrola unosa
			return false;
		}
		//kontrola odabira šifre broja obrade iz combo-a
		if (!Fun.ctrl_Combo(poruka, w_brobrad, l_brobrad, Cbrobrad)) {     // kontrola unosa
			return false;
		}

		return true;
	}
	//Glavna metoda za unos podataka
	//Poziva se iz ActionListener "wok" Button-a osnovnog prozora  
	private boolean ins_data(){
		//Metoda kontrolira da li unos već postoji u bazi
		try {
			//pripremljeni manipulacijski izraz 
			String sql = "";
			// The insert is prepared before the duplicate check, so every return path below has to
			// close it as well as stmt_read.
			PreparedStatement stmt = con.prepareStatement("insert into tstimul "+
					"( stimul  , masaizn , poduzece, "+// polja u tablici u koja se insertira 
					"brobrad , siforgj) "+
					"values (?,?,?,?,?)");

			//POSTOJI LI VEĆ TAKAV SLOG? AKO DA PRIJAVLJUJEMO TO, JER SE DUPLIKATI NE DOZVOLJAVAJU!
			//select * selektira jedinstveni slog (dupli slog ne može postojati)
			sql = "select * from tstimul where ";
			sql += " poduzece = ?";
			sql += " and siforgj  = ?";
			sql += " and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Fun.Str2Int parses the formatted field text. Codes use patterns without grouping
			// ("###0", "#####0"), so a value like 1234 is shown with no separator.
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2,Fun.Str2Int(w_siforgj.getText()));
			stmt_read.setInt(3,Fun.Str2Int(w_brobrad.getText()));
			ResultSet rs = stmt_read.executeQuery();

			poruka.setForeground(Color.green.darker());
			// A matching row already exists, so the insert is never run and the fields keep their
			// values for correction.
			if (rs.next()) {
				stmt.close(); 
				stmt_read.close();//zatvaranje resultseta i statementa
				//ispisana poruka da slog već postoji
				Fun.ErrSound();
				poruka.setForeground (Color.red);
				poruka.setText("Stimulacija ve\u0107 postoji!");
				return false;
			}

			//inserira se novi slog
			//znak ?, daje do znanja da se na to mjesto postavlja vrijednost iz JFormatted.text-a 
			stmt.setDouble(1,MyDouble.parseDouble(w_stimul.getText().trim()));//stimulacija
			stmt.setDouble(2,MyDouble.parseDouble(w_masaizn.getText().trim()));//bruto masa
			// The parameter order must match the column list of the insert: stimul, masaizn,
			// poduzece, brobrad, siforgj.
			stmt.setInt(3,Fun.Str2Int(p_poduzece));//poduzece
			stmt.setInt(4,Fun.Str2Int(w_brobrad.getText()));//broj obrade
			stmt.setInt(5,Fun.Str2Int(w_siforgj.getText()));//radna jedinica

			//insertirani statement (izvršava query)
			stmt.executeUpdate();
			stmt.close();   
			stmt_read.close();
			// Fields are reset only after a successful insert, so the next entry starts from zeros
			// with focus on the unit code.
			clear_data();//postavljaju originalne vrijednosti
			poruka.setText("Podaci dodani");//ispisi poruku da su podaci dodani									
			return true;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		}

		return false;
	} 

	public static void main(String args[], Od10p04 prnt)  {
		final Od10p04_1 frm = new Od10p04_1(args, prnt);
		frm.setVisible(true);

	}
}

//KRAJ
