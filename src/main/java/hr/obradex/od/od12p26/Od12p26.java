/*
 * Shows a small Swing window that collects a range of processing numbers ("obrada") and an
 * optional range of OJ codes, then builds a 13-element parameter array and passes it to Od12p26_1,
 * either for printing or for CSV export. At startup the constructor reads seven command-line
 * values, loads settings through IniXml and opens one JDBC connection, which is closed when the
 * window closes. The export button picks a file, sets bcsv and outFile, then clicks the print
 * button so that GetParams adds the file path to the array. The print listener sets printOk, which
 * tells the export listener whether to report success.
 */
package hr.obradex.od.od12p26;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od12p26 extends MyJFrame
{
	  /**
	   * Opened in the constructor, used by the export listener to read and store the save
	   * directory, and closed on windowClosing; it stays null if loading the driver or connecting
	   * fails.
	   */
	  Connection  con;
	  /**
	   * Used both as the base name of the help PDF and as the key under which the export directory
	   * is stored for the operator.
	   */
	  String w_prghelp = "Od12p15";  // naziv programa za help
	  String helpDirectory   = "";   // direktorij gdje su help pdf-ovi
	  String databaseDirectory = "";
	  String sNameOfPdf  = "";
	  String acrobatpath = "";
	  String pdfDirectory     = "";
	  String dbDriver ="";
	  String dbUrl    ="";
	  String dbUser   ="";
	  String dbPassword ="";
	  String dateFormat = "";
	  JFrame     frame;
	  
      /**
       * These "0" defaults are replaced from the command line and copied unchanged into par[0]
       * through par[6] by GetParams.
       */
      String p_poduzece = "0";        
      String p_nivo     = "0";        
      String p_skladiste= "0";        
      String p_trgovina = "0";        
      String p_godina   = "0";
      String p_status   = "0";
      String p_operater = ""; 
      
	  JLabel  poruka;
	  Tparmobr_Combo           Cparmobr;
	  Tparmobr_Combo           Cparmobrdo;
	  Torgjed_Combo            Corgjed;
	  Torgjed_Combo            Corgjeddo;
	  JFormattedTextField      w_brobradod;
	  JFormattedTextField      w_brobraddo;
	  JFormattedTextField      w_siforgj;
	  JFormattedTextField      w_siforgjdo;
	  
	  /**
	   * bcsv is true only while the export listener's doClick runs; outFile then holds the full
	   * path that was picked.
	   */
	  boolean bcsv = false;
	  /**
	   * Set by the print listener on success; the export listener clears it before clicking so the
	   * flag reflects only that click.
	   */
	  boolean printOk = false;
	  String outFile = "";
	  
	/**
	 * args must have at least seven elements, copied in order into p_poduzece through p_operater,
	 * or args[6] throws ArrayIndexOutOfBoundsException.
	 */
	public Od12p26(String[] args)
	{
		  super.setTitle("Listanje radne liste nakon unosa" );
	      frame = this;
	      
		  p_poduzece = args[0];        
		  p_nivo     = args[1];        
		  p_skladiste= args[2];        
		  p_trgovina = args[3];        
		  p_godina   = args[4];
		  p_status   = args[5];
		  p_operater = args[6];
		  
    	  try
    	  {
    		   // A failure here is only printed and construction continues to the option lookups
    		   // below.
    		   IniXml.IniXml();
    	  } catch (Exception ep) { ep.printStackTrace(); }

    	  // The second argument of each get is the fallback value used when the key is absent.
    	  helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    	  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    	  acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    	  dbDriver = IniXml.opcije.get("dbDriver","N/A");
    	  dbUrl    = IniXml.opcije.get("dbUrl","N/A");
    	  dbUser   = IniXml.opcije.get("dbUser","N/A");
    	  dbPassword = IniXml.opcije.get("dbPassword","N/A");	 
    	  dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    	  
		  try
		  {
    		  String databaseDriverName = dbDriver;
    		  // The driver is loaded by class name before DriverManager connects; any failure is
    		  // only printed, leaving con null for the listeners.
    		  Class.forName( databaseDriverName ).newInstance();
    		  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  }		  
		  catch(Exception sqle)
		  {
	    	  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
		  }
          addWindowListener(new WindowAdapter() 
          {
        	  public void windowClosing(WindowEvent e) 
        	  { 
        		  // The exception is swallowed, which also covers the case where con is null.
        		  try { con.close(); } catch (Exception e1) { }
        	  }
           });
    	  
        // These patterns give whole numbers with no grouping separators or decimals.
        DecimalFormat   f_brobrad  = new DecimalFormat("#####0");
        DecimalFormat   f_siforgj  = new DecimalFormat("###0");

    	w_brobradod     = new JFormattedTextField(f_brobrad);
    	w_brobraddo     = new JFormattedTextField(f_brobrad);
    	w_siforgj       = new JFormattedTextField(f_siforgj);
    	w_siforgjdo     = new JFormattedTextField(f_siforgj);
    	// Each combo is bound to the text field passed to it, so the "from" and "to" rows each
    	// pair a field with a combo.
    	Cparmobr        = new Tparmobr_Combo(w_brobradod,15,p_poduzece,p_godina);
    	Cparmobrdo      = new Tparmobr_Combo(w_brobraddo,15,p_poduzece,p_godina);
    	Corgjed         = new Torgjed_Combo(w_siforgj,15,p_poduzece,40);
    	Corgjeddo       = new Torgjed_Combo(w_siforgjdo,15,p_poduzece,40);
	
    	// All four start at 0; GetParams rejects a processing number of 0, while the tooltips
    	// treat an OJ code of 0 as all units.
    	w_brobradod.setValue(new Integer(0));   
    	w_brobraddo.setValue(new Integer(0));   
    	w_siforgj.setValue(new Integer(0));   
    	w_siforgjdo.setValue(new Integer(0));   
     
        JLabel l_brobradod = new JLabel("Od obrade");
        JLabel l_brobraddo = new JLabel("Do obrade");
        JLabel l_siforgj   = new JLabel("Od OJ");
        JLabel l_siforgjdo = new JLabel("Do OJ");

        l_brobradod.setLabelFor(w_brobradod);
        l_brobraddo.setLabelFor(w_brobraddo);
        l_siforgj.setLabelFor(w_siforgj);
        l_siforgjdo.setLabelFor(w_siforgjdo);
      
        w_brobradod.setToolTipText("Od obrade");
        w_brobraddo.setToolTipText("Do obrade");
        w_siforgj.setToolTipText("Od Šifre OJ - 0 za sve");
        w_siforgjdo.setToolTipText("Do Šifre OJ - 0 za sve");
    	
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_siforgj.setColumns(4);
        w_siforgjdo.setColumns(4);
        
        poruka = new JLabel("                                       ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));
        
        JButton wstampa  = new JButton(Fun.Convert("Štampa"));
        JButton wexport  = new JButton(Fun.Convert("Export u CSV"));
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
        JButton whelp    = new JButton(Fun.Convert("Pomoć"));
        
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
     
    	JPanel textControlsPane = new JPanel();

        // Each constraint refers to components by the string names used in the add calls below, so
        // renaming one requires changing both places.
        String[] constraints = 
        {		
        		"l_brobradod.top=form.top+20",
        		
        		"l_brobradod.left=form.left+20",
        		"w_brobradod.vcenter=l_brobradod.vcenter",
        		"w_brobradod.left=l_brobradod.right+8",

        		"Cparmobr.vcenter=l_brobradod.vcenter",
        		"Cparmobr.left=w_brobradod.right+8",
        		"Cparmobr.right=form.right-20",
        		
        		"l_brobraddo.top=l_brobradod.bottom+14",
        		
        		"l_brobraddo.left=l_brobradod.left",
        		"w_brobraddo.vcenter=l_brobraddo.vcenter",
        		"w_brobraddo.left=w_brobradod.left",
        		
        		"Cparmobrdo.vcenter=l_brobraddo.vcenter",
        		"Cparmobrdo.left=w_brobraddo.right+8",
        		"Cparmobrdo.right=form.right-20",

        		"l_siforgj.top=l_brobraddo.bottom+14",
        		
        		"l_siforgj.left=l_brobraddo.left",
        		"w_siforgj.vcenter=l_siforgj.vcenter",
        		"w_siforgj.left=w_brobraddo.left",
        		
        		"Corgjed.vcenter=l_siforgj.vcenter",
        		"Corgjed.left=Cparmobr.left",
        		"Corgjed.right=form.right-20",
        		
        		"l_siforgjdo.top=l_siforgj.bottom+14",
        		
        		"l_siforgjdo.left=l_brobraddo.left",
        		"w_siforgjdo.vcenter=l_siforgjdo.vcenter",
        		"w_siforgjdo.left=w_brobraddo.left",
        		
        		"Corgjeddo.vcenter=l_siforgjdo.vcenter",
        		"Corgjeddo.left=Cparmobrdo.left",
        		"Corgjeddo.right=form.right-20",

        		"por.bottom=wizlaz.top-4",
        		"por.hcenter=form.hcenter",

        		"wizlaz.bottom=form.bottom-8",
        		"wizlaz.left=form.hcenter+2",

        		"wexport.bottom=wizlaz.bottom",
        		"wexport.top=wizlaz.top",

        		"wexport.right=form.hcenter-2",

        		"wstampa.bottom=wizlaz.bottom",
        		"wstampa.top=wizlaz.top",
        		"wstampa.right=wexport.left-4",
        		
        		"whelp.bottom=wizlaz.bottom",
        		"whelp.top=wizlaz.top",
        		"whelp.left=wizlaz.right+4",
        };
    
        XmFormLayout mfm=new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.add("l_brobradod" , l_brobradod);
        textControlsPane.add("w_brobradod" , w_brobradod);
        textControlsPane.add("Cparmobr"    , Cparmobr);

        textControlsPane.add("l_brobraddo" , l_brobraddo);
        textControlsPane.add("w_brobraddo" , w_brobraddo);
        textControlsPane.add("Cparmobrdo"  , Cparmobrdo);

        textControlsPane.add("l_siforgj"   , l_siforgj);
        textControlsPane.add("w_siforgj"   , w_siforgj);
        textControlsPane.add("Corgjed"   , Corgjed);
        
        textControlsPane.add("l_siforgjdo" , l_siforgjdo);
        textControlsPane.add("w_siforgjdo" , w_siforgjdo);
        textControlsPane.add("Corgjeddo" , Corgjeddo);
        
        textControlsPane.add("por"       , por);
        textControlsPane.add("wstampa"   , wstampa);
        textControlsPane.add("wexport"   , wexport);
        textControlsPane.add("wizlaz"    , wizlaz);
        textControlsPane.add("whelp"     , whelp);
        
        wexport.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
            	FileDialog saveFile;
            	saveFile  = new FileDialog(frame,Fun.Convert("Radna lista na disketu"),FileDialog.SAVE);
        		// The last directory used is stored per operator under the w_prghelp key; an empty
        		// value falls back to c:\.
        		String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir");
        		defdir = defdir.trim();
        		if (defdir.compareTo("") == 0)
        		   defdir = "c:\\";
        	    saveFile.setDirectory(defdir);
        		// The suggested name comes from the range fields, so a range of 100 to 120
        		// suggests rl_100-120.csv.
        		saveFile.setFile("rl_"+w_brobradod.getText().trim()+"-"+w_brobraddo.getText().trim()+".csv");
        		// A save FileDialog blocks while shown, and getFile returns null when it is
        		// cancelled, which ends the export here.
        		saveFile.setVisible(true);
        		saveFile.setVisible(false);
        		if (saveFile.getFile()==null) return;
        		outFile=saveFile.getDirectory()+saveFile.getFile();
        		// The chosen directory is saved so that the next export opens in the same place.
        		Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
        		bcsv = true;
        		printOk = false;
        		// The CSV export reuses the print path: bcsv is set first so that GetParams puts
        		// outFile into par[11], and doClick runs the print listener synchronously on this
        		// thread; the success message below is shown only when that print succeeded.
        		wstampa.doClick();
        		// bcsv is cleared so that a later plain print sends an empty par[11].
        		bcsv = false;
        		if (printOk) {
        			poruka.setForeground(Color.green.darker());
        			poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        		}
            }
        });  
    	
        wstampa.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
        	  try
        	  {
        		// GetParams throws BMException for a zero processing number; that message is shown
        		// in ErrDialog and printOk is not set.
        		Od12p26_1 myprg = new Od12p26_1(GetParams());
  			    try  { myprg.wait(1); } catch (Exception e1) { }
        		// Clears any earlier status message after the run starts.
        		poruka.setText(Fun.Convert(" " ));
        		printOk = true;
        	  } 
        	  catch(BMException ep) 
        	  { 
		  			Fun.ErrDialog( frame, ep.getMessage() );
        	  } 
        	  catch(Exception ex)
        	  {
	  			ex.printStackTrace();
        	  }
            }
        });  

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
            { 
            	setVisible(false);
                dispose();
            }
        });  
        
        whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A)
		    {
			   // The help file is helpDirectory/Od12p15.pdf, opened through Fun.run.
			   String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
			   try
			   {
				  Fun.run(ppp);
			   }
			   catch (Exception e)
			   {
				  e.printStackTrace();
			   }
		    }
        });  
	    setContentPane(textControlsPane);
	    // The fixed 600x250 size leaves room for the four input rows, the status panel and the
	    // button row placed by the constraints.
	    setSize(600, 250);
	    Fun.center( this );
	    setVisible(true);
    }

	/**
	 * Builds par in this order: indexes 0 to 6 hold the startup values, 7 and 8 the processing
	 * range, 9 and 10 the OJ range, 11 the CSV path or "", and 12 stays "". For example, a range
	 * of 5 to 9 with OJ fields at 0 gives par[7]="5", par[8]="9", par[9]="0" and par[10]="0".
	 */
	public String[] GetParams() throws Exception
	{
		String[] par = {"0","0","0","0","0","0","0","","","","","",""};
		par[ 0] = p_poduzece;
		par[ 1] = p_nivo;
		par[ 2] = p_skladiste;
		par[ 3] = p_trgovina;
		par[ 4] = p_godina;
		par[ 5] = p_status;
		par[ 6] = p_operater;
		 
		String brobrad = w_brobradod.getText().trim();
		long lbro = Fun.Str2Long(brobrad);
		par[ 7] = brobrad;
    	// par[7] is filled before the check, but the array is discarded when the exception is
    	// thrown.
    	if (lbro == 0)
    	{
	    	throw new BMException("Unesi broj obrade!");
	    }
    	
		 
		String brobraddo = w_brobraddo.getText().trim();
		long lbrodo = Fun.Str2Long(brobraddo);
		par[ 8] = brobraddo;
    	if (lbrodo == 0)
    	{
	    	throw new BMException("Unesi broj obrade!");
	    }

    	String siforgj = w_siforgj.getText().trim();
	    // The OJ fields are not checked; the parsed int is stored as text, so 0 passes through as
	    // "0".
	    int ioj = Fun.Str2Int(siforgj);
        par[9] = ioj+"";

    	String siforgjdo = w_siforgjdo.getText().trim();
	    int iojdo = Fun.Str2Int(siforgjdo);
        par[10] = iojdo+"";
	    
        // Only the export path sets bcsv, so a path in par[11] is what separates a CSV export from
        // a print.
        if (bcsv)
           par[11] = outFile;
        else
        	par[11]="";
        
		return par;
	}
	
	/**
	 * The constructor already makes the frame visible, so the setVisible call here repeats it.
	 */
	public static void main(String[] args) {
		Od12p26 m = new Od12p26(args);
		m.setVisible(true);
	}
}
