/*
 * Shows a small form that collects a year and a range of processing numbers, then passes them to
 * Od20p36_1 when the print button is pressed. The constructor copies seven launch arguments into
 * the p_ fields and loads settings through IniXml. It then builds the fields, places them with
 * named XmFormLayout constraints and wires up the three buttons. GetParams reads and checks the
 * fields and returns one string array that starts with the launch arguments. If a field gives
 * zero, GetParams throws BMException, and the print handler shows that message in a dialog instead
 * of starting the report.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;


/**
 * The frame whose title is set in the constructor; all of its state lives in fields that the
 * constructor fills and that GetParams reads.
 */
public class Od20p36 extends MyJFrame {

	/* Items */
	
	String w_prghelp = "Od20p36";
	/**
	 * Filled from IniXml in the constructor, falling back to "N/A" when a key is absent; of these,
	 * only helpDirectory is read again, by the help button.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	JFrame frame = null;
	
  /**
   * Launch context taken from args[0] to args[6]; GetParams copies these unchanged into par[0] to
   * par[6].
   */
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
   
  JLabel poruka;
	// Controls
  Tparmobr_Combo  odCparmobr;
  Tparmobr_Combo  doCparmobr;
  JFormattedTextField w_godina;
  JFormattedTextField w_odbrobrad;
  JFormattedTextField w_dobrobrad;


	//  Constructor
	public Od20p36(String[] args)
	{
		super.setTitle("Rekapitulacija pla\u0107a po mjesecima");
		frame = this;
		// args needs at least seven elements; with fewer, an ArrayIndexOutOfBoundsException is
		// thrown before any window is built.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
		
		/* Read config data */
	
		try {
			// A load failure is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}

		helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
		//  Add a listener for window events.
		addWindowListener(new WindowAdapter() {
		                 // The body is empty, so what happens on close depends on the frame's
		                 // default close operation.
		                 public void windowClosing(WindowEvent e)
		                 { 		
			            } 
		  });

		
		// "###0" has no grouping, so a year such as 2024 shows as 2024 and not with a thousands
		// separator.
		DecimalFormat f_godina = new DecimalFormat ("###0");
		DecimalFormat f_brobrad = new DecimalFormat ("#####0");
		DecimalFormat f0 = new DecimalFormat ("0");
		
		w_godina   = new JFormattedTextField(f_godina);
		w_odbrobrad   = new JFormattedTextField(f_brobrad);
		w_dobrobrad   = new JFormattedTextField(f_brobrad);
		
		// The combos take the year from the launch argument p_godina, not from w_godina, so
		// editing the year field does not change what they were built with.
		odCparmobr = new Tparmobr_Combo(w_odbrobrad,15, p_poduzece, p_godina);
		doCparmobr = new Tparmobr_Combo(w_dobrobrad,15, p_poduzece, p_godina);
		
		// Pre-fills the year field from the launch year, converted by Fun.Str2Int.
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		// Both range fields start at 0, which GetParams rejects, so the user must enter or pick a
		// number before printing.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));

		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));

		

		
		JLabel   l_godina  = new JLabel("Za godinu");
    JLabel   l_odbrobrad  = new JLabel("Od obrade");
    JLabel   l_dobrobrad  = new JLabel("Do obrade");
    
