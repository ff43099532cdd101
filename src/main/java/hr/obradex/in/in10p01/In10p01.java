/*
 * Builds a Swing form where the user picks from/to ranges of investment, plan and owner codes and
 * ticks sort options, then passes them with the startup context to In10p01_1.main. The constructor
 * loads settings through IniXml, opens a JDBC connection and copies seven startup arguments into
 * the p_ fields. It then creates formatted fields paired with combos and places every widget by
 * name with XmFormLayout. The Ok listener turns the field texts and ticked boxes into an 18-slot
 * string array. main builds one instance and calls main_1 on it, which creates, sizes and shows a
 * second instance and closes both connections when that window closes.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each instance opens its own database connection in the constructor and keeps the filter widgets
 * as fields, so the Ok listener can read them once construction has finished.
 */
public class In10p01 extends MyJFrame implements ActionListener {

	

	/**
	 * Base name of the help PDF: Help opens helpDirectory + "/" + this + ".pdf", so a
	 * helpDirectory of "docs" gives "docs/In10p01.pdf".
	 */
	public  String w_prghelp="In10p01";
	public  String helpDirectory="";
	public  String databaseDirectory="";
	public  String sNameOfPdf="";
	public  String acrobatpath="";
	public  String pdfDirectory="";
	/**
	 * These four come from IniXml settings and fall back to "N/A" when a key is absent; an "N/A"
	 * driver name makes the class lookup fail, and that failure is only printed.
	 */
	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
	String dateFormat = "";
	/**
	 * Stays null when opening the connection failed; it is closed only by the window listener that
	 * main_1 installs on the frame it shows.
	 */
	public Connection con; 
	/**
	 * Appended directly to pdfDirectory with no separator added, so a pdfDirectory of "/pdf/"
	 * yields "/pdf/Plan/ugov/ostv.pdf".
	 */
	public String naziv_liste="Plan/ugov/ostv";
    public JFrame frame;
    /**
     * The "0" and empty defaults are overwritten from args[0] to args[6] in every constructor run,
     * and the Ok listener forwards them unchanged as par[0] to par[6].
     */
    public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	

	String w_filter="";
	String w_order="";
	String werrmsg="";
	
	/**
	 * From/to pairs whose text the Ok listener copies into the parameter array.
	 */
	JFormattedTextField w_sifraiod,w_sifraido,w_sifplanod,w_sifplando,w_sifvlaod,w_sifvlado;
	JFormattedTextField w_statusod,w_statusdo, w_uvjet;

	I_Tinvest_Combo Csifinvod,Csifinvdo,Cvlasnikod,Cvlasnikdo;
	I_Tvrplan_Combo Csifplaod,Csifplado;

	/**
	 * The ticked boxes among b_sifrainv, b_nazinv, b_vlasnik and b_datum each append one column to
	 * the sort list, in the fixed order written in the Ok listener.
	 */
	JCheckBox b_sifrainv,b_nazinv,b_sifplan,b_vlasnik,b_datum;
	/**
	 * A red message line; a report run that succeeds sets it to empty text.
	 */
	protected JLabel poruka;


