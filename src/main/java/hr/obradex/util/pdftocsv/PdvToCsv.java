/*
 * Shows a window where the user picks a PDF and a CSV target path and turns the first into the
 * second. The constructor copies seven positional arguments and then reads directory and database
 * settings from IniXml. It builds two path fields, each with a button that opens a file dialog to
 * fill it in, and places every widget with named XmFormLayout rules. Ok passes the raw text of
 * both fields to FunPDF_TO_CSV.Pdf2CsvConvert and reports success in a red label. main builds the
 * window from the command-line arguments and shows it.
 */
package hr.obradex.util.pdftocsv;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.pdf.pdf_button;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF_TO_CSV;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class PdvToCsv extends MyJFrame implements ActionListener { 

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "PdvToCsv"; 
  public String helpDirectory   = "";	
  public String databaseDirectory = "";			
  public String sNameOfPdf      = "";	
  public String acrobatpath	   = ""; 
  public String pdfDirectory   = "";	
 
  public String dbDriver	   = "";
  public String dbUrl	       = "";  
  public String dbUser	       = "";
  public String dbPassword	   = "";

  public Connection con;

  /**
   * Joined with pdfDirectory and ".pdf" to form sNameOfPdf.
   */
  public String naziv_cjenika = "Porezne_stope";

  public PdvToCsv frame;

  public String p_poduzece   = "0";
  public String p_nivo       = "0";
  public String p_skladiste  = "0";
  public String p_trgovina   = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";
  public String p_tipugo     = "";
  public String w_filter     = "";

  protected JLabel poruka ;
  protected JLabel poruka1 ;
  public String    werrmsg = "";
  protected JLabel linija  ;
  protected JLabel linija0  ;
  protected JLabel linija01  ;
  protected JLabel linija1 ;
  protected JLabel linija2 ;
  protected JLabel linija3 ;
  protected JLabel linija4 ;

  JFormattedTextField w_filelong ;
  JFormattedTextField w_fileshort ;

  public PdvToCsv (  String  args[] )
  {
    super.setTitle("Konverzija PDF-a u CSV");
    this.setSize(900, 300);
    Fun.center(this);

  // args must hold at least seven entries, or indexing throws; main catches that and only prints
  // it.
  p_poduzece   = args[0];
  p_nivo       = args[1];
  p_skladiste  = args[2];
  p_trgovina   = args[3];
  p_godina     = args[4];
  p_status     = args[5];
  p_operater   = args[6];

  try {
      // A failure here is only printed, and construction goes on to read opcije anyway.
      IniXml.IniXml();
  } catch (Exception  ep) { ep.printStackTrace();  } 

  helpDirectory     =IniXml.opcije.get ("helpDirectory","N/A");
  databaseDirectory =IniXml.opcije.get ("databaseDirectory","N/A");
  pdfDirectory      =IniXml.opcije.get ("pdfDirectory","N/A");
  acrobatpath       =IniXml.opcije.get ("acrobatpath","N/A");
  dbDriver          =IniXml.opcije.get ("dbDriver","N/A") ;
  dbUrl             =IniXml.opcije.get ("dbUrl","N/A") ;
  dbUser            =IniXml.opcije.get ("dbUser","N/A") ;
  dbPassword        =IniXml.opcije.get ("dbPassword","N/A") ;

  // The parts are joined with no separator, so pdfDirectory must end in one: "/pdf/" gives
  // "/pdf/Porezne_stope.pdf".
  sNameOfPdf    = pdfDirectory + naziv_cjenika + ".pdf";

  addWindowListener(
      new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
                            try { 
                                // Any exception from closing the connection is swallowed so the
                                // close event finishes quietly.
                                con.close();
                            } catch (Exception e1) {}
                            }});

 MaskFormatter  f_naziv = null; 
 // Each '*' lets any character through, so the mask only caps the text length; if building it
 // fails, f_naziv stays null and both fields are built with null.
 try { f_naziv = new MaskFormatter("******************************************************************************************"); 

     } catch (Exception e1) { };

    w_filelong = new JFormattedTextField(f_naziv);
    w_fileshort = new JFormattedTextField(f_naziv);
    w_filelong.setValue(new String(""));
    w_fileshort.setValue(new String(""));

    JLabel l_filelong  = new JLabel(Fun.Convert("Izaberi PDF"));
    JLabel l_fileshort = new JLabel(Fun.Convert("Ime za CSV"));

    l_filelong.setLabelFor(w_filelong);
    l_fileshort.setLabelFor(w_fileshort);

    w_filelong.setColumns(30);
    w_fileshort.setColumns(30);

    JButton wb_long = new pdf_button();
    wb_long.setBorderPainted(false);
    wb_long.setFocusPainted(true);
    wb_long.setToolTipText("Odaberi veliki logo");

    JButton wb_short = new csv_button();
    wb_short.setBorderPainted(false);
    wb_short.setFocusPainted(true);
    wb_short.setToolTipText("Odaberi mali logo");

    poruka = new JLabel ( "                                   " );
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    try {
       // The field text is passed as is, with no check that either path is filled in. On any
       // exception the label keeps its old text and the error goes only to the console.
       FunPDF_TO_CSV.Pdf2CsvConvert(w_filelong.getText(), w_fileshort.getText());
       poruka.setText("Podaci konvertirani ! ");

    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

}});

  wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
   }});

  whelp.addActionListener(new ActionListener() {
                             public void actionPerformed(ActionEvent evt) {
                               // Fun.run gets a one-element array holding the help file path.
                               String ppp[] ={ helpDirectory + "/" + w_prghelp + ".pdf" };
                               try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
                               }
                                               });

  wb_long.addActionListener(new ActionListener()
	    {
       public void actionPerformed(ActionEvent e)
	      { 
	       FileDialog potpisFile = new FileDialog(frame,"        Odaberi PDF", FileDialog.LOAD);
           potpisFile.setDirectory(IniXml.opcije.get ("resourcePath","."));
           potpisFile.setFile("*.pdf;*.gif");
           // FileDialog is modal, so this call blocks until the user picks a file or cancels; on
           // cancel getFile returns null and both fields keep their text.
           potpisFile.setVisible(true);
	       potpisFile.setVisible(false);
           if (potpisFile.getFile() != null)  
              { 
	        String relpath = potpisFile.getDirectory() + potpisFile.getFile();
            // CSV name: the chosen file with its extension replaced by .csv
            String relpath1 =relpath;
            int irel = relpath1.lastIndexOf(".");
            // Only a dot after position 0 is replaced: "C:\d\stope.pdf" becomes "C:\d\stope.csv",
            // and the next lines turn it into "C:/d/stope.csv".
            if (irel > 0 ) relpath1 = relpath1.substring(0,irel) + ".csv";
            // The regex "\\\\" matches one backslash, so Windows paths are stored with forward
            // slashes.
            w_filelong.setText(relpath.replaceAll("\\\\", "/"));  
            w_fileshort.setText(relpath1.replaceAll("\\\\", "/"));  
            }
           }
        }); 
                             
  wb_short.addActionListener(new ActionListener()
	    {
       public void actionPerformed(ActionEvent e)
	      { 
	       FileDialog potpisFile = new FileDialog(frame,"        Odaberi ime za SCV", FileDialog.LOAD);
           potpisFile.setDirectory(IniXml.opcije.get ("resourcePath","."));
           potpisFile.setFile("*.CSV");
           potpisFile.setVisible(true);
	       potpisFile.setVisible(false);
           if (potpisFile.getFile() != null) 
              { 
	        String relpath = potpisFile.getDirectory() + potpisFile.getFile();
            int irel = relpath.indexOf("resources");
            // The offset skips the nine letters of "resources" plus the separator after them:
            // "C:\app\resources\out.csv" becomes "out.csv". A path without that word keeps its
            // full form.
            if (irel > 0 ) relpath = relpath.substring(irel + 10);
            w_fileshort.setText(relpath.replaceAll("\\\\", "/"));  
            }
           }
        }); 
                             

  JPanel textControlsPane = new JPanel();
  
  // Each rule sets one edge of a component, named by the string passed to add below, relative to
  // the form or to another component. Both fields are 600 wide, each picker button is centred
  // vertically on its label, and the button row sits 8 from the bottom with Clear's right edge 2
  // left of centre.
  String[] constraints =
    {  "l_filelong.top=form.top+40"      , "l_filelong.left=form.left+50",         
       "w_filelong.top=l_filelong.top"   , "w_filelong.left=l_filelong.right+20","w_filelong.right=w_filelong.left+600",
       "wb_long.vcenter=l_filelong.vcenter"   , "wb_long.left=w_filelong.right+20",
       "l_fileshort.top=l_filelong.bottom+50" , "l_fileshort.left=form.left+50",
       "w_fileshort.top=l_fileshort.top" , "w_fileshort.left=w_filelong.left","w_fileshort.right=w_filelong.right",
       "wb_short.vcenter=l_fileshort.vcenter"   , "wb_short.left=w_fileshort.right+20",
       "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
       "wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
       "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",
       "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wcancel.right+4"
     };

   XmFormLayout mfm = new XmFormLayout(constraints);
   mfm.setDebug(false);
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new Dimension(800,600));
   textControlsPane.add("l_filelong",l_filelong);
   textControlsPane.add("w_filelong",w_filelong);
   textControlsPane.add("l_fileshort",l_fileshort);
   textControlsPane.add("w_fileshort",w_fileshort);
   textControlsPane.add("wb_long",wb_long);
   textControlsPane.add("wb_short",wb_short);
   textControlsPane.add("por" ,por);
   textControlsPane.add("wcancel",wcancel);
   textControlsPane.add("whelp",whelp);
   textControlsPane.add("wok",wok);

  this.setContentPane(textControlsPane);

}  // end of PdvToCsv

    /**
     * Left empty; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
 }

  public static void main( String[] args) {

  try {

// Any exception during construction, such as too few arguments, is caught, and the window is then
// never shown.
PdvToCsv m = new PdvToCsv( args );

      m.setVisible(true);
   }

  catch ( Exception e )
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }

 }


}
