/*
 * Collects from-to ranges for a report in a Swing form and passes them, with the seven context
 * values taken from args, to Mp29p01_23. main builds an instance and calls main_1 on it. main_1
 * loads options through IniXml, opens a JDBC connection from the dbDriver, dbUrl, dbUser and
 * dbPassword options, then builds a second form from the same args and shows that one. The
 * constructor lays out a field and combo pair for each cash register and payment type bound, plus
 * two date fields. The print button reads their displayed text into a string array; the connection
 * in con is closed when the shown window closes.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp29p01_13 extends MyJFrame implements ActionListener
{	public String w_prghelp="Mp29p01_13";
	public String helpDirectory="";          // folder sa pdf help file-ovima
	public String databaseDirectory="";
	public String sNameOfPdf="";             // naziv pdf file-a
	public String acrobatpath="";            // path do programa acrobat reader
	public String pdfDirectory="";
	public java.lang.String dbDriver="";     // inicijalizacijske  varijable
	public java.lang.String dbUrl="";
	public java.lang.String dbUser="";
	public java.lang.String dbPassword="";
	/**
	 * Opened in main_1 and closed from the window listener; stays null if the driver or connection
	 * step throws.
	 */
	public java.sql.Connection con;          // connection
	/**
	 * Read only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * Shared pattern for both date fields, so the date text handed to the report always follows
	 * dd/MM/yyyy unless the user types something else.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
    /**
     * These seven values hold args[0] to args[6] in this order; the "0" defaults last only until
     * the constructor or main_1 overwrites them.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    /**
     * Cleared on every print click, so par[13] is always an empty string.
     */
    public String w_filter="";
    /**
     * Message line in red below the inputs; the print handler blanks it after the report call
     * returns.
     */
    protected JLabel poruka;
    public String werrmsg="";
    /**
     * Each range field is paired with a combo built around it in the constructor.
     */
    public JFormattedTextField w_kasaod;
	public JFormattedTextField w_kasado;
	public JFormattedTextField w_sifplacdo;
	public JFormattedTextField w_sifplacod;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public Tvrplac_Combo Cvrplacod;
	public Tvrplac_Combo Cvrplacdo;
	public Tkase_Combo Ckasaod;
	public Tkase_Combo Ckasado;
	public static JComponent p_artikal;
	/* 
	 * forma za unos parametara rekapitulacije po vrstama prometa
	 */
	public Mp29p01_13(String[] args)
	{    super.setTitle("Rekapitulacija po vrstama prometa");
	     // args must hold at least seven entries, otherwise this indexing throws
	     // ArrayIndexOutOfBoundsException before any component exists.
	     p_poduzece=args[0]; 
	     p_nivo=args[1];
	     p_skladiste=args[2];
	     p_trgovina=args[3];
	     p_godina=args[4];
	     p_status=args[5];
	     p_operater=args[6];
	     // "###0" has no grouping, so 9999 displays as "9999" rather than "9,999"; this matters
	     // because the field text, not the parsed number, goes to the report.
	     DecimalFormat f_sifplac = new DecimalFormat("###0");	
		 w_kasaod   = new JFormattedTextField(f_sifplac);
		 w_kasado   = new JFormattedTextField(f_sifplac);
		 w_sifplacdo = new JFormattedTextField(f_sifplac);
         w_sifplacod = new JFormattedTextField(f_sifplac);
         w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));		 
         // Defaults 0 to 9999 cover the whole range that four digits allow, so an untouched form
         // selects every register and every payment type.
         w_kasaod.setValue(new Integer(0));
         w_kasado.setValue(new Integer(9999));
		 w_sifplacod.setValue(new Integer(0));
         w_sifplacdo.setValue(new Integer(9999));
		 // Both dates start at the current day, so by default the report covers a single day.
		 java.util.Calendar calendar = java.util.Calendar.getInstance();
		 w_datumod.setValue(calendar.getTime());
		 w_datumdo.setValue(calendar.getTime());
		 // Each combo receives the field it sits beside, together with the company value; the
		 // register combos also get the shop value.
		 Ckasaod=new Tkase_Combo(w_kasaod,15,p_poduzece,p_trgovina);
		 Ckasado=new Tkase_Combo(w_kasado,15,p_poduzece,p_trgovina);
		 Cvrplacod=new Tvrplac_Combo(w_sifplacod,15,p_poduzece);
		 Cvrplacdo=new Tvrplac_Combo(w_sifplacdo,15,p_poduzece);
        JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
        JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
        JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));
        JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));
        w_kasaodLabel.setLabelFor(w_kasaod);
        w_kasadoLabel.setLabelFor(w_kasado);
		w_sifplacdoLabel.setLabelFor(w_sifplacdo);
		w_sifplacodLabel.setLabelFor(w_sifplacod);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
		w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
		w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
		w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));
        w_kasaod.setColumns(3);
        w_kasado.setColumns(3);
		w_sifplacdo.setColumns(3);
		w_sifplacod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
        // The blank text gives the label a preferred width, so later messages have room without
        // the layout collapsing it to nothing.
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
  	    poruka.setForeground(Color.red);
  	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        // postavi text controls pane=textControlsPane
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so later changes do not move earlier components. The anchor, fill and
        // left inset set here carry over to all rows.
        c.insets.left=5;
        // GridBagConstraints govori kako smjestiti komponente
        // u textControlsPane, pr: fill, anchor, gridwidth, weightx itd
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; 
        c.weightx = 0;   
        c.weighty = 0;  
        c.gridx = 0;      
        c.gridy = 0;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_kasaodLabel, c);  
        textControlsPane.add(w_kasaodLabel);       
        c.gridx = 1;      
        c.gridy = 0;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_kasaod, c);  
        textControlsPane.add(w_kasaod);  
        c.gridx = 2;      
        c.gridy = 0;      
        // Combos start at column 2 and span two columns, to the right of the label in column 0 and
        // the field in column 1.
        c.gridwidth = 2; 
        c.gridheight = 1;
       gridbag.setConstraints(Ckasaod, c);  
       textControlsPane.add(Ckasaod);
        c.gridx = 0;      
        c.gridy = 1;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_kasadoLabel, c);  
        textControlsPane.add(w_kasadoLabel);  
        c.gridx = 1;      
        c.gridy = 1;      
        c.gridwidth = 1; 
        c.gridheight = 1;
         gridbag.setConstraints(w_kasado, c);  
         textControlsPane.add(w_kasado); 
         c.gridx = 2;      
         c.gridy = 1;      
         c.gridwidth = 2; 
         c.gridheight = 1;
         gridbag.setConstraints(Ckasado, c);  
         textControlsPane.add(Ckasado);
 /* vrsta placanja od = labela, polje i combo polje    */
        c.gridx = 0;      
        c.gridy = 2;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_sifplacodLabel, c);  
        textControlsPane.add(w_sifplacodLabel);
		c.gridx = 1;      
		c.gridy = 2;      
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacod, c);  
		textControlsPane.add(w_sifplacod);
		c.gridx = 2;      
		c.gridy = 2;      
		c.gridwidth = 2; 
	    c.gridheight = 1;
		 gridbag.setConstraints(Cvrplacod, c);  
		 textControlsPane.add(Cvrplacod);
	
    /* vrsta placanja do = labela, polje i combo polje    */
        c.gridx = 0;      
        c.gridy = 3;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_sifplacdoLabel, c);  
        textControlsPane.add(w_sifplacdoLabel);
        c.gridx = 1;      
        c.gridy = 3;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_sifplacdo, c);  
        textControlsPane.add(w_sifplacdo);
        c.gridx = 2;      
        c.gridy = 3;      
        c.gridwidth = 2; 
        c.gridheight = 1;
        gridbag.setConstraints(Cvrplacdo, c);  
        textControlsPane.add(Cvrplacdo);
  /* datum od = labela i polje    */
        c.gridx = 0;      
        c.gridy = 4;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);  
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;      
        c.gridy = 4;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
		
        // The date rows 4 and 5 have only a label and a field, with no combo.
        c.gridx = 0;      
        c.gridy = 5;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);  
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 1;      
        c.gridy = 5;      
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
		
		
       // text za poruku
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;      
        c.gridy = 6;           
        gridbag.setConstraints(poruka, c);  
        textControlsPane.add(poruka);            
        textControlsPane.setBorder(
	                BorderFactory.createCompoundBorder(
	                BorderFactory.createTitledBorder(""),	                
	                BorderFactory.createEmptyBorder(5,5,5,5)));
        
        // kraj postavljanja text controls pane
        JPanel leftPane=new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);  
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear")); 
        JButton whelp = new JButton(Fun.Convert("Pomo}")); 
        JButton wstampa1 = new JButton(Fun.Convert("[tampa")); 
        // podesi mnemonic
        wstampa1.setMnemonic(KeyEvent.VK_P);
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e)
        {    
		   w_filter="";
		   // Eighteen slots are filled with empty strings first, so slots 14 to 17, which are
		   // never set here, are passed as "" rather than null.
		   String [] par={"","","","","","","","","","","","","","","","","",""};
		   par[0]=p_poduzece;
		   par[1]=p_nivo;
		   par[2]=p_skladiste;
		   par[3]=p_trgovina;
		   par[4]=p_godina;
		   par[5]=p_status;
		   par[6]="Mp29p01_13";  
		   try
            {
			  // Overwrites the value set just above, so par[6] always reaches the report as the
			  // operator.
			  par[6]=p_operater;
		          // getText returns the displayed text, so an untouched form sends "0", "9999",
		          // "0", "9999" and the two date strings.
		          par[7]=w_kasaod.getText(); 
			  par[8]=w_kasado.getText();
			  par[9]=w_sifplacod.getText();
			  par[10]=w_sifplacdo.getText();
			  par[11]=w_datumod.getText();
			  par[12]=w_datumdo.getText();
			  par[13]=w_filter;
              // The report's main runs on the event thread inside this click handler, so the form
              // does not respond until it returns.
              Mp29p01_23 myprg = new Mp29p01_23();
			  myprg.main(par);
			  // This is reached only if the report call returns normally; an exception skips it
			  // and leaves the previous message in place.
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(""));  
	         }

            catch(Exception ep)
            {
				    // Failures are only printed; the form stays open for another attempt.
				    ep.printStackTrace();
                    
           }
		}
		});
        wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		}});
		
			
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {  
		// Re-read on every click. If the key is missing, the default gives the path
		// "N/A/Mp29p01_13.pdf".
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
                
                 String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                 try
                 {
		     Fun.run(ppp);	
                 }
                 catch(Exception e)
                  {
		      e.printStackTrace();
                  }
             }
           });
	
			   p.add(whelp); 
               p.add(wstampa1);  
	   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	   p.setLayout(leftBox1);
	   
        JPanel contentPane= new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
		contentPane.add(p);
	    setContentPane(contentPane);
		
	}
	public void actionPerformed(ActionEvent e)
    {}
	public void main_1(String[] args)
	{   p_poduzece=args[0]; 
	    p_nivo=args[1];
	    p_skladiste=args[2];
	    p_trgovina=args[3];
	    p_godina=args[4];
	    p_status=args[5];
	    p_operater=args[6];
        // This affects only frames created after this call, which includes the one built below but
        // not the instance main already created.
        JFrame.setDefaultLookAndFeelDecorated(true);
          
        // initialising ...
				 
               try
               {
                 // Runs before any IniXml.opcije read below. If it throws, the trace is printed
                 // and the reads still go ahead.
                 IniXml.IniXml();
               }

               catch(Exception ep)
               {
                 ep.printStackTrace();
               }
            // Each missing key falls back to "N/A". A missing dbDriver then makes Class.forName
            // fail, and con stays null.
            helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
            dbDriver=IniXml.opcije.get("dbDriver","N/A");
            dbUrl=IniXml.opcije.get("dbUrl","N/A");
            dbUser=IniXml.opcije.get("dbUser","N/A");
            dbPassword=IniXml.opcije.get("dbPassword","N/A");
            // No separator is added, so pdfDirectory must end with one; with "out/" this yields
            // "out/Rekapitulacija primki.pdf".
            sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
            try
            {
                   // open connection to database:
                String databaseDriverName = dbDriver;
                // Loads and instantiates the driver class named by the dbDriver option before
                // DriverManager is asked for a connection.
                Class.forName(databaseDriverName).newInstance();
                con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
            catch( Exception sqle)
            {
                    sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
            } //catch
	    // Builds a fresh form from the same args; this new frame is the one given the close
	    // listener, size and visibility.
	    frame = new Mp29p01_13(args);
        frame.addWindowListener(new WindowAdapter() {
               @Override
					public void windowClosing(WindowEvent e) {
                     try
					 {
                     // If opening failed, con is null and the resulting NullPointerException is
                     // caught and printed like an SQL error.
                     con.close();}
                     catch( Exception sqle)
                     {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                    } //catch
				}

            });
        // Sized to 600 by 300 and passed to Fun.center before it becomes visible.
        frame.setSize(600,300);
        Fun.center(frame);
        frame.setVisible(true);
	}
	
	/* 
	 * pravi objekt i pokrece formu
	 */
	public static void main(String[] args)
    {   
		
		// This instance serves to run main_1; main_1 creates and shows its own frame.
		Mp29p01_13 m=new Mp29p01_13(args);
	    m.main_1(args);
    }
}
