/*
 * Builds a Swing window where the user picks ranges of article codes, tax codes, goods groups,
 * dates, cash registers and Z numbers, then hands them as a string array to Mp35p01_21.main for
 * printing. The static main creates an instance only to run main_1, which loads settings through
 * IniXml, opens a JDBC connection and then builds and shows a second instance. The constructor
 * reads seven context values from args[0] to args[6], and the Štampa button appends the field
 * texts at indices 7 to 18. The static p_artikal is set by the two article fields' focus listeners
 * and tells the Artikli lookup which field it serves.
 */
package hr.obradex.mpvp.mp35p01;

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

public class Mp35p01_11 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF; the help button opens helpDirectory/Mp35p01_11.pdf.
     */
    public String w_prghelp = "Mp35p01_11"; // HELP
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String  pdfDirectory = "";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	public Connection con;
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public  String naziv_cjenika ="Rekapitulacija primki";
    public  String dateFormat = "dd/MM/yyyy"; 
    public JFrame frame;  
    /**
     * These "0" and "" values are only initial; the constructor and main_1 both overwrite
     * p_poduzece through p_operater from args.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste =  "0";
    public String p_trgovina =  "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = " ";
    /**
     * Each from/to pair bounds one filter; the constructor sets the defaults to the widest range,
     * and the print button sends their displayed text as is.
     */
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_sifporod ;
    public JFormattedTextField w_sifpordo ; 
    public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo ;
    public JFormattedTextField w_datumod ;
    public JFormattedTextField w_datumdo;
    
    public JFormattedTextField w_odkase ; 
    public JFormattedTextField w_dokase;
    public JFormattedTextField w_odz;
    public JFormattedTextField w_doz ; 
    public final JButton wartikli;
    public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;
    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo Crobdo;
    public JCheckBox b_sifart;
    public JCheckBox b_nazart;

    /**
     * Static, so every instance shares it; it stays null until one of the article fields loses
     * focus.
     */
    public static JComponent p_artikal;// polje artikla s posljednjim fokusom
    /**
     * Needs at least seven args, and args[0] must parse as an int because of the Trobgrup_Combo
     * calls, otherwise construction throws.
     */
    public Mp35p01_11( String[] args) {
        super.setTitle("Rekapitulacija prometa po kasama");
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste =  args[2];
        p_trgovina =  args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Neither pattern has a grouping separator, so 999999999 displays as "999999999" with no
        // separators; the trailing 0 forces at least one digit, so zero shows as "0".
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
 
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField( f_sifart);
        w_sifporod = new JFormattedTextField( f_sifrogr);
        w_sifpordo = new JFormattedTextField( f_sifrogr) ;
        w_robod = new JFormattedTextField( f_sifrogr);
        w_robdo = new JFormattedTextField( f_sifrogr);
        // The pattern comes from this instance's dateFormat, which at construction still holds its
        // initial "dd/MM/yyyy"; the value main_1 reads from settings is stored on a different
        // instance and does not reach these fields.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
         
        // The defaults cover the widest range: articles 0 to 999999999, and tax codes and goods
        // groups 0 to 9999, so printing without edits applies no code filter.
        w_sifartod.setValue(new Integer(0)); 
        w_sifartdo.setValue(new Integer(999999999));
        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));
        // Both dates default to the current day, so by default the date range is a single day.
        w_datumod.setValue(new Date()); 
        w_datumdo.setValue(new Date()); 
        
        // Each combo receives its matching range field and the company code; Trobgrup_Combo takes
        // the code as an int, so a non-numeric args[0] throws NumberFormatException there.
        Csifporod = new Tporez_Combo( w_sifporod,15,p_poduzece);
        Csifpordo = new Tporez_Combo( w_sifpordo,15,p_poduzece);
        
        
        Crobod = new Trobgrup_Combo( w_robod,15,Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo( w_robdo,15,Integer.parseInt(p_poduzece));
  
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
        JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")); 
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
	
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_sifporodLabel.setLabelFor(w_sifporod);
        
        w_sifpordoLabel.setLabelFor(w_sifpordo);
        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);
        w_datumodLabel.setLabelFor(w_datumod);
        
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
        w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

        // setColumns only sets the preferred width and does not limit how many digits can be
        // typed.
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_sifporod.setColumns(3);
        w_sifpordo.setColumns(3);
        w_robod.setColumns(3);
        w_robdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        // Z numbers get their own pattern; their range defaults to 0 to 999999, while cash
        // registers use the four-digit default of 9999.
        DecimalFormat f_z = new DecimalFormat("#####0");
        w_odkase = new JFormattedTextField( f_sifrogr);
        w_dokase = new JFormattedTextField( f_sifrogr);
        w_odz = new JFormattedTextField(f_z);
        w_doz = new JFormattedTextField( f_z);

        w_odkase.setValue(new Integer(0));
        w_dokase.setValue(new Integer(9999));
        w_odz.setValue(new Integer(0));
        w_doz.setValue(new Integer(999999));
        JLabel l_odkase = new JLabel(Fun.Convert("Od kase "));
        JLabel l_dokase = new JLabel(Fun.Convert("Do kase"));
        JLabel l_odz = new JLabel(Fun.Convert("Od Z-a "));
        JLabel l_doz = new JLabel(Fun.Convert("Do Z-a")); 
        w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
        w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
        w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
        w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
        
        w_odkase.setColumns(3);
        w_dokase.setColumns(3);
        w_odz.setColumns(6);
        w_doz.setColumns(6);
        // The run of spaces gives the empty message label a preferred width, so the layout
        // reserves room for later red messages.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Clicking the Artikli button takes focus from the field, so by the time its action runs
        // p_artikal names the article field just left.
        w_sifartod.addFocusListener(new FocusAdapter(){
 	      public void focusLost(FocusEvent e){
 	    	 p_artikal = w_sifartod; //šifra artikla
 	      }});	  
        w_sifartdo.addFocusListener(new FocusAdapter(){
  	      public void focusLost(FocusEvent e){
  	    	 p_artikal = w_sifartdo;//šifra artikla
  	      }});	  
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag   = new GridBagLayout();
        // GridBagLayout.setConstraints stores a copy of c, so mutating and reusing the one object
        // for every cell does not change cells already added.
        GridBagConstraints c    = new GridBagConstraints();

        // The left and top insets set here stay in c and apply to every cell below, because later
        // steps never reset them.
        c.insets.left           = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; // reset to default
        c.weightx = 0.0; // reset to default
        c.weighty = 0.0; // reset to default
        c.insets.top= 3;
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
        
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        // Column 2 holds the combo next to its field, only on the tax and goods-group rows.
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

        // Rows 8 to 11 hold the cash-register and Z-number ranges, with labels in column 0 and
        // fields in column 1.
        c.gridx = 0;  c.gridy = 8;
        c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(l_odkase, c);
        textControlsPane.add(l_odkase);
        
        c.gridx = 1;c.gridy = 8;
        c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_odkase, c);
        textControlsPane.add(w_odkase);
        
        c.gridx = 0;c.gridy = 9;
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
        
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_odz, c);
        textControlsPane.add(l_odz);
        
        c.gridx = 1;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_odz, c);
        textControlsPane.add(w_odz);
        
        c.gridx = 0;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_doz, c);
        textControlsPane.add(l_doz);
        
        c.gridx = 1;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_doz, c);
        textControlsPane.add(w_doz);
        
        // The message label spans the whole row and is centred; row 12 has no components, so it
        // takes no height and the label sits directly under row 11.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder
        ( BorderFactory.createCompoundBorder
        (BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5))
        );
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
 
        // Button bar, laid out horizontally below the field panel in the order Artikli, Pomo},
        // Štampa.
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
        
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
        wstampa1.addActionListener
        (	new ActionListener()
    		{public void actionPerformed(ActionEvent e)
              {String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""}; 
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Mp35p01_20";
               try
               {par[6] = p_operater;
                // getText returns the text as displayed, for example "999999999" for the default
                // upper article code, and dates in the field's pattern; the receiving program gets
                // strings, not parsed values.
                par[7] = w_sifartod.getText();
                par[8] = w_sifartdo.getText();//artiklna šifra do
                par[9] = w_sifporod.getText();
                par[10] = w_sifpordo.getText();
                par[11] = w_robod.getText();
                par[12] = w_robdo.getText();
                par[13] = w_datumod.getText();
                par[14] = w_datumdo.getText();
                par[15] = w_odkase.getText();
                par[16] = w_dokase.getText();
                par[17] = w_odz.getText();
                par[18] = w_doz.getText();
                // If Mp35p01_21.main throws, the exception is printed and the message label is
                // left unchanged, because the reset after it is skipped.
                Mp35p01_21 myprg = new Mp35p01_21();
                myprg.main(par);
                poruka.setForeground(Color.red); 
                poruka.setText
                (Fun.Convert("   "));
               }
               catch (Exception ep) 
               {ep.printStackTrace();
               }
              }
    		}
        );
        
        // Assigned here because the field is final and must be set exactly once in the
        // constructor.
        wartikli = new JButton("Artikli");
	    wartikli.setMnemonic(KeyEvent.VK_A);
	        wartikli.addActionListener
	        (	new ActionListener()
	    		{public void actionPerformed(ActionEvent e)
	              {String[] par = {"","","","","","","","",""}; 
	              	par[0] = p_poduzece;
	              	par[1] = p_nivo;
	              	par[2] = p_skladiste;
	              	par[3] = p_trgovina;
	              	par[4] = p_godina;
	              	par[5] = p_status;
	              	par[6] = "Mp30p01_1";
	               try
	               {par[6] = p_operater;
	              	 // Slots 7 and 8 are fixed at "0" rather than taken from the form.
	              	 par[7] = "0";
	               	 par[8] = "0";
	               	// p_artikal is passed as the target field; it is null if neither article field
	               	// has lost focus since the class loaded.
	               	new Mp25p01_art(par, p_artikal);
	               	Mp25p01_art.main(par,p_artikal);
	               	poruka.setForeground(Color.red); 
					poruka.setText
					(Fun.Convert(" "));
	               }
	               catch (Exception ep) 
	               {ep.printStackTrace();
	               }
	              }
	    		}
	        );

        wcancel.addActionListener
        (	new ActionListener()
    		{public void actionPerformed(ActionEvent e)
              {	
              
              }
    		}
        );
        /***********pozivanje PDF pomoæi ****************************************/
        whelp.addActionListener
        (	new ActionListener()
    		{public void actionPerformed(ActionEvent e)
              {	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
              try
              { 
        	 // Fun.run gets a one-element array holding the PDF path; any failure is printed and
        	 // the window stays open.
        	 Fun.run(ppp);  
              }
              catch (Exception ep) 
              {ep.printStackTrace();
              }
              }
    		}
        );
        /*************************end pozivanje PDF pomoæi ****************************************/
        p.add(wartikli);
        p.add(whelp);
        p.add(wstampa1);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
      
        contentPane.add(p);
        setContentPane(contentPane);
    }
    
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Order matters: settings load first, then the connection opens, then the window is built, so
     * the connection exists before the window can close.
     */
    public void main_1( String[] args) 
    {        // main od JFRAME-a
    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste =  args[2];
    	p_trgovina =  args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];
        // Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);   
        // If loading the settings fails, the error is printed and the reads below proceed, each
        // falling back to its default ("N/A" for paths and database values).
        try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
    	dateFormat =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
    	// No separator is inserted, so pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf".
    	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";	
	     try 
	     {
	         String databaseDriverName =  dbDriver;
	         // Loading the driver class registers it with DriverManager so that getConnection can
	         // find it for dbUrl.
	         Class.forName(databaseDriverName).newInstance();
	         // The connection is stored on the instance running main_1, not on the frame created
	         // below, whose own con stays null.
	         con =
	         DriverManager.getConnection(dbUrl, dbUser,
	                                     dbPassword);
	     }
	     catch (Exception sqle) 
	     {sqle.printStackTrace();
	      // On any failure, con stays null and the window is still built and shown.
	      System.out.println(sqle.getMessage());
	     }
        // Create and set-up the window.
        frame = new Mp35p01_11(args);
        ((Mp35p01_11) frame).helpDirectory = helpDirectory;
        // The listener closes the con of the instance that ran main_1; if the connection never
        // opened, close throws NullPointerException, which the catch prints.
        frame.addWindowListener(new WindowAdapter() 
        {public void windowClosing(WindowEvent e) 
        {
                 try 
                 {
                  con.close();
                 }   	
                 catch (Exception sqle) 
                 {sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                 }
        }});
        //Display the window.
        frame.setSize(700, 450);
        Fun.center(frame);
        frame.setVisible(true);
    }
    
    /**
     * Main method - entry point for the JAR application
     *
     * @param args
     */
    public static void main( String args[] ){
    	// m is used only to run main_1; the window the user sees is the second instance created
    	// inside main_1.
    	Mp35p01_11 m = new Mp35p01_11(args);
        m.main_1(args);
    }
}
