/*
 * Builds a Swing window for choosing a partner code range and, on Ok, passes that range to
 * Mp48p01.pomrefresh. main creates one instance and calls main_1 on it. main_1 reads settings
 * through IniXml and opens a JDBC connection, then constructs a second instance, stores it in the
 * static frame field and shows it. The constructor creates inputs for the partner, w_sifprom, date
 * and w_bropri ranges and six sort checkboxes with defaults, but places only the partner row, its
 * two combos and the message label in the window. The Ok handler sets pritisnut_ok, reads the two
 * partner fields through Mp48p01_13_ret, forwards them and hides frame.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Acts as its own ActionListener, but its actionPerformed is empty; each button reacts through its
 * own anonymous listener instead.
 */
public class Mp48p01_13 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp48p01_13";     //PROGRAMER OBAVEZNO ISPUNJAVA

	public String helpDirectory = "",databaseDirectory = "",sNameOfPdf = "",acrobatpath = "",pdfDirectory = "";
	public String dbDriver = "",dbUrl = "",dbUser = "",dbPassword = "";
	/**
	 * Opened in main_1 on the instance main_1 runs on, and closed by the window listener
	 * registered there; the displayed instance never opens a connection of its own.
	 */
	public Connection con;
	public String naziv_cjenika = "Porezne_stope";
	/**
	 * Static, so all instances share it: main_1 assigns the displayed instance here, and the Ok
	 * handler hides the window through this field.
	 */
	public static JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;

	public Tpartner_Combo  Csifpartod;
	public Tpartner_Combo  Csifpartdo;
	public Tvrprom_Combo  Csifpromod;
	public Tvrprom_Combo  Csifpromdo;

	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;

	/**
	 * Set to 1 by the Ok handler just before Mp48p01_13_ret is called and never reset in this
	 * class; while it is 0, Mp48p01_13_ret returns only empty strings.
	 */
	public int pritisnut_ok = 0;

	/**
	 * Returns a ten-element array in which only slots 0 and 1 are filled, with the text of the
	 * partner-from and partner-to fields, and only once pritisnut_ok is 1; with the defaults
	 * untouched that text is "0" and "99999999". As a side effect it also blanks the message
	 * label.
	 */
	String[] Mp48p01_13_ret() {
		String[] par={"","","","","","","","","",""};
		if ( pritisnut_ok == 1 ) {
			par[0]=w_sifpartod.getText();
			par[1]=w_sifpartdo.getText();
			poruka.setText(new String("     "));
		}
		return par;
	}

	/**
	 * Expects at least seven arguments; args[0] to args[6] are copied into the p_ fields in order,
	 * and args[0] is also handed to each of the four combos. A shorter array throws
	 * ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Mp48p01_13(String[] args) {
		super.setTitle("Selektiranje partnera za štampu adresa");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		               //FORMATI ZA JFORMATEDTEXTFIELD
	        DecimalFormat f_bropri = new DecimalFormat("#####0");
	        // Each pattern ends in 0, so zero always displays as "0", and none uses grouping, so
	        // even the largest defaults display without separators.
	        DecimalFormat f_sifpart = new DecimalFormat("#######0");
	        DecimalFormat f_sifprom = new DecimalFormat("###0");
	        SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

	       w_sifpartod = new JFormattedTextField(f_sifpart);
	       w_sifpartdo = new JFormattedTextField(f_sifpart);
	       w_sifpromod = new JFormattedTextField(f_sifprom);
	       w_sifpromdo = new JFormattedTextField(f_sifprom);
	       w_datumod = new JFormattedTextField(f_datum);
	       w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	       w_bropriod = new JFormattedTextField(f_bropri);
	       w_broprido = new JFormattedTextField(f_bropri);

	       b_brdost = new JCheckBox();
	       b_datdost = new JCheckBox();
	       b_bropri = new JCheckBox();
	       b_datpri = new JCheckBox();
	       b_sifpart = new JCheckBox();
	       b_sifprom = new JCheckBox();

	       // Each default range spans the widest value its pattern's digit count allows: 0 to
	       // 99999999 for eight digits, 0 to 9999 for four, and 0 to 999999 for six.
	       w_sifpartod.setValue(new Integer(0));      //DEFAULTNE VRIJEDNOSTI
	       w_sifpartdo.setValue(new Integer(99999999));
	       w_sifpromod.setValue(new Integer(0));
	       w_sifpromdo.setValue(new Integer(9999));
	       w_datumod.setValue(new Date());
	       w_datumdo.setValue(new Date());
	       w_bropriod.setValue(new Integer(0));
	       w_broprido.setValue(new Integer(999999));

	       // The date range defaults to the start of the current year through today. The calendar
	       // takes today from w_datumdo, then sets the day of month to 1 and the month to 0
	       // (January) while keeping the time of day, so day 15 of month 5 becomes day 1 of month
	       // 0 of the same year. That instant replaces the plain today value written into
	       // w_datumod above.
	       w_datumdo.setValue(new Date());
	       GregorianCalendar dod = new GregorianCalendar();
	       dod.setTime((Date) w_datumdo.getValue());
	       dod.set(Calendar.DAY_OF_MONTH,1);
	       dod.set(Calendar.MONTH,0);
	       Date odset = new Date();
	       odset.setTime(dod.getTimeInMillis());
	       w_datumod.setValue(odset);

	       // Each combo receives the text field it belongs to, the value 15 and the args[0] code;
	       // only the two partner combos are placed in the window.
	       Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
	       Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
	       Csifpromod = new Tvrprom_Combo(w_sifpromod,15,args[0]);
	       Csifpromdo = new Tvrprom_Combo(w_sifpromdo,15,args[0]);

	       JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
	       JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
	       JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
	       JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
	       JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
	       JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
	       JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
	       JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));

	       JLabel bl_brdost =  new JLabel(Fun.Convert("Sort po broju dostavnice  "));
	       JLabel bl_datdost =  new JLabel(Fun.Convert("Sort po datumu dostavnice "));
	       JLabel bl_bropri =  new JLabel(Fun.Convert("Sort po broju primke      "));
	       JLabel bl_datpri =  new JLabel(Fun.Convert("Sort po datumu primke     "));
	       JLabel bl_sifpart =  new JLabel(Fun.Convert("Sort po partneru          "));
	       JLabel bl_sifprom =  new JLabel(Fun.Convert("Sort po vrsti prometa     "));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);
		bl_bropri.setLabelFor(b_bropri);
		bl_datpri.setLabelFor(b_datpri);
		bl_sifpart.setLabelFor(b_sifpart);
		bl_sifprom.setLabelFor(b_sifprom);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));


		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);

	       b_brdost.setSelected(false);    //DEFAULT KADA SE JAVI PROZOR,DA LI DA SORTIRA PO BROJU DOSTAVNICE
	       b_datdost.setSelected(false);   //DEFAULT KADA SE JAVI PROZOR,DA LI DA SORTIRA PO DATUMU DOSTAVNICE
	       b_bropri.setSelected(true);     //DEFAULT KADA SE JAVI PROZOR,DA LI DA SORTIRA PO BROJU PRIMKE
	       b_datpri.setSelected(false);    //DEFAULT KADA SE JAVI PROZOR,DA LI DA SORTIRA PO DATUMU PRIMKE
	       b_sifpart.setSelected(false);   //DEFAULT KADA SE JAVI PROZOR,DA LI DA SORTIRA PO PARTNERU
	       b_sifprom.setSelected(false);   //DEFAULT KADA SE JAVI PROZOR,DA LI DA SORTIRA PO VRSTI PROMETA

		// Red, centred status label whose run of spaces gives it an initial width; both
		// Mp48p01_13_ret and the Ok handler blank it again.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every add: its fields are reassigned before each
		// setConstraints, which stores a copy, so later changes do not affect components already
		// placed.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// ********->INICIJALNI UPIT
			c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifpartodLabel, c);
			textControlsPane.add(w_sifpartodLabel);

			c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifpartod,c);
			textControlsPane.add(w_sifpartod);

			c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(Csifpartod,c);
			textControlsPane.add(Csifpartod);

			c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifpartdoLabel, c);
			textControlsPane.add(w_sifpartdoLabel);

			c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifpartdo, c);
			textControlsPane.add(w_sifpartdo);

			c.gridx = 5; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(Csifpartdo, c);
			textControlsPane.add(Csifpartdo);

			// Puts the label in row 2 from column 0 across the remaining columns; gridwidth and
			// anchor stay changed afterwards, so anything added later with this object would
			// inherit REMAINDER and CENTER.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0; c.gridy = 2;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

			textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5))
				);

		//LIJEVI PANEL
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

	       JPanel p = new JPanel();
	       JButton wok = new JButton("Ok");
	       JButton wcancel = new JButton(Fun.Convert("Clear"));
	       JButton whelp = new JButton(Fun.Convert("Pomo}"));
	       wok.setMnemonic(KeyEvent.VK_O);
	       wcancel.setMnemonic(KeyEvent.VK_O);
	       whelp.setMnemonic(KeyEvent.VK_H);

		// Order matters: pritisnut_ok must be 1 before Mp48p01_13_ret runs, or the forwarded array
		// would hold only empty strings. The window is hidden through the static frame only after
		// pomrefresh returns, so any exception, including one from pomrefresh, is printed and
		// leaves the window open.
		wok.addActionListener(new ActionListener() {
              		public void actionPerformed(ActionEvent e) {
				w_filter = "";
				String[] par={"","","","","","","","","","","","","","","","","",""}; par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste; par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]="Mp48p01_13_1";
				try {
					par[6]=p_operater;
					pritisnut_ok = 1;
					// Mp48p01.pomrefresh receives the partner range in slots 0 and 1; the other
					// eight slots are empty strings.
					String[] res={"","","","","","","","","",""}; res = Mp48p01_13_ret(); Mp48p01.pomrefresh(res);
					poruka.setForeground(Color.red);
					frame.setVisible(false);
					poruka.setText(Fun.Convert(""));
			 	}
				catch(Exception ep) { ep.printStackTrace(); }
              		   }
                            });

	        	wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { }
        	                });
        	        // Builds the help path as helpDirectory + "/" + w_prghelp + ".pdf", giving
        	        // <helpDirectory>/Mp48p01_13.pdf, and passes it as a one-element array to
        	        // Fun.run. The displayed instance gets helpDirectory from main_1, and any
        	        // failure is only printed.
        	        whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event){
                        		String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                        			try{
                        				Fun.run(ppp);
                        			}
                        			catch(Exception e){
                        				e.printStackTrace();
                        			}
                        		}
                    		});

                        // Only Ok and help are added to the button row, which is laid out left to
                        // right.
                        p.add(wok);
                        p.add(whelp);
                        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
                        p.setLayout(leftBox1);

		//SKUPNA PANELA
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		}     //KRAJ KONSTRUKTORA


		public void actionPerformed(ActionEvent e) {}

		/**
		 * Runs on the instance created in main. It copies args[0] to args[6] again, loads settings
		 * and opens the connection into this instance's con, then builds and shows a separate
		 * instance. The steps must stay in this order, because the new window's helpDirectory and
		 * the close listener both depend on values set earlier here.
		 */
		public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Must be called before the window below is constructed, because it affects only frames
		// created afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);             //POZIVAJU SE PODACI IZ XML FAJLA
		// If loading the XML settings fails, the error is only printed and the lookups below still
		// run.
		try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
		// Each lookup passes "N/A" as its default value.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
                dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                dbUser = IniXml.opcije.get("dbUser", "N/A");
                dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Built by plain concatenation with no separator, so a pdfDirectory of "out/" gives
		// "out/Porezne_stope.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
		try {           //UČITAVANJE DRIVERA I SPOJNOG STRINGA ZA SPAJANJE NA BAZU
			String databaseDriverName = dbDriver;
			// Loading and instantiating the class named by dbDriver lets DriverManager find a
			// driver for dbUrl; if either step fails, the error is printed and con keeps its
			// previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		// The new frame is built with the constructor alone and gets no configuration of its own
		// apart from helpDirectory, which is passed to it here.
		Mp48p01_13 shown = new Mp48p01_13(args);     //POKRENE SE KONSTRUKTOR KLASE
		shown.helpDirectory = helpDirectory;
		frame = shown;

		// The listener is created inside main_1, so con is the launching instance's connection
		// opened above; closing the shown window closes that connection, and any error from the
		// close is printed.
		frame.addWindowListener(new WindowAdapter() {             //FUNKCIJA KOJA ODLUČUJE ŠTO SE
			@Override
			public void windowClosing(WindowEvent e){ //DOGAĐA KOD ZATVARANJA PROZORA
				try { con.close(); }              //U OVOM SLUČAJU SAMO ZATVARANJE
				catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}           //KONEKCIJE NA BAZU
			}
			});
	    // The size is set before Fun.center is called, and the window is made visible last.
	    frame.setSize(800,150);
	    Fun.center(frame);
	    frame.setVisible(true);
		}     //KRAJ PROCEDURE MAIN
	/**
	 * Creates one instance only to call main_1 on it; that instance builds a full window that is
	 * never shown, while main_1 constructs and shows a second one.
	 */
	public static void main(String[] args) { Mp48p01_13 m = new Mp48p01_13(args); m.main_1(args);}
}
