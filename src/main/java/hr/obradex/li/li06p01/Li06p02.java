/*
 * Shows a small window that collects a date range and an account from the w_ziro list, constructs
 * Li06p02_1 with them, and shows its getPrebaceno text in the message line. The constructor reads
 * connection settings from the XML configuration, opens a JDBC connection with auto-commit off,
 * and uses it to fill the account list with the distinct zirop values found in tfinau. The button
 * handler builds an eleven-element parameter array and runs Li06p02_1 directly. A BMException is
 * shown as a plain dialog, and any other exception is also printed. Both the exit button and the
 * window's own close go through one windowClosing handler, which closes the connection and
 * disposes the frame.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li06p02 extends MyJFrame {
    
    String w_prghelp = "Li06p02";

    String helpDirectory = "";			// Iz XML-a
    String databaseDirectory = "";	    // Iz XML-a
    String sNameOfPdf = "";
    String acrobatpath = "";            // Iz XML-a
    String pdfDirectory = "";            // Iz XML-a

    String dbDriver = "";               // Iz XML-a
    String dbUrl = "";                  // Iz XML-a
    String dbUser = "";                 // Iz XML-a
    String dbPassword = "";             // Iz XML-a
    /**
     * This default is replaced by the configured pattern in the constructor before any field uses
     * it.
     */
    String dateFormat = "dd/MM/yyyy";
    Connection con;

    JFrame frame;

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String w_filter = "";
    private static WindowEvent windowClosingEvent;
    final static Logger logger = Logger.getLogger("hr.obradex.li.li06p01");	
    
    protected JLabel poruka;         // poruka korisniku

    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JComboBox w_ziro;

    /**
     * Constructor
     */
    public Li06p02(String[] args){

		super.setTitle("Automatsko prebacivanje uplata do datuma");

		frame = this;

		// args must hold at least seven entries, or the constructor throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
			    
		try {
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
   	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// With auto-commit off, changes made on this connection take effect only when
			// committed.
			con.setAutoCommit(false);
		}  catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				try {
					// A failure to close is ignored, so dispose still runs.
					con.close();
				} catch (Exception ex){
					;
				}
				frame.dispose();
			};
		});
    	
		//==========================================================================================
		// definicija komponenti

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_ziro = new JComboBox();

		// Both ends of the range default to today.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		// This must run after the connection is opened, because it queries through con. If the
		// query fails, the list is left with whatever rows were added.
		PostaviZiro(p_poduzece, p_godina, p_trgovina, w_ziro);

		try {
			// On an empty list setSelectedIndex(0) throws IllegalArgumentException, which is
			// caught here to add a placeholder entry.
			w_ziro.setSelectedIndex(0);
		} catch (Exception e) {
			w_ziro.addItem(new String("Nema podataka za prijenos"));
		}

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Prenos od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Prenos do datuma"));
		JLabel w_ziroLabel = new JLabel(Fun.Convert("Za `iro ra~un"));

		w_datumodLabel.setHorizontalAlignment(JLabel.RIGHT);
		w_datumdoLabel.setHorizontalAlignment(JLabel.RIGHT);
		w_ziroLabel.setHorizontalAlignment(JLabel.RIGHT);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_ziroLabel.setLabelFor(w_ziro);

		w_datumod.setToolTipText(Fun.Convert("Datum izvoda od kojeg se prebacuje "));
		w_datumdo.setToolTipText(Fun.Convert("Datum izvoda do kojeg se prebacuje "));
		w_ziro.setToolTipText(Fun.Convert("@iro ra~un za koji se prebacuje "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground (Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


	    JPanel textControlsPane = new JPanel();

	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(440, 25));

		JButton wobradi = new JButton(Fun.Convert("Obradi"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		// Odredi mnemonic
		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');
		wobradi.setMnemonic('O');

		wobradi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    // Eleven slots, all filled below: the seven context values from args, with par[6]
			    // replaced by the program name, then the operator, both date texts and the
			    // account.
			    String par[] = {"", "", "", "", "", "", "", "", "", "", ""};
			    
   				par[0] = p_poduzece;
   				par[1] = p_nivo;
   				par[2] = p_skladiste;
   				par[3] = p_trgovina;
   				par[4] = p_godina;
   				par[5] = p_status;
   				// par[6] is set to the program name here, where the other six positions copy the
   				// matching args entries.
   				par[6] = ("Li06p02_1");
               
   				// Postavi specificne parametre
   		   		try {
   		   			par[7] = p_operater;

					par[8] = w_datumod.getText();
					
					par[9] = w_datumdo.getText();
					
					// The selected entry is trimmed, and a blank value is rejected with a
					// BMException before any processing starts.
					par[10] = w_ziro.getSelectedItem().toString().trim();
					if (par[10].length() == 0) {
						throw new BMException(Fun.Convert("Obavezno odaberi `iro ra~un"));
					}
					
   		   			// Li06p02_1 receives the whole parameter array, and the success message is
   		   			// read back from it once construction returns.
   		   			Li06p02_1 repo = new Li06p02_1(par);
   		   			poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(repo.getPrebaceno()));
   		   		} catch ( BMException ep )  {
   		   			// Validation errors are shown without a stack trace; the next catch also
   		   			// prints one.
   		   			Fun.ErrDialog(frame, ep.getMessage());
   		   		} catch ( Exception ex )  {
   		   			ex.printStackTrace();
   		   			Fun.ErrDialog(frame, ex.getMessage());
   		   		}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sending WINDOW_CLOSING reuses the same close handler as the window's title bar:
				// close the connection, then dispose.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});

		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		});


		// Each rule ties an edge of a named component to another or to the form. The two date
		// fields sit on either side of the horizontal centre, the account row sits below the start
		// date, and the three buttons sit centred on the exit button. The names must match the add
		// keys below.
		String constraints[] = {
			"w_datumodLabel.top=form.top+20",
			"w_datumodLabel.left=form.left+20",
			"w_datumodLabel.right=w_datumod.left-10",
			"w_datumod.top=w_datumodLabel.top",
			"w_datumod.right=form.hcenter-8",
			"w_datumdoLabel.top=w_datumodLabel.top",
			"w_datumdoLabel.left=form.hcenter+8",
			"w_datumdoLabel.right=w_datumdo.left-10",
			"w_datumdo.top=w_datumodLabel.top",
			"w_datumdo.right=form.right-20",
			"w_ziro.top=w_datumod.bottom+8",
			"w_ziro.left=w_datumod.left",
			"w_ziroLabel.vcenter=w_ziro.vcenter",
			"w_ziroLabel.left=w_datumodLabel.left",
			"w_ziroLabel.right=w_datumodLabel.right",
			"por.top=w_ziro.bottom+10",
			"por.bottom=wobradi.top-4",
			"por.hcenter=form.hcenter",
			"wobradi.bottom=form.bottom-8",
			"wobradi.right=wcancel.left-2",
			"wcancel.bottom=wobradi.bottom",
			"wcancel.top=wobradi.top",
			"wcancel.hcenter=form.hcenter",
			"whelp.bottom=wobradi.bottom",
			"whelp.top=wobradi.top",
			"whelp.left=wcancel.right+2"};
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(440, 155));
		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("w_ziroLabel", w_ziroLabel);
		textControlsPane.add("w_ziro", w_ziro);
		textControlsPane.add("por", por);
		textControlsPane.add("wobradi", wobradi);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		
	    setContentPane(textControlsPane);
//=====================================
	    
		setSize(new Dimension(450, 170));
		Fun.center(this);
		setVisible(true);
	}

	private void PostaviZiro(String poduzece,
			 				 String godina,
			 				 String oj,
			 				 JComboBox ziro) {
	
		try {
			// Otvaranje kursora
			String sql;
			// Rows with oj = 0 match any unit, so those accounts are listed together with the
			// unit's own. distinct keeps each account once.
			sql = "select distinct zirop from tfinau where " +
					"   poduzece = ?" +
					" and godina = ?" +
					" and (oj = ? or oj = 0)";
					
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// All three parameters are bound as strings, exactly as they came from args.
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			ResultSet rs = stmt_read.executeQuery();
	
			// itteriranje kroz kursor
			while (rs.next()) {
				ziro.addItem(Fun.myGetString(rs, 1));
			}
			// Closing the statement also closes its result set.
			stmt_read.close();
		} catch (Exception sqle) {
			// Failures are logged and printed only, so the caller always continues with the list
			// as it stands.
			logger.throwing("Li06p02", "PostaviZiro", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}



	public static void main(String[] args) {
		try {
			// The constructor already makes the window visible, so the setVisible call below
			// repeats it.
			Li06p02 tf = new Li06p02(args);
            windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
