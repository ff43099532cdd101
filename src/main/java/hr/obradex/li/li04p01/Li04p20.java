/*
 * Shows a small Swing form for picking a date range and a sort order for a listing of incoming
 * invoices, and hands those choices to Li04p20_1 when Ok is pressed. Startup goes through main,
 * which builds one instance and calls main_1 on it. main_1 reads the XML ini options, opens a JDBC
 * connection into con, then builds and shows a second instance as the visible window. The
 * constructor and main_1 both copy the same seven positional arguments into the p_ fields, and the
 * constructor derives the default date range from p_godina. Closing the shown window closes the
 * connection that main_1 opened.
 */
package hr.obradex.li.li04p01;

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
import javax.swing.SwingConstants;

/*
* List of Input invoices
**/
public class Li04p20 extends MyJFrame
			  implements ActionListener 
{
    
    /**
     * Used to build the help PDF path: with helpDirectory "help" the Pomoć button opens
     * "help/Li04p20.pdf".
     */
    public String w_prghelp = "Li04p20";           //ime ovog programa zbog pomoci
    /**
     * These paths and JDBC settings are filled from the ini options, with "N/A" as the fallback
     * when a key is absent.
     */
    public String helpDirectory       ="";
    public String databaseDirectory   ="";
    public String sNameOfPdf          ="";
    public String acrobatpath         ="";
    public String pdfDirectory        ="";
    public String dbDriver            ="";
    public String dbUrl               ="";
    public String dbUser              ="";
    public String dbPassword          ="";
    /**
     * Read only by the constructor, which falls back to dd/MM/yyyy; the same pattern both parses
     * the date fields and formats the dates passed on by Ok.
     */
    String dateFormat                 ="";
    
    /**
     * Set only by main_1, and left null if loading the driver or connecting fails.
     */
    public  Connection    con;    
    public String naziv_liste = "Listanje ulaznih računa";

    /**
     * Holds the window that main_1 creates and shows, which is a different instance from the one
     * main_1 runs on.
     */
    public JFrame frame;
    
    /**
     * The p_ fields are copied from args[0] through args[6] in this order; p_godina must parse as
     * an integer because the constructor passes it to Integer.parseInt.
     */
    public String p_poduzece          ="0"; // Predznak poduzeca
    public String p_nivo              ="0"; // Nivo privilegije
    public String p_skladiste         ="0"; // Skladiste
    public String p_trgovina          ="0"; // Trgovina
    public String p_godina            ="0"; // Poslovna godina
    public String p_status            ="0"; // Status
    public String p_operater          =""; // Operater

    public String w_filter            ="";
    public String werrmsg ="";

    /**
     * Bottom message line, cleared after the listing program returns without throwing.
     */
    protected JLabel poruka;
    
    /**
     * Each field holds a java.util.Date value, which the Ok action casts back and formats.
     */
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;

    JRadioButton       button1;
    JRadioButton       button2;
    JRadioButton       button3;
    

    /**
     * Needs args with at least seven entries, since index 6 is read; fewer throws
     * ArrayIndexOutOfBoundsException before any component exists.
     */
    public Li04p20(String args[])
    {
        /**
         * Naslov ovog programa.
         */
        super.setTitle(naziv_liste);
        
        p_poduzece =args[0];        
        p_nivo     =args[1];        
        p_skladiste=args[2];        
        p_trgovina =args[3];        
        p_godina   =args[4];        
        p_status   =args[5];      
        p_operater =args[6];        

        /**
         * Initialize global variables.
         */
        try {
            //
            // Procitaj ini file
            //
            IniXml.IniXml();  
        }
        catch (Exception ep)
        {
	        ep.printStackTrace();
        }
        
        helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");  // Adresar za help-ove
        databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");  // Adresar za podatkovnu bazu
        pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");  // Adresar za PDF-ove
        acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");   // putanja do acrobat reader-a.
        dbDriver          =IniXml.opcije.get("dbDriver","N/A");   
        dbUrl             =IniXml.opcije.get("dbUrl","N/A");   
        dbUser            =IniXml.opcije.get("dbUser","N/A");   
        dbPassword        =IniXml.opcije.get("dbPassword","N/A");  
        dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        // Each field gets its own SimpleDateFormat built from the same pattern, so both display
        // and parse dates identically.
        w_datumod         =new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo         =new JFormattedTextField(new SimpleDateFormat(dateFormat));
        
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
    
        GregorianCalendar danas=new GregorianCalendar();
        GregorianCalendar ddo  =new GregorianCalendar();
        // The end date is today when p_godina is the current year; for any other year it is 31
        // December of that year, so a past year is listed in full.
        if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) 
        {
            w_datumdo.setValue(new java.util.Date());   
        }
        else
        {
            // set only records fields and the date is recomputed at getTimeInMillis, so setting
            // day 31 before month 11 still yields 31 December even when today's month is shorter;
            // the time of day stays the current one.
            ddo.set(Calendar.DATE, 31);
            ddo.set(Calendar.MONTH, 11);
            ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
            Date doset=new Date();
            doset.setTime(ddo.getTimeInMillis());
            w_datumdo.setValue(doset);   
            
        }
        // The start date is always 1 January of p_godina, also keeping the current time of day.
        GregorianCalendar dod=new GregorianCalendar();
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);   
        
        final JLabel  l_datumod   = new JLabel(Fun.Convert("Od datuma"));
        final JLabel  l_datumdo   = new JLabel(Fun.Convert("Do datuma"));
        final JLabel  l_sort      =new JLabel("Podatke sortirati po");

        l_datumod .setLabelFor(w_datumod);
        l_datumdo .setLabelFor(w_datumdo);
        
        w_datumod .setToolTipText(Fun.Convert("Od datuma računa"));
        w_datumdo .setToolTipText(Fun.Convert("Do datuma računa"));

        w_datumod  .setColumns(6);
        w_datumdo  .setColumns(6);
        
        button1 = new JRadioButton("Datumu računa",true);
        
        button2 = new JRadioButton("broju UF-a",false);
        
        //Group the radio buttons.
        final ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        group.add(button3);
        
        // The run of spaces gives the label a non-zero preferred size, so the layout reserves a
        // line for later messages.
        poruka       = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        //Panel for text controls.
        final JPanel    textControlsPane = new JPanel();
	    final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints  c = new GridBagConstraints();

        // setConstraints copies c, so changing c for the next component leaves earlier ones as
        // placed; this left inset and the WEST anchor carry over to every component until changed.
        c.insets.left =10;    
        textControlsPane.setLayout(gridbag);
        
        //Add the components with their GridBagLayout constraints.
        c.anchor = GridBagConstraints.WEST;        
        c.fill   = GridBagConstraints.NONE;
        c.weightx=0.0;
        c.weighty=0.0;
        // Row 2 holds the from label and field and the to label and field in columns 0 to 3; the
        // gaps in gridy (2, 4, 12) add no space because GridBagLayout gives rows with no
        // components zero height.
        c.gridx=  0; c.gridy=2;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints  (l_datumod,c);
        textControlsPane.add(l_datumod);                
        c.gridx=  1; c.gridy=2;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints  (w_datumod,c);
        textControlsPane.add(w_datumod);                
        c.gridx=  2; c.gridy=2;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints  (l_datumdo,c);
        textControlsPane.add(l_datumdo);                
        c.gridx=  3; c.gridy=2;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints  (w_datumdo,c);
        textControlsPane.add(w_datumdo);                

        c.gridx=  0; c.gridy=4;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints  (l_sort,c);
        textControlsPane.add(l_sort);                

        c.gridx=  1; c.gridy=4;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints  (button1,c);
        textControlsPane.add(button1);                
        c.gridx=  2; c.gridy=4;c.gridwidth=1;c.gridheight=1;
        gridbag.setConstraints  (button2,c);
        textControlsPane.add(button2);                
         
        // The message label starts at column 0, spans to the end of its row and is centred there.
        c.gridwidth     =GridBagConstraints.REMAINDER;
        c.anchor        =GridBagConstraints.CENTER;
        c.gridx=  0; c.gridy=12;
        gridbag.setConstraints  (poruka ,c);
        textControlsPane.add(poruka);                

        
        textControlsPane.setBorder(
	    BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        
        //Put everything together.
        final JPanel leftPane = new JPanel();
        final BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //Put everything together.
        final JPanel p = new JPanel();
        
        final JButton wok     = new JButton("Ok");        
        final JButton wcancel = new JButton("Clear");        
        final JButton whelp   = new JButton("Pomoć");
        
        //JButton shortcuts
        wok    .setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp  .setMnemonic(KeyEvent.VK_H);

		// Collects the form values into a string array and runs the listing program with it.
		wok    .addActionListener(new  ActionListener() 
        {  
           	public  void actionPerformed(ActionEvent e)
            {
                
                // Eighteen slots, of which only 0 to 9 get values here; the rest reach Li04p20_1
                // as empty strings.
                String par[]={"","","","","","","","","","","","","","","","","",""};
                
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]="Li04p20_1";
                
               try
               {
                    // This overwrites the value set just above, so par[6] ends up holding the
                    // operator.
                    par[6]=p_operater;
                    // Dates go back to strings in the same pattern the fields use.
                    par[7]=Fun.FormatDate((java.util.Date) w_datumod.getValue(),dateFormat);
                    par[8]=Fun.FormatDate((java.util.Date) w_datumdo.getValue(),dateFormat);                    
                    // Sort code: "1" orders by invoice date, "2" by UF number.
                    if (button1.isSelected())
                    {
                       par[9] = "1";
                    }
                    else
                    {
                       par[9] = "2";
                    }
                    
                    Li04p20_1 myprg     =new Li04p20_1 () ;
                    
                    // Any exception thrown by the listing program lands in the catch below and
                    // leaves the message label unchanged.
                    myprg.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(""); 
                }
                catch ( Exception ep)
                {
                   ep.printStackTrace();
                }
             
            }
        });
                    
		wcancel.addActionListener(new  ActionListener() 
        {  
           	public  void actionPerformed(ActionEvent e)
            {                    
              
            }                    
        });
                    
		whelp  .addActionListener(new ActionListener() 
        {
           	public void actionPerformed(ActionEvent event) 
            {
	            // Builds the help PDF path from the ini help directory and this program's name and
	            // passes it to Fun.run.
	            String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	            try {
		            Fun.run(ppp);
	            } catch (Exception e) {
		            e.printStackTrace();
	            } 
           	}
        });
		// Only Ok and Pomoć are placed on the button row.
		p.add(wok);
		p.add(whelp);
        
        final BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        final JPanel contentPane = new JPanel();
        final BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);        
    }
 
    /**
     * The buttons use their own anonymous listeners, so this method is not what they call.
     */
    public void actionPerformed(ActionEvent e)  
	{
    }
    
    
    /**
     * Opens the database connection and shows the window; main calls it on an instance that
     * already ran the constructor.
     */
    public  void main_1(String args[]) {

        p_poduzece =args[0];        
        p_nivo     =args[1];        
        p_skladiste=args[2];        
        p_trgovina =args[3];        
        p_godina   =args[4];        
        p_status   =args[5];      
        p_operater =args[6];        
    
        // This applies only to JFrames created after the call, so the frame built below gets
        // decorations and the instance main built does not.
        JFrame.setDefaultLookAndFeelDecorated(true);
        

        try {
            //
            // Procitaj ini file
            //
            IniXml.IniXml();  
        }
        catch (Exception ep)
        {
	        ep.printStackTrace();
        }
        
        helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");  // Adresar za help-ove
        databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");  // Adresar za podatkovnu bazu
        pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");  // Adresar za PDF-ove
        acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");   // putanja do acrobat reader-a.
        dbDriver          =IniXml.opcije.get("dbDriver","N/A");   
        dbUrl             =IniXml.opcije.get("dbUrl","N/A");   
        dbUser            =IniXml.opcije.get("dbUser","N/A");   
        dbPassword        =IniXml.opcije.get("dbPassword","N/A");   

        // No separator is inserted, so pdfDirectory must end with one to yield a path inside that
        // directory.
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf"; 

        
        //
        //Otvori vezu za bazu
        //

        try  {
        
	          String databaseDriverName=dbDriver;
	          // Loading the driver class by name lets it register with DriverManager before
	          // getConnection is called.
	          Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
        catch (Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
 
        /**
         * Create and set up the window.
         */
        frame = new Li04p20(args);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                 //
                 // Zatvori vezu na bazu
                 //
                 try  {
                   // If connecting failed, con is null here and the resulting NullPointerException
                   // is caught and printed.
                   con.close();
                 }
                 catch (Exception sqle) { 
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
                 
                 }

            }
        });
         
        frame.setSize(600,300);
        //Display the window.
        Fun.center(frame);
        frame.setVisible(true);
    }
        
    
    /**
     * Two instances exist after this: m, which builds a form that is never shown, and the frame
     * that m.main_1 creates and displays.
     */
    public static void main(String[] args) {
        Li04p20 m = new Li04p20(args);
        m.main_1(args);
    }
    
    
}
