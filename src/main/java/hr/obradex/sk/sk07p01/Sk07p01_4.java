/*
 * Shows a small input frame for printing interest rates: a rate-type code field next to a
 * Tvrkam_Combo, plus an optional date field. On Ok it packs this frame's own startup context and
 * the typed values into a nine-element array and constructs Sk07p01_5, which builds and opens the
 * PDF. Settings come from IniXml before any component is built. The JDBC connection opened in the
 * constructor stays open until the window is closed.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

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
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk07p01_4 extends MyJFrame implements ActionListener {
   /* Izlaz Vrste kamata */

   private NumberFormat		cijeli_brojevi;
   
   public 	String 	w_prghelp 		= "Sk07p01_4";
   public   String 	helpDirectory 	= "";
   public   String 	databaseDirectory 	= "";
   public   String 	sNameOfPdf 		= "";
   public   String 	acrobatpath 	= "";
   public   String 	pdfDirectory 	= "";
   public   String 	dbDriver 		= "";
   public   String 	dbUrl 			= "";
   public   String 	dbUser 			= "";
   public   String 	dbPassword 		= "";
   public   String 	dateFormat 		= "";
   
   /**
    * Opened in the constructor and closed by the window listener; it stays null when the driver or
    * connection fails, and the close then throws, which is swallowed.
    */
   public Connection 	con;
   public String      	naziv_cjenika = "Kamatne_stope_";

   public String		p_poduzece = "0";
   public String		p_nivo = "0";
   public String		p_skladiste = "0";
   public String		p_trgovina = "0";
   public String		p_godina = "0";
   public String		p_status = "0";
   public String		p_operater = "";

   /**
    * Started as a run of spaces so the message row reserves width in the grid before any text is
    * shown.
    */
   protected JLabel      	poruka;
   
   public 	String	 	werrmsg = "";
   
   public JFormattedTextField	w_sifkam;
   public JFormattedTextField	w_datum;
  
   /**
    * Does everything in one pass: arguments, ini settings, database connection, then the Swing
    * layout. The frame gets a fixed 500 by 150 size rather than a packed one. args must hold at
    * least seven entries, since indexes 0 to 6 are read without checks.
    */
   public Sk07p01_4(String[] args) {

	   super.setTitle(Fun.Convert("[tampa kamatnih stopa"));
	   
	   setSize(500, 150);

      // parametri iz argumenata poziva
      p_poduzece  = args[0];
      p_nivo  = args[1];
      p_skladiste  = args[2];
      p_trgovina  = args[3];
      p_godina  = args[4];
      p_status  = args[5];
      p_operater  = args[6];

      // citanje vrijednosti iz inifile-a
      try {
		  // IniXml must be loaded before opcije is read; a load error is only printed, and
		  // construction goes on to the lookups below, each with "N/A" as its default.
		  IniXml.IniXml();
      } catch (Exception ep) {
    	  ep.printStackTrace();
      }

      helpDirectory 	   = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory 	   = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath 	   = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl 	          = IniXml.opcije.get("dbUrl", "N/A");
      dbUser             = IniXml.opcije.get("dbUser", "N/A");
      dbPassword 	      = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat 	         = IniXml.opcije.get("dateFormat", "N/A");
      
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      try
      {
         String databaseDriverName = 
            dbDriver;

         // The driver class named in the ini file is loaded before DriverManager is asked for a
         // connection; any failure is printed and con stays null.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
    		  try {
    		      con.close();
    		  }
    		  catch(Exception e1) {
    		  }      	  
      }
      });

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
         
      w_sifkam = new JFormattedTextField(cijeli_brojevi);
      // dateFormat must be a valid SimpleDateFormat pattern or this constructor throws. The report
      // reads the typed text by character positions as day, month and year.
      w_datum  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       
      Tvrkam_Combo Cvrkam = new Tvrkam_Combo(w_sifkam,25,p_poduzece);
      
      // Create the label.
      JLabel w_sifporLabel = new JLabel(Fun.Convert("Vrsta Kamate : "));
      JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum : "));
      
      // Associate the label with the formatted text field
      w_sifporLabel.setLabelFor(w_sifkam);
      w_datumLabel.setLabelFor(w_datum);
      
      // Add tool tips
      w_sifkam.setToolTipText(Fun.Convert("[ifra poreza za koje se listaju podaci"));
      w_datum.setToolTipText(Fun.Convert("Listati poreze ~iji je datum va`enja .."));

      w_sifporLabel.setDisplayedMnemonic('P');
      w_sifkam.setColumns(5);
      w_datum.setColumns(8);

      // Setup error message JLabel
      poruka=new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //Set up the content pane.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);
       
      // One constraints object is reused for every cell, so this EAST anchor holds for both labels
      // and the combo until it is switched to WEST for the fields. The resulting grid: row 0 has
      // label, code field and combo; row 1 has label and date field; row 2 has the message.
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE; //reset to default
      c.weightx = 0.0; //reset to default
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifporLabel, c);
      textControlsPane.add(w_sifporLabel);
       
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cvrkam, c);
      textControlsPane.add(Cvrkam);
      
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumLabel, c);
      textControlsPane.add(w_datumLabel);
      
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifkam, c);
      textControlsPane.add(w_sifkam);
      
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datum, c);
      textControlsPane.add(w_datum);
      
      // REMAINDER makes the message the last cell of its row, centred across the columns above it.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 2;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);
      
      textControlsPane.setBorder(
         BorderFactory.createCompoundBorder(
         		BorderFactory.createTitledBorder(""),
         		BorderFactory.createEmptyBorder(5,5,5,5)));

      //Set up the content pane.
      JPanel leftPane = new JPanel();
      BoxLayout leftBox  = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      
      leftPane.add(textControlsPane);
      
      JPanel p = new JPanel();
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));

      // mnemonici gumba
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      
      //Listen for actions on buttons
      wok.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
      	  	  
      	   try {
      	       
      	      // Nine slots in the order Sk07p01_5 takes them: 0 to 5 are the startup context, 6 a
      	      // program name, 7 the rate-type code and 8 the date text. The shown report code
      	      // reads only indexes 0, 7 and 8.
      	      String[] par = {"", "", "", "", "", "", "", "", ""};
      	      
      	      par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Mp06p01_5";
                 // parametri za drugo nezavisno okno
              
              if (w_sifkam.getText().trim().compareTo("") == 0) {
                  // An empty code is sent as "0", which the report treats as all rate types. Any
                  // other text is passed as typed and must parse as an int there, or no PDF
                  // content is produced.
                  par[7] = "0" ;
              } else {
                  par[7] = w_sifkam.getText().trim() ;
              }

              // Passed even when empty; an empty date means the report query gets no date filter.
              par[8] = w_datum.getText().trim() ;

              // The whole report, from query to opening the file, runs inside this constructor on
              // the event thread, so the frame does not respond until it returns.
              Sk07p01_5 myprg = new Sk07p01_5(par);
              
              try {
                  myprg.wait(100);
              } catch (Exception e1) {
              }

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
               
      	   } catch (Exception ep) {
      	 	  ep.printStackTrace();
      	   }
           
           // Runs after both the success path and the failure path, leaving the message label
           // blank.
           poruka.setText(" ");
        }
      });
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
        }
      });

      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {
          	// For example, helpDirectory "/help" gives "/help/Sk07p01_4.pdf", which is handed to
          	// Fun.run as a one-element array.
          	String[] ppp = {helpDirectory +"/" +  w_prghelp + ".pdf"};
          	  try {
          	      Fun.run(ppp);
          	  }
          	  catch(Exception e) {
          	      e.printStackTrace();
          	  }
          }
       });
      
      // Only Ok and help are added to the button row; the BoxLayout set afterwards lays them out
      // left to right.
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1  = new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
      JPanel contentPane = new JPanel();
      BoxLayout box  = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
        
      setContentPane(contentPane);
      Fun.center(this);
   }
   public void actionPerformed(ActionEvent e) {
   }
   /**
    * Entry point: args go straight to the constructor, so the seven-argument rule applies to the
    * command line.
    */
   public static void main(String args[]) {
	  Sk07p01_4 frm = new Sk07p01_4(args);
      frm.setVisible(true);
   }
}
