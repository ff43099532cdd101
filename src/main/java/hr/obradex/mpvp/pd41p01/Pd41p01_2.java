/*
 * A Swing dialog that collects a date range, an organisational-unit number and a free-text
 * comment, then hands them to Pd41p01_1.main together with the seven values it was opened with.
 * The constructor first loads settings through IniXml, then opens a JDBC connection kept in con,
 * then builds and lays out the fields. The OK listener packs everything into one fixed-position
 * string array, starts Pd41p01_1, and then hides, disconnects and disposes this frame. The
 * connection is also closed from the window listener. The Help button hands a PDF path to Fun.run.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Pd41p01_2 extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF; the Help listener wraps it as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Pd31p01_2";
	public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String dateFormat="";
    /**
     * Opened in the constructor and stays null if the driver or connection fails; every close call
     * on it sits in a try block, so a null here is swallowed.
     */
    public Connection con;
 	public String naziv_cjenika = "Rekapitulacija primki";
	public Pd41p01_2 f1;
	public Pd41p01 parent;
	/**
	 * These defaults are always replaced, because the constructor copies args[0] to args[6] into
	 * the p_ fields.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
	protected JLabel poruka;
	public String werrmsg=" ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_oj;
	public JTextArea w_komentar;
	public  Tpartner_Combo Csifpart;
	
	
	//prozor
	public Pd41p01_2(String[] args, Pd41p01 prnt) {
		super.setTitle("EU - Stavke prijave PDV-a za razdoblje");
		f1=this;
		parent=prnt;
		setSize(550, 350);
		Fun.center(this);
		// args must hold at least seven entries, copied in the order of the p_ fields; fewer
		// throws ArrayIndexOutOfBoundsException, which main catches and prints.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// ini file
		  try{
		  		// The settings must be loaded before any opcije read; a load failure is only
		  		// printed, and the reads below still run with their second-argument defaults.
		  		IniXml.IniXml();
		  } catch (Exception ep) {ep.printStackTrace();}  
		    
		  helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		  
		  dbDriver=IniXml.opcije.get("dbDriver","N/A");
		  dbUrl=IniXml.opcije.get("dbUrl","N/A");
		  dbUser=IniXml.opcije.get("dbUser","N/A");
		  dbPassword=IniXml.opcije.get("dbPassword","N/A");
		  // This pattern feeds both date fields, so it also decides the text sent in par[7] and
		  // par[8].
		  dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		  // The directory and the name are joined with no separator, so pdfDirectory has to end in
		  // one.
		  sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		    try {
		    	String databaseDriverName =dbDriver;
		        // Loading the driver class comes before getConnection; any failure is printed and
		        // leaves con null.
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    } catch(Exception sqle) {
		        	sqle.printStackTrace();
		        	System.out.println (sqle.getMessage());
		    }     

		    // The connection is closed on both events because dispose fires only windowClosed;
		    // closing an already closed JDBC Connection has no effect.
		    addWindowListener(
		    		new WindowAdapter() {
		    			public void windowClosing(WindowEvent e) {
		    				try{
		    					con.close();
		    					}
		    				catch(Exception e1){}
		    			}
		    			public void windowClosed(WindowEvent e) {
		    				try{
		    					con.close();
		    					}
		    				catch(Exception e1){}
		    			}
		});
		    
		
	    //format decimalni
	    DecimalFormat f_oj = new DecimalFormat("###0");
		//parametri
	    w_datumod = new  JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo = new  JFormattedTextField(new SimpleDateFormat(dateFormat));
	    // The "###0" pattern has no grouping, so 1234 shows as "1234" rather than "1,234"; the
	    // field starts at 0.
	    w_oj = new JFormattedTextField(f_oj);
		w_komentar = new JTextArea(2,40);
		w_komentar.setLineWrap(false);
		// The comment starts as a single space, so an untouched comment reaches par[10] as " " and
		// not as "".
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
	
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_oj.setValue(new Integer(0));

		//labele
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	    JLabel w_ojLabel = new JLabel(Fun.Convert("Oj"));
	    JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_ojLabel.setLabelFor(w_oj);
		w_komentarLabel.setLabelFor(w_komentar);
	     
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obračuna"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));

	    w_datumod.setColumns(7);
	    w_datumdo.setColumns(7);
		
	    w_oj.setColumns(4);

	    // The combo is built around the w_oj field, with 15 and the company code from args[0].
	    Csifpart = new Tpartner_Combo(w_oj,15,p_poduzece);
	
		//poruka	
	    poruka= new JLabel("       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground (Color.red);
	    poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590,20));
			 
	    JButton wok   = new  ok_button();
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);
	    JButton whelp  = new  help_button();
	    whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(
	            new ActionListener() {
				      public void actionPerformed(ActionEvent  e) {
				    // The array has 18 slots, and slots 14 to 17 stay "". Callees read values by
				    // position, so the index of each value must not move.
				    w_filter= "order by barcode";
				    //parametri
				   	String [] par={"","","","","","","","","","","","","","","","","",""};
				    par[0]=p_poduzece;
				    par[1]=p_nivo;
				    par[2]=p_skladiste;
				    par[3]=p_trgovina;
				    par[4]=p_godina;
				    par[5]=p_status;
				    par[6]="Pd41p01_2";
				    try{
				    	par[6]=p_operater;
				    	par[7]=w_datumod.getText();
				    	par[8]=w_datumdo.getText();
				    	// getText returns the displayed text, so the unit goes out as formatted by
				    	// "###0" and the comment as typed.
				    	par[9]=w_oj.getText();
				    	par[10]=w_komentar.getText();
				   		
				    	par[11]="0";
				    	par[12]="";
				    	par[13]="";
				    	
				    	// If this call throws, the catch below skips the hide and dispose steps,
				    	// so the dialog stays open.
				    	Pd41p01_1.main(par,parent);
				        poruka.setForeground (Color.red);
				      	poruka.setText(Fun.Convert("   "));
					    // The frame is hidden first, then the connection is closed, then it is
					    // disposed. Dispose then fires windowClosed, which calls close a second
					    // time.
					    f1.setVisible(false);
					    try{
					    	con.close();
					    	}
					    catch(Exception e1){}
					    f1.dispose();
					}catch (Exception ep) {ep.printStackTrace();}
				}
	          });	
	
	    // Listener koji se okida na Help
	    whelp.addActionListener (
	        	new ActionListener() {
	        		public void actionPerformed(ActionEvent evt) {
	        	        // With helpDirectory "h", this gives the single-element array
	        	        // {"h/Pd31p01_2.pdf"}.
	        	        String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	        	        try {Fun.run(ppp);}
	        	        catch(Exception e){e.printStackTrace();};
	        		}
	            });
		  
	    JPanel textControlsPane = new JPanel();
	    
	    int w_x_koord =30;
	    int w_x_koord1 =150;
	   
	    // Each name on the left must equal a name given to textControlsPane.add. The date row sits
	    // 10 below the top. The unit row sits 10 below it, and the comment pane stretches from
	    // under its label down to 20 above the message row. The two buttons flank the centre: Help
	    // starts 5 right of it, and OK ends 10 left of Help.
	    String[] constraints = {
	    		//datumi
	 		 	       "w_datumodLabel.top=form.top+10"
	 			      ,"w_datumodLabel.left=form.left+30"
	 		 	      ,"w_datumod.top=w_datumodLabel.top"
	 		 	      ,"w_datumod.left=w_datumodLabel.right+30"
	 		 	      ,"w_datumdoLabel.top=form.top+10"
	 		 	      ,"w_datumdoLabel.left=w_datumod.right+30"
	 		 	      ,"w_datumdo.top=w_datumdoLabel.top"
	 		 	      ,"w_datumdo.left=w_datumdoLabel.left+30"
	 		 	      
	 		 	      // oj
		 		 	      ,"w_ojLabel.top=w_datumodLabel.bottom+10"
	 		 	      ,"w_ojLabel.left=form.left+30"
		 		 	  ,"w_oj.top=w_ojLabel.top"
		 		 	  ,"w_oj.left=w_datumod.left"
		 		 	  
		 		 	  ,"Csifpart.top=w_oj.top"
		 		 	  ,"Csifpart.left=w_oj.right+30"
		 		 	  ,"Csifpart.right=form.right-30"

		 		 	  // komentar. 
	 		 	      ,"w_komentarLabel.top=Csifpart.bottom+10"
	 		 	      ,"w_komentarLabel.left=w_ojLabel.left"
		 		 	  ,"komentar_pane.top=w_komentarLabel.bottom+10"
	 		 	      ,"komentar_pane.left=w_ojLabel.left"
	 		 	      ,"komentar_pane.right=form.right-30"
	 		 	      ,"komentar_pane.bottom=por.top-20"
	 		 	   	  
	 		 	   	  ,"por.bottom=wok.top-10"
	 		 	   	  ,"por.hcenter=form.hcenter"	 		 	   	  
	 		 	  	  ,"wok.bottom=form.bottom-8"
	 		 	      ,"wok.right=whelp.left-10"
	 		 	      ,"whelp.bottom=form.bottom-8"
	 		 	      ,"whelp.left=form.hcenter+5"
	 		 	    };
	 		  // Debug output is turned off before the layout is installed.
	 		  XmFormLayout mfm = new XmFormLayout(constraints);
	 		  mfm.setDebug (false);
	 		  textControlsPane.setLayout(mfm);
	 		  textControlsPane.setPreferredSize(new Dimension(800,570));

	     
	    // datumi  
	    textControlsPane.add("w_datumodLabel",w_datumodLabel);
	    textControlsPane.add("w_datumod",w_datumod);
	    textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
	    textControlsPane.add("w_datumdo",w_datumdo);
	    textControlsPane.add("w_ojLabel",w_ojLabel);
	    textControlsPane.add("w_oj",w_oj);
	    textControlsPane.add("Csifpart",Csifpart);
	    
	    textControlsPane.add("w_komentarLabel",w_komentarLabel);
	    textControlsPane.add("komentar_pane",komentar_pane);
	    textControlsPane.add("por",por);
	   
	    textControlsPane.add("wok",wok);
	    textControlsPane.add("whelp",whelp);
	
		setContentPane(textControlsPane);
	 }	
	
	/**
	 * Left empty on purpose: the buttons use their own anonymous listeners, and nothing is
	 * registered against this frame.
	 */
	public void actionPerformed(ActionEvent e) {}
	
	/**
	 * Builds and shows the dialog; any constructor exception, such as a too-short args, is printed
	 * instead of thrown.
	 */
	public static void main(String[] args, Pd41p01 prnt) {
        try {
         Pd41p01_2 m = new Pd41p01_2(args, prnt);
         m.setVisible(true);
          } catch (Exception e) {
              e.printStackTrace();
              System.out.println("Error in main");
          }
      }

  }
