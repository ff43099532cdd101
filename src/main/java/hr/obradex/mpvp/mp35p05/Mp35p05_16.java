/*
 * Builds a Swing filter form with ranges for article code, tax code, goods group, date and cash
 * register, and passes the entered text to the Mp35p05_26 program as one positional string array.
 * The constructor copies the seven context arguments into the p_ fields, creates the input fields
 * with wide default ranges and lays them out. main_1 must run after it: it loads the settings
 * through IniXml, opens the JDBC connection, switches the date fields to the configured pattern
 * and shows the frame. The Artikli button opens Mp25p01_art for whichever article field last lost
 * focus, tracked in the static p_artikal, and closing the window closes the connection.
 */
package hr.obradex.mpvp.mp35p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Mp35p05_16 extends MyJFrame implements ActionListener {
	/**
	 * w_prghelp is the base name of the help PDF built by the help button; the directory and path
	 * fields start empty and get their values only in main_1, from the settings.
	 */
	public  String w_prghelp = "Mp35p05_16" ,helpDirectory = "",databaseDirectory = "",sNameOfPdf = "" ,acrobatpath = "";
	public String pdfDirectory = "",dbDriver = "",dbUrl = "",dbUser = "",dbPassword = ""; 
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * The "0" and empty defaults hold only until the constructor overwrites all seven from args;
	 * main_1 then assigns the same values again.
	 */
	public String p_poduzece="0",p_nivo="0",p_skladiste="0",p_trgovina="0",p_godina="0",p_status="0",p_operater="";
	public String w_filter="";
	protected JLabel poruka;
	public String werrmsg = " " ;

	
	/**
	 * Each range is a from/to pair of fields whose text is sent as is, so the receiving program
	 * gets whatever the formatter displays, not a parsed number or Date.
	 */
	public JFormattedTextField w_sifartod,w_sifartdo,w_sifporod,w_sifpordo,w_robod,w_robdo,w_datumod,w_datumdo,w_odkase,w_dokase,w_odz,w_doz;
	/**
	 * Declared final, so it must be assigned exactly once in the constructor, which happens when
	 * the button bar is built.
	 */
	public final JButton wartikli;
	public Tporez_Combo Csifporod,Csifpordo;
	public Trobgrup_Combo Crobod,Crobdo;
	public JCheckBox b_sifart,b_nazart;
	
	/**
	 * Static, so it is shared by every instance of this frame; it holds whichever article field
	 * most recently lost focus and stays null until one of them does.
	 */
	public static JComponent p_artikal;
	
	public Mp35p05_16(String args[]) {
		super.setTitle("Rekapitulacija poreza za promet po z-ovima iz KP");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4] ;
		p_status = args[5] ;
		p_operater = args[6] ;
		// The patterns have no grouping separators, so a code such as 123456789 is shown and sent
		// as digits only, with no thousands separator for the receiving program to strip.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_z = new DecimalFormat("#####0");
		
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		// The date pattern here is the default "dd/MM/yyyy", because the configured pattern is not
		// loaded until main_1 runs.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_odkase = new JFormattedTextField(f_sifrogr);
		w_dokase = new JFormattedTextField(f_sifrogr);
		w_odz = new JFormattedTextField(f_z);
		w_doz = new JFormattedTextField(f_z);
		// The defaults span the widest range each field's pattern shows, so an untouched form
		// filters nothing out; article 0 to 999999999 and tax, group and register 0 to 9999.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));	
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		// Both dates start as today, so by default the range covers a single day.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_odkase.setValue(new Integer(0));
		w_dokase.setValue(new Integer(9999));
		w_odz.setValue(new Integer(0));
		// The Z range defaults to 0 to 999999 and is hidden below, yet it is still sent when
		// printing, so these defaults are always the values used.
		w_doz.setValue(new Integer(999999));
		// Each combo gets the text field it belongs beside plus the company from args[0]; the
		// goods-group combos need the company as an int, so a non-numeric args[0] throws
		// NumberFormatException here.
		Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
		Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
		
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel l_odkase = new JLabel(Fun.Convert("Od kase "));
		JLabel l_dokase = new JLabel(Fun.Convert("Do kase"));
		// Z range fields are hidden and not placed on the panel
		JLabel l_odz = new JLabel(Fun.Convert("Od Z-a "));
		JLabel l_doz = new JLabel(Fun.Convert("Do Z-a"));
		
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo );
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo );
		w_robodLabel.setLabelFor(w_robod );
		w_robdoLabel.setLabelFor(w_robdo );
		w_datumodLabel.setLabelFor(w_datumod );
		w_datumdoLabel.setLabelFor(w_datumdo );
			
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
		w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
		w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
		w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
		
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_odkase.setColumns(3);
		w_dokase.setColumns(3);
		w_odz.setColumns(6);
		w_doz.setColumns(6);
		w_odz.setVisible(false);
		w_doz.setVisible(false);
	
		poruka=new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// Recording the field on focus loss means that, once the user moves from an article field
		// to the Artikli button, p_artikal names the field just left.
		w_sifartod.addFocusListener(new FocusAdapter() {
		    public void focusLost(FocusEvent e) {
		    	p_artikal = w_sifartod;
		    }
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
		    public void focusLost(FocusEvent e) {
		    	p_artikal = w_sifartdo;
		    }
		});
	    
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// These constraints are reused for every component below; only gridx and gridy change, so
		// left inset 5, top inset 8 and the WEST anchor apply to every cell until the message row.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;
	    c.insets.top = 8;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifporod, c);
		textControlsPane.add(w_sifporod);
		
		// Column 2 holds the combo beside its numeric field, so for tax and goods group the number
		// and the combo share one row.
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifpordo, c);
		textControlsPane.add(w_sifpordo);
		
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(Csifpordo, c);
		textControlsPane.add(Csifpordo);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);
		
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);
		
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(l_odkase, c);
		textControlsPane.add(l_odkase);
		
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_odkase, c);
		textControlsPane.add(w_odkase);
		
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(l_dokase, c);
		textControlsPane.add(l_dokase);
		
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_dokase, c);
		textControlsPane.add(w_dokase);

		// REMAINDER with CENTER makes the message span all columns and sit centered; rows 10 to 12
		// hold nothing and so take no height, which puts it directly under the register rows.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                                               BorderFactory.createEmptyBorder(5,5,5,5)));
		
		// The grid panel is wrapped in a vertical box so it can be stacked above the button bar in
		// the content pane.
		JPanel leftPane = new JPanel();		
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();	
		JButton wcancel,whelp,wstampa1;
		
		// The Clear button is created and given a listener, but only Artikli, Help and Print are
		// added to the button panel below.
		wartikli = new JButton("Artikli");
		wcancel = new JButton(Fun.Convert("Clear"));
		whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		wstampa1.addActionListener(new java.awt.event.ActionListener() {
  		   public void actionPerformed(ActionEvent e) {
  			   // The array has 27 slots; only indexes 0 to 18 are filled below, so 19 to 26 are
  			   // passed as empty strings.
  			   String[] par = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,
  				   "" , "","" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,
  				   "" , "", "", "", "", "", "", "", "", "" };
	    		   	par[0] = p_poduzece ;
	    		   	par[1] = p_nivo ;
	    		   	par[2] = p_skladiste ;
	    		   	par[3] = p_trgovina ;
	    		   	par[4] = p_godina ;
	    		   	par[5] = p_status ;
	    		   	// Overwritten inside the try, so the value actually passed at index 6 is the
	    		   	// operator.
	    		   	par[6] = "Mp35p01_25" ;
		    			try {
		    				par[6] = p_operater ;
		    				// Indexes 7 to 18 follow the on-screen order in from/to pairs:
		    				// article, tax, goods group, date, register and finally the hidden Z
		    				// pair.
		    				par[7] = w_sifartod.getText();
		    				par[8] = w_sifartdo.getText();
		    				par[9] = w_sifporod.getText();
		    				par[10] = w_sifpordo.getText();
		    				par[11] = w_robod.getText();
		    				par[12] = w_robdo.getText();
		    				// getText returns the displayed text, so the dates travel in the
		    				// configured pattern; with "dd/MM/yyyy" a date arrives as a string
		    				// such as 05/03/2024.
		    				par[13] = w_datumod.getText();
		    				par[14] = w_datumdo.getText();
		    				par[15] = w_odkase.getText();
		    				par[16] = w_dokase.getText();
		    				par[17] = w_odz.getText();
		    				par[18] = w_doz.getText();
		    				
		    				
		    				// main is called through an instance, and any exception it throws is
		    				// caught and printed, leaving this form open and the message
		    				// unchanged.
		    				Mp35p05_26 myprg = new Mp35p05_26();
		    				myprg.main(par);
		    				// The message label is reset to blank text after the call returns, so
		    				// an earlier message does not stay visible.
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert("   "));
		    			}
		    	        catch (Exception ep)
		    	        { ep.printStackTrace(); }
		    		   }
  		   }) ;
  		   
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
  			   // Nine slots: the six context values, the operator at index 6, and "0" at indexes 7
  			   // and 8.
  			   String[] par = { "" ,"" ,"" ,"" ,"" ,"" ,"" ,
	    				   "" , "" };
	    		   	par[0] = p_poduzece ;
	    		   	par[1] = p_nivo ;
	    		   	par[2] = p_skladiste ;
	    		   	par[3] = p_trgovina ;
	    		   	par[4] = p_godina ;
	    		   	par[5] = p_status ;
	    		   	par[6] = "Mp30p01_1" ;
		    			try {
		    				par[6] = p_operater ;
		    				par[7] = "0";
		    				par[8] = "0";
		    				
		    				// p_artikal is passed both to the constructor and to main, so the
		    				// article selector gets the field that last lost focus, or null if
		    				// neither article field has yet.
		    				Mp25p01_art m = new Mp25p01_art(par,p_artikal);
		    				m.main(par,p_artikal);
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert(" "));
		    			}
		    	        catch (Exception ep)
		    	        { ep.printStackTrace(); }
		    		   }
  		   }) ;

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
			}
		}) ;
		whelp.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent evt) {	
				    // The path is helpDirectory, a slash, the program name and ".pdf"; with
				    // helpDirectory "help" it is help/Mp35p05_16.pdf, and if the setting is
				    // missing it starts with "N/A".
				    String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				        try {
				           Fun.run(ppp) ;
				        }
						catch (Exception e)
						 { e.printStackTrace(); }
			   }
		});
		// The order of these add calls fixes the left-to-right order of the buttons once the
		// horizontal BoxLayout is set.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);		
		contentPane.add(p);
		setContentPane(contentPane);	
	}

	/**
	 * Needed to satisfy ActionListener; the buttons use their own anonymous listeners, so nothing
	 * happens here.
	 */
	public void actionPerformed(ActionEvent e) {
  		}
	
	public void main_1(String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4] ;
		p_status = args[5] ;
		p_operater = args[6] ;
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
            // If loading the settings fails, the exception is printed and execution continues, so
            // the option lookups below decide what happens next.
            IniXml.IniXml();
		}
		catch (Exception ep)
	      { ep.printStackTrace(); }
		
		// Each missing setting falls back to "N/A", except dateFormat, which falls back to the
		// same "dd/MM/yyyy" used by the constructor.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// No separator is inserted, so pdfDirectory must end with one; "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		 try
	        { String databaseDriverName = dbDriver ;
	          // Loading the class registers the driver with DriverManager before the connection is
	          // requested; if loading or connecting fails, the error is printed and con stays
	          // null.
	          Class.forName(databaseDriverName).newInstance();
	          con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        }
	        catch (Exception sqle)
	        { sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	        }	

		 // The frame that is shown is this instance, so helpDirectory, dateFormat and con set
		 // above apply to it.
		 w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		 // Only the parse and display pattern changes; the value stays the Date set in the
		 // constructor, so with "yyyy-MM-dd" today's date is re-rendered in that pattern.
		 w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		 // frame is this same instance, so the window listener, size and visibility apply to the
		 // window built by the constructor.
		 frame = this;
	       // Closing the window closes the JDBC connection; if the connection was never opened,
	       // con is null, and the resulting exception is caught and printed.
	       frame.addWindowListener(new WindowAdapter()
	        { public void windowClosing(WindowEvent e)
	          { try
	            { con.close();
	            }
	            catch (Exception sqle)
	            { sqle.printStackTrace();
	              System.out.println(sqle.getMessage());
	            }
	          }
	        });
	       // Size is set before centering so that the centering call works with the final 700 by
	       // 450 dimensions.
	       frame.setSize(700, 450);
	       Fun.center(frame);
	       frame.setVisible(true); 
	     }

	/**
	 * Builds the frame and calls main_1 on it, and main_1 loads the settings and shows that same
	 * frame. args needs at least seven entries (indexes 0 to 6), or the
	 * constructor throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		Mp35p05_16 m = new Mp35p05_16(args);
		m.main_1(args);
	}

	
}
