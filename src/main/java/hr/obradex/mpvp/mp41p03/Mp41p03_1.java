/*
 * Builds a Swing filter form for a printed report: it reads seven positional arguments and XML
 * configuration, opens a JDBC connection, and lays out date, partner, in/out and sequence-number
 * ranges plus a free-text field. Pressing OK copies the context arguments and the field texts into
 * an 18-slot string array, hands it to Mp41p03_10.main, then closes the connection and disposes
 * the frame. The connection opened in the constructor is shared by both close paths: the
 * window-closing listener and the OK handler. Help opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.mp41p03;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp41p03_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help handler builds helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public  String w_prghelp ="Mp41p02f_6";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
	public Connection con;

	/**
	 * Used only to build sNameOfPdf as pdfDirectory + naziv_cjenika + ".pdf".
	 */
	public String naziv_cjenika = "Porezne_stope";
	/**
	 * Self-reference so the anonymous listeners can hide and dispose the frame.
	 */
	public Mp41p03_1 frame;
	public Mp41p03 parent;
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";	
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	
	protected javax.swing.JLabel poruka;
	public String werrmsg = "";

	// Ulazni parametri
	public  JFormattedTextField w_sifpartod;
	public  JFormattedTextField w_sifpartdo;
	public  JFormattedTextField w_sifpromod;
	public  JFormattedTextField w_sifpromdo;
	public  JFormattedTextField w_datumod;
	public  JFormattedTextField w_datumdo;
	public  JFormattedTextField w_bropriod;
	public  JFormattedTextField w_broprido;
	public  JFormattedTextField w_uvjet;
	
	
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public JCheckBox b_faktura;
	
	/**
	 * MaskFormatter's constructor can throw ParseException, which is why this constructor declares
	 * it.
	 */
	public Mp41p03_1(String[] args,Mp41p03 prnt) throws ParseException{

		super.setTitle(Fun.Convert("Štampa evidencije ljekova"));
		this.setSize(850, 300);

		// centriranje aplikacije
		Fun.center(this);

		frame = this;
		parent=prnt;
	
		// Ucitavam parametre programa
		p_poduzece  = args[0];
		// args needs at least seven elements. Fewer throws ArrayIndexOutOfBoundsException, which
		// either main catches and shows in an error dialog.
		p_nivo 	   	= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina   	= args[4];
		p_status   	= args[5];
		p_operater 	= args[6];
		
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

		//Parametri programa iz konfiguracije
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        // Each missing key falls back to "N/A", except dateFormat, which falls back to a usable
        // pattern.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
        // This pattern drives both the date fields' display and the text later sent to the report,
        // so the report receives dates in this format rather than as Date objects.
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");		//DatumFormat
		
		try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, the error is only printed and con stays null.
			// Both later con.close() calls sit in catch-all blocks, so a null con does not stop
			// the window from closing.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Zatvaranje veze
		addWindowListener(new WindowAdapter() {
			// This closes the connection when the window is closed by the user. The OK path
			// disposes the frame without sending windowClosing.
			public void windowClosing(WindowEvent e) {
				try{
					con.close();
				}catch(Exception ep){}
			}
		});

		// Formatiranje numerickih elemenata
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		// None of these patterns has a grouping separator, so getText() yields plain digits; for
		// example 99999999 stays "99999999". Eight digit places match the upper partner default
		// below.
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		MaskFormatter f_naziv;

		// Inizijalizacija elemenata i njihovo formatiranje
		f_naziv = new MaskFormatter("******************************");  
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet 	= new JFormattedTextField(f_naziv);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);
		
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(1));
		w_sifpromdo.setValue(new Integer(2));
		// This start date is replaced below by the first day of the p_godina year.
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));

		// "Datum od" se postavlja na 1. sijecnja godine iz parametra p_godina
		GregorianCalendar dod =new GregorianCalendar();
		// The calendar starts from the "to" value (now), so only day, month and year are changed
		// and the current time of day is kept. If p_godina is not numeric, parseInt throws
		// NumberFormatException, which propagates out of the constructor to main.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(dod.DAY_OF_MONTH, 1);
		dod.set(dod.MONTH, 0);
		dod.set(dod.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		// Inicijalizacija combo-a iz paketa util
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece);
				
		b_faktura = new  JCheckBox();
		// LABELE 
		JLabel w_sifpartodLabel = new javax.swing.JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new javax.swing.JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new javax.swing.JLabel(Fun.Convert("Od Ulaz/izlaz(1/2)"));
		JLabel w_sifpromdoLabel = new javax.swing.JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel 	= new javax.swing.JLabel(Fun.Convert("Od "));
		JLabel w_datumdoLabel 	= new javax.swing.JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel 	= new javax.swing.JLabel(Fun.Convert("Od red.br."));
		JLabel w_bropridoLabel 	= new javax.swing.JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel 	= new javax.swing.JLabel(Fun.Convert("Tekst : "));
		
		JLabel bl_faktura  = new javax.swing.JLabel(Fun.Convert("Faktura"));
		
		bl_faktura.setLabelFor(b_faktura);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("Dali samo ulaz-1 ili izlaz-2 "));
		w_sifpromdo.setToolTipText(Fun.Convert("Dali samo ulaz-1 ili izlaz-2 "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Redni broj od kojeg listamo"));
		w_broprido.setToolTipText(Fun.Convert("Redni broj do kojeg listamo"));
		w_uvjet .setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
		b_faktura.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?"));
		
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet .setColumns(15);
		b_faktura.setSelected(true);
		
		// The partner fields and the first child of each partner combo are disabled, so the
		// partner range stays at its defaults of 0 to 99999999.
		w_sifpartod.setEnabled(false);
		w_sifpartdo.setEnabled(false);
		Csifpartod.getComponent(0).setEnabled(false);
		Csifpartdo.getComponent(0).setEnabled(false);

		
		// Labela za ispis poruke
		poruka 	= new javax.swing.JLabel("                                      ");
		poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Postavljam elemente na kontrolni panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx=0.0;		//no extra horizontal space
		c.weighty=0.0;		//no extra vertical space
		c.insets.top=5;
	    	    
		// Each component uses the shared constraints object, with only gridx/gridy/gridwidth
		// reassigned. Values set earlier (anchor WEST, no fill, top and left insets of 5) carry
		// over to every cell.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
 		gridbag.setConstraints(w_datumodLabel, c);
 		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		// Columns 2 and 5 are used only by the partner combos. In other rows those columns stay
		// empty, and the "to" labels still line up at column 3.
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		c.gridx = 0;
		// Rows 5 and 7 hold no components, so GridBagLayout gives them no height.
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 1;
		c.gridy = 6;
		// Spans columns 1 and 2, taking the space the combo occupies in the partner row.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);
		
		// Lets the message label span the full row, centred. These are the last constraint
		// changes, so nothing after them inherits the CENTER anchor.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor= GridBagConstraints.CENTER;
        c.gridx = 0;
		c.gridy = 8;
 		gridbag.setConstraints(poruka, c);
 		textControlsPane.add(poruka);

 		
	    //Create a titled border for our text area set pane.
	    textControlsPane.setBorder(
	    	       BorderFactory.createCompoundBorder(
	    	    		   BorderFactory.createTitledBorder(""),
	    	   		BorderFactory.createEmptyBorder(5,5,5,5)));

        // Postavljam elemente na lijevi pane dijela aplikacija
	    JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
	
		// Tipke
		JPanel buttonPane = new JPanel();
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
  
		// Akcije na tipkama
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
 				
				// The report entry point receives a fixed 18-element array. Slots 0–5 carry the
				// context arguments, 8–14 carry the trimmed field texts, and slots 6, 7 and 15–17
				// stay empty strings.
				String[] par2 = {"","","","","","","","","","","","","","","","","",""};			
				par2[0] = p_poduzece;
				par2[1] = p_nivo;
				par2[2] = p_skladiste;
				par2[3] = p_trgovina;
				par2[4] = p_godina;
				par2[5] = p_status;

				// getText() returns the formatted display text, e.g. a date in the configured
				// dateFormat, not the parsed value.
				par2[8] = w_datumod.getText().trim();
				par2[9] = w_datumdo.getText().trim();

				par2[10] = w_sifpromod.getText().trim();
				par2[11] = w_sifpromdo.getText().trim();
				par2[12] = w_bropriod.getText().trim();
				par2[13] = w_broprido.getText().trim();
				par2[14] = w_uvjet .getText().trim();
												

				try {
					// A failure in the report call is only printed. The connection close and
					// dispose below still run because they follow the try block.
					Mp41p03_10.main(par2); 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

				String where = "";
				try{
					// Closed before dispose because disposing alone does not deliver windowClosing
					// to the listener registered above.
					con.close();
				}catch(Exception ep){}
				frame.setVisible(false);
				frame.dispose();

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
			    // Fun.run gets a one-element array holding the help PDF path. With helpDirectory
			    // "h", the path is "h/Mp41p02f_6.pdf"; a missing key yields "N/A/Mp41p02f_6.pdf".
			    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Focus listener on the free-text field, the last input in the form.
		w_uvjet.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				// Moving focus from the text field on to OK, as Tab does, fires the OK action.
				// That runs the report and disposes this frame.
				if (!e.isTemporary() && frame.isVisible() && e.getOppositeComponent() == wok)
					wok.doClick();
			}});
		
		
		// The buttons are added before the panel's layout is replaced with a horizontal BoxLayout.
		// The components are kept and then laid out left to right.
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		// Container za smjestaj pogleda
		JPanel contentPane = new JPanel();
		// Stacks the field panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		this.setContentPane(contentPane);
	}

	
	

	// Do ove metode dolazim zbog implementacije ActionListener-a
	public void actionPerformed(ActionEvent e) {
	}

	// Poziv s roditeljskim prozorom
	public static void main(String[] args,Mp41p03 prnt) {
		try{
		  Mp41p03_1 tf = new Mp41p03_1(args, prnt);
		  tf.setVisible(true);		}		
		catch(Exception e){
			e.printStackTrace();  Fun.ErrDialog(null, e.getMessage());
		}

	}
	
	// Poziv bez roditeljskog prozora
	public static void main(String[] args) {
		try{
		  Mp41p03_1 tf = new Mp41p03_1(args, null);
		  tf.setVisible(true);		}		
		catch(Exception e){
			e.printStackTrace();  Fun.ErrDialog(null, e.getMessage());
		}

	}
	
}
