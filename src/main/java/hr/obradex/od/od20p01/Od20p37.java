/*
 * Shows a form that collects a range of processing numbers, an organisational level and a worker
 * category, then passes them to Od20p37_1 when the print button is pressed. The constructor copies
 * seven launch arguments into the p_ fields and loads settings through IniXml. It then builds the
 * fields, the level combo and three grouped radio buttons, lays them out with named XmFormLayout
 * constraints and wires up the buttons. GetParams turns the inputs into one string array after the
 * launch arguments, and it throws BMException when either range field gives zero. The print
 * handler shows that message in a dialog instead of starting the report.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;


/**
 * Several controls used here are declared at the end of the class; the constructor assigns them
 * and GetParams reads them.
 */
public class Od20p37 extends MyJFrame {

	/* Items */
	
	String w_prghelp = "Od20p37";
	/**
	 * Filled from IniXml with "N/A" as the fallback; only helpDirectory is read again, for the
	 * help file path.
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
   * Launch context from args[0] to args[6], copied unchanged into par[0] to par[6] by GetParams.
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
  /**
   * Built from the matching number field, the constant 15, and the company and year from the
   * launch arguments.
   */
  Tparmobr_Combo  doCparmobr;


	//  Constructor
	public Od20p37(String[] args)
	{
		super.setTitle("Kartica sati");
		frame = this;
		// args must hold at least seven elements, or an ArrayIndexOutOfBoundsException stops
		// construction.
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
		                 // The body is empty, so closing follows the frame's default close
		                 // operation.
		                 public void windowClosing(WindowEvent e)
		                 { 		
			            } 
		  });

		
	
		// A single "#####0" format instance serves both range fields, with no grouping separators.
		DecimalFormat brobrad = new DecimalFormat ("#####0");
		
	
		w_odbrobrad   = new JFormattedTextField(brobrad);
		w_dobrobrad   = new JFormattedTextField(brobrad);
		
    
		odCparmobr = new Tparmobr_Combo(w_odbrobrad,15, p_poduzece, p_godina);
		doCparmobr = new Tparmobr_Combo(w_dobrobrad,15, p_poduzece, p_godina);
	   
	    // Five level texts; GetParams sends the selected index, not the text, so choosing "30"
	    // sends "2".
	    nivoCombo = new JComboBox();
	    nivoCombo.addItem("10");
	    nivoCombo.addItem("20");
	    nivoCombo.addItem("30");
	    nivoCombo.addItem("40");
	    nivoCombo.addItem("50");
	  
	    
		// The ButtonGroup allows only one of the three to be selected at a time, and "Svi radnici"
		// starts selected, so one is always set when GetParams runs.
		button1 = new JRadioButton("Svi radnici", true);
		button2 = new JRadioButton("Stalni", false);
		button3 = new JRadioButton("Sezonci", false);
		
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);


	
		// Both range fields start at 0, which GetParams rejects until the user supplies real
		// numbers.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));

		// Index 0 selects "10", so par[9] defaults to "0".
		nivoCombo.setSelectedIndex(0);
	 		
		JLabel   l_odbrobrad  = new JLabel("Od obrade");
    JLabel   l_dobrobrad  = new JLabel("Do obrade");
    JLabel   l_nivo  = new JLabel("Nivo OJ");
	 
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_nivo.setLabelFor(nivoCombo);
    

    w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
    w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));
    nivoCombo.setToolTipText("Nivo MT, RJ, OJ, ...");
  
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
		
		// Rows sit 14 pixels apart. The radio row is 30 pixels below the level label, with button2
		// centred and button1 and button3 placed 25 pixels to either side. The bottom buttons are
		// centred on Izlaz with 4-pixel gaps. Every name here must match a name passed to add.
		String[] constraints = { 		  
	
		  "l_odbrobrad.top=form.top+20",
		  "l_odbrobrad.left=form.left+20",
		  
		  "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
		  "w_odbrobrad.left=l_odbrobrad.right+8",
		  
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
		  
		  "l_nivo.top=l_dobrobrad.bottom+14",
		  "l_nivo.left=l_dobrobrad.left",
		  
		  "nivoCombo.vcenter=l_nivo.vcenter",
		  "nivoCombo.left=w_dobrobrad.left",
		  
		  "button2.top=l_nivo.bottom+30",
		  "button2.hcenter=form.hcenter",
		  
		  "button1.vcenter=button2.vcenter",
		  "button1.right=button2.left-25",
		  		  
		  "button3.vcenter=button2.vcenter",
		  "button3.left=button2.right+25",
		  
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
		
		textControlsPane.add("l_odbrobrad",l_odbrobrad);
		textControlsPane.add("w_odbrobrad",w_odbrobrad);
        textControlsPane.add("odCparmobr",odCparmobr);
  
		textControlsPane.add("l_dobrobrad",l_dobrobrad);
		textControlsPane.add("w_dobrobrad",w_dobrobrad);
        textControlsPane.add("doCparmobr",doCparmobr);
    
        textControlsPane.add("l_nivo",l_nivo);
        textControlsPane.add("nivoCombo",nivoCombo);
        textControlsPane.add("button1",button1);
        textControlsPane.add("button2",button2);
        textControlsPane.add("button3",button3);
    	
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
       
		// GetParams is called before Od20p37_1 is constructed, so invalid input never reaches the
		// report.
		wstampa.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		  {
    try {
           
          Od20p37_1 myprg= new Od20p37_1(GetParams());
			 
			   try {
			         myprg.wait(1);
			         
			      } 
			      catch (Exception e1){}
			   poruka.setText(Fun.Convert(" ")); 
            
       	}
        catch (BMException ep) { 
		      // BMException messages go to a dialog; other exceptions are only printed.
		      Fun.ErrDialog(frame, ep.getMessage());
		  }
		
		  catch (Exception ex) { ex.printStackTrace(); }

		  } }
		);
    
    wizlaz.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		  {
		   // Hides and releases only this frame.
		   setVisible(false); // hide the Frame
           dispose();         // free the system resources                                      
		   } }
		);
		
		whelp.addActionListener( new ActionListener()
        {
		
           public void actionPerformed( ActionEvent A )
            {
           // The help path is helpDirectory plus "/Od20p37.pdf", or "N/A/Od20p37.pdf" when the key
           // is missing.
           String[] ppp =
           { helpDirectory+"/"+w_prghelp+".pdf"  
           };
			   try { Fun.run(ppp);} 
             catch (Exception e) {e.printStackTrace();}
           }

        } );    

		 	
		setContentPane(textControlsPane);
		
		// Display the window.
		setSize(500, 300);
    Fun.center(this);
		setVisible(true);		
		
	}
	
	
	/**
	 * Slots 7 and 8 hold the range text, slot 9 the level index, and slot 10 the worker-category
	 * code, while slot 11 stays "". There is no year slot; the year reaches the report only as the
	 * launch value in par[4]. The first-number check runs before the last-number check, so a form
	 * with both at 0 reports the first one.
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
			
			// The trimmed text is used as typed, not the field's committed value.
			String odbrobrad = w_odbrobrad.getText().trim();
			long lbro = Fun.Str2Long(odbrobrad);
			par[7]=odbrobrad;
			if (lbro==0) {throw new BMException("Unesi po\u010detni broj obrade!");}
			
			String dobrobrad = w_dobrobrad.getText().trim();
			lbro = Fun.Str2Long(dobrobrad);
			par[8]=dobrobrad;
			if (lbro==0) {throw new BMException("Unesi zavr\u0161ni broj obrade!");}
			
			par[9]=""+nivoCombo.getSelectedIndex();

			
			// The selection maps to codes as follows: "Svi radnici" gives "2", "Stalni" gives "0"
			// and "Sezonci" gives "1". Because exactly one button is selected, exactly one of
			// these assignments applies.
			if (button1.isSelected()) { par[10]="2";}
			if (button2.isSelected()) { par[10]="0";}
			if (button3.isSelected()) { par[10]="1";}
			
	     

			return par;
	} 
	
		
	/**
	 * The constructor already shows the window, so the later setVisible(true) has no further
	 * effect.
	 */
	public static void main(String[] args)
	{
	  Od20p37 m = new Od20p37(args);
	  m.setVisible(true);
	}
    /**
     * These controls are assigned in the constructor before anything reads them.
     */
    JComboBox nivoCombo;
    JComboBox sortCombo;
    JRadioButton button1;
    JRadioButton button2;
    JRadioButton button3;
	JFormattedTextField w_odbrobrad;
    JFormattedTextField w_dobrobrad;
  
  
}
