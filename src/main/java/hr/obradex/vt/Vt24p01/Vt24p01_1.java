/*
 * Builds a Swing parameter window for a report, then starts that report with the typed values. The
 * constructor reads eight launch arguments and the options loaded by IniXml. It opens one JDBC
 * connection and lays out date and warehouse fields with XmFormLayout. The OK handler copies
 * session values and field texts into a 20-slot array and passes it to Vt24p01_10.main. The export
 * handler sets a CSV target and then clicks OK, so export and print share one path. The connection
 * is closed only through the window-closing listener, which the Izlaz button also triggers.
 */
package hr.obradex.vt.Vt24p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Frame that holds both the session parameters and the widgets, so the anonymous listeners below
 * read them as fields.
 */
public class Vt24p01_1 extends MyJFrame {
	public String w_prghelp = "Vt24p01_1"; 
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
	 * Stays null if loading the driver or connecting fails, because that exception is only
	 * printed.
	 */
	public Connection con;                  

	public String dateFormat = ""; 
	/**
	 * Session values taken in order from args[0] to args[7]; the OK handler forwards the first six
	 * in par[0] to par[5].
	 */
	public String p_poduzece = "0";  
	public String p_nivo = "0";  
	public String p_skladiste = "0";  
	public String p_trgovina = "0";  
	public String p_godina = "0";  
	public String p_status = "0";  
	public String p_operater = "";  
	public String p_sifra = "";  
	JLabel poruka;

	Vt24p01_1 frame;
	String werrmsg = "";  
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;  
	public JFormattedTextField w_sifskla_got;  
	public JFormattedTextField w_sifskla_vp;  
	public JFormattedTextField w_grupa_got;  
	public JFormattedTextField w_grupa_vp; 
	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public Trobgrup_Combo Cgrupa_got;
	public Trobgrup_Combo Cgrupa_vp;
	/**
	 * One-shot flag set by the export handler and cleared by the OK handler, so only the run
	 * started by export gets a CSV file name.
	 */
	boolean bcsv = false;  // csv datoteka
	/**
	 * Full path built from the file dialog's directory and file name, read only while bcsv is
	 * true.
	 */
	String outFile = "";  

	/**
	 * Needs at least eight arguments, or an ArrayIndexOutOfBoundsException is thrown; args[0] and
	 * args[4] must parse as integers, or parseInt throws below.
	 */
	public Vt24p01_1(String[] args) { 
		super.setTitle("24 - IAK");
		frame = this;
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		p_sifra=args[7];

		// A load failure is only printed, so every get below falls back to its default, such as
		// "N/A" or "dd/MM/yyyy".
		try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();} 
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Loads the configured driver class by name before asking DriverManager for the
		// connection.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}                            


