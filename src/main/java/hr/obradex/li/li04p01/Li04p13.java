/*
 * Shows a small window that asks for a year and a range of statement numbers, then starts
 * Li04p13_1 with those values added to the seven launch arguments. The constructor reads the
 * launch arguments, loads settings through IniXml, builds the PDF and help paths, and opens one
 * JDBC connection that is closed when the window closes. Pressing Ok packs everything into an
 * 18-slot string array and passes it to Li04p13_1.main. The help button opens a PDF through
 * Fun.run, and the class-level action handler does nothing.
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li04p13 extends MyJFrame implements ActionListener
    {

    /**
     * Base name of the help PDF; the help button turns it into helpDirectory + "/" + "Li04p13" +
     * ".pdf".
     */
    public String w_prghelp             = "Li04p13";
    
    /**
     * Each settings field is filled in the constructor from IniXml.opcije and holds "N/A" when the
     * key is absent.
     */
    public String helpDirectory         = "";
    public String databaseDirectory     = "";

    public String sNameOfPdf      = ""; 
    public String acrobatpath     = "";  
    private String pdfDirectory         = "";
    
    private String dbDriver             = "";  
    private String dbUrl                = "";
    private String dbUser               = "";
    private String dbPassword           = "";
    /**
     * Opened once in the constructor and closed in windowClosing; it stays null if loading the
     * driver or connecting fails.
     */
    private Connection con;


    /**
     * Joined to pdfDirectory with no separator added, so a pdfDirectory of "/out/" gives
     * "/out/Listanje_uplata_po_izvodima_.pdf".
     */
    private String naziv_liste        = "Listanje_uplata_po_izvodima_";
    
    
    /**
     * These hold launch arguments 0 to 6 as given, and the Ok handler forwards them as par[0] to
     * par[6].
     */
    private String p_poduzece           = "0";
    private String p_nivo               = "0";
    private String p_skladiste          = "0";
    private String p_trgovina           = "0";
    private String p_godina             = "0";
    private String p_status             = "0";
    private String p_operater           = "";
  
    
    /**
     * Red status line under the inputs; it is emptied after a successful launch.
     */
    protected JLabel poruka;
    private JFormattedTextField w_godinaz;
    private JFormattedTextField w_izvodod;
    private JFormattedTextField w_izvoddo;
    
        
    /**
     * Expects at least seven arguments; with fewer, indexing throws before the window is built,
     * and main catches and prints it.
     */
    public Li04p13(String[] args)
       {    
       super.setTitle ("Listanje uplata po izvodu -analitika");
        
         
       setSize(500, 200);
       Fun.center(this);
       
       p_poduzece = args[0];
       p_nivo     = args[1];
       p_skladiste= args[2];
       p_trgovina = args[3];
       p_godina   = args[4];
       p_status   = args[5];
       p_operater = args[6];

       
       // A failed settings load is only printed, and the constructor goes on to read the settings
       // anyway.
       try { IniXml.IniXml(); } 
       catch (Exception ep) { ep.printStackTrace(); }
       
       helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
  

       dbDriver   =IniXml.opcije.get("dbDriver", "N/A");  
       dbUrl      =IniXml.opcije.get("dbUrl", "N/A");
       dbUser     =IniXml.opcije.get("dbUser", "N/A");
       dbPassword =IniXml.opcije.get("dbPassword", "N/A");
      
       // Computed once here, so changing pdfDirectory later does not update it.
       sNameOfPdf     = pdfDirectory         + naziv_liste + ".pdf";
      
       try
           {
           String databaseDriverName = dbDriver;
           
           // Loading the driver class by reflection and connecting share one catch, so either
           // failure leaves con null and the window still opens.
           Class.forName(databaseDriverName).newInstance();

           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }
       catch (Exception sqle)
         { 
         sqle.printStackTrace(); 
         System.out.println(sqle.getMessage());
         }

       // Any exception from close, including con being null, is swallowed so the window can always
       // close.
       addWindowListener(new WindowAdapter(){
                               @Override
                               public void windowClosing(WindowEvent e)
                                  {
                                  try { con.close(); }
                                  catch (Exception e1) { }
                                   }
                             });
        
         // Integer-only patterns with no grouping separators, so the fields show plain digits such
         // as 999999 rather than 999,999.
         DecimalFormat  f_izvod   = new DecimalFormat("######0");
         DecimalFormat  f_godinaz = new DecimalFormat("###0");
               
         w_godinaz = new JFormattedTextField(f_godinaz);
         w_izvodod = new JFormattedTextField(f_izvod);
         w_izvoddo = new JFormattedTextField(f_izvod);
        
         // Defaults are year 0 and statements 0 to 999999, so the form can be submitted without
         // typing anything.
         w_godinaz.setValue(new Integer(0));
         w_izvodod.setValue(new Integer(0));
         w_izvoddo.setValue(new Integer(999999));
         
         JLabel w_godinazLabel = new JLabel("Godina");
         JLabel w_izvododLabel = new JLabel("Od izvoda");
         JLabel w_izvoddoLabel = new JLabel("Do izvoda");
         
         w_godinazLabel.setLabelFor(w_godinaz);
         w_izvododLabel.setLabelFor(w_izvodod);
         w_izvoddoLabel.setLabelFor(w_izvoddo);
          
         w_godinaz.setToolTipText(    Fun.Convert("Godina za koju se traži pregled izvoda "));
         w_izvodod.setToolTipText(    Fun.Convert("Broj izvoda od kojega se listaju podaci"));
         w_izvoddo.setToolTipText(    Fun.Convert("Broj izvoda do kojgae se listaju podaci"));
       
         w_godinaz.setColumns(3);
         w_izvodod.setColumns(5);
         w_izvoddo.setColumns(5);
     
                      
        
         // The run of spaces gives the label a starting width before any message is set.
         poruka = new JLabel("                                      ");
         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));               

         
         JPanel textControlsPane = new JPanel();      
         GridBagLayout gridbag   = new GridBagLayout();
         GridBagConstraints c    = new GridBagConstraints();
          
         // The one constraints object is reused for every cell, so this left inset of 5 applies to
         // all components; setConstraints stores a copy, so later changes to c do not affect cells
         // already placed.
         c.insets.left = 5;
         textControlsPane.setLayout(gridbag);
          
          
         c.anchor          = GridBagConstraints.WEST;
         c.fill            = GridBagConstraints.NONE;
         c.weightx         = 0.0;
         c.weighty         = 0.0;
         c.gridx           = 0;
         c.gridy           = 0;
         c.gridwidth       = 1;   c.gridheight = 1;
         gridbag.setConstraints(w_godinazLabel, c);
         textControlsPane.add(w_godinazLabel);

         c.gridx           = 1;
         c.gridy           = 0;
         c.gridwidth       = 1;   c.gridheight = 1;
         gridbag.setConstraints(w_godinaz, c);
         textControlsPane.add(w_godinaz);

                
         // Row 1 holds no component, so GridBagLayout gives it no height and this row sits
         // directly under the year row.
         c.gridx           = 0;
         c.gridy           = 2;
         c.gridwidth       = 1;   c.gridheight = 1;
         gridbag.setConstraints(w_izvododLabel, c);
         textControlsPane.add(w_izvododLabel);

         c.gridx           = 1;
         c.gridy           = 2;
         c.gridwidth       = 1;   c.gridheight = 1;
         gridbag.setConstraints(w_izvodod, c);
         textControlsPane.add(w_izvodod);

         c.gridx           = 2;
         c.gridy           = 2;
         c.gridwidth       = 1;   c.gridheight = 1;
         gridbag.setConstraints(w_izvoddoLabel, c);
         textControlsPane.add(w_izvoddoLabel);

         c.gridx           = 3;
         c.gridy           = 2;
         c.gridwidth       = 1;   c.gridheight = 1;
         gridbag.setConstraints(w_izvoddo, c);
         textControlsPane.add(w_izvoddo);

         // REMAINDER lets the message span all four columns, and CENTER keeps it in the middle of
         // that span; row 10 directly follows row 2 because the rows between are empty.
         c.gridwidth       = GridBagConstraints.REMAINDER;
         c.anchor          = GridBagConstraints.CENTER;
         c.gridx           = 0;
         c.gridy           = 10;
         gridbag.setConstraints(poruka, c);
         textControlsPane.add(poruka);
           
        
         textControlsPane.setBorder(
         BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),
         BorderFactory.createEmptyBorder(5,5,5,5)));
            
            
            
            
         JPanel leftPane     = new JPanel();
         BoxLayout leftBox   = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);
         
         JPanel   p      = new JPanel();
         JButton  wok     = new JButton("Ok");
         JButton  wcancel = new JButton("Clear");
         JButton  whelp   = new JButton("Pomoć");


         wok.setMnemonic(KeyEvent.VK_O);
         wcancel.setMnemonic(KeyEvent.VK_O);
         whelp.setMnemonic(KeyEvent.VK_H);


         wok .addActionListener(new ActionListener() 
              { public void actionPerformed(ActionEvent e)
                       {
                       // Eighteen empty slots; only indexes 0 to 9 are filled below and the rest
                       // are passed on as empty strings.
                       String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                       
                       par[0]=p_poduzece;
                       par[1]=p_nivo;
                       par[2]=p_skladiste;
                       par[3]=p_trgovina;
                       par[4]=p_godina;
                       par[5]=p_status;
                       par[6]="Li04p13_1";
                        
                       Li04p13_1  myprg;
                       try
                           {
                           // Slot 6 ends up holding p_operater, and slots 7 to 9 hold the form
                           // values.
                           par[6]=p_operater;
                           // getText returns the text as shown in the field, so the values are
                           // passed as strings and not as parsed numbers.
                           par[7]=w_godinaz.getText();
                           par[8]=w_izvodod.getText();
                           par[9]=w_izvoddo.getText();

                       
                           myprg= new Li04p13_1();
                       
                           myprg.main(par);

                            // The message is cleared only when main returns without throwing;
                            // exceptions are printed and the message is left unchanged.
                            poruka.setForeground(Color.red);
                            poruka.setText("");
                            
                           }
                       catch (Exception ep)
                           {  
                           ep.printStackTrace();           
                           }
                       }
                    });
         wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { } });

         whelp.addActionListener(new ActionListener()   { 
                                   public void actionPerformed(ActionEvent event) 
                                     { String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
                                      
                                       try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
                                      }
                                }); 


         // Only Ok and help are placed in the button row.
         p.add(wok);
         p.add(whelp);


         // The row is laid out left to right; setting the layout after adding the buttons still
         // works because layout happens later.
         BoxLayout  leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
         p.setLayout(leftBox1);
        
         // The inputs panel sits above the button row.
         JPanel   contentPane = new JPanel();
            // komponente se slazu po Y-osi
         BoxLayout  box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         contentPane.setLayout(box);
         contentPane.add(leftPane);
         contentPane.add(p);
                
         setContentPane(contentPane);
         }
   
   
     /**
      * Required by ActionListener but empty; each button uses its own anonymous listener.
      */
     public void actionPerformed(ActionEvent e)
         { 
         }
   
   
    public static void main(String[] args)
          {
          try
            { 
            // Any exception from the constructor, such as too few arguments, is printed, and no
            // window is shown.
            Li04p13 m = new Li04p13(args);
            m.setVisible(true);   
            } 
          catch (Exception e)
            {
            e.printStackTrace();
            System.out.println("Error in main");
            }
          }
      
    }
