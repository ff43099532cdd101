/*
 * Builds a Swing form that collects report criteria (a date range, a customer code and a range of
 * movement-type codes). Its print button passes them, with the seven session values from the
 * command line, to Pr01p06_6.main as a 20-slot string array. The session values arrive as args[0]
 * to args[6] in a fixed order, and both the constructor and main_1 store them in the p_ fields. At
 * start-up, main builds one instance, then calls main_1 on it. main_1 reads the IniXml options,
 * opens a JDBC connection held by that first instance, and builds and shows a second instance as
 * the visible window, whose closing closes the first instance's connection.
 */
package hr.obradex.mpvp.pr01p06;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*
 ------------------------------------------------------
 Unos kriterija za rekapitulaciju izdatnica
 ------------------------------------------------------
 */

public class Pr01p06_10
  extends MyJFrame
  implements ActionListener
{
  /**
   * Base name of the help PDF that the help button opens, so it must match the file name stored in
   * helpDirectory.
   */
  public String w_prghelp = "Pr01p06_10";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Set only by main_1; it stays null when loading the driver or opening the connection fails
   * there.
   */
  public Connection con;

  public String naziv_cjenika = "";

  public JFrame frame;
  /**
   * The defaults are replaced from args at construction, and the print button passes these values
   * on unchanged as par[0] to par[6].
   */
  public String p_poduzece  = "0";
  public String p_nivo      = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status    = "0";
  public String p_operater    = "";
  public String w_filter    = "";
  /**
   * Red message line under the fields; the print button resets it to a blank after a run that
   * throws no exception.
   */
  protected JLabel poruka;
  public String    werrmsg = " ";
  
  // Kriterij
  public JFormattedTextField w_sifpart ;
  public JFormattedTextField w_sifsklaod ;
  public JFormattedTextField w_sifsklado ;
  public JFormattedTextField w_datumod ;
  public JFormattedTextField w_datumdo ;
  public JFormattedTextField w_sifpromod ;
  public JFormattedTextField w_sifpromdo ;
  public TvrpromVpi_Combo Csifpromod;
  public TvrpromVpi_Combo Csifpromdo;
  public Tpartner_Combo Csifpart;

  public static JComponent p_artikal;

  public Pr01p06_10(String args[]) {
    
    // Postavljanje naziva programa
    super.setTitle("Rekapitulacija izdatnica");
      
    // args must hold at least seven elements; fewer throws ArrayIndexOutOfBoundsException before
    // any component is built.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    		
    // Postavljanje formata tekstualnih polja
    DecimalFormat f_sifpart       = new DecimalFormat("#####0");
  	// None of these patterns has a decimal part or grouping, so a code such as 9999 shows as
  	// "9999".
  	DecimalFormat f_sifskla       = new DecimalFormat("###0");
  	DecimalFormat f_sifprom       = new DecimalFormat("###0");
  	
        w_sifpart       = new JFormattedTextField(f_sifpart);
        w_sifsklaod     = new JFormattedTextField(f_sifskla);
        w_sifsklado     = new JFormattedTextField(f_sifskla);
        // Dates are typed and shown as dd.MM.yyyy, and the print button sends them in exactly this
        // text form.
        w_datumod       = new JFormattedTextField(new java.text.SimpleDateFormat("dd.MM.yyyy"));
        w_datumdo       = new JFormattedTextField(new java.text.SimpleDateFormat("dd.MM.yyyy"));
        w_sifpromod     = new JFormattedTextField(f_sifprom);
        w_sifpromdo     = new JFormattedTextField(f_sifprom);

        // Postavljanje vrijednosti tekstualnih polja
    w_sifpart.setValue(new Integer(0));
	// p_skladiste must parse as an int, or NumberFormatException is thrown here; both store fields
	// start at the session's store.
	w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
	w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
	w_datumod.setValue(new java.util.Date() );
    w_datumdo.setValue(new java.util.Date() );
    // The default movement-code range runs from 0 to 9999.
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumdo.setValue(new java.util.Date() );
    // Datum od: 1. siječnja godine datuma do
    java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
    dod.setTime((java.util.Date) w_datumdo.getValue());
    dod.set(dod.DATE, 1);
    dod.set(dod.MONTH, 0);
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
        
    // Objekti lookup-combo
    Csifpart        = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    Csifpromod      = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
    Csifpromdo      = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);
    
    JLabel w_sifpartLabel        = new JLabel(Fun.Convert("Za kupca "));
    JLabel w_sifsklaodLabel      = new JLabel(Fun.Convert("Od skladišta "));
    JLabel w_sifskladoLabel      = new JLabel(Fun.Convert("Do skladišta"));
    JLabel w_datumodLabel        = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel        = new JLabel(Fun.Convert("Do datuma"));
    JLabel w_sifpromodLabel      = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel      = new JLabel(Fun.Convert("do "));

	w_sifpartLabel.setLabelFor(w_sifpart);
	w_sifsklaodLabel.setLabelFor(w_sifsklaod);
	w_sifskladoLabel.setLabelFor(w_sifsklado);
	w_datumodLabel.setLabelFor(w_datumod);
	w_datumdoLabel.setLabelFor(w_datumdo);
	w_sifpromodLabel.setLabelFor(w_sifpromod);
	w_sifpromdoLabel.setLabelFor(w_sifpromdo);

	w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
        w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
        w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
	
	w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
		
    poruka  = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel  textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every component; GridBagLayout.setConstraints stores a
    // copy, so later changes to gridx or gridy do not move components already placed.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;
        
        c.gridx = 0;
        // Rows 3, 5, 7 and 13 skip row numbers; GridBagLayout gives rows with no components zero
        // height, so the skipped numbers add no gaps.
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);
        
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromod, c);
        textControlsPane.add(Csifpromod);

        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);

        c.gridx = 4;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);

        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);
        
        // The message label spans from column 0 to the end of its row and is centred there.
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel  leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

       JPanel  p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1   = new JButton(Fun.Convert("Štampa"));
        whelp.setMnemonic('H');
		wstampa1.setMnemonic('P');
        
        wstampa1.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent e){
                    // The positions are fixed for the receiver: 0–5 session values, 6 operator,
                    // 7–8 dates, 9–10 store range, 11–12 customer bounds, 13–14 movement-code
                    // range; slots 15 to 19 stay empty strings.
                    final String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Pr01p06_1";
                    try{
                            par[6] = p_operater;
                            // getText returns whatever is currently in the field, so text typed
                            // but not yet committed is sent as typed.
                            par[7] = w_datumod.getText();
                            par[8] = w_datumdo.getText();
                            par[9] = w_sifsklaod.getText();
                            par[10] = w_sifsklado.getText();
                            par[11] = w_sifpart.getText();
                            // The customer code is sent as both the lower and the upper bound,
                            // limiting the report to one customer; the default is 0.
                            par[12] = w_sifpart.getText();
                            par[13] = w_sifpromod.getText();
                            par[14] = w_sifpromdo.getText();

                            // The call runs on the Swing event thread, so the window does not
                            // respond until it returns; if it throws, the trace is printed and the
                            // message is not reset.
                            Pr01p06_6    myprg = new Pr01p06_6();
                        	myprg.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));

                        }
                        	catch(Exception ep){ep.printStackTrace();} 
            	}}
                    );

	    wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			}
		});

		whelp.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent event) {

             // The help file path is helpDirectory + "/Pr01p06_10.pdf"; when this window is built
             // by main_1, helpDirectory is copied onto that new frame before it is shown.
             final String[] ppp = {helpDirectory + "/" +  w_prghelp + ".pdf"};
					try{

					 Fun.run(ppp);

					 }
					 catch(Exception e ) { e.printStackTrace();}
		}} );

        // Only the print and help buttons are placed in the button row.
        p.add(wstampa1);

        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);

        JPanel  contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

	public void actionPerformed(ActionEvent e) {

	}
	/**
	 * Prepares the run-time environment on this instance and then builds the window the user
	 * actually sees; the args must have the same layout as for the constructor.
	 */
	public void  main_1(String args[]) {
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

	JFrame.setDefaultLookAndFeelDecorated(true);

	try{
      // If loading the options fails, the trace is printed and the reads below still run.
      IniXml.IniXml();
    }
    catch(Exception ep){ep.printStackTrace();} 

    // Every missing option falls back to "N/A", so a failed configuration shows up later as a path
    // or driver name of "N/A".
    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    sNameOfPdf         = pdfDirectory + naziv_cjenika +  ".pdf";

		 try{
	       String databaseDriverName = dbDriver;
	       // Loads the JDBC driver named in the options, then connects; any failure is printed and
	       // con stays null, while the window is still built and shown.
	       Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl , dbUser, dbPassword );
	    }
	    catch (Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }

	 // The new frame gets its own fields; only helpDirectory is copied to it, so the other
	 // directories and connection set above on this object are not seen by that frame's buttons.
	 frame = new Pr01p06_10(args);
	 ((Pr01p06_10) frame).helpDirectory = helpDirectory;

    // The anonymous listener reads con from this instance, not from the new frame, so closing the
    // visible window closes the connection opened above.
    frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
	try
	    {
	       // When con is null, the resulting exception is caught and printed like any other close
	       // failure.
	       con.close();
	    }
	    catch (Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

		}
	});

	// The size is fixed at 800 by 200, and the frame is centred before setVisible, so it first
	// appears in its final position.
	frame.setSize(800, 200);
    Fun.center(frame);
	frame.setVisible(true);
}
	public static void main(String[] args){

System.out.println("Eto main");
    // The constructor already builds a full form on m, but m then serves mainly as the holder of
    // options and connection; main_1 creates and shows a second instance.
    Pr01p06_10 m = new Pr01p06_10(args);
	m.main_1(args);
	}
}
