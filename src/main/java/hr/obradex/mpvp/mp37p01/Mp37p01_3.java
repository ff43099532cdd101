/*
 * Builds a Swing form where the user picks an article (typed directly or found through a barcode
 * lookup in tbarcod), a date range, a partner and a carry-forward flag, then prints by handing
 * these values as a string array to Mp37p01_4.main. The constructor reads settings through IniXml,
 * opens a JDBC connection that read_art_2 later uses, and lays out the fields and buttons. main
 * creates one instance and calls main_1 on it, which opens another connection and builds and shows
 * a second instance as the visible window. The article field is shared with the article search
 * window through the static p_artikal.
 */
package hr.obradex.mpvp.mp37p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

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
import javax.swing.text.MaskFormatter;

/**
 * Form window; every button gets its own anonymous listener, so the interface method below is not
 * what reacts to them.
 */
public class Mp37p01_3 extends MyJFrame implements ActionListener {

	public String	w_prghelp			=	"Mp37p01_3"	;
	public String	helpDirectory		=	""			;
	public String	databaseDirectory	=	""			;
	public String	sNameOfPdf			=	""			;
	public String	acrobatpath			=	""			;
	public String	pdfDirectory		=	""			;
	public String	dbDriver			=	""			;
	public String	dbUrl				=	""			;
	public String	dbUser				=	""			;
	public String	dbPassword			=	""			;
	public Connection con											;
	/**
	 * Static, so reading it from the config in one instance changes the pattern for every instance
	 * built afterwards.
	 */
	public static String dateFormat   =	"dd/MM/yyyy"	;
	public String	naziv_cjenika		= "Rekapitulacija primki";

	public JFrame	frame											;
	/**
	 * Session context fields; the constructor and main_1 fill them from args[0] to args[6] and
	 * pass them on unchanged to the print and search programs.
	 */
	public String	p_poduzece			= "0"						;
	public String	p_nivo				= "0"						;
	public String	p_skladiste			= "0"						;
	public String	p_trgovina			= "0"						;
	public String	p_godina			= "0"						;
	public String	p_status			= "0"						;
	public String	p_operater			= ""						;
	public String	w_filter			= ""						;


	protected JLabel	poruka									;
	public String werrmsg = " ";
	public javax.swing.JFormattedTextField w_sifart		;
	public javax.swing.JFormattedTextField w_datumod	;
	public javax.swing.JFormattedTextField w_datumdo	;
	public javax.swing.JFormattedTextField w_sifpart	;
	public javax.swing.JFormattedTextField w_barcod	;
	public final JButton			wartikli	       		;
	public JCheckBox b_donos										;
	public Tpartner_Combo Csifpart									;
	/**
	 * Static link to the article code field, handed to Mp25p01_art; it stays null until w_sifart
	 * has lost focus at least once.
	 */
	public static JComponent p_artikal;

//	------------------------------------------------------------------------------------------------------------

	public Mp37p01_3(String[] args) {
		super.setTitle("Robna kartica za partnera");

		// Uzmi direktorij u kome su helpovi
		try  {IniXml.IniXml();}  catch (Exception ep) {ep.printStackTrace();}
		helpDirectory		= IniXml.opcije.get("helpDirectory","N/A");
		// args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException
		// stops the constructor here.
		p_poduzece	= args[0];
		p_nivo		= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status	= args[5];
		p_operater	= args[6];

		// Help
		helpDirectory		= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver			= IniXml.opcije.get("dbDriver","N/A");
		dbUrl				= IniXml.opcije.get("dbUrl","N/A");
		dbUser				= IniXml.opcije.get("dbUser","N/A");
		dbPassword			= IniXml.opcije.get("dbPassword","N/A");
		// The date pattern has to be read before w_datumod and w_datumdo are created below,
		// because their SimpleDateFormat is built from it.
		dateFormat			= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		// If loading the driver or connecting fails, the error is only printed and con stays null;
		// read_art_2 then fails inside its own try and returns false.
		try {
			String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        MaskFormatter f_naziv = null;
        try {
                // In a MaskFormatter, '*' accepts any character, so the barcode field takes free
                // text up to the mask length.
                f_naziv = new MaskFormatter("******************************");
        } catch (Exception e1) {};


 	    w_barcod 		= new javax.swing.JFormattedTextField(f_naziv);
        JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
		w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u0107imo"));
		w_barcod.setColumns(15);


	    // Integer-only patterns, so the article and partner fields show plain whole numbers
	    // without decimals.
	    DecimalFormat  f_sifart = new DecimalFormat("########0");
	    DecimalFormat  f_sifpart= new DecimalFormat("#####0");


		w_sifart 	= new javax.swing.JFormattedTextField(f_sifart);
		w_datumod 	= new javax.swing.JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo 	= new javax.swing.JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart 	= new javax.swing.JFormattedTextField(f_sifpart);
		b_donos 	= new JCheckBox();

		w_sifart.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		// Moves the start date to 1 January of the year in p_godina while keeping the current time
		// of day; a non-numeric p_godina makes parseInt throw and aborts construction.
		java.util.GregorianCalendar dod =new java.util.GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(java.util.Calendar.DAY_OF_MONTH,1);
		dod.set(java.util.Calendar.MONTH,0);
		dod.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

        JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
	    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));

