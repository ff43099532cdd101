/*
 * Shows a small window where the user picks an R-S form identifier and writes it out to a file
 * chosen in a save dialog. The identifier is typed into a numeric field or chosen through a
 * Tregos_Combo tied to that field. The constructor reads seven command-line parameters, loads
 * settings through IniXml, opens one JDBC connection in con, builds the form and wires the
 * buttons. The Prijepis handler packs the parameters, the identifier and the chosen path into an
 * array and hands it to Od12p05_1. The connection reads and stores the operator's last save
 * directory and is closed when the window closes.
 */
package hr.obradex.od.od12p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tregos_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// Prijepis RS-a na disk

public class Od12p05 extends MyJFrame implements ActionListener {
	/**
	 * Opened once in the constructor and closed in windowClosing; it stays null if loading the
	 * driver or connecting fails.
	 */
	Connection con;
	String w_prghelp = "Od12p05";
	// iz ini datoteke
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";

	// iz ini datoteke --> baza u zaslonu:
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";


	JFrame frame;

	// parametri komandne linije
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	JFormattedTextField w_idob;

	Tregos_Combo Cidob;


	public Od12p05(String[] args) {
		super.setTitle("Prijepis RS-a na disk");
		frame = this;
		// args must hold at least seven entries, otherwise the constructor throws
		// ArrayIndexOutOfBoundsException before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

        try {

			// A failure here only prints the trace, and construction goes on with the reads below.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // Sve sto se odnosi na bazu podataka:
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		try {
			String databaseDriverName = dbDriver;
			// Load the database driver
			Class.forName(databaseDriverName).newInstance();

			// and get a connection from java.sql.DriverManager
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle)	{
			// On failure con stays null, so the later con.close() throws NullPointerException,
			// which the catch in windowClosing absorbs.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    addWindowListener(new WindowAdapter() {
        // Runs both for a direct close and for the WINDOW_CLOSING event sent by the Izlaz button.
        public void windowClosing(WindowEvent e) {				//Zavrsetak programa
				try {
		        	con.close();
				}
				catch(Exception sqle)	{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
			});




		// Tekstualna polja
		//=================


		DecimalFormat idob = new DecimalFormat("###0");
		// The ###0 pattern formats whole numbers without grouping separators, e.g. 1234 rather
		// than 1,234.
		w_idob = new JFormattedTextField(idob);
		// Tregos_Combo
		Cidob =  new Tregos_Combo(w_idob, 15, p_poduzece);

		// Starting at 0 gives the field a formatted value, so getText returns "0" rather than an
		// empty string before the user types.
		w_idob.setValue(new Integer(0));

		// Labele
		//=======

		JLabel l_idob = new JLabel(Fun.Convert("Identifikator "));

		// Labele vezati sa tekstualnim poljima
		l_idob.setLabelFor(w_idob);

		// tooltip
		w_idob.setToolTipText(Fun.Convert("Identifikator obrasca R-S"));

		// duljine polja
		w_idob.setColumns(3);


		// poruka u jednom redu
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));
		// tipke
		//======
		JButton wstampa   = new JButton(Fun.Convert("Prijepis"));
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
		// panel
		JPanel textControlsPane = new JPanel();
		// Each rule ties an edge or centre of a named component to another component or to the
		// form, with a pixel offset; the names must match the keys passed to add below.
		String[] constraints = new String[]  {
			"l_idob.top=form.top+20",
			"l_idob.left=form.top+20",
			"w_idob.vcenter=l_idob.vcenter",
			"w_idob.left=l_idob.right+8",
			"Cidob.vcenter=l_idob.vcenter",
			"Cidob.left=w_idob.right+8",
			"Cidob.right=form.right-20",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_idob", l_idob);
		textControlsPane.add("w_idob",  w_idob);
		textControlsPane.add("Cidob",  Cidob);
		textControlsPane.add("por",  por);
		textControlsPane.add("wstampa",  wstampa);
		textControlsPane.add("wizlaz",   wizlaz);
		textControlsPane.add("whelp",   whelp);






		// Prijepis button
		wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
				// Ten slots: 0-6 are the command-line parameters, 7 the identifier text, 8 the
				// output path, and 9 stays empty.
				String par[] = {"0","0","0","0","0","0","0","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					par[7] = w_idob.getText();
					// output file
					String outFile = "";
					String outtmpl = "regos.rm0";
					// FileDialog needs a Frame as owner, so this walks up the parents of the field
					// until one is found; if none is found, fr ends as null.
					Component fr = w_idob;
					while(fr != null) {
						if(fr instanceof Frame) break;
						fr = fr.getParent();
					}
					FileDialog saveFile = new FileDialog((Frame)fr, "Prijepis RS-a na disketu",FileDialog.SAVE);
					// Last directory this operator used with this program, stored under the
					// savedir key; an empty value falls back to A:\.
					String defdir = (Fun.getUserProp(con, p_operater, w_prghelp, "savedir")).trim();
					if(defdir.compareTo("") == 0) {
						defdir = "A:\\";		// default direktorij
					}
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					// FileDialog is modal, so setVisible(true) blocks until the user confirms or
					// cancels.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					// getFile is null on cancel, and then nothing is stored or started.
					if(saveFile.getFile() == null) return;
					// For example, directory A:\ with the suggested name regos.rm0 gives the path
					// A:\regos.rm0.
					outFile = saveFile.getDirectory() + saveFile.getFile();
					// spremi dir za sljedeći put
					Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());



					par[8] = outFile;
					Od12p05_1 myprg = new Od12p05_1(par);
					try {
						myprg.wait(1L);
					}
					catch (Exception e1)
					{}

					poruka.setText(Fun.Convert(" "));
				}
				catch (BMException ep) {
					// BMException messages go to an error dialog; any other exception only prints
					// a stack trace.
					Fun.ErrDialog(frame, ep.getMessage());
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// Izlaz button
		wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
				setVisible(false);
				// Dispatching WINDOW_CLOSING runs the windowClosing listener above, which closes
				// the connection.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});


		// Help button
		whelp.addActionListener(
		new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
        		// The help file is the PDF named after w_prghelp, e.g. helpDirectory +
        		// "/Od12p05.pdf", opened through Fun.run.
        		String ppp [] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        		try {
       			Fun.run(ppp);
        		} catch (Exception e) {
            		e.printStackTrace();
        		}
    	}
		});





		setContentPane(textControlsPane);
		setSize(340, 140);
		Fun.center(this);

		setVisible(true);

	}

	/**
	 * Required by ActionListener; every button has its own anonymous listener, so this stays
	 * empty.
	 */
	public void actionPerformed(ActionEvent e) {
    }

	/**
	 * The constructor already makes the window visible, so this second setVisible call changes
	 * nothing.
	 */
	public static void main(String[] args) {
		Od12p05 m = new Od12p05(args);
		m.setVisible(true);
	}
}
