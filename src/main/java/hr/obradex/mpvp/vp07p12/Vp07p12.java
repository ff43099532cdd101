/*
 * Lets the operator choose a date range and the all-books option, then runs one of five listings
 * with them. The constructor reads the session arguments and the options, opens the connection,
 * and proposes the range through PostaviDatume, which needs that connection to be open already.
 * Each listing button creates its object, from Vp07p12_2 to Vp07p12_6, and hands it to pokreni,
 * which builds the argument array and calls that object's main. The exit button dispatches
 * windowClosingEvent, which main assigns after construction, and the closing listener then closes
 * the connection and disposes the frame.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listanje knjige IRA s obracunom poreza - EU: the date range and the choice of all retail books,
 * handed to one of the listings Vp07p12_2 to Vp07p12_6.
 */
public class Vp07p12 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF under helpDirectory.
	 */
	public String             w_prghelp           = "Vp07p12";
	public String             helpDirectory 	  = "";
	public String             pdfDirectory        = "";
	public String             dbDriver            = "";
	public String             dbUrl               = "";
	public String             dbUser              = "";
	public String             dbPassword          = "";
	/**
	 * Pattern for both date fields, dd/MM/yyyy when the option is missing. The listings receive
	 * the field text in this pattern.
	 */
	public String             dateFormat     	  = "";

	public Connection         con;
	/**
	 * The frame itself, used as the owner of error dialogs in pokreni and disposed on closing.
	 */
	public JFrame             frame;

	public String p_poduzece 				= "0";
	public String p_nivo     				= "0";
	public String p_skladiste				= "0";
	public String p_trgovina 				= "0";
	public String p_godina   				= "0";
	public String p_status   				= "0";
	public String p_operater   				= "";

	/**
	 * Assigned by main once the frame exists, because the event needs the finished frame as its
	 * source. The exit button dispatches it.
	 */
	private WindowEvent windowClosingEvent;
	protected JLabel           poruka;
	public  JFormattedTextField w_datumod;
	public  JFormattedTextField w_datumdo;
	public  JCheckBox           b_svetrg;
	public  JButton             wstam_r1, wstam_pob, wstam_ob, wstam_pon, wstam_god;

	/**
	 * Needs at least seven arguments: company, level, warehouse, shop, year, status, operator.
	 */
	public Vp07p12(String args[]) {

		super.setTitle("Listanje knjige IRA s obra\u010dunom poreza - EU");
		frame = this;

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
		helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A");
		dbUrl  = IniXml.opcije.get("dbUrl","N/A");
		dbUser  = IniXml.opcije.get("dbUser","N/A");
		dbPassword  = IniXml.opcije.get("dbPassword","N/A");
		dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// A connection failure is only printed. PostaviDatume then fails inside its own catch, and
		// both date fields stay empty.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		addWindowListener(new WindowAdapter () {
			public void windowClosing (WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
				frame.dispose ();
			}
		});

		setSize(650, 280);
		Fun.center(this);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setColumns(8);
		w_datumdo.setColumns(8);
		// Called only after the connection is opened, because it reads the last processing from
		// tobrada.
		PostaviDatume(w_datumod, w_datumdo);
		b_svetrg = new JCheckBox(Fun.Convert("Sve maloprodajne knjige (sintetika, bez obrade)"));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 0; textControlsPane.add(w_datumodLabel, c);
		c.gridx = 1; textControlsPane.add(w_datumod, c);
		c.gridx = 0; c.gridy = 1; textControlsPane.add(w_datumdoLabel, c);
		c.gridx = 1; textControlsPane.add(w_datumdo, c);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 2; textControlsPane.add(b_svetrg, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		// Placed at gridy 13 with the rows in between empty, the message sits right below the
		// checkbox and spans the full width.
		c.gridx = 0; c.gridy = 13; textControlsPane.add(poruka, c);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel pnlBtn = new JPanel();
		// Seven rows in one column: five listings, exit and help.
		pnlBtn.setLayout(new GridLayout(7, 1, 0, 0));

		wstam_r1  = new JButton(Fun.Convert("Listanje knjige IRA (R1)"));
		wstam_pob = new JButton(Fun.Convert("Probno listanje po napla}enim ra~unima"));
		wstam_ob  = new JButton(Fun.Convert("Listanje po napla}enim ra~unima (R2)"));
		wstam_pon = new JButton(Fun.Convert("Ponovljeno listanje knjige IRA"));
		wstam_god = new JButton(Fun.Convert("Godi{nje listanje knjige IRA"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));

		wstam_r1.setMnemonic(KeyEvent.VK_1);
		wstam_pob.setMnemonic(KeyEvent.VK_T);
		wstam_ob.setMnemonic(KeyEvent.VK_O);
		wstam_pon.setMnemonic(KeyEvent.VK_K);
		wstam_god.setMnemonic(KeyEvent.VK_G);
		whelp.setMnemonic(KeyEvent.VK_H);

		wstam_r1.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			pokreni(new Vp07p12_2(), "Vp07p12_2");
		}});
		wstam_pob.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			pokreni(new Vp07p12_3(), "Vp07p12_3");
		}});
		wstam_ob.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			pokreni(new Vp07p12_4(), "Vp07p12_4");
		}});
		wstam_pon.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			pokreni(new Vp07p12_5(), "Vp07p12_5");
		}});
		wstam_god.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			pokreni(new Vp07p12_6(), "Vp07p12_6");
		}});
		wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			frame.dispatchEvent(windowClosingEvent);
		}});
		whelp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try {
				Fun.run(ppp);
			} catch (Exception e) {e.printStackTrace();}
		}});

		pnlBtn.add(wstam_r1);
		pnlBtn.add(wstam_pob);
		pnlBtn.add(wstam_ob);
		pnlBtn.add(wstam_pon);
		pnlBtn.add(wstam_god);
		pnlBtn.add(wcancel);
		pnlBtn.add(whelp);

		JPanel contentPane   = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
		contentPane.add(pnlBtn);
		contentPane.add(textControlsPane);
		setContentPane(contentPane);
	}

	/**
	 * Runs one listing with the session values, the operator in slot 7, the dates in 8 and 9 and
	 * the all-books choice in 10.
	 */
	public void pokreni(Vp07p12_a myprg, String program) {
		// Slot 6 carries the program name rather than the status. The dates go as the text shown
		// in the fields, and the checkbox goes as 1 or 0.
		String par[] = {p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program,
				p_operater, w_datumod.getText(), w_datumdo.getText(), b_svetrg.isSelected() ? "1" : "0"};
		try {
			// A BMException from the listing is shown in a dialog owned by this frame. Any other
			// exception is only printed, and the message line is left as it was.
			myprg.main(par);
			poruka.setText("           ");
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent e) {
	}

	// Predlaze interval: od dana nakon zadnje obrade (ili od 1.1.) do mjesec dana kasnije
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){
		// The calendar starts at the current time, which matters only when tobrada gives no usable
		// row.
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		try {
			// Rows come newest processing first, and only the first row is read.
			PreparedStatement stmt_read = con.prepareStatement("select datumdo "
					+ " from tobrada       "
					+ " where poduzece    = ?"
					+ " and   oj          = ?"
					+ " and   godina      = ?"
					+ " order by broobr desc");
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, p_trgovina.trim());
			stmt_read.setString(3, p_godina);
			ResultSet rs = stmt_read.executeQuery();
			gc.setTime(o_do);
			// Example: if the newest processing ended on the 31st of March, the range starts on
			// the 1st of April.
			if (rs.next() && rs.getDate(1) != null) {
				gc.setTime(rs.getDate(1));
				gc.add(Calendar.DAY_OF_MONTH, 1);
			} else {
				// When there is no row, or the newest row has a null datumdo, the start is the 1st
				// of January of the current calendar year, not of p_godina.
				gc.set(Calendar.DAY_OF_MONTH, 1);
				gc.set(Calendar.MONTH, 0);
			}
			dod.setValue(new Date(gc.getTimeInMillis()));
			// One month on, less one day, gives the end. The 1st of April gives the 30th of April,
			// and the 16th of January gives the 15th of February.
			gc.add(Calendar.MONTH,1);
			gc.add(Calendar.DAY_OF_MONTH, -1);
			ddo.setValue(new Date(gc.getTimeInMillis()));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// Any failure is only printed, and a field not set before it stays empty.
			sqle.printStackTrace();
		}
	}

	public static void main(String[] args)  {
		try {
			Vp07p12 tf = new Vp07p12(args);
			// The closing event is created here, after construction, so the exit button has an
			// event to dispatch.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible (true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