		// The partner combo is bound to w_sifpart and the company code, so choosing a partner and
		// typing a code work on the same field.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

        //Associate the labels with the text fields for accessibility.
 		w_sifartLabel.setLabelFor(w_sifart);
 		w_datumodLabel.setLabelFor(w_datumod);
 		w_datumdoLabel.setLabelFor(w_datumdo);
 		b_donosLabel.setLabelFor(b_donos);
 		w_sifpartLabel.setLabelFor(w_sifpart);


	    // Tool Tip Texts
 		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
 		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
 		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
 		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
 		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
 		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));


 		w_sifart.setColumns(5);
 		w_datumod.setColumns(6);
 		w_datumdo.setColumns(6);
 		w_sifpart.setColumns(5);
 		// Checked by default, so printing sends "1" in par[10] unless the user clears it.
 		b_donos.setSelected(true);


        // Poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	   // When the barcode field loses focus, read_art_2 fills the article code if the barcode is
	   // found. If the lookup fails and the text is shorter than ten characters, the text itself
	   // is taken as the article code. For example, "12345" not found in tbarcod sets w_sifart to
	   // 12345, while non-digit text makes parseInt throw inside the listener.
	   w_barcod.addFocusListener(
			   new FocusAdapter(){
				   public void focusLost(FocusEvent e) {

						// Ako je barkod OK uzmi [ifru artikla
						String ccc = w_barcod.getText().trim();
						if(read_art_2() == false) {
							if(ccc.length() < 10) {
						       w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
							}
						}

				   }
			   }
	   );

	   w_sifart.addFocusListener(
			   new FocusAdapter(){
				   public void focusLost(FocusEvent e) {
					   // Each time the article field loses focus, the static link is set again so
					   // the Artikli button can pass this field to the search window.
					   p_artikal = w_sifart;
				   }
			   }
	   );

	   	JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// These insets and the WEST anchor stay in c for every cell below, because the same
		// constraints object is reused and only the grid fields change.
		c.insets.left = 10;
		c.insets.top = 10;

	   	textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

		// Row 0 holds the barcode label and field, the field spanning two columns. Rows 1 to 4
		// follow for article, dates, partner and the carry-forward flag.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_barcod, c);
		textControlsPane.add(l_barcod);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_barcod, c);
		textControlsPane.add(w_barcod);

		// row 1
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		// row 2
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// row 3
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		// The partner combo spans three columns to the right of the code field, making row 3 the
		// widest row with the date row.
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// row 4
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		// row 5
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
//################--------Text Panel----------##########################
        //Create a panel that uses boxlayout.
		 textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				 BorderFactory.createTitledBorder(""),
				 BorderFactory.createEmptyBorder(5,5,5,5)));
	     JPanel leftPane = new JPanel();
	     BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	     leftPane.setLayout(leftBox);
	     leftPane.add(textControlsPane);
//################--------Button Panel----------##########################
	     JPanel p = new JPanel();
		// Assigned here once, since the field is final.
		wartikli = new JButton("Artikli");

	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

	    whelp.setMnemonic(KeyEvent.VK_H);
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wstampa1.setMnemonic(KeyEvent.VK_P);

	    // ----- wstampa -----
	       wstampa1.addActionListener(new ActionListener(){
		       			public void actionPerformed(ActionEvent e) {
		       				// Parameter slots for the print program: 0 to 5 session context, 6
		       				// operator, 7 article code text, 8 and 9 dates as displayed in
		       				// dateFormat, 10 carry-forward flag, 11 partner code text; slots 12 to
		       				// 17 stay empty.
		       				String [] par = {"","","","","","","","","","","","","","","","","",""};

		       				 par[0] = p_poduzece;
		       				 par[1] = p_nivo;
		       				 par[2] = p_skladiste;
		       				 par[3] = p_trgovina;
		       				 par[4] = p_godina;
		       				 par[5] = p_status;
		       				 par[6] = "Mp37p01_4";
				       		try {

				       			// Replaces the value written to slot 6 just above, so the print
				       			// program receives the operator in that slot.
				       			par[6] = p_operater;
				       			// getText passes the text as displayed, so the receiver gets
				       			// formatted strings rather than the parsed Integer or Date values.
				       			par[7] = w_sifart.getText();
				       			par[8] = w_datumod.getText();
				       			par[9] = w_datumdo.getText();
				       			if(b_donos.isSelected()==true) {
					       			par[10] = "1";
				       			} else {
					       			par[10] = "0";
				       			}
				       			par[11] = w_sifpart.getText();
					       		Mp37p01_4 myprg = new Mp37p01_4();
					            myprg.main(par);
					            poruka.setForeground(Color.red);
	       						poruka.setText(Fun.Convert("   "));
					       	} catch ( Exception ep ) {ep.printStackTrace();}
		       			}
	       	} );

	    // Poziva program za pretragu artikala
	       wartikli.addActionListener(new ActionListener(){
		       			public void actionPerformed(ActionEvent e) {
		       				// Nine slots for the article search; slots 7 and 8 are fixed at "0",
		       				// and the final value of slot 6 is the operator.
		       				String [] par = {"","","","","","","","",""};
		       				 par[0] = p_poduzece;
		       				 par[1] = p_nivo;
		       				 par[2] = p_skladiste;
		       				 par[3] = p_trgovina;
		       				 par[4] = p_godina;
		       				 par[5] = p_status;
		       				 par[6] = "Mp30p01_3";
				       		try {
				       			par[6] = p_operater;
				       			par[7] = "0";
				       			par[8] = "0";
					       		// p_artikal goes along with the parameters; it is null if the
					       		// article field has not yet lost focus.
					       		Mp25p01_art.main(par,p_artikal);
	       						poruka.setForeground(Color.red);
	       						poruka.setText(Fun.Convert(" "));
					       	} catch ( Exception ep ) {ep.printStackTrace();}
		       			}
	       	} );


	    // ------ cancel ------
	       wcancel.addActionListener(new ActionListener(){
		       			public void actionPerformed(ActionEvent e) {
		       			}
	       	} );

	    // ----- whelp -----
  	    whelp.addActionListener(new ActionListener() {
  						public void actionPerformed(ActionEvent evt) {
  							String[] ppp = new String[1];
            			    // Builds helpDirectory/Mp37p01_3.pdf; with no helpDirectory setting
            			    // the path starts with the "N/A" default.
            			    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
  							try {
  								Fun.run(ppp);
  							} catch ( Exception e ) {e.printStackTrace();}
  						}
  	    });


	    p.add(wartikli); // Tipka za poziv artikli
	    p.add(whelp);
	    p.add(wstampa1);
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        // BoxLayout along X puts the buttons in one horizontal row in the order they were added.
        p.setLayout(leftBox1);

