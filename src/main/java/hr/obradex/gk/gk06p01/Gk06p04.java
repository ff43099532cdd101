/*
 * Shows a small form for moving one journal batch (temeljnica) in the daybook to a new posting
 * date. The constructor reads its settings, opens a database connection, builds the form and shows
 * it. The "Promijeni" button packs the run context and the form values into an 11-value array. If
 * the new date's year matches the working year, it hands that array to Gk06p04_1, which runs the
 * update and writes its result into this frame's poruka label. The help button opens a PDF named
 * after w_prghelp.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboGk;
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

public class Gk06p04 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help file; the help button opens helpDirectory/Gk06p04.pdf.
	 */
	public  String w_prghelp     = "Gk06p04";
	public  String helpDirectory ="";
     public String databaseDirectory =""; 
     public String sNameOfPdf = "";
	 public String acrobatpath="";
	 public String pdfDirectory="";
  	 public String dbDriver="";
	 public String dbUrl="";
	 public String dbUser="";
	 public String dbPassword="";
	 String dateFormat ="";
	/**
	 * Opened in the constructor and closed only when the window closes; Gk06p04_1 opens its own
	 * connection for the update.
	 */
	public Connection con;
	public String naziv_liste="";
	Gk06p04 frame ;

    /**
     * Run context taken from the command-line args and passed unchanged to Gk06p04_1 in par[0] to
     * par[6]; p_godina is also the year that ctrl_dat checks.
     */
    public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	
	/**
	 * Status line shared with Gk06p04_1, which sets its colour and text after an update; red marks
	 * errors and dark green marks success.
	 */
	protected JLabel poruka;
    public Tsimbol_ComboGk Csimbol;	
    
    private JFormattedTextField w_simbol;
    private JFormattedTextField w_temelj;
    private JFormattedTextField w_datumk;
    private JFormattedTextField w_datumn;
	  
    /**
     * args must hold at least seven entries (company, level, warehouse, shop, year, status,
     * operator), or indexing fails before the window is built.
     */
    public Gk06p04(String args[]) {

    	
		super.setTitle("Ispravak datuma temeljnice iz dnevnika");
		
    	frame = this;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failure to load the settings is only printed, and the code carries on with whatever
		// IniXml.opcije then returns.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
	           ep.printStackTrace();
	    }
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    // The same pattern parses both date fields and formats them for par; ctrl_dat expects the
	    // year to start at character 6, which holds for the default dd/MM/yyyy.
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	
    	
	    // naziv_liste is still empty here, so this is just pdfDirectory followed by ".pdf";
	    // nothing else in this class reads it.
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


	     // A failed connection is only printed, and the form still opens.
	     try {
	          String databaseDriverName = dbDriver;  // Class name used with Class.forName...
	          Class.forName(databaseDriverName).newInstance();  // This initializes driver object
	          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	     }
	     catch(Exception sqle)
	     {
	          // We got some kind of error
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	     }

		// Closes the frame's own connection when the user closes the window; any error is printed
		// and ignored.
		addWindowListener( new WindowAdapter()
		{
		  public void windowClosing( WindowEvent e )
		  {
				try {
				  con.close();
		        }
		        catch(Exception sqle)
		        {
		          // We got some kind of error
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		        }
		  }
		});
		
		// Integer-only patterns with no grouping separators, so a symbol or batch number such as
		// 1234 shows as "1234".
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat temelj = new DecimalFormat("###0");
		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumn = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The symbol combo is tied to w_simbol and the company, and is laid out just to the right
		// of that field.
		Csimbol = new Tsimbol_ComboGk(w_simbol,15,p_poduzece);
	    
		// Defaults are zero for both numbers and today's date for both dates, so all four fields
		// start with a value.
		w_simbol.setValue(new Integer(   0 ));
		w_temelj.setValue(new Integer(   0 ));
		w_datumk.setValue(new Date());	
		w_datumn.setValue(new Date());	
	       
	    JLabel   l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel   l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel   l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
		JLabel   l_datumn = new JLabel(Fun.Convert("Novi datum"));
		   

	    l_simbol.setLabelFor(w_simbol);
	    l_temelj.setLabelFor(w_temelj);
	    l_datumk.setLabelFor(w_datumk);
	    l_datumn.setLabelFor(w_datumn);
	    

	    w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
	    w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));	
	    w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));	
	    w_datumn.setToolTipText(Fun.Convert("Novi datum "));	

	    w_simbol.setColumns(2);
	    w_temelj.setColumns(4);
	    w_datumk.setColumns(6);
	    w_datumn.setColumns(6);
		
		 
	    // The blank text gives the status label a starting width until the first message replaces
	    // it.
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(490, 25));

		JButton wstampa = new JButton(Fun.Convert("Promijeni"));				
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));				
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));				

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);				  
		wstampa.setMnemonic(KeyEvent.VK_T);				  
		
		JPanel textControlsPane = new JPanel();
		
		// Each name in these rules must match the name passed to textControlsPane.add below. The
		// input fields line up on w_datumk.left, so the widest label, "Datum knjiženja", sets the
		// column.
		String constraints[]={"l_simbol.top=form.top+20",   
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
		
		textControlsPane.add("w_simbol",w_simbol);
		textControlsPane.add("w_temelj",w_temelj);
		textControlsPane.add("w_datumk",w_datumk);
		textControlsPane.add("w_datumn",w_datumn);
		
		textControlsPane.add("Csimbol",Csimbol);
		
		textControlsPane.add("l_datumk",l_datumk);
		textControlsPane.add("l_datumn",l_datumn);
		textControlsPane.add("l_simbol",l_simbol);
		textControlsPane.add("l_temelj",l_temelj);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		// par has 13 slots, but only indices 0 to 10 are filled; 11 and 12 stay "0".
		wstampa.addActionListener(new ActionListener() {  
			public void actionPerformed(ActionEvent e)  {
				String par[]={"0","0","0","0","0","0","0","0","0","0","0","0","0"};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try{
					par[6] = p_operater;
					// The number fields are sent as their trimmed text, not as their parsed
					// values.
					par[7] = w_simbol.getText().trim();
					par[8] = w_temelj.getText().trim();
					// getValue returns a Date because both fields were built with a
					// SimpleDateFormat and given a Date at start.
					par[9] = Fun.FormatDate((Date) w_datumk.getValue(),dateFormat);
					par[10] = Fun.FormatDate((Date) w_datumn.getValue(),dateFormat);
					
					Gk06p04_1 m = null;
					
					// The update runs only when the new date falls in the working year; otherwise
					// the user gets a red message and no database work happens.
					if (ctrl_dat()) {
						m = new Gk06p04_1(par, frame);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Godina datuma knji\u017enja ne odgovara godini iz unosa");
					}
					try{
						m.wait(100);
					} catch (Exception ie){}	
				}catch(BMException ex){
					poruka.setForeground(Color.red);
					poruka.setText(ex.getMessage());
				}catch(Exception ex){
					ex.printStackTrace();
				}

			}
		});
		
		wizlaz.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 setVisible(false);
				 dispose();
			 }
		 });

		whelp.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event)  {
			   // Path of the help PDF, which Fun.run receives as a one-element argument array.
			   String [] ppp = {helpDirectory + "/" +  w_prghelp + ".pdf"};
			       try{
			        	
			        	Fun.run(ppp);
			        }
			        catch (Exception e) {e.printStackTrace();}
			   
			 }
		 });
		
		setContentPane(textControlsPane);
        setSize(500, 280);
        Fun.center(this);
        setVisible(true);				
    }
    
    /**
     * Compares the text from character 6 on with p_godina: "05/03/2024" gives "2024", which passes
     * when p_godina is "2024". Text shorter than six characters throws, and the button handler's
     * generic catch prints it.
     */
    private boolean ctrl_dat() {
    	if (w_datumn.getText().trim().substring(6).compareTo(p_godina) == 0) {
    		return true;
    	}
    	return false;
    }

	/**
	 * Left empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) { }
    
    /**
     * The arguments are passed straight through to the constructor, which needs at least seven of
     * them.
     */
    public static void main(String [] args) {
    	Gk06p04 m = new Gk06p04(args);
    	m.setVisible(true); 
    }

}
