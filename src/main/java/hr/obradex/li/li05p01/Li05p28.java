/*
 * Shows a Swing form that collects a UF number range, a date range and one of three sort choices,
 * then passes them with the caller's context values to Li05p28_1.main as a string array. static
 * main builds one instance, and its main_1 loads the IniXml settings and opens the JDBC
 * connection. main_1 then builds a second instance, which is the window actually shown, and
 * closing that window closes the first instance's connection. Each constructor call reads the
 * seven context arguments and the settings again, so args must hold at least seven entries.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Li05p28 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Li05p28";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	public Connection con;
	/**
	 * Prefix joined straight onto pdfDirectory to form sNameOfPdf, with no separator added between
	 * them.
	 */
	public String naziv_liste = "Listanje_knjige_URa_";
	public JFrame frame;
	/**
	 * Context values copied from args[0]..args[6]; par[0..6] of the Ok handler takes them in the
	 * same order.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	public String w_filter="",werrmsg="";
	protected JLabel poruka;       
	JFormattedTextField w_datumod,w_datumdo,w_od,w_do;		
	JRadioButton button1,button2,button3;	
	
	//	konstruktor
	public Li05p28(String[] args) {
		super.setTitle("Listanje knjige UR-a sa PDV-om");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Integer-only pattern with no grouping or decimals, used by both UF number fields.
		DecimalFormat f_mt = new DecimalFormat("#####0");

		//	citaj inixml
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A key missing from the settings yields the literal "N/A", so later paths and connection
		// values then contain that text.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));			
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));			
		w_od = new JFormattedTextField(f_mt);			
		w_do = new JFormattedTextField(f_mt);	
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		GregorianCalendar danas=new GregorianCalendar();
		GregorianCalendar ddo=new GregorianCalendar();
		// p_godina must parse as an int, or the constructor throws NumberFormatException. For the
		// current year the end date is today. For any other year, such as 2019 run in a later
		// year, it is 31 December of that year.
		if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, Calendar.DECEMBER);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset=new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);	
		}

		// The start date is always 1 January of p_godina. The calendar starts from now, so the
		// time of day is the current clock time, not midnight.
		GregorianCalendar dod=new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset=new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);	
		// The defaults 1 to 999999 span every number the six-digit field can show.
		w_od.setValue(new Integer(1));
		w_do.setValue(new Integer(999999));
		JLabel w_odLabel = new JLabel("Od UF-a");
		JLabel w_doLabel = new JLabel("Do UF-a");
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sort = new JLabel("Podatke sortirati po");

		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");		
		w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");		
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));		
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));		
		w_od.setColumns(5);
		w_do.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		button1=new JRadioButton("datumu ra\u010duna",true);
		button2=new JRadioButton("broju UF-a",false);
		// ButtonGroup.add deselects a selected button when the group already holds a selection, so
		// button1 starts selected and button3 does not.
		button3=new JRadioButton("datumu uplate",true);
		ButtonGroup group=new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		poruka= new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);        
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,0));        
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();        
		// The left inset stays 10 for every cell because the same constraints object is reused.
		// Only the fields reset below change per cell.
		c.insets.left=10;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;  
		c.weighty = 0.0;
		// Grid rows 2, 6, 10 and 12 leave empty rows between them, and GridBagLayout gives empty
		// rows no height, so the gaps add no space.
		c.gridx = 0;c.gridy = 2;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_odLabel, c);
		textControlsPane.add(w_odLabel);
		c.gridx = 1;c.gridy = 2;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_od, c);
		textControlsPane.add(w_od);
		c.gridx = 2;c.gridy = 2;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_doLabel, c);
		textControlsPane.add(w_doLabel);
		c.gridx = 3;c.gridy = 2;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_do, c);
		textControlsPane.add(w_do);
		c.gridx = 0;c.gridy = 6;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(l_datumod, c);
		textControlsPane.add(l_datumod);
		c.gridx = 1;c.gridy = 6;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;c.gridy = 6;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(l_datumdo, c);
		textControlsPane.add(l_datumdo);
		c.gridx = 3;c.gridy = 6;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.gridx = 0;c.gridy = 10;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
		c.gridx = 1;c.gridy = 10;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx = 2;c.gridy = 10;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		c.gridx = 3;c.gridy = 10;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);
		// The message label spans the rest of its row and is centred under the inputs.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;c.gridy = 12;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();    
		JButton wok=new JButton("Ok");
		JButton wcancel=new JButton("Clear");
		JButton whelp=new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots are allocated, but this handler fills only indexes 0 to 11. The
				// remaining slots stay empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] ="Li05p28_1";
				try {
					// This assignment replaces the value set just above, so par[6] reaches
					// Li05p28_1 as the operator.
					par[6] = p_operater;
					par[7] = w_od.getText();
					par[8] = w_do.getText();
					// Sort code: "1" is invoice date, "2" is UF number, and "3" is any other case,
					// which is the payment-date button.
					if (button1.isSelected()) {
						par[9]="1";
					} else if (button2.isSelected()) {
						par[9]="2";
					} else {
						par[9]="3";
					}
					// The dates go out as text in the configured dateFormat, the same pattern the
					// fields use to parse input.
					par[10] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
					par[11] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
					Li05p28_1 myprg=new Li05p28_1();
					myprg.main(par);
					// The message is cleared only when the report call returns without throwing.
					// Any exception is printed, and the message keeps its previous text.
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		// The PDF path is built at click time, so it uses the helpDirectory of the instance that
		// owns the button.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});        
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);        
		JPanel contentPane = new JPanel();    
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);     
		setContentPane(contentPane);        
	}

	/**
	 * Required by the ActionListener interface. Every button registers its own anonymous listener,
	 * so this method is empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Sets up the shared state for the visible window: context values, settings, the PDF name and
	 * the database connection. It then creates and shows the window.
	 */
	public void main_1(String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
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
		
		// With a pdfDirectory of "/pdf/", for example, this gives "/pdf/Listanje_knjige_URa_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class before DriverManager looks up a
			// driver for dbUrl. If the class or the connection fails, the error is printed and con
			// stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
		// A new instance is built for display, so its own con field is never set. The close
		// handler below works on this instance's con.
		frame = new Li05p28(args);        
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection failed earlier, con is null here. The resulting exception
					// is caught and printed, and the window still closes.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}
		);
		// The window uses a fixed 600 by 300 size and is centred before it is made visible.
		frame.setSize(600, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}

	//	glavni program
	public static void main(String args[]) {
		// The instance built here is never shown. It only holds the configuration and connection
		// that main_1 sets up before it opens the visible form.
		Li05p28 m = new Li05p28(args);
		m.main_1(args);
	}
}
