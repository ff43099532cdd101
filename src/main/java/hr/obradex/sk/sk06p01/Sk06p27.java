/*
 * Builds a Swing form for changing the posting date of one temeljnica. The form takes a simbol, a
 * temeljnica number, its current posting date, the new date and a konto, and Promijeni hands these
 * to Sk06p27_1 together with seven session values taken from the command line. The constructor
 * loads settings through IniXml, opens a JDBC connection that Izlaz or closing the window closes
 * again, lays out the controls and shows the frame. Sk06p27_1 does the update on its own
 * connection and reports the result by writing to this frame's poruka label, which it reaches
 * through the frame reference. ctrl_dat lets the update run only when the new date falls in the
 * session year.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk06p27 extends MyJFrame implements ActionListener{

  /**
   * Names the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp =  "Sk06p27";

  public String helpDirectory    = "";
  public String databaseDirectory = "";
  public String sNameOfPdf       = "";
  public String acrobatpath      = "";
  public String pdfDirectory     = "";
  public String dbDriver         = "";
  public String dbUrl            = "";
  public String dbUser           = "";
  public String dbPassword       = "";
  /**
   * Pattern for both date fields, and for the date strings passed to Sk06p27_1, which parses them
   * with the pattern under the same config key.
   */
  String dateFormat       = "";

  public  Connection con ;
  /**
   * naziv_liste is still empty when sNameOfPdf is built, so that path is just pdfDirectory
   * followed by ".pdf".
   */
  public  String naziv_liste = "";
  Sk06p27 frame;

  /**
   * Session values copied from args[0]..args[6] and passed on unchanged as par[0]..par[6];
   * ctrl_dat also compares p_godina, as text, with the year of the new date.
   */
  public  String p_poduzece = "0";
  public  String p_nivo     = "0";
  public  String p_skladiste= "0";
  public  String p_trgovina = "0";
  public  String p_godina   = "0";
  public  String p_status   = "0";
  public  String p_operater  = "";

  protected JLabel poruka;
  private JFormattedTextField w_simbol;
  private JFormattedTextField w_temelj;
  private JFormattedTextField w_konto;
  private JFormattedTextField w_datumk;
  private JFormattedTextField w_datumn;

  public Tsimbol_ComboSk Csimbol;
  public Tkonto_ComboSk  Ckonto;


  /**
   * args needs at least seven entries, or an ArrayIndexOutOfBoundsException is thrown before any
   * window is built.
   */
  public Sk06p27 (String[] args) {
    super.setTitle("Ispravak datuma temeljnice iz dnevnika");

    frame = this;

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    // A failure while loading the settings is only printed, and construction goes on with whatever
    // the lookups below return.
    try {
      IniXml.IniXml();
	} catch (Exception ep) {
	   ep.printStackTrace();
	}
	helpDirectory      = IniXml.opcije.get( "helpDirectory" ,"N/A" );
    databaseDirectory  = IniXml.opcije.get( "databaseDirectory" ,"N/A" );
    pdfDirectory       = IniXml.opcije.get( "pdfDirectory" ,"N/A" );
    acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver           = IniXml.opcije.get("dbDriver","N/A");
    dbUrl              = IniXml.opcije.get("dbUrl","N/A");
    dbUser             = IniXml.opcije.get("dbUser","N/A");
    dbPassword         = IniXml.opcije.get("dbPassword","N/A");
    dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    this.sNameOfPdf    = pdfDirectory + naziv_liste + ".pdf";


	// If the driver or the connection fails, the error is only printed and con stays null. The
	// close calls in the window listener and in Izlaz then throw inside their own try blocks,
	// where the error is caught.
	try {
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
	   con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
	} catch (Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	}

     addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent e){
           try {
	          con.close();
	        } catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	        }
         }
     });

    // Integer-only patterns with no grouping separator, so getText yields plain digits that
    // Sk06p27_1 can pass to Long.parseLong.
    DecimalFormat simbol = new DecimalFormat("#0");
    DecimalFormat temelj = new DecimalFormat("###0");
    DecimalFormat konto = new DecimalFormat("######");

    w_simbol    = new JFormattedTextField(simbol);
    w_temelj    = new JFormattedTextField(temelj);
    w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumn = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_konto      = new JFormattedTextField(konto);

    Csimbol = new Tsimbol_ComboSk(w_simbol,15,p_poduzece);
    Ckonto  = new Tkonto_ComboSk (w_konto,1,p_poduzece);


    // Both dates start as today, so with the defaults ctrl_dat passes only when p_godina is the
    // current year.
    w_simbol.setValue(new Integer(0));
    w_temelj.setValue(new Integer(0));
    w_datumk.setValue(new Date());
    w_datumn.setValue(new Date());
    w_konto.setValue(new Integer(0));

		JLabel  l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel  l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel  l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
		JLabel  l_datumn = new JLabel(Fun.Convert("Novi datum"));
		JLabel  l_konto  = new JLabel(Fun.Convert("Konto"));

        l_simbol.setLabelFor(w_simbol);
        l_temelj.setLabelFor(w_temelj);
        l_datumk.setLabelFor(w_datumk);
        l_datumn.setLabelFor(w_datumn);
        l_konto.setLabelFor(w_konto);

		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
		w_datumn.setToolTipText(Fun.Convert("Novi datum "));
		w_konto.setToolTipText(Fun.Convert("Konto"));

		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_datumk.setColumns(6);
		w_datumn.setColumns(6);
		w_konto.setColumns(4);

    // Starts as a run of spaces so the label has width before any message. The text is dark green,
    // and Sk06p27_1 replaces it with the result of the update.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel por = new JPanel( );
    por.setLayout ( new GridLayout());
    por.add (poruka);
	por.setPreferredSize(new Dimension(490, 25));

	  JButton wstampa  = new JButton (Fun.Convert("Promijeni"));
      JButton wizlaz = new JButton (Fun.Convert("Izlaz"));
 	  JButton whelp  = new JButton (Fun.Convert("Pomo\u0107"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

     JPanel textControlsPane = new JPanel();

     // Each rule ties an edge or centre of a named component to an edge of another component, or
     // to the form, plus a pixel offset. w_simbol, w_temelj and w_datumn align to w_datumk.left,
     // which sits 8 past its label; w_konto is instead placed 65 past its own label. wizlaz is
     // centred at the bottom, with wstampa to its left, whelp to its right and por just above.
     String[] constraints = {
        "l_simbol.top=form.top+20",
        "l_simbol.left=form.left+20",
        "w_simbol.vcenter=l_simbol.vcenter",
        "w_simbol.left=w_datumk.left",
        "Csimbol.vcenter=l_simbol.vcenter",
        "Csimbol.left=w_simbol.right+8",
        "Csimbol.right=form.right-20",

        "l_temelj.top=l_simbol.bottom+12",
        "l_temelj.left=l_simbol.left",
        "w_temelj.vcenter=l_temelj.vcenter",
        "w_temelj.left=w_datumk.left",
        "l_datumk.top=l_temelj.bottom+12",
        "l_datumk.left=l_temelj.left",
        "w_datumk.vcenter=l_datumk.vcenter",
        "w_datumk.left=l_datumk.right+8",
 		"l_datumn.top=l_datumk.bottom+12",
        "l_datumn.left=l_datumk.left",
        "w_datumn.vcenter=l_datumn.vcenter",
        "w_datumn.left=w_datumk.left",
        "l_konto.top=l_datumn.bottom+12",
        "l_konto.left=l_datumn.left",
        "w_konto.vcenter=l_konto.vcenter",
        "w_konto.left=l_konto.right+65",
        "Ckonto.vcenter=l_konto.vcenter",
        "Ckonto.left=w_konto.right+8",
        "Ckonto.right=form.right-20",


        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",

        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"
        };

	 XmFormLayout mfm = new XmFormLayout(constraints);
	 textControlsPane.setLayout(mfm);

     // The name given to add must match the names used in the constraint strings, or the layout
     // cannot place the component.
     textControlsPane.add("w_simbol",w_simbol);
     textControlsPane.add("w_temelj",w_temelj);
     textControlsPane.add("w_datumk",w_datumk);
     textControlsPane.add("w_datumn",w_datumn);
     textControlsPane.add("w_konto",w_konto);
     textControlsPane.add("Csimbol",Csimbol);
     textControlsPane.add("Ckonto",Ckonto);
     textControlsPane.add("l_datumk",l_datumk);
     textControlsPane.add("l_datumn",l_datumn);
     textControlsPane.add("l_simbol",l_simbol);
     textControlsPane.add("l_temelj",l_temelj);
     textControlsPane.add("l_konto",l_konto);
     textControlsPane.add("por",por);
     textControlsPane.add("wstampa",wstampa);
     textControlsPane.add("wizlaz",wizlaz);
     textControlsPane.add("whelp",whelp);


	 wstampa.addActionListener (new ActionListener () {
		public void actionPerformed (ActionEvent e) {
         // Thirteen slots. 0–6 hold the session values, 7 simbol, 8 temelj, 9 the posting date, 10
         // konto and 11 the new date; slot 12 stays "0".
         String[]     par = {"0","0","0","0","0","0","0","0","0","0","0","0","0"};
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina;
         par[5] = p_status;
         try {
           par[6] = p_operater;
           // Numeric fields are sent as their trimmed display text. An empty field gives "", which
           // Sk06p27_1 cannot parse.
           par[7] = w_simbol.getText().trim();
           par[8] = w_temelj.getText().trim();
           // getValue() is the last committed value; text typed but not yet committed is not used
           // here, nor in ctrl_dat.
           par[9] = Fun.FormatDate((java.util.Date)w_datumk.getValue(),dateFormat);
           par[10] = w_konto.getText().trim();
           par[11] = Fun.FormatDate((java.util.Date)w_datumn.getValue(),dateFormat);



           Sk06p27_1 m = null;

           // Constructing Sk06p27_1 runs the whole update. When the year check fails, nothing
           // reaches the database and only the warning is shown.
           if (ctrl_dat()) {
             m = new  Sk06p27_1 (par,frame);
           } else {
             poruka.setText("Godina datuma knji\u017enja ne odgovara godini iz unosa");
           }

           try {
            m.wait(100);
           } catch (Exception e1) {
           }
      } catch (Exception ex) {
                 // A BMException from Sk06p27_1 lands here and is only printed, for example when
                 // the posting date cannot be parsed; so does a NumberFormatException from its
                 // konto parse. In both cases poruka keeps its previous text.
                 ex.printStackTrace();
						}
			}
		 });
     // Hides the frame, closes the connection and then disposes the frame; a failing close is
     // printed and does not stop dispose.
     wizlaz.addActionListener (new ActionListener () {
		public void actionPerformed (ActionEvent e) {
    	  setVisible (false);
          try {
	          con.close();
	        } catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	        }
        dispose ();
			}
		 });
     // Passes a one-element array holding the help PDF path to Fun.run.
     whelp.addActionListener(new ActionListener () {
         public void actionPerformed (ActionEvent event) {
          String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
            Fun.run (ppp);
		  } catch (Exception e) {
	   		     e.printStackTrace();
		      }
        }
      }
     );

     setContentPane(textControlsPane);
     // Fixed 500×280 size; the 490-pixel message panel fits inside this width.
     setSize(500,280);
	   Fun.center (this);
     setVisible(true);
  }

  // Year of the new date (whatever dateFormat) must match the selected year
  private boolean ctrl_dat() {
     // The year is formatted as "yyyy" and compared as a string. A p_godina such as "24", or one
     // with spaces around it, never matches four digits.
     if (Fun.FormatDate((java.util.Date)w_datumn.getValue(), "yyyy").compareTo(this.p_godina) == 0)     {
       return true;
     } else {
      return false;
     }

  }

	/**
	 * The buttons have their own anonymous listeners, so this ActionListener method has nothing to
	 * do.
	 */
	public void actionPerformed (ActionEvent e) {
  }

   /**
    * Forwards the command-line arguments as the seven session values; the constructor has already
    * made the frame visible before show() is called.
    */
   public static void main(String[] args) {
     Sk06p27 m = new Sk06p27(args);
     m.show();
	}

}