		// Closes the connection when the window closes, and ignores any error, including a null
		// connection.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				try { con.close();}catch(Exception e1){}
			}
		});


		this.setSize(500,250);
		Fun.center(this);
		// Integer-only pattern with no grouping separator, so a code such as 1234 shows as "1234"
		// and parses back to a whole number.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);
		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);		
		
		// Defaults: both dates today, warehouse range 1 to 9999, and both group fields 0.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));
		
		// datum od = 1. sijecnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today's date and keeps its time of day, then sets day 1, month 0 (January)
		// and the year from p_godina. On 15 March with p_godina "2023", the start date becomes 1
		// January 2023, and the end date stays today.
		dod.setTime( (Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);		
		// Each combo is bound to its text field and filtered by the company code from args[0].
		Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15, Integer.parseInt(p_poduzece));
		Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp, 15, Integer.parseInt(p_poduzece));
		
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));


		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp.setLabelFor(w_sifskla_vp);
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3); 
		w_sifskla_vp.setColumns(3); 
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);

		w_datumod.requestFocusInWindow();

		poruka = new JLabel(" "); 
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.green.darker());		

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E);

		// Runs the report on the event thread, so the window stays busy until Vt24p01_10.main
		// returns.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if(ctrl_flds()) 
				{
					// The report receives 20 slots. Unused slots stay empty strings, and slots 6
					// to 12 carry the field texts and the CSV path.
					String[] par={"","","","","","","","","","","","","","","","","","","",""};
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Mp38p01_1";
					try {   
						// getText passes the dates exactly as shown in the configured dateFormat,
						// not as Date objects.
						par[6] = w_datumod.getText();
						par[7] = w_datumdo.getText();	
						par[8] = w_sifskla_got.getText();
						par[9] = w_sifskla_vp.getText();	
						// The group fields are not added to the panel, but their texts (0 by
						// default) still fill par[10] and par[11].
						par[10] = w_grupa_got.getText();
						par[11] = w_grupa_vp.getText();					

						// An empty par[12] means no CSV output. Resetting bcsv at once means a
						// later plain OK run writes no file.
						if(bcsv) par[12] = outFile; else par[12] = "";
						bcsv=false;
						Fun.MyDebug("stampammmmmm!!!");
						Vt24p01_10 myprg = new Vt24p01_10();
						myprg.main(par);			
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));
					}
					catch(Exception ep) {ep.printStackTrace();}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
				SwingUtilities.invokeLater(new Runnable() {
					// Hides the frame first, then sends WINDOW_CLOSING so the listener above
					// closes the connection.
					public void run() {frame.setVisible(false);frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));}
				});
			}});


		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the PDF named after w_prghelp inside the configured
				// helpDirectory.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}			
			}
		});	
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
				FileDialog saveFile = new FileDialog(frame,Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				// The suggested name carries today's date as ddMMyy, for example "Rk150324.csv" on
				// 15 March 2024.
				saveFile.setFile("Rk" + Fun.FormatDate(new java.util.Date(), "ddMMyy") + ".csv");
				if(saveFile.getFile() == null) { return; } //na cancel
				outFile = saveFile.getDirectory() + saveFile.getFile();			
				bcsv=true;
				// doClick runs the OK handler synchronously, and that handler reads outFile while
				// bcsv is true. The message set after it replaces the one the OK handler wrote.
				wok.doClick(); //okidaj click eventa
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});
		// The export button stays in the layout, so wok and wcancel can still place themselves
		// relative to it.
		wexport.setVisible(false);

		JPanel por = new JPanel(); por.setLayout(new GridLayout());
		por.add(poruka);por.setPreferredSize(new Dimension(590,20));

		// widget constraints spec
		String[] constraints = new String[] {
				"l_datumod.top=form.top+40", "l_datumod.left=form.left+80",
				"w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",

				"l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumod.top","w_datumdo.left=l_datumdo.right+20",

				"l_sifskla_got.top=l_datumod.bottom+10", "l_sifskla_got.left=form.left+20",
				"w_sifskla_got.top=l_sifskla_got.top", "w_sifskla_got.left=l_sifskla_got.right+20",
				"Csifskla_got.top=w_sifskla_got.top", "Csifskla_got.left=w_sifskla_got.right+20",

				"l_sifskla_vp.top=l_sifskla_got.bottom+10", "l_sifskla_vp.left=form.left+20",
				"w_sifskla_vp.top=l_sifskla_vp.top", "w_sifskla_vp.left=w_sifskla_got.left",
				"Csifskla_vp.top=w_sifskla_vp.top", "Csifskla_vp.left=w_sifskla_vp.right+20",

				"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8","wok.right=wexport.left-4",
				"wexport.bottom=form.bottom-8", "wexport.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom","wcancel.top=wok.top", "wcancel.right=form.hcenter+40",
				"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom","whelp.top=wok.top", "whelp.left=wizlaz.right+4"
		};			

		// Constraints name components by the strings given to add below. A component added under
		// another name would not match its rules.
		XmFormLayout mfm= new XmFormLayout(constraints);
		mfm.setDebug(false);  

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod );
		textControlsPane.add("l_datumdo",l_datumdo );
		textControlsPane.add("w_datumdo",w_datumdo );

		textControlsPane.add("l_sifskla_got",l_sifskla_got );
		textControlsPane.add("w_sifskla_got",w_sifskla_got );
		textControlsPane.add("Csifskla_got",Csifskla_got );

		textControlsPane.add("l_sifskla_vp",l_sifskla_vp );
		textControlsPane.add("w_sifskla_vp",w_sifskla_vp );
		textControlsPane.add("Csifskla_vp",Csifskla_vp );

		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wexport",wexport);

		setContentPane(textControlsPane);
	}	
	private boolean clear_data() {

		return true;
	}
	private boolean ctrl_flds() {

		return true;
	}


	/**
	 * Entry point: the eight session arguments from the command line go straight to the
	 * constructor.
	 */
	public static void main(String[] args) {
		Vt24p01_1 frm = new Vt24p01_1(args);
		frm.setVisible(true);
	}
}