    l_godina.setLabelFor(w_godina);
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);


		w_godina.setToolTipText("Podaci za godinu ...");
    w_odbrobrad.setToolTipText("Od broja obrade");
    w_dobrobrad.setToolTipText("Do broja obrade");
  

		w_godina.setColumns(4);		
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
    		
		/* Message line */
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		/* Setup buttons */
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

	
	
		
		/*
		 * create the textControlsPane with proper layout and fill it
		 */

		JPanel textControlsPane = new JPanel();
		
		// Each entry ties an edge or centre of a named component to another component or to the
		// form, with a pixel offset; the names must match those passed to add below. Rows sit 14
		// pixels apart. Izlaz is centred at the bottom, with Štampa to its left and Pomoć to its
		// right, 4 pixels apart.
		String[] constraints = { 		  
		  "l_godina.top=form.top+20",
		  "l_godina.left=form.left+20",
		  
		  "w_godina.vcenter=l_godina.vcenter",
		  "w_godina.left=l_godina.right+8",
		  
		  "l_odbrobrad.top=l_godina.bottom+14",
		  "l_odbrobrad.left=l_godina.left",
		  
		  "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
		  "w_odbrobrad.left=w_godina.left",
		  
		  "odCparmobr.vcenter=l_odbrobrad.vcenter",
		  "odCparmobr.left=w_odbrobrad.right+8",
		  "odCparmobr.right=form.right-20",
		  
		  "l_dobrobrad.top=l_odbrobrad.bottom+14",
		  "l_dobrobrad.left=l_odbrobrad.left",
		  
		  "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
		  "w_dobrobrad.left=w_odbrobrad.left",
		  
		  "doCparmobr.vcenter=l_dobrobrad.vcenter",
		  "doCparmobr.left=odCparmobr.left",
		  "doCparmobr.right=odCparmobr.right",
              
	          "por.bottom=wizlaz.top-4",
		  "por.hcenter=form.hcenter",

		  "wizlaz.bottom=form.bottom-8",
		  "wizlaz.hcenter=form.hcenter",

		  "wstampa.bottom=wizlaz.bottom",
		  "wstampa.top=wizlaz.top",
		  "wstampa.right=wizlaz.left-4",

		  "whelp.bottom=wizlaz.bottom",
		  "whelp.top=wizlaz.top",
		  "whelp.left=wizlaz.right+4",
		  
		};
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		
		textControlsPane.setLayout(mfm);
		
		textControlsPane.add("l_godina",l_godina);
		textControlsPane.add("w_godina",w_godina);
		
		textControlsPane.add("l_odbrobrad",l_odbrobrad);
		textControlsPane.add("w_odbrobrad",w_odbrobrad);
    textControlsPane.add("odCparmobr",odCparmobr);
  
		textControlsPane.add("l_dobrobrad",l_dobrobrad);
		textControlsPane.add("w_dobrobrad",w_dobrobrad);
    textControlsPane.add("doCparmobr",doCparmobr);
    
    
    
	
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
    
		// GetParams runs before Od20p36_1 is built, so a failed check stops the report from being
		// created.
		wstampa.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		  {
    try {
           
          Od20p36_1 myprg= new Od20p36_1(GetParams());
			 
			   try {
			         myprg.wait(1);
			         
			      } 
			      catch (Exception e1){}
			   // Clears the message line once the report object has been created.
			   poruka.setText(Fun.Convert(" ")); 
            
       	}
        catch (BMException ep) { 
		      // Only BMException messages reach the user; any other exception is printed to the
		      // console only.
		      Fun.ErrDialog(frame, ep.getMessage());
		  }
		
		  catch (Exception ex) { ex.printStackTrace(); }

		  } }
		);
    
    wizlaz.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		  {
		   // Closes only this frame; the launch values held in it are discarded with it.
		   setVisible(false); // hide the Frame
           dispose();         // free the system resources                                      
		   } }
		);
		
		whelp.addActionListener( new ActionListener()
        {
		
           public void actionPerformed( ActionEvent A )
            {
           // The help path is helpDirectory followed by "/Od20p36.pdf"; if the key is missing, it
           // becomes "N/A/Od20p36.pdf".
           String[] ppp =
           { helpDirectory+"/"+w_prghelp+".pdf"  
           };
			   try { Fun.run(ppp);} 
             catch (Exception e) {e.printStackTrace();}
           }

        } );    

		 	
		setContentPane(textControlsPane);
		
		// Display the window.
		setSize(500, 220);
    Fun.center(this);
		setVisible(true);		
		
	}
	
	/**
	 * Returns 12 slots: 0 to 6 hold the launch arguments, 7 the year, 8 the first and 9 the last
	 * processing number, and 10 and 11 stay "". The checks run in order (year, first, last), and
	 * the first zero throws. For example, year 2023, first 5 and last 0 gives the "last number"
	 * message.
	 */
	public String[] GetParams() throws Exception {
    String[] par = {"0","0","0","0","0","0","0","","","","",""};
    
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]=p_operater;


		// Uses the trimmed text as typed rather than the field's committed value, and passes that
		// text on as-is.
		String godina = w_godina.getText().trim();
		int igod = Fun.Str2Int(godina);
		par[7]=godina;
		
		if (igod==0) {throw new BMException("Unesi godinu!");}
		
		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[8]=odbrobrad;
		if (lbro==0) {throw new BMException("Unesi po\u010detni broj obrade!");}
		
		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9]=dobrobrad;
		if (lbro==0) {throw new BMException("Unesi zavr\u0161ni broj obrade!");}
		
     

		return par;

	} 
	/**
	 * The constructor already makes the window visible, so the call below changes nothing further.
	 */
	public static void main(String[] args)
	{
	  Od20p36 m = new Od20p36(args);
	  m.setVisible(true);
	}
  
  
}