	public In10p01(String args[]) {
	        super.setTitle("Planirano,ugovoreno,ostvareno po inv.");

		// A failure to load settings is only printed, and construction continues with whatever the
		// lookups below return.
		try{
	     	IniXml.IniXml();
	     	}catch(Exception ep){
	     		ep.printStackTrace();
	     	}
			        
	     	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	     	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	     	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	     	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	     	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	     	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	     	dbUser=IniXml.opcije.get("dbUser", "N/A");
	     	dbPassword=IniXml.opcije.get("dbPassword", "N/A");
			
			sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
			// Loading the driver class comes before getConnection. Any exception here leaves con
			// null, and the form is still built.
			try {
	 		    String databaseDriverName = dbDriver;
	
				Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				 sqle.printStackTrace();
			    System.out.println(sqle.getMessage());      
			}
	 	   
		// args must hold at least seven entries. With fewer, an ArrayIndexOutOfBoundsException is
		// thrown here, possibly after the connection has already been opened.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// These are integer patterns with no grouping separator, so 12345678 is shown as 12345678
		// and not as 12,345,678.
		DecimalFormat f_sifrai    = new DecimalFormat("#######0");
		DecimalFormat f_sifpla    = new DecimalFormat("##0");
		DecimalFormat f_status    = new DecimalFormat("##0");
		DecimalFormat f_vlasnik    = new DecimalFormat("#######0");
		
		w_sifraiod  =new JFormattedTextField(f_sifrai);
		w_sifraido  =new JFormattedTextField(f_sifrai);
		w_sifplanod  =new JFormattedTextField(f_sifpla);
		w_sifplando  =new JFormattedTextField(f_sifpla);
		w_sifvlaod  =new JFormattedTextField(f_vlasnik);
		w_sifvlado  =new JFormattedTextField(f_vlasnik);
	
		w_statusod  =new JFormattedTextField(f_status);
		w_statusdo  =new JFormattedTextField(f_status);

		w_sifraiod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifraido.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifplanod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifplando.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifvlaod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifvlado.setHorizontalAlignment(SwingConstants.RIGHT);
		w_statusod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_statusdo.setHorizontalAlignment(SwingConstants.RIGHT);
	    
        b_sifrainv    =new JCheckBox();
        b_nazinv    =new JCheckBox();
        b_sifplan    =new JCheckBox();
        b_vlasnik    =new JCheckBox();
        b_datum    =new JCheckBox();
      
 		// The defaults cover the widest range, 0 to 99999999 for investments and owners and 0 to
 		// 9999 for plans, so a form left untouched selects every row those ranges allow.
 		w_sifraiod.setValue(new Integer(0));
		w_sifraido.setValue(new Integer(99999999));
		w_sifplanod.setValue(new Integer(0));
		w_sifplando.setValue(new Integer(9999));
		w_sifvlaod.setValue(new Integer(0));
		w_sifvlado.setValue(new Integer(99999999));

		w_statusod.setValue(new Integer(0));
		w_statusdo.setValue(new Integer(999));
		

		//Create the combo box.
		Csifinvod  = new I_Tinvest_Combo(w_sifraiod,15,p_poduzece);
        // Each combo is given the formatted field it is laid out next to and the company code
        // p_poduzece.
        Csifinvdo  = new I_Tinvest_Combo(w_sifraido,15,p_poduzece);
        Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod,15,p_poduzece);
        Cvlasnikdo  = new I_Tinvest_Combo(w_sifvlado,15,p_poduzece);
	    Csifplaod  = new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece);
        Csifplado = new I_Tvrplan_Combo(w_sifplando, 15,p_poduzece);
        
		//Labels to identify the fields
		javax.swing.JLabel l_sifraiod = new javax.swing.JLabel(Fun.Convert("Od investicije "));
		javax.swing.JLabel l_sifraido = new javax.swing.JLabel(Fun.Convert("Do investicije "));

		javax.swing.JLabel l_sifplanod = new javax.swing.JLabel(Fun.Convert("Od plana "));
		javax.swing.JLabel l_sifplando = new javax.swing.JLabel(Fun.Convert("Do plana "));

		javax.swing.JLabel l_sifvlaod = new javax.swing.JLabel(Fun.Convert("Od vlasnika "));
		javax.swing.JLabel l_sifvlado = new javax.swing.JLabel(Fun.Convert("Do vlasnika "));
		
		javax.swing.JLabel lb_sifrainv = new javax.swing.JLabel(Fun.Convert("Sortirati po \u0161ifri investicije"));
		javax.swing.JLabel lb_nazinv = new javax.swing.JLabel(Fun.Convert("Sortirati po nazivu investicije"));
		javax.swing.JLabel lb_vlasnik = new javax.swing.JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
		javax.swing.JLabel lb_datum = new javax.swing.JLabel(Fun.Convert("Sortirati po datumu investicije"));

		
        w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
        w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
        w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
        w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
        w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
        w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));

        w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
		w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));
		
		w_sifraiod.setColumns(7);
		w_sifraido.setColumns(7);
		w_sifplanod.setColumns(4);
		w_sifplando.setColumns(4);
		w_sifvlaod.setColumns(7);
		w_sifvlado.setColumns(7);
		w_statusod.setColumns(3);
		w_statusdo.setColumns(3);

		//Message line and buttons
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);					
		poruka.setBorder          (BorderFactory.createEmptyBorder(  0,     0,    0,    0));
       	JPanel por= new JPanel();
       	por.setLayout(new GridLayout());	
    	por.add(poruka);
    	// A fixed 590x20 strip almost as wide as the 600-wide frame set in main_1; the por.hcenter
    	// constraint centres it horizontally.
    	por.setPreferredSize( new Dimension( 590, 20));

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		// With mnemonics set, Ok and Help can be triggered from the keyboard with the O and H
		// keys.
		wok.setMnemonic(KeyEvent.VK_O);

		whelp.setMnemonic(KeyEvent.VK_H);
               
		JPanel textControlsPane = new JPanel();

		// Each rule ties an edge or centre of a named component to the form or to another
		// component. Rows stack 10 pixels apart starting 20 below the top of the form. Every field
		// and checkbox below the first row is right-aligned with w_sifraiod, so the inputs line up
		// in one column.
		String[] constraints = {
				"l_sifraiod.top=form.top+20"
				,"l_sifraiod.left=form.left+20"
				,"w_sifraiod.vcenter=l_sifraiod.vcenter"
    			,"w_sifraiod.left=l_sifraiod.right+80"
    			,"Csifinvod.vcenter=l_sifraiod.vcenter"
    			,"Csifinvod.left=w_sifraiod.right+20"
    			,"l_sifraido.top=l_sifraiod.bottom+10"
    			,"l_sifraido.left=form.left+20"
    			,"w_sifraido.vcenter=l_sifraido.vcenter"
    			,"w_sifraido.left=l_sifraido.right+80"
    			,"Csifinvdo.vcenter=l_sifraido.vcenter"
    			,"Csifinvdo.left=w_sifraido.right+20"
		
				,"l_sifplanod.top=l_sifraido.bottom+10"
				,"l_sifplanod.left=form.left+20"
				,"w_sifplanod.vcenter=l_sifplanod.vcenter"
    			,"w_sifplanod.right=w_sifraiod.right"
    			,"Csifplaod.vcenter=l_sifplanod.vcenter"
    			,"Csifplaod.left=w_sifplanod.right+20"
    			,"l_sifplando.top=l_sifplanod.bottom+10"
    			,"l_sifplando.left=form.left+20"
    			,"w_sifplando.vcenter=l_sifplando.vcenter"
    			,"w_sifplando.right=w_sifraiod.right"
    			,"Csifplado.vcenter=l_sifplando.vcenter"
    			,"Csifplado.left=w_sifplando.right+20"

    			,"l_sifvlaod.top=l_sifplando.bottom+10"
				,"l_sifvlaod.left=form.left+20"
				,"w_sifvlaod.vcenter=l_sifvlaod.vcenter"
    			,"w_sifvlaod.right=w_sifraiod.right"
    			,"Cvlasnikod.vcenter=l_sifvlaod.vcenter"
    			,"Cvlasnikod.left=w_sifvlaod.right+20"
    			,"l_sifvlado.top=l_sifvlaod.bottom+10"
    			,"l_sifvlado.left=form.left+20"
    			,"w_sifvlado.vcenter=l_sifvlado.vcenter"
    			,"w_sifvlado.right=w_sifraiod.right"
    			,"Cvlasnikdo.vcenter=l_sifvlado.vcenter"
    			,"Cvlasnikdo.left=w_sifvlado.right+20"
    			
    			,"lb_sifrainv.top=l_sifvlado.bottom+10"
    			,"lb_sifrainv.left=form.left+20"
    			,"b_sifrainv.vcenter=lb_sifrainv.vcenter"
    			,"b_sifrainv.right=w_sifraiod.right"

    			,"lb_nazinv.top=lb_sifrainv.bottom+10"
    			,"lb_nazinv.left=form.left+20"
    			,"b_nazinv.vcenter=lb_nazinv.vcenter"
    			,"b_nazinv.right=w_sifraiod.right"
    			
    			,"lb_vlasnik.top=lb_nazinv.bottom+10"
    			,"lb_vlasnik.left=form.left+20"
    			,"b_vlasnik.vcenter=lb_vlasnik.vcenter"
    			,"b_vlasnik.right=w_sifraiod.right"
    			
    			,"lb_datum.top=lb_vlasnik.bottom+10"
    			,"lb_datum.left=form.left+20"
    			,"b_datum.vcenter=lb_datum.vcenter"
    			,"b_datum.right=w_sifraiod.right"
    		
     			,"por.bottom=wok.top-4"
    			,"por.hcenter=form.hcenter"
    			,"wok.bottom=form.bottom-8"
    			,"wok.left=form.left+200"
    			,"whelp.bottom=wok.bottom"
    			,"whelp.top=wok.top"
    			,"whelp.left=wok.right+20"
		};
		
    	
    	
    	// Debug output of the layout is switched off.
    	XmFormLayout mfm = new XmFormLayout(constraints); 
    	mfm.setDebug(false);

      	textControlsPane.setLayout(mfm);			
		// The frame shown by main_1 is sized to 600x450 with setSize, so this preferred size does
		// not decide the window size.
		textControlsPane.setPreferredSize( new Dimension( 300, 300));
       

       	// Each component is added under the exact name the constraint strings use for it.
       	textControlsPane.add("l_sifraiod", l_sifraiod);
    	textControlsPane.add("w_sifraiod", w_sifraiod);
    	textControlsPane.add("Csifinvod", Csifinvod);

       	textControlsPane.add("l_sifraido", l_sifraido);
    	textControlsPane.add("w_sifraido", w_sifraido);
    	textControlsPane.add("Csifinvdo", Csifinvdo);

       	textControlsPane.add("l_sifplanod", l_sifplanod);
    	textControlsPane.add("w_sifplanod", w_sifplanod);
    	textControlsPane.add("Csifplaod", Csifplaod);

       	textControlsPane.add("l_sifplando", l_sifplando);
    	textControlsPane.add("w_sifplando", w_sifplando);
    	textControlsPane.add("Csifplado", Csifplado);

       	textControlsPane.add("l_sifvlaod", l_sifvlaod);
    	textControlsPane.add("w_sifvlaod", w_sifvlaod);
    	textControlsPane.add("Cvlasnikod", Cvlasnikod);

       	textControlsPane.add("l_sifvlado", l_sifvlado);
    	textControlsPane.add("w_sifvlado", w_sifvlado);
    	textControlsPane.add("Cvlasnikdo", Cvlasnikdo);
    	
       	textControlsPane.add("lb_sifrainv", lb_sifrainv);
    	textControlsPane.add("b_sifrainv", b_sifrainv);

       	textControlsPane.add("lb_nazinv", lb_nazinv);
    	textControlsPane.add("b_nazinv", b_nazinv);

       	textControlsPane.add("lb_vlasnik", lb_vlasnik);
    	textControlsPane.add("b_vlasnik", b_vlasnik);

       	textControlsPane.add("lb_datum", lb_datum);
    	textControlsPane.add("b_datum", b_datum);

    	textControlsPane.add("por", por);


    	textControlsPane.add("whelp", whelp);
    	textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

 		wok.addActionListener(new ActionListener() {
		        	public void actionPerformed(ActionEvent e) {
					// Sorting always starts with poduzece and sifpla, and ticked boxes append
					// after that. Ticking the first and last boxes, for example, gives " poduzece
					// ,sifpla  , sifrai  , datpiv ".
					String order=" poduzece ,sifpla ";


					// In10p01_1.main reads the values by position. Slots 0 to 13 are filled below,
					// and slots 14 to 17 stay empty strings.
					String par[]={"","","","","","","","","","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
	     			par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "In10p01_1";

            		try{
	                 	// Slot 6 ends up holding the operator code from args[6].
	                 	par[6] = p_operater;
		                // getText passes the field text as displayed, not the parsed number behind
		                // it.
		                par[7] = w_sifraiod.getText();
		                par[8] = w_sifraido.getText();
		                par[9] = w_sifplanod.getText();
		                par[10] = w_sifplando.getText();
		                par[11] = w_sifvlaod.getText();
		                par[12] = w_sifvlado.getText();
						
						//sortiranje
				 		if (b_sifrainv.isSelected()) 
	 						order+=" , sifrai ";

		 				if (b_nazinv.isSelected()) 
	 						order+=" , nazivi ";

				 		if (b_vlasnik.isSelected()) 
	 						order+=" , t1.vlainv ";

				 		if (b_datum.isSelected()) 
	 						order+=" , datpiv ";
	 						
		 				// The last sort list built is also kept on the instance in w_order.
		 				w_order=order;
	 					par[13]=w_order;

                       	// The report runs in the same process through a direct call to its main.
                       	// An exception is only printed, and the message line then keeps its
                       	// previous text.
                       	In10p01_1 myprg = new In10p01_1();
		                myprg.main(par);
		                poruka.setForeground(Color.red);					
		                poruka.setText("");
        		} catch (Exception ep) {
          			ep.printStackTrace();
	        	}

				
		        }
		     });
	 		
 		wcancel.addActionListener(new ActionListener() {
		        	public void actionPerformed(ActionEvent e) {
		        	
		        	}
		     });
     
		
	 		
      	whelp.addActionListener(new ActionListener() {
		        	public void actionPerformed(ActionEvent event) {
		        		
		        		// The path is built from helpDirectory and w_prghelp each time Help is
		        		// pressed, so it follows the settings this instance read.
		        		String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"}; 
			            try{
			        		Fun.run(ppp);
			        		
	     				} catch (Exception e) {
		      				e.printStackTrace();
						}
		        	}
		     });
		} // kraj konstruktora
 		
	/**
	 * Required by the ActionListener interface. The buttons use their own anonymous listeners, and
	 * this frame is never registered as a listener on any of them.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reloads the arguments and settings on this instance, then builds and shows a separate
	 * In10p01 held in frame. The same rule of at least seven arguments applies, first here and
	 * again in that constructor.
	 */
	public void main_1(String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try{
	     	IniXml.IniXml();
	     	}catch(Exception ep){
	     		ep.printStackTrace();
	     	}
			        
	     	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	     	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	     	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	     	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	     	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	     	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	     	dbUser=IniXml.opcije.get("dbUser", "N/A");
	     	dbPassword=IniXml.opcije.get("dbPassword", "N/A");
			
			sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
			try {
	 		    String databaseDriverName = dbDriver;
	
				Class.forName(databaseDriverName).newInstance();
			    // The connection already opened by this instance's constructor is reused; a new
			    // attempt is made only if that one failed and left con null.
			    if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				 sqle.printStackTrace();
			    System.out.println(sqle.getMessage());      
			}
	 	   

		// Create and set up the window.
		frame = new In10p01(args);
        
		// Closing the shown window closes con on this instance and the one held by the frame. If
		// that connection failed, con is null and the resulting exception is only printed.
		frame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				try {
					con.close();
					((In10p01) frame).con.close();
				} catch (Exception sqle) {
					 sqle.printStackTrace();
				    System.out.println(sqle.getMessage());      
				}
	        }
	    });

		// Display the window.
  		frame.setSize(600, 450);
   		Fun.center(frame);
		frame.setVisible(true);
  

	}

	/**
	 * m's constructor opens one connection, and main_1 keeps it. The frame that main_1 creates
	 * opens a second connection, and its window listener closes both.
	 */
	public static void main(String args[]) {
		In10p01 m = new In10p01(args);
		m.main_1(args);
	}

}
