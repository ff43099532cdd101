/*
 * Builds a Swing form for choosing a range of invoice numbers, a date range, a partner code and a
 * range of transaction-type codes, then passes those choices as a string array to Vp03p01_32z.main
 * when Ok is pressed. The constructor reads settings through IniXml, opens a JDBC connection from
 * them, and reads per-company values from table tchk into int fields. Only after that does it lay
 * out the fields, combos and buttons. main builds one instance and calls main_1 on it, which
 * reloads the settings, replaces that instance's connection, and creates and shows a second frame.
 * Closing the shown frame closes both connections.
 */
package hr.obradex.mpvp.vp03p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp03p05_1z extends MyJFrame implements ActionListener{

    /**
     * Base name of the help document; with this value the help button opens
     * helpDirectory/Vp03p05_1z.pdf.
     */
    public String	w_prghelp 					= "Vp03p05_1z";

    /**
     * Filled from IniXml in the constructor and again in main_1; "N/A" is kept when a key is
     * absent.
     */
    public String	helpDirectory					= "";
    public String 	databaseDirectory				= "";
    public String	sNameOfPdf                       		= "";
    public String 	acrobatpath                         	= "";
    public String	pdfDirectory					= "";
    public String	dbDriver					= "";
    public String	dbUrl						= "";
    public String	dbUser						= "";
    public String	dbPassword					= "";
    /**
     * Opened in the constructor and reopened by main_1; read_chk and read_chk2 query through it,
     * and the window listener closes it.
     */
    public Connection	con						= null;

    /**
     * Used only by main_1 to build sNameOfPdf by plain concatenation, so pdfDirectory must end
     * with its own separator; with "out/" the name is "out/Porezne_stope.pdf".
     */
    public String 	naziv_cjenika			 = "Porezne_stope";
    /**
     * SimpleDateFormat pattern for both date fields. It is replaced from the settings before the
     * fields are built, so the configured pattern is the one in effect.
     */
    public String 	dateFormat			 = "dd/MM/yyyy";		// date format
    
    public JFrame frame;
    
    /**
     * Context values copied from args[0] to args[6]. They are passed on unchanged as the first
     * entries of the array sent on Ok, and p_poduzece must parse as an int for the tchk queries.
     */
    public String                p_poduzece        = "0";
    public String                p_nivo            = "0";
    public String                p_skladiste       = "0";
    public String                p_trgovina        = "0";
    public String                p_godina          = "0";
    public String                p_status          = "0";
    public String                p_operater        = "";
    public String		w_filter	= "";
    protected JLabel  		poruka;
    public String		werrmsg	= "";
    
    /**
     * Ok reads these inputs with getText, so the values sent are the displayed text in each
     * field's format, not parsed numbers or Date objects.
     */
    public JFormattedTextField   w_bropriod ;	
    public JFormattedTextField   w_broprido ;	
    public JFormattedTextField   w_sifpart ;	
    public JFormattedTextField   w_datumod ;	
    public JFormattedTextField   w_datumdo ;
    public JFormattedTextField   w_sifpromod ;	
    public JFormattedTextField   w_sifpromdo ;	
    /**
     * Each combo is given the text field it pairs with.
     */
    public TvrpromVpi_Combo      Csifpromod ;
    public TvrpromVpi_Combo      Csifpromdo ;
    public Tpartner_Combo	 Csifpart ;
    public int			 w_skracena = 0;
    /**
     * Column 5 of the first five tchk rows for program 'Vp03p01_6', in query order; any that are
     * not found stay 0.
     */
    int tip_racuna_1 = 0;  
    int tip_racuna_2 = 0; 
    int tip_racuna_3 = 0; 
    int tip_racuna_4 = 0; 
    int tip_racuna_5 = 0;
    /**
     * Column 5 of the first tchk row for program 'Vp03p01', or 0 if there is no such row.
     */
    int skraceni_prikaz = 0;

    /**
     * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
     * window is built.
     */
    public Vp03p05_1z(String[] args) {
        super.setTitle("Štampa zbirnog računa od do po svim skladištima");

    	p_poduzece       = args[0];
        p_nivo           = args[1];
        p_skladiste      = args[2];
        p_trgovina       = args[3];
        p_godina         = args[4];
        p_status         = args[5];
        p_operater       = args[6];

       	// The settings must load before the connection opens, because the driver, URL, user and
       	// password come from them; a failure here is only printed and the constructor carries on.
       	try {
	    IniXml.IniXml();
       	} catch (Exception ep) { ep.printStackTrace(); }
                
	helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
	dbUser             = IniXml.opcije.get("dbUser", "N/A");
	dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
	dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
	//otvaram dbase

        try {
            String databaseDriverName = dbDriver; /* Da se postavi */
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
  
		    // Both reads need con, so they come after the connection step. If con is null, each
		    // one catches the resulting exception, prints it and leaves its fields at 0.
		    read_chk();
		    read_chk2();
		    
	// "#####0" shows at least one digit and no grouping separators, so 1234 displays as "1234" and
	// 0 as "0".
	DecimalFormat f_bropri = new DecimalFormat ( "#####0" );
	DecimalFormat f_sifpart = new DecimalFormat ( "#####0" );
	DecimalFormat f_sifprom = new DecimalFormat ( "###0" );
	w_bropriod = new JFormattedTextField (f_bropri);
	w_broprido = new JFormattedTextField (f_bropri);
	w_sifpart = new JFormattedTextField (f_sifpart);
	w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	w_sifpromod = new JFormattedTextField (f_sifprom);
	w_sifpromdo = new JFormattedTextField (f_sifprom);
	// The defaults cover the widest ranges: invoices 1 to 999999, transaction types 0 to 9999,
	// partner 0, and both dates set to today.
	w_bropriod.setValue(new Integer(1));
	w_broprido.setValue(new Integer(999999));
	w_sifpart.setValue(new Integer(0));
	w_datumod.setValue(new java.util.Date());
	w_datumdo.setValue(new java.util.Date());
	w_sifpromod.setValue(new Integer(0));
	w_sifpromdo.setValue(new Integer(9999));
	w_datumdo.setValue(new java.util.Date());
	// start date defaults to the first day of the current year
	GregorianCalendar dod = new GregorianCalendar();
	// The start date is derived from the end date. Setting the day to 1 and the month to 0
	// (January) keeps the year and the time of day, so an end date of the fifteenth of March
	// becomes the first of January of the same year.
	dod.setTime((java.util.Date)w_datumdo.getValue());
	int date = 1;
	int month = 0;
	dod.set(Calendar.DATE,date);
	dod.set(Calendar.MONTH,month);
	java.util.Date odset = new java.util.Date();
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);
	// The partner combo receives p_poduzece and the two transaction-type combos receive args[0];
	// both hold the same value.
	Csifpart	= new Tpartner_Combo(w_sifpart,15,p_poduzece);
	Csifpromod	= new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
	Csifpromdo	= new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);
	JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od računa   "));
	JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do računa   "));
	JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
	JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
	JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
	JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
	w_bropriodLabel.setLabelFor(w_bropriod);
	w_bropridoLabel.setLabelFor(w_broprido);
	w_bropriod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
	w_broprido.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));
	w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
	w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
	w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
	w_sifpart.setColumns(4);
	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);
	w_sifpromod.setColumns(3);
	w_sifpromdo.setColumns(3);
	w_bropriod.setColumns(5);
	w_broprido.setColumns(5);
	poruka = new JLabel("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// One GridBagConstraints is reused for every cell, so each add must set gridx and gridy again.
	// The insets, anchor and fill set here carry over to every cell.
	c.insets.left = 5;
	c.insets.top = 5;
	textControlsPane.setLayout(gridbag);
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;
	// Rows 2, 3, 5 and 7 hold the invoice range, the date range, the partner and the
	// transaction-type range. Each row has a label and a field, plus its combo where there is one.
	c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropriodLabel, c); textControlsPane.add(w_bropriodLabel);
	c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropriod, c);      textControlsPane.add(w_bropriod);
	c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropridoLabel, c); textControlsPane.add(w_bropridoLabel);
	c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_broprido, c);      textControlsPane.add(w_broprido);
	c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
	c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumod, c);      textControlsPane.add(w_datumod);
	c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdoLabel, c); textControlsPane.add(w_datumdoLabel);
	c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdo, c);      textControlsPane.add(w_datumdo);
	c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartLabel, c); textControlsPane.add(w_sifpartLabel);
	c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpart, c);      textControlsPane.add(w_sifpart);
	c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpart, c);       textControlsPane.add(Csifpart);
	c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromodLabel, c); textControlsPane.add(w_sifpromodLabel);
	c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromod, c);      textControlsPane.add(w_sifpromod);
	c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromod, c);       textControlsPane.add(Csifpromod);
	c.gridx = 3; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdoLabel, c); textControlsPane.add(w_sifpromdoLabel);
	c.gridx = 4; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdo, c);      textControlsPane.add(w_sifpromdo);
	c.gridx = 5; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromdo, c);       textControlsPane.add(Csifpromdo);
	// From here the constraints span to the end of the row and centre the message label.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0; c.gridy = 2; gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
	
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), /* Definicije za JLablePanel ako je TitledBorder */
	BorderFactory.createEmptyBorder(5,5,5,5)));
	
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);
	JPanel p = new JPanel();
    // defining buttons
	JButton wok 		= new JButton("Ok");
	JButton wcancel 	= new JButton(Fun.Convert("Clear"));
	JButton whelp 		= new JButton(Fun.Convert("Pomo}"));
	// definition of mnemonics
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);
	wok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Every press rebuilds the 28-entry array, so nothing is left over from an earlier press;
		// entries 17 to 27 stay empty strings.
		w_filter = "";
		String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Vp03p05_1";
		// Later assignments win, so index 6 ends as p_operater, index 7 as p_skladiste and index 8
		// as the start invoice text.
		try {
			par[6] = p_operater;
			par[7] = w_bropriod.getText();
			par[8] = w_broprido.getText();
			
			par[6] = p_operater;	
			par[7] = p_skladiste;
			par[8] = w_bropriod.getText();
			// The fixed value "5" sits at index 9, between the start and end invoice numbers.
			par[9] = "5"; /* tip racuna */
			par[10] = w_broprido.getText();
			par[11] = w_datumod.getText();
			par[12] = w_datumdo.getText();
			// Indices 13 and 14 both carry the single partner code.
			par[13] = w_sifpart.getText();
			par[14] = w_sifpart.getText();
			par[15] = w_sifpromod.getText();
			par[16] = w_sifpromdo.getText();
			    
			    // The call runs on the event thread. Any exception it throws is printed by the
			    // catch below, and the message label is then left unchanged.
			    Vp03p01_32z.main(par);

		    // Reached only after the call returns normally; it leaves the message label red and
		    // sets it to the converted blank text.
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(" "));
		}
		catch (Exception ep) {ep.printStackTrace();}
	    }
	});
	wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    }
	});
	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event)
	    {
		// With helpDirectory "/help", the path passed to Fun.run is "/help/Vp03p05_1z.pdf".
		String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
		try {
		    Fun.run(ppp);
		}
		catch (Exception e) {e.printStackTrace();}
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
     * Required by ActionListener; the buttons use their own anonymous listeners instead.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * @param args the command line arguments
     */
    public void main_1(String args[]) {
    	// Repeats the constructor's setup on this instance before building the frame that is
    	// shown.
    	p_poduzece       = args[0];
        p_nivo           = args[1];
        p_skladiste      = args[2];
        p_trgovina       = args[3];
        p_godina         = args[4]; 
        p_status         = args[5];
        p_operater       = args[6];
        
 	// Set before the new frame is created, so it applies to that frame.
 	JFrame.setDefaultLookAndFeelDecorated(true);
       	try {
	    IniXml.IniXml();
       	} catch (Exception ep) { ep.printStackTrace(); }
        
       	helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
	dbUser             = IniXml.opcije.get("dbUser", "N/A");
	dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
	sNameOfPdf         = pdfDirectory+naziv_cjenika+".pdf";
	dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	// Closes the connection this instance opened in its constructor before replacing it with a new
	// one.
	try {
	    if (con != null) con.close();
	} catch (Exception sqle) { sqle.printStackTrace(); }
	
	//otvaram dbase

        try {
            String databaseDriverName = dbDriver; /* Da se postavi */
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
	
	// The shown frame is a new instance that loads the settings, connects and reads tchk on its
	// own, so two connections are open while it is visible.
	frame = new Vp03p05_1z(args);
	// Closing the window closes the connection of the shown frame and con of the object running
	// main_1. If con is null, the exception is printed and closing carries on.
	frame.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e){
	        try {
	            ((Vp03p05_1z) frame).con.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	        }
	        try {
	            con.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	    }});
	frame.setSize(750,250);
        Fun.center(frame);
	frame.setVisible(true);
    }
    
    
	/**
	 * Returns true in every case. Errors, including a null connection or a non-numeric company
	 * code or column value, are printed and leave the unread fields at their current values. Rows
	 * are ordered by the first three columns, and that order decides which value goes to which
	 * field.
	 */
	private boolean read_chk() {
	try {
	    String sql = "select * from " + "tchk" + " where "+
	    " poduzece     = ? "+
	    " and program  = 'Vp03p01_6' "+
	    " order by 1,2,3 ";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    // Each if consumes the next row, so fewer than five rows leave the remaining fields
	    // untouched and rows after the fifth are ignored.
	    if (rs.next()) {
		  tip_racuna_1 = Integer.parseInt(rs.getString(5));
	     }
	    if (rs.next()) {
		  tip_racuna_2 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next()) {
		  tip_racuna_3 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next()) {
		  tip_racuna_4 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next()) {
		  tip_racuna_5 = Integer.parseInt(rs.getString(5));
	    }
	    rs.close();
	    stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }
	/**
	 * Follows the same pattern as read_chk, but for program 'Vp03p01' and taking only the first
	 * row's column 5.
	 */
	private boolean read_chk2() {
	try {
	    String sql = "select * from " + "tchk" + " where "+
	    " poduzece     = ? "+
	    " and program  = 'Vp03p01' "+
	    " order by 1,2,3 ";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
		 skraceni_prikaz = Integer.parseInt(rs.getString(5));
	     }
	    rs.close();
	    stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }
	/**
	 * The constructor configures and connects m, and main_1 then builds and shows another frame; m
	 * itself is never made visible here.
	 */
	public static void main (String args[]){
        Vp03p05_1z m = new Vp03p05_1z(args);
        m.main_1(args);
    };
}
