/*
 * A Swing form that collects a from/to date pair and passes it, with the caller's context, to
 * Uu01p05_1, either for printing or for CSV export. The constructor reads positional arguments,
 * loads settings through IniXml, opens a JDBC connection held in con until close, and lays out the
 * controls with XmFormLayout. Printing and export share one path. The export button asks for a
 * target file, stores its path in outFile and then triggers the print button programmatically. The
 * print listener builds an 11-element array, puts outFile in its last slot and calls Uu01p05_1
 * after Autorizacija.Autorizacija approves.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The interface method actionPerformed is empty, because each button has its own anonymous
 * listener.
 */
public class Uu01p05 extends MyJFrame implements ActionListener {	
	private NumberFormat cijeli_brojevi;

	String w_prghelp = "Uu01p05";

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


	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina= "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;
	JLabel poruka;


	String werrmsg = "";
	JDateChooser w_od,w_do;

	JButton wok,wexport;
	Uu01p05 f1;
	/**
	 * Shared between the export and print listeners. It holds a full path only between a
	 * successful save dialog and the print click that export triggers.
	 */
	String outFile  = "";
	boolean bcsv = false;

	String tip_ugovora = "0";

	/**
	 * args must have at least eight entries, and args[4] and args[7] must parse as integers, or
	 * construction throws.
	 */
	public Uu01p05(String[] args) {	
		// 0 selects the first title, any other integer the second. The same test on tip_ugovora
		// later picks the dialog title and the file name.
		super.setTitle(Integer.parseInt(args[7]) == 0 ? "Izlazni ugovori koji istječu do.." : "Ulazni ugovori koji istječu do..");
		f1 = this;
		setSize(500, 200);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina= args[4];
		p_status= args[5];

		tip_ugovora = args[7]; 

		// A settings load failure is printed and construction continues.
		try {IniXml.IniXml();} catch (java.lang.Exception ep) {ep.printStackTrace();} 
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		try {
			String databaseDriverName = dbDriver;
			// The named driver class is loaded before connecting. On any failure con stays null
			// and only a trace is printed.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();  System.out.println(sqle.getMessage()); 
		}
		w_od = new JDateChooser(dateFormat,"####/##/##",'_');
		w_do = new JDateChooser(dateFormat,"####/##/##",'_');

		w_od.setDate(new Date());
		w_do.setDate(new Date());

		// The from-date defaults to 1 January of p_godina (month index 0), and the to-date to the
		// current moment.
		GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(p_godina), 0, 1);
		Date pom = new Date();
		pom.setTime(gc.getTimeInMillis());
		w_od.setDate(pom);

		gc = new GregorianCalendar(); 
		pom.setTime(gc.getTimeInMillis());
		w_do.setDate(pom);

		JLabel l_od           = new JLabel("Istječu od:");     
		JLabel l_do           = new JLabel("Istječu do:");     

		l_od                  .setLabelFor(w_od);
		l_do                  .setLabelFor(w_do);

		w_od                  .setToolTipText("Istječu nakon datuma..");
		w_do                  .setToolTipText("Istječu sa datumom..");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		//Create everything.
		JPanel textControlsPane = new JPanel();

		wok = new stampa3_button();
		wok.setFocusPainted(false); wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);

		wexport = new csv_button();
		wexport.setFocusPainted(false); wexport.setBorderPainted(false);
		wexport.setMnemonic(KeyEvent.VK_E);

		JButton whelp = new help_button();
		whelp.setFocusPainted(false); whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				poruka.setText(" ");

				// Positional parameters: 0-5 context, 6 program id, 7-8 dates as dd-MM-yyyy, 9
				// contract type, 10 output file path.
				String[] par = {"", "", "", "", "","","","","","",""};
				par[0] = p_poduzece;		
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Uu01p05"; 

				par[7] = Fun.FormatDate(w_od.getDate(),"dd-MM-yyyy");
				par[8] = Fun.FormatDate(w_do.getDate(),"dd-MM-yyyy");
				par[9] = tip_ugovora;
				// outFile is only set by the export action and is cleared once passed, so later
				// print clicks carry an empty path.
				par[10] = outFile;
				outFile = "";

				if (Autorizacija.Autorizacija(par)) 
					Uu01p05_1.main(par);
				else 
					Fun.ErrDialog(f1, "Niste autorizirani");
			}
		});

		wexport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Save-mode dialog whose title depends on the contract type.
				java.awt.FileDialog saveFile = new java.awt.FileDialog(f1, Fun.Convert( Integer.parseInt(tip_ugovora) == 0 ? "Izlazni ugovori koji istječu " : "Ulazni ugovori koji istječu  - nakon pritiska tipke \"Snimi\" sačekajte malo"), java.awt.FileDialog.SAVE);

				// The dialog starts in the user's home directory, falling back to c:\ if that
				// property is missing.
				saveFile.setDirectory(System.getProperty("user.home","c:\\"));
				// The suggested name ends with the to-date as dd-MM-yyyy plus ".csv", so each
				// cut-off date gets its own default file.
				saveFile.setFile((Integer.parseInt(tip_ugovora) == 0 ? "Izlazni ugovori koji istjecu do " : "Ulazni ugovori koji istjecu do ") + Fun.FormatDate(w_do.getDate(),"dd-MM-yyyy") + ".csv");              
				// An AWT FileDialog is modal, so this call blocks until the user saves or cancels.
				saveFile.setVisible(true);  
				saveFile.setVisible(false);
				// getFile returns null on cancel, so outFile stays unchanged and nothing is
				// exported.
				if (saveFile.getFile() == null) {
					return;
				}
				outFile = saveFile.getDirectory()+saveFile.getFile();


				poruka.setText(Fun.Convert("Proces u toku"));
				bcsv = true;
				// doClick runs the print listener synchronously on this thread. par[10] therefore
				// receives outFile, and outFile is cleared, before the status text below is set.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent A) {
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
				try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}

			}

		});				

		// Closing the window closes the shared connection. Exceptions are printed only.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();  System.out.println(sqle.getMessage()); 
				}
			}
		});


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(590, 20));

		JPanel p = new JPanel();  
		p.add(wok,"Center");
		p.add(wexport,"Center");
		p.add(whelp,"Center");




		// The left-hand names must match the keys passed to textControlsPane.add below. The status
		// row goes under the date row and the button panel under the status row.
		String[] constraints = {
				"l_od.top=form.top+30",
				"l_od.left=form.left+60",
				"w_od.left=l_od.right+5",
				"w_od.right=w_od.left+90",
				"w_od.vcenter=l_od.vcenter",

				"l_do.top=l_od.top",
				"l_do.left=form.left+260",
				"w_do.left=l_do.right+5",
				"w_do.right=w_do.left+90",
				"w_do.vcenter=l_od.vcenter",

				"por.top=l_do.bottom+20",
				"por.hcenter=form.hcenter",

				"p.left=form.left",
				"p.right=form.right",
				"p.top=por.bottom+3"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

		textControlsPane.add("l_od",  l_od);
		textControlsPane.add("w_od",  w_od);
		textControlsPane.add("l_do",  l_do);
		textControlsPane.add("w_do",  w_do);
		textControlsPane.add("por",  por);

		textControlsPane.add("p",p);


		setContentPane(textControlsPane);

	}
	public void actionPerformed(ActionEvent e) { }

	/**
	 * Entry point. args supplies the positional context read by the constructor.
	 */
	public static void main(String[] args) {	    
		JFrame  frame = new Uu01p05(args);
		frame.setVisible(true);
	}
}
