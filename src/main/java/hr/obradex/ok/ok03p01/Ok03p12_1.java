/*
 * Shows a Swing form where the user picks a date range and an account range, then hands them to
 * the report program Ok03p12_2. The constructor reads seven launch arguments, loads settings
 * through IniXml and opens one JDBC connection held in con. It then builds and lays out the form
 * and wires the three buttons. The print handler reuses con to look up a partner name and passes
 * everything to Ok03p12_2.main as a 13-element string array. Closing or disposing the window
 * closes con.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpir_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ok03p12_1 extends MyJFrame implements ActionListener {

	String w_prghelp = "Ok03p12_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword =  "";
	String dateFormat = "";
	
	Connection con;
	JFrame frame;

    String  p_poduzece = "0";
	String  p_nivo = "0";
	String  p_skladiste = "0";
	String  p_trgovina = "0";
	String  p_godina = "0";
	String  p_status = "0";
	String  p_operater = "";
	String  w_filter = "";

	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	String werrmsg = " "; // poruka za rezultat izvrsavanja
	
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
    JFormattedTextField w_kontood;
    JFormattedTextField w_kontodo;
	Tpir_Combo Ckontood ;
	Tpir_Combo Ckontodo ;
	JCheckBox b_godina;

	/**
	 * args must hold at least seven entries (indexes 0 to 6): company, level, warehouse, shop,
	 * year, status and operator. A shorter array throws here, and main then only prints the stack
	 * trace and "Error in main".
	 */
	public Ok03p12_1(String[] args) {
		super.setTitle("Konto kartice");
		frame = this;

		// Odredjuje status operatora i broj poduzeca
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste  =args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
         // A failure to load the settings is only printed, and construction carries on to the
         // lookups below.
         IniXml.IniXml();
        }
        catch(Exception ep) {
         ep.printStackTrace();
        }

        // Otvaranje parametara aplikacije i postavljanje u varijable
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        // Any missing key yields "N/A", so a later step such as the JDBC connect or the help path
        // gets that literal text instead of a real value.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // The date format defaults to dd/MM/yyyy and becomes the parser and display format of both
        // date fields.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
			// Disposing here fires windowClosed next, which closes the connection, so con lives
			// exactly as long as the window.
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
			public void windowClosed(WindowEvent e) {
				try {
					if (con != null)
						con.close();
				}
				catch (Exception ec) {
					ec.printStackTrace();
				}
			}
		});

		setSize(550, 250);
		Fun.center(this);

		// Uspostava veze prema bazi podataka
		try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, con stays null and the error only goes to the
			// console; the print button then fails with a NullPointerException, which the generic
			// catch reports in an error dialog.
			Class.forName(databaseDriverName).newInstance();
			// This single connection is shared by every later print request and is not reopened if
			// it fails.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			// Izlistavanje poruke o gresci na konzolu ...
			System.out.println(sqle.getMessage());
		}

		//Definiranje polja na ekranskoj formi
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		// The pattern "#####0" shows whole numbers with no grouping separator and always at least
		// one digit, so 0 shows as "0" and 9999 as "9999".
		w_kontood = new JFormattedTextField(f_sifart);
		w_kontodo = new JFormattedTextField(f_sifart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();

		//Postavljamo datume na zadani izbor
		PostaviDatume(w_datumod,w_datumdo);
		
		// Definiraj Tpir_combo konta
		Ckontood = new Tpir_Combo(w_kontood,50,Integer.parseInt(p_poduzece),Integer.parseInt(p_godina));
		Ckontodo = new Tpir_Combo(w_kontodo,50,Integer.parseInt(p_poduzece),Integer.parseInt(p_godina));

		// Stavljanje natpisa u labele na ekranu
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_kontood = new JLabel(Fun.Convert("Od konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do konta"));
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_kontood.setLabelFor(w_kontood);
		l_kontodo.setLabelFor(w_kontodo);

		// Stavljanje natpisa u tool tip text i active help
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_kontood.setToolTipText(Fun.Convert("Robna grupa od koje listamo"));
		w_kontodo.setToolTipText(Fun.Convert("Robna grupa do koje listamo"));
		
		// Inicijalizacija polja
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		w_kontood.setColumns(4);
		w_kontodo.setColumns(4);

		// The defaults 0 to 9999 span every account number of up to four digits, matching the
		// four-column width set above.
		w_kontood.setValue(new Integer(0));
        w_kontodo.setValue(new Integer(9999));
        
        b_godina.setSelected(true);

		// Stavljanje poruke o gresci na ekran
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		// Definiranje gumba na ekranskoj formi
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		// Definiranje mnemonic vrijednosti dugmica
		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');

		// Definiranje teksta i panela
		JPanel textControlsPane = new JPanel();
		// Each name in these rules matches the key given to add below. The rules place the date
		// pair on the first row and the two account rows beneath it. The buttons are centred along
		// the bottom edge, and the message panel sits just above them.
		String constraints[] = {
                  "l_datumod.top=form.top+40", "l_datumod.left=form.left+40",
                  "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
                  "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",
                  "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
                  "l_kontood.vcenter=l_datumod.bottom+30", "l_kontood.left=l_datumod.left",
                  "w_kontood.vcenter=l_kontood.vcenter", "w_kontood.left=l_kontood.right+16",
                  "Ckontood.vcenter=l_kontood.vcenter", "Ckontood.left=w_kontood.right+20",
                  "l_kontodo.vcenter=l_kontood.bottom+30", "l_kontodo.left=l_kontood.left",
                  "w_kontodo.vcenter=l_kontodo.vcenter", "w_kontodo.left=l_kontodo.right+16",
                  "Ckontodo.vcenter=l_kontodo.vcenter", "Ckontodo.left=w_kontodo.right+20",
                  "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
                  "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
                  "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
                  "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
	    };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_kontood", l_kontood);
		textControlsPane.add("w_kontood", w_kontood);
		textControlsPane.add("Ckontood", Ckontood);
		textControlsPane.add("l_kontodo", l_kontodo);
		textControlsPane.add("w_kontodo", w_kontodo);
		textControlsPane.add("Ckontodo", Ckontodo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Definiranje akcije za stampa
		wstampa.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Pozivanje programa za ispis konto kartica
					String par[] = {"", "", "", "", "", "", "", "","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Ok03p12_2";

					try {
						par[7] = p_operater;
						// getText passes the text exactly as displayed in the field, so the
						// receiving program gets strings in the configured date format rather than
						// parsed dates.
						par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
                        par[10] = w_kontood.getText();
                        par[11] = w_kontodo.getText();
						
						// Dohvat naziva partnera
						String sql = "SELECT NAZPART1"
								+ "     FROM TPARTNER T1, TRADNJA T2 "
								+ "WHERE T2.PODUZECE = " + p_poduzece
								+ "   AND T1.PODUZECE = T2.PODUZECE "
								+ "   AND T1.SIFPART  = T2.SIFPART";

						// The company number is joined into the SQL text directly, so it must be
						// the numeric string already checked by parseInt in the constructor.
						Statement stmt = con.createStatement();
						ResultSet rs = stmt.executeQuery(sql);
						// The placeholder stays when the join finds no row. When it finds several
						// rows, only the first one supplies the name.
						par[12] = "Nema naziva partnera";
						if (rs.next())
							par[12] = Fun.myGetString(rs, "NAZPART1");
						rs.close();
						stmt.close();

						// The report runs in the same JVM and on the event thread, so the form
						// stays blocked until main returns.
						Ok03p12_2 myprg = new Ok03p12_2();
						myprg.main(par);

						// The status line is reset to blank text only after the report call
						// returns without an exception.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("          "));
					}
					catch (BMException ep) {
						// A BMException shows just its message, while any other exception is
						// printed and shown with its class name through toString.
						Fun.ErrDialog(frame, ep.getMessage());
					}
                    catch (Exception ex) {
						ex.printStackTrace();
						Fun.ErrDialog(frame, ex.toString());
					}

				}
			}
		);

		// Definiranje akcije za izlaz
		wizlaz.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// dispose also fires windowClosed, so leaving through this button closes con
					// the same way as the window's close box.
					setVisible(false);
					dispose();
				}
			}
		);
		
		// Definiranje akcije za Pomoc
		whelp.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent event) {
	                    // With helpDirectory unset this becomes "N/A/Ok03p12_1.pdf". Any failure
	                    // to open it is only printed, with no dialog.
	                    String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
	                    try {
	                        Fun.run(ppp);
	                    } 
	                    catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                }
	            }
	    );
		

		setContentPane(textControlsPane);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// Datum od postavlja na 1. sijecnja tekuce godine, datum do na danasnji datum
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		// Both fields get the current moment, and only the start date is moved back. For any day
		// of a year, the start becomes 1 January of that same year at the current time of day, and
		// the end stays at now.
		Date o_od = new Date();
		Date o_do = new Date();
		
		GregorianCalendar gc  = new GregorianCalendar();

		try {
			gc.setTime(o_od);
			// The day is set before the month, so a 31st never lands in a shorter month on the
			// way. Year and time of day are kept from now.
			gc.set(GregorianCalendar.DATE,1);
			gc.set(GregorianCalendar.MONTH,Calendar.JANUARY);
			o_od.setTime(gc.getTimeInMillis());
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			// Izlistavanje poruke o gresci na konzolu ...
			System.out.println(sqle.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			// The constructor already makes the frame visible, so every argument and connection
			// problem surfaces inside this try block.
			Ok03p12_1 tf = new Ok03p12_1(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}	
	
}
