/*
 * Search dialog that gathers filters for rows of the tfinau table, turns them into an SQL
 * condition fragment and passes it to the Sd09p01 window that opened it. The constructor copies
 * seven start-up arguments, loads options through IniXml, opens a JDBC connection and lays out a
 * form in which each text field has a checkbox that switches its filter on. Pressing Ok builds the
 * fragment from the ticked filters, stores it in the parent's sql_where, asks the parent to
 * refresh, then closes the connection and disposes the dialog. The parent must read sql_where only
 * after Ok has set it.
 */
package hr.obradex.sd.sd09p01;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * A frame that is also an ActionListener, but its own actionPerformed is empty; each button gets
 * its own anonymous listener in the constructor.
 */
public class Sd09p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Sd09p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	public JFrame frame;
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;
	/**
	 * The window whose sql_where and pomrefresh() receive the result of Ok.
	 */
	Sd09p01 parent;	 
	public String werrmsg = "";
	public JFormattedTextField w_izvod;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_tippart;
	public JCheckBox b_izvod;
	public JCheckBox b_opis;
	public JCheckBox b_datum;
	public JCheckBox b_tippart;
	public JCheckBox b_part0;
	
	/**
	 * args must hold at least seven entries, indexes 0 to 6, or the copying below throws
	 * ArrayIndexOutOfBoundsException before any UI is built.
	 */
	public Sd09p01_1(String[] args, Sd09p01 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
        setLocation(110, 130);
        setSize(500, 250);
		parent =  prnt;
		// Closing the window through its frame decoration also closes the connection; any
		// exception, including a null con after a failed connect, is swallowed.
		this.addWindowListener (new WindowAdapter() {
		 public void windowClosing(WindowEvent e) { 
		try {con.close();} catch(Exception ex) {}
		 }	
		});
		p_poduzece = args[0]; 
		p_nivo = args[1];
		p_skladiste =  args[2];
		p_trgovina =  args[3];   
		p_godina =  args[4];   
		p_status =  args[5];   
		p_operater =  args[6];
        
		try {
			// A load failure is only printed, so the lookups below then fall back to their
			// defaults, "N/A" or "dd/MM/yyyy".
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace(); 
		}            
		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");           
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");           
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");           
		acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");           
		dbDriver        = IniXml.opcije.get("dbDriver", "N/A");            
		dbUrl           = IniXml.opcije.get("dbUrl", "N/A");               
		dbUser          = IniXml.opcije.get("dbUser", "N/A");              
		dbPassword      = IniXml.opcije.get("dbPassword", "N/A");           
		// This pattern drives both how w_datum formats and parses and the fixed character
		// positions the Ok handler later slices the date text by.
		dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try
        {
			String databaseDriverName = dbDriver;
			 // Loading the configured driver class registers it with DriverManager before
			 // getConnection is called; on any failure con stays null and the dialog is still
			 // built.
			 Class.forName(databaseDriverName).newInstance();
		      con =
		         DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        }
        catch(Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage());
        }
        
        //Create a number format that hides the decimal point.
       cijeli_brojevi = NumberFormat.getIntegerInstance();
       // Grouping is off, so 1234 is formatted as "1234" rather than with a thousands separator.
       cijeli_brojevi.setGroupingUsed(false);

        // A "*" mask accepts any character; the fields take 4, 20 and 1 characters, and unfilled
        // positions are padded, which is why the Ok handler trims every text it reads.
        MaskFormatter f_izvod = new MaskFormatter("****");
        MaskFormatter f_naziv = new MaskFormatter("********************");
        MaskFormatter f_tippart = new MaskFormatter("*");
 
        w_izvod = new JFormattedTextField(f_izvod);
        w_opis = new JFormattedTextField(f_naziv);
        w_datum = new JFormattedTextField( new SimpleDateFormat(dateFormat));
        w_tippart = new JFormattedTextField(f_tippart);
        b_izvod = new JCheckBox();
        // Only the statement-number filter starts ticked; the other filters apply only when the
        // user ticks them.
        b_izvod.setSelected(true);
        b_opis = new JCheckBox();
        b_datum = new JCheckBox();
        b_tippart = new JCheckBox();
        b_part0 = new JCheckBox();

        w_izvod.setValue(new String(""));
        w_opis.setValue(new String(""));
        // The date field starts on today, so ticking its checkbox without editing filters on the
        // current date.
        w_datum.setValue(new Date());
        w_tippart.setValue(new String(""));  
                
        //Create labels for the components.
        JLabel w_izvodLabel = new JLabel(Fun.Convert("Izvod : "));
        JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
        JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
        JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera : "));
        JLabel w_part0Label = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));
        
        w_izvodLabel.setLabelFor(w_izvod);
        w_opisLabel.setLabelFor(w_opis);
        w_datumLabel.setLabelFor(w_datum);
        w_tippartLabel.setLabelFor(w_tippart);
       
        w_izvod.setToolTipText(Fun.Convert("Broj izvoda"));
        w_opis.setToolTipText(Fun.Convert("<html>Dio teksta iz opisa koji tra\u017eimo<br>Tra`i se po slijede}im poljima:<pre>   veza, broj izvoda, {ifra banke,<pre>   {ifra partnera, iznos, naziv partnera,<pre>   `.r. partnera, naziv banke</pre></html>"));
        w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
        w_tippart.setToolTipText(Fun.Convert("Tip partnera"));

        w_izvodLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        w_opisLabel.setDisplayedMnemonic(KeyEvent.VK_P);

       w_izvod.setColumns(4);
       w_opis.setColumns(14);
       w_datum.setColumns(6);
       w_tippart.setColumns(2);
        
       //St oje napisano informativno
        poruka = new JLabel( "                                      " );
        poruka.setHorizontalAlignment( JLabel.CENTER );
        poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//container koji ce drzati prikaze s unosnim elementima
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		
		// The same constraints object is reused for every cell, so each cell below sets gridx,
		// gridy, gridwidth and gridheight again.
		c.anchor = GridBagConstraints.LINE_START;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_izvodLabel, c);
        textControlsPane.add(w_izvodLabel);
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( w_izvod, c);
        textControlsPane.add( w_izvod);
                
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( b_izvod, c);
        textControlsPane.add( b_izvod);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, c);
        textControlsPane.add(w_opisLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( w_opis, c);
        textControlsPane.add( w_opis);
                
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( b_opis, c);
        textControlsPane.add( b_opis);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( w_datum, c);
        textControlsPane.add( w_datum);
                
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( b_datum, c);
        textControlsPane.add( b_datum);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_tippartLabel, c);
        textControlsPane.add(w_tippartLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( w_tippart, c);
        textControlsPane.add( w_tippart);
                
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( b_tippart, c);
        textControlsPane.add( b_tippart);

        c.gridx = 0;
        c.gridy = 4;
        // This label spans columns 0 and 1 so its checkbox lines up in column 2 with the other
        // checkboxes.
        c.gridwidth = 2;
	    c.gridheight = 1;
		gridbag.setConstraints(w_part0Label, c);
        textControlsPane.add(w_part0Label);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints( b_part0, c);
        textControlsPane.add( b_part0);
       
		// REMAINDER makes the message take the whole last row, centred beneath the fields.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
		//kraj poruke je i kraj buttona na prozoru
        c.gridx = 0;
        c.gridy = 5;
        gridbag.setConstraints( poruka, c);
        textControlsPane.add( poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder
                    (BorderFactory.createTitledBorder(""),
                     BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,  BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
       		JPanel p = new JPanel();       
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	//na ok kopiari parametre i ugasi okvir
            	String where = ("and (true ");
            	// A filter applies only when its box is ticked and its trimmed text is not empty.
            	if (b_izvod.isSelected() && (w_izvod.getText().trim()).compareTo("") != 0) {
            		try {
            			where=where+" and "+" tfinau.broizv = "+Long.parseLong(w_izvod.getText().trim());
            		}
            		catch (NumberFormatException nfe) {
            			// A non-numeric statement number shows this message and returns with the
            			// dialog still open, so the parent's sql_where is left as it was.
            			poruka.setText(Fun.Convert("Neispravan broj izvoda"));
            			return;
            		}
            	}
            	// The search text is upper-cased and matched anywhere within one string made by
            	// joining zero-padded numeric columns and upper-cased text columns with spaces, so
            	// a match may fall in any of those columns.
            	if (b_opis.isSelected() && (w_opis.getText().trim()).compareTo("") != 0) {
            		where=where+" and ("
            		+" to_char(tfinau.veza,'000000000') || ' ' || "
            		+" to_char(tfinau.banka,'000000000') || ' ' || "
            		+" to_char(tfinau.sifpart,'000000000') || ' ' || "
            		+" to_char(tfinau.iznos,'0000000000000000.00') || ' ' || "
            		+" UPPER(tfinau.nazivp) || ' ' || "
            		+" UPPER(tfinau.zirop) || ' ' || "
            		+" UPPER(tfinau.partziro) || ' ' || "
            		+" UPPER(tfinau.nazivb) "
            		+" like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ) ";
            	}
            	// The date text is cut at fixed positions: characters 0 and 1 as the day, 3 and 4
            	// as the month and 6 onward as the year, then joined as year-month-day for
            	// java.sql.Date.valueOf. That layout fits the default dd/MM/yyyy; if the assembled
            	// text is not in that form valueOf throws IllegalArgumentException, which is not
            	// caught here.
            	if (b_datum.isSelected()) {
            		String ddd1 = w_datum.getText().trim();                   
            		// compareTo("") is positive for any non-empty string, so this test only skips
            		// an empty field.
            		if  (ddd1.compareTo("") > 0) 
            		{                                                            
            			String dday = ddd1.substring(0, 2);                      
            			String dmonth = ddd1.substring(3, 5);
            			String dyear = ddd1.substring(6);
            			where=where+" and tfinau.datizv = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
            		}
            	}
            	// Keeps rows whose partner, looked up by the same poduzece and sifpart, has the
            	// given tippart; quotes in the typed value are doubled so they stay inside the SQL
            	// literal.
            	if (b_tippart.isSelected()) {
            		String tp = w_tippart.getText().trim();
            		if (tp.compareTo("") != 0) {
            			where=where+" and "
                		+" exists(select 1 from tpartner where "
                		+"     poduzece=tfinau.poduzece "
                		+" and sifpart=tfinau.sifpart "
                		+" and tippart='"+tp.replace("'", "''")+"')";
            		}
            	}           	            	
            	// The OR is added inside the open group, and SQL binds AND tighter than OR, so
            	// rows with sifpart 0 match whatever the other filters say. For example, statement
            	// number 12 with this box ticked gives "and (true  and  tfinau.broizv = 12 or
            	// tfinau.sifpart = 0 )".
            	if (b_part0.isSelected()) {
            		where=where+" or "
            		+" tfinau.sifpart = 0";
            	}
            	where=where+" )";

            	// sql_where must be set before pomrefresh() so that the refresh uses the new
            	// condition.
            	parent.sql_where=where;
            	poruka.setText(" ");
				parent.pomrefresh();
            	//zatvori konekciju
            	try{
            		// The connection belongs to this dialog and is closed before the dialog is
            		// disposed; failures are only printed.
            		con.close();
            	}
            	catch(Exception sqle){
            		sqle.printStackTrace();
            		System.out.println( sqle.getMessage());
            	}
            	setVisible( false ); //hide the Frame
            	dispose(); //free the system resources
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		frame.setVisible( false ); //hide the Frame
            	frame.dispose(); //free the system resources
            }
        });
        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	// The help file is the PDF named after w_prghelp in helpDirectory, passed to
            	// Fun.run as a one-element array; errors are only printed and the dialog stays
            	// open.
            	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
            	try {
            		Fun.run(ppp);
            	}
            	catch(Exception e) {
            		e.printStackTrace();
            	}
            }
        });

        // Only Ok and help are placed in the button row, laid out left to right.
        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p,  BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
		
		// The form panel sits above the button row in a vertical box, which becomes the frame's
		// content.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
        setContentPane(contentPane);

	}

//------------Osluskivaci i ostale metode--------------------
	public void actionPerformed(ActionEvent e) {
	}

    /**
     * Builds and shows the dialog for a given parent window; because of its second parameter this
     * is not the signature the JVM uses to start a program.
     */
    public static void main(String[] args, Sd09p01 prnt) throws ParseException{
        Sd09p01_1 frm = new Sd09p01_1(args,prnt);
        frm.setVisible( true );
    }

}