//################-------Main Panel------##########################
        JPanel contentPane = new JPanel();
        //Lay out the panels from top to bottom.
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
		setContentPane(contentPane);

 }

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Looks up the barcode typed in w_barcod and copies its article code into w_sifart. It returns
	 * true when the field is empty or a row is found, and false when no row matches or any
	 * exception occurs; the focus listener falls back to direct parsing only on false.
	 */
	private boolean read_art_2(){
		// --------------------------barcod-------------------------------
		if(w_barcod.getText().trim().compareTo("")==0) {return true;}
	    try{
	    	// ----------------- Uzmi artikal -------------------------
	    	String sql = " select * from tbarcod  where barcode = ?" +
		                    " and trim(barcode)!= ''" +
		                    " and poduzece = "+p_poduzece.trim();
		    Fun.MyDebug(sql);

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
	  		ResultSet rs 	=   stmt_read.executeQuery();
	  		// No matching row closes the statement and shows the not-found message before
	  		// returning false.
	  		if(rs.next()==false) {
	  			stmt_read.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Barcod ne postoji !"));
				return false;
	  		}
	  		// Only the first matching row is used, and its sifart column must hold digits for
	  		// parseInt.
	  		w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));

	  		stmt_read.close();
	       } catch ( Exception sqle ) {
	    		sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
	     }
	     return true;
     }

	/**
	 * Reads the arguments and configuration again and opens a second connection, then builds a new
	 * frame that opens its own connection in its constructor. The window listener closes the
	 * connection held by this object and the one held by the new frame.
	 */
	public void main_1(String[] args) {
		p_poduzece  = args[0];
		p_nivo   	= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status	= args[5];
		p_operater	= args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// Uzmi direktorij u kome su helpovi
		try  {IniXml.IniXml();}  catch (Exception ep) {ep.printStackTrace();}
		helpDirectory		= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver			= IniXml.opcije.get("dbDriver","N/A");
		dbUrl				= IniXml.opcije.get("dbUrl","N/A");
		dbUser				= IniXml.opcije.get("dbUser","N/A");
		dbPassword			= IniXml.opcije.get("dbPassword","N/A");
		dateFormat			= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		try {
			String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        // Closes the connection this object opened in its constructor before replacing it with
	        // a new one.
	        if (con != null) con.close();
	        con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The constructor runs again for the new frame, reading the config and opening that
		// frame's own connection.
		frame = new Mp37p01_3(args);
		// Closing the window closes both this object's connection and the new frame's; each close
		// has its own try, so a failure on the first does not skip the second.
		frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch ( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					((Mp37p01_3)frame).con.close();
				} catch ( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		   }
		});

		// A fixed size that fits the five form rows and the button row; Fun.center positions the
		// frame after its size is set.
		frame.setSize(500, 270);
        Fun.center(frame);
	  frame.setVisible(true);
	}

	public static void main(String[] args) {
		// m is never made visible itself; it only runs main_1, which builds and shows the real
		// window and keeps it in m.frame.
		Mp37p01_3 m = new  Mp37p01_3(args);
		m.main_1(args);
	}


}
