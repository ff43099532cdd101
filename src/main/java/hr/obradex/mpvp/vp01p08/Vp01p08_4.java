/*
 * Builds a Swing window that collects a date range and hands it, together with five context values
 * from the command line, to Vp01p08_2 either for printing or for export to a CSV file. main
 * creates an instance and calls main_1 on it. main_1 reads settings through IniXml, opens a JDBC
 * connection in con, then builds and shows a second instance and closes con when that window is
 * closing. The export listener chooses a file, stores its path in outFile, sets bcsv and clicks
 * the print button. The print listener reads outFile and clears bcsv on an exception, so these two
 * fields carry state between the listeners.
 */
package hr.obradex.mpvp.vp01p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The interface is met only by the empty actionPerformed below; each button gets its own anonymous
 * listener instead.
 */
public class Vp01p08_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, so the help button opens helpDirectory + "/Vp01p08_4.pdf".
	 */
	String 			w_prghelp = "Vp01p08_4";

	/**
	 * These settings stay empty in an instance built only by the constructor; main_1 fills them
	 * from IniXml, with "N/A" for missing keys, and copies only helpDirectory into the frame it
	 * shows.
	 */
	String 			helpDirectory = "";
	String 			databaseDirectory = "";
	String 			sNameOfPdf = "";
	String 			acrobatpath = "";
	String 			pdfDirectory = "";
	String 			dbDriver = "";
	String 			dbUrl = "";      
	String 			dbUser = "";    
	String 			dbPassword = "";
	
	/**
	 * Opened in main_1 and closed when the shown window is closing; it stays null if the driver or
	 * connection step fails.
	 */
	Connection      con;
	String			naziv_cjenika = "";
	/**
	 * The date fields take this pattern when the constructor runs, so the shown frame uses the
	 * initial value; main_1 assigns the configured pattern only on its own instance.
	 */
	String          dateFormat = "dd/MM/yyyy";
	JFrame frame;

	/**
	 * Filled from args[0] to args[4] in the constructor and main_1, so args needs at least five
	 * elements; they reach Vp01p08_2 unchanged as par[0] to par[4].
	 */
	String 			p_poduzece = "0";
	String 			p_nivo = "0";
	String 			p_skladiste = "0";
	String 			p_trgovina = "0";
	String 			p_godina = "0";

	String 			w_filter = "";
	protected JLabel poruka;
	/**
	 * Empty until an export picks a file, then it keeps the last path, so a later plain print
	 * click also passes it as par[9].
	 */
	String 			outFile = "";
	String 			werrmsg = " ";

	JFormattedTextField w_sifpart;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	Tpartner_Combo Csifpart;
	static JComponent 	p_artikal;

	JCheckBox b_donos;

	/**
	 * Export sets this true before clicking print; the print listener's catch resets it, and
	 * export reads it afterwards to choose its message.
	 */
	boolean bcsv = false;

	
	   public Vp01p08_4(String args[]) {
		 super.setTitle("Zbirni kumulativi kupaca");

		 p_poduzece = args[0];
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];

		 // "#####0" shows whole numbers without grouping and with at least one digit.
		 DecimalFormat f_sifpart = new DecimalFormat("#####0");
		 w_sifpart = new JFormattedTextField(f_sifpart);

		 w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		 w_sifpart.setValue(new Integer(0));

		 w_datumod.setValue( new Date());
		 w_datumdo.setValue( new Date());
		 w_datumdo.setValue( new Date());

		 // Starts from today's date in w_datumdo; Calendar.MONTH is zero-based, so 0 means
		 // January, and the time of day keeps the current clock time.
		 GregorianCalendar dod = new GregorianCalendar();
		 dod.setTime( (Date) w_datumdo.getValue());
		 // datum od je fiksno 1.1.2014
		 dod.set(Calendar.DATE,1);
		 dod.set(Calendar.MONTH,0);
		 dod.set(Calendar.YEAR,2014);
		 Date odset = new Date();
		 odset.setTime(dod.getTimeInMillis());
		 w_datumod.setValue( odset);

		 JLabel w_datumodLabel = new JLabel(Fun.Convert("Od "));
		 JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

		 w_datumodLabel.setLabelFor(w_datumod);
		 w_datumdoLabel.setLabelFor(w_datumdo);

		 w_sifpart.setToolTipText(Fun.Convert("Šifra kupca - 0 za sve kupce "));
		 w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		 w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

		 w_sifpart.setColumns(4);
		 w_datumod.setColumns(6);
		 w_datumdo.setColumns(6);

	     poruka = new JLabel("                                       ");
		 poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		 JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();

		 c.insets.left = 5;
		 c.insets.top = 3;
		 textControlsPane.setLayout(gridbag);

		 c.anchor = GridBagConstraints.WEST;
		 c.fill = GridBagConstraints.NONE;
		 c.weightx = 0.0;
		 c.weighty = 0.0;

		 // GridBagLayout gives empty rows no height, so rows 3, 4 and 13 sit directly under each
		 // other with no gap for the unused rows.
		 c.gridx = 0;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumodLabel, c);
		 textControlsPane.add(w_datumodLabel);

		 c.gridx = 1;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumod, c);
		 textControlsPane.add(w_datumod);

		 c.gridx = 0;
		 c.gridy = 4;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumdoLabel, c);
		 textControlsPane.add(w_datumdoLabel);
		 c.gridx = 1;
		 c.gridy = 4;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumdo, c);
		 textControlsPane.add(w_datumdo);

		 // REMAINDER lets the message label span the rest of its row so the centred text has the
		 // full width.
		 c.gridwidth = GridBagConstraints.REMAINDER; // end row
		 c.anchor = GridBagConstraints.CENTER;

		 c.gridx = 0;
		 c.gridy = 13;
		 gridbag.setConstraints(poruka, c);
		 textControlsPane.add(poruka);

		 textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		 JPanel leftPane = new JPanel();
		 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		 leftPane.setLayout(leftBox);

		 leftPane.add(textControlsPane);

		 JPanel buttonPane = new JPanel();
	     JButton wcancel = new JButton(Fun.Convert("Clear"));
		 JButton wh = new JButton(Fun.Convert("Pomoć"));
		 final JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		 JButton ws2 = new JButton(Fun.Convert("Export u CVS"));
		 wh.setMnemonic(KeyEvent.VK_H);
		 wstampa1.setMnemonic(KeyEvent.VK_P);

		 wstampa1.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 // Twenty slots; only 0 to 4 and 6 to 9 get values and the rest stay empty
				 // strings. The dates go as the text shown in the fields, not as Date objects.
				 String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				 par[0] = p_poduzece;
				 par[1] = p_nivo;
				 par[2] = p_skladiste;
				 par[3] = p_trgovina;
				 par[4] = p_godina;
				 par[6] = "Vp01p08_1";
				 try {
					 par[7] = w_datumod.getText();
					 par[8] = w_datumdo.getText();
					 par[9] = outFile;
					 // The call is synchronous, so the message is cleared only after
					 // Vp01p08_2.main returns normally.
					 Vp01p08_2 myprg = new Vp01p08_2();
					 myprg.main(par);
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("   "));
				 }
				 catch(Exception ep){
					 // A false value here is how the export listener learns that the run failed.
					 bcsv = false;
					 ep.printStackTrace();
				 }
			 }
		 });

		 ws2.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 FileDialog saveFile = new FileDialog(frame,Fun.Convert("Zbirni kumulativi kupaca - nakon pritiska tipke \"Snimi\" sačekajte malo"), FileDialog.SAVE);
				 // Opens in the user's home directory, falling back to c:\ when that property is
				 // missing.
				 saveFile.setDirectory(System.getProperty("user.home","c:\\"));
				 // Suggests a name built from ZKK_ and today's date in yyyyMMdd form, with a .csv
				 // extension.
				 saveFile.setFile("ZKK_"+Fun.FormatDate(new Date(),"yyyyMMdd")+".csv");
				 saveFile.setVisible(true);
				 //Ispallo sam bez odabira datoteke
				 if (saveFile.getFile() == null) return;
				 poruka.setText(Fun.Convert("Proces u toku"));
				 // Directory and file name are joined as returned by the dialog, with nothing
				 // added between them.
				 outFile = saveFile.getDirectory() + saveFile.getFile(); 
				 bcsv = true;
				 // doClick runs the print listener synchronously on this thread, so outFile is
				 // already set when it starts. The success text that follows is shown only if that
				 // listener did not catch an exception.
				 wstampa1.doClick();
				 if (!bcsv) {
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("Gre{ka pri snimanju"));
					 return;
				 }
				 poruka.setForeground(Color.green.darker());
				 poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			 }
		 });

		 wcancel.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
			 }
		 });

		 wh.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				  // In an instance built only by the constructor, helpDirectory is empty and this
				  // becomes "/Vp01p08_4.pdf"; main_1 copies the configured value into the shown
				  // frame.
				  String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				  try{
					  Fun.run(ppp);
				  }
				  catch(Exception ex){ ex.printStackTrace();}
			  }
		 });

		 //Lay out buttons from left to right.
		 buttonPane.add(wstampa1);
		 buttonPane.add(wh);
		 buttonPane.add(ws2);

		 // X_AXIS places the buttons left to right in the order they were added: print, help,
		 // export.
		 BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		 buttonPane.setLayout(leftBox1);  

		 // content pane
		 JPanel contentPane = new JPanel();
		 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		 contentPane.setLayout(box);
		 contentPane.add(leftPane);
		 contentPane.add(buttonPane);
		 setContentPane(contentPane);

	   }

	  // obvezatno bez ovog se ne moze
 	  public void actionPerformed(ActionEvent e) {
      }

 	  public void main_1(String[] args) {
		 p_poduzece = args[0];
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];

		 // postavljanje glavnog okvira nove aplikacije

		 JFrame.setDefaultLookAndFeelDecorated(true);
		 // A failure while loading settings is only printed; startup goes on and reads the options
		 // anyway.
		 try{IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();};

		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");  //Help
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  //baza
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");  //za pdf 
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");  //za acrobat 
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");  //baza
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");  //baza
		 dbUser = IniXml.opcije.get("dbUser", "N/A");  //baza
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");  //baza
		 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 // naziv_cjenika is empty here, so the name is pdfDirectory followed directly by ".pdf".
		 sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf";

		 try {
			 String databaseDriverName = dbDriver;
			 // Loads and instantiates the configured driver class before getConnection. Any
			 // failure in either step is printed, and the window still opens with con null.
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(
				dbUrl,dbUser,dbPassword);
		 } 
		 catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		 }

		 // A separate instance is built from the same args. Its settings fields other than
		 // helpDirectory keep their initial values, and this is the window the user sees.
		 frame = new Vp01p08_4(args);
		 ((Vp01p08_4) frame).helpDirectory = helpDirectory;

		 // on exit
		 frame.addWindowListener(new WindowAdapter() {
			 @Override
			 public void windowClosing(WindowEvent e) {
				 // ovdje je vazan con.close
				 try{con.close();}
				 catch(Exception sqle) {
					 sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
				 }
			 }
		 });

		 // The fixed size is applied before Fun.center, then the frame is shown.
		 frame.setSize(530, 330);
		 Fun.center(frame);
		 frame.setVisible(true);
	 }

	 /**
	  * Entry point. The instance built here only runs main_1 and is never made visible itself.
	  */
	 public static void main(String args[])
	 {
		 Vp01p08_4 m = new Vp01p08_4(args);
		 m.main_1(args);   
	}
}
