/*
 * Shows one tzap record, picked by the code in args[7], in read-only fields, and deletes that
 * record when OK is pressed. main first copies args[0..6] into the static fields and loads
 * settings through IniXml. It then opens the shared static connection con and only then builds the
 * frame, because the constructor already queries through con. The OK handler runs ctrl_dok, then
 * ins_dok, and then asks Od02p01 to refresh its list. Closing the window closes con.
 */
package hr.obradex.od.od02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od02p01_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Names the help PDF; the help button builds helpDirectory + "/" + this value + ".pdf".
	 */
	public static String  w_prghelp  = "Od02p01_3";
	public static String  helpDirectory            = "";
	public static String  databaseDirectory        = "";
	public static String  sNameOfPdf               = "";

	public static String  acrobatpath              = "";
	public static String  pdfDirectory             = "";
	
	public static String  dbDriver                 = "";
	public static String  dbUrl                    = "";
	public static String  dbUser                   = "";
	public static String  dbPassword               = "";
	
	/**
	 * Opened once in main and shared by the constructor's select, ctrl_dok and ins_dok; the
	 * window-closing listener closes it.
	 */
	public static Connection con;
	
	/**
	 * Filled from args[0] to args[6] in main before the frame is built.
	 */
	public static String w_poduzece  = "0";
	public static String w_nivo      = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina  = "0";
	public static String w_godina    = "0";
	public static String w_status    = "0";
	public static String w_operater  = "";
	
	/**
	 * Message line under the fields; error text is set in red and the success text of ins_dok in
	 * dark green.
	 */
	protected JLabel poruka;
	public String werrmsg  = "";
	
	/**
	 * Holds the key of the record to delete; both the select and the delete use its displayed
	 * text.
	 */
	public JFormattedTextField w_sifzap;
	public JFormattedTextField w_nazzap;       
	
	public JFormattedTextField w_zupan;


	/**
	 * Create the frame.
	 */

	public Od02p01_3(String[] args) throws ParseException {

		// Needs args with at least eight elements, since args[7] supplies the key, and needs con
		// already opened by main.
		super.setTitle("Brisanje poslovnica FINE");
		setSize(600, 200);
		Fun.center(this);
		
		// --- Numberi formatters
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Neither pattern groups digits, so the text of the code field is a bare number such as 42
		// that can be pasted straight into SQL.
		DecimalFormat f_zupan     = new DecimalFormat("0");
		DecimalFormat f_sifra     = new DecimalFormat("####0");
		// Each '*' in the mask accepts any character, so the name field takes exactly 15
		// characters.
		MaskFormatter  f_nazzap     = new MaskFormatter("***************");

		w_sifzap 			   = new JFormattedTextField(f_sifra);
		w_nazzap 			   = new JFormattedTextField(f_nazzap);
		w_zupan    			   = new JFormattedTextField(f_zupan);

		w_sifzap.setValue(new Integer(0));
		w_nazzap.setValue(new String(""));
		w_zupan.setValue(new Integer(0));
 
		JLabel l_sifzap = new JLabel(Fun.Convert("[ifra poslovnice FINE : "));
		JLabel l_nazzap = new JLabel(Fun.Convert("Naziv poslovnice : "));
		JLabel l_zupan  = new JLabel(Fun.Convert("Županija : "));

		l_sifzap.setLabelFor(w_sifzap);
		l_nazzap.setLabelFor(w_nazzap);
		l_zupan.setLabelFor(w_zupan);

		w_sifzap.setToolTipText(Fun.Convert("[ifra poslovnice FINE"));
		w_nazzap.setToolTipText(Fun.Convert("Naziv poslovnice"));
		w_zupan.setToolTipText(Fun.Convert("Županija"));

		//---------------------- Prekopiraj parametre (kljuc zapisa za brisanje je sifra  u tablici tzap)

		w_sifzap.setValue(new Integer(Integer.parseInt  (args[7])));

		// Created before the select so the not-found branch below has a label to write into.
		poruka     = new JLabel(" ");
		
		//---------------------- Select   
		try {
			// Worked example: args[7] = "00042" is parsed to 42, so the field text is "42" and the
			// query ends in "sifzap= 42".
			String sql = "select * from tzap where      sifzap= " +w_sifzap.getText();
			Statement stmt_read =  con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazzap.setValue( new String(rs.getString("nazzap")));
				w_zupan.setValue( new Integer( rs.getInt("zupan")));
				
			} else {
				// --- javi poruku
				poruka.setForeground(Color.red);
				// In this case the name and county keep their initial "" and 0, and the window
				// still opens.
				poruka.setText(Fun.Convert("Poslovnica misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
			
		// No field can be edited, so only args[7] decides which record OK deletes; the Clear
		// button can still reset the values.
		w_sifzap.setEditable(false);
		w_nazzap.setEditable(false);
		w_zupan.setEditable(false);

		w_sifzap.setColumns(4);
		w_nazzap.setColumns(20);
		w_zupan.setColumns(4);

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// --- fokus s polja sifre prebaci na naziv
		w_sifzap.addFocusListener(new FocusAdapter() {
			// Focus that lands on the read-only code field is passed on to the name field.
			@Override
			public void focusGained(FocusEvent e) {
				w_nazzap.requestFocus();
			}
		});

		// create text controls panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so changing c later does not move components already placed.
		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// --- sifra poslovnice
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzap, c);
		textControlsPane.add(l_sifzap);
		
		// --- naziv poslovnice
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazzap, c);
		textControlsPane.add(l_nazzap);
		
		// --- zupanija
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zupan, c);
		textControlsPane.add(l_zupan);
		
		// Labels in column 0 are right-aligned against their fields, and the fields in column 1
		// are left-aligned.
		c.anchor = GridBagConstraints.WEST;
		
		//---  sifra poslovnice
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzap, c);
		textControlsPane.add(w_sifzap);
			
		//---  naziv poslovnice
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazzap, c);
		textControlsPane.add(w_nazzap);					
			
		//--- zupanija
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zupan, c);
		textControlsPane.add(w_zupan);
		
		// --- poruka
		c.gridwidth = GridBagConstraints.REMAINDER;  // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below row 2; the empty rows in between take no space.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""), 
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// panel s kontrolama
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// --------------------------------------------------			
		// botuni
		// --------------------------------------------------			
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		
		// Alt+O, Alt+C and Alt+H trigger the three buttons.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// --- Prvo provjeri da li su upisani svi batrebni parametri
				poruka.setText(" ");
				// The delete runs only after ctrl_dok passes. The parent list is refreshed
				// afterwards, and after a successful delete OK is disabled so the same key is not deleted twice.
				if ( ctrl_dok() ){
					boolean obrisano = ins_dok();
					// The refresh runs whether or not the delete succeeded.
					Od02p01.pomrefresh();
					if (obrisano) {
						wok.setEnabled(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Brisanje nije uspjelo!");
					}
				}

			}
		});

		// After Clear the code text becomes "0", so a later OK is stopped by ctrl_dok's zero check
		// and nothing is deleted.
		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// ---- poziva reader ------------------------
				String[] ppp = new String[1];
				// Worked example: helpDirectory "/help" gives "/help/Od02p01_3.pdf", which Fun.run
				// is given to open.
				ppp[0] = helpDirectory + "/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		}); 

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		// putting it all together
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; each button has its own anonymous listener, so this frame-level
	 * handler does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		

			

	}
	// ===================================================================================================
	// Funkcije
	// ===================================================================================================
		
	private boolean clear_data(){
		// Resets the three fields to the same values they had before the select; the return value
		// is ignored by the Clear handler.
		w_sifzap.setValue(new Integer(0));
		w_nazzap.setValue(new String(""));
		w_zupan.setValue(new Integer(0));

		// The code field's focus listener immediately passes this focus on to the name field.
		w_sifzap.requestFocus();

		return true;
	} //---- clear_data
	
	// ---------------------------------------------------------------
	
	private boolean ctrl_dok(){
		//-------------- Sifra poslovnice
		if (w_sifzap.getText().trim().length() == 0){
			// - nije upisana sifra poslovnice
			w_sifzap.requestFocus();
			// The checks run in order, and the first failure puts focus on its field, sets the
			// message and returns false. This first check rejects an empty code.
			poruka.setText(Fun.Convert("Unos {ifre poslovnice je obavezan."));
			return false;
		}
		
		// Matches only the exact text "0", which is what clear_data leaves in the field.
		if (w_sifzap.getText().trim().compareTo("0") == 0){
			// - sifra poslovnice je 0
			w_sifzap.requestFocus();
			poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
			return false;
		}
		
		// Worked example: 123456 is six characters and is rejected, while 12345 passes.
		if (w_sifzap.getText().trim().length() > 5){
			w_sifzap.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 5 znamenki"));
			return false;
		}
		
		try {
			// Checks that the shown county code exists in tzupanije; for example, a field text of
			// "7" gives "sifzup = 7".
			String sql = " select * from tzupanije where        sifzup  = "   + w_zupan.getText();
			
			Statement stmt_read =  con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// A returned row means the county exists, so nothing more is needed and the check
			// passes.
			if (rs.next()) {
				
			} else {
				// --- javi poruku
				poruka.setForeground(Color.red);
				poruka.setText("Županija ne postoji");
				w_zupan.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A database error also counts as a failed check, so OK deletes nothing in that case.
			return false;
		}		
				
		return true;
	} //---- ctrl_dok
		

	private boolean ins_dok(){
		// --------------- brisi iz tablice
		try {
					// Deletes every tzap row with this code. The update count is not read, so the
					// method returns true even when no row matched.
					PreparedStatement stmt = con.prepareStatement(" delete from  tzap      where sifzap = " +w_sifzap.getText());
					
					stmt.executeUpdate();
					stmt.close();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci brisani!");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} //---- ins_dok
	
	// ===================================================================================================
	// Main
	// ===================================================================================================
	public static void main(String[] args) {

		// Reads args[0..6] here, and the constructor reads args[7], so at least eight arguments
		// are required.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);

			try {
				// A settings load failure is only printed; the get calls below still supply "N/A"
				// as their default.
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

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name before asking DriverManager for the connection. A
				// failure is only printed, and con is then left unopened.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Built only after the connection attempt above, because the constructor runs its
			// select straight away.
			JFrame frame = new Od02p01_3(args);

			frame.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {

					// --------------- zatvaranje baze ----------------
					try {
						// Releases the shared connection when the window is closed.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}

			});

			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}  //--- main

}
