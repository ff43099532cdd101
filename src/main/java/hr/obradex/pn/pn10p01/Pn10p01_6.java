/*
 * A search dialog that gathers filter criteria and turns them into an SQL condition fragment for
 * the parent window. The criteria are a worker code range, a date range, free text, a transport
 * means and a travel place. The constructor reads session values from args, loads settings through
 * IniXml, and builds formatted fields with default values and lookup components. It then places
 * everything with XmFormLayout constraint strings. Pressing Ok assembles a string of " and ..."
 * clauses into parent.sql_filter, calls parent.pomrefresh(), and disposes the dialog; the help
 * button opens a PDF through Fun.run.
 */
package hr.obradex.pn.pn10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.P_tvrpri_Combo;
import hr.obradex.util.Tmjesto_Search;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The buttons use their own anonymous listeners, so the class-level actionPerformed takes no part
 * in the search.
 */
public class Pn10p01_6 extends MyJFrame implements ActionListener 

{
	 /**
	  * Base name of the help PDF; the help button joins it as helpDirectory + "/" + w_prghelp +
	  * ".pdf".
	  */
	 public String  w_prghelp="Vp04p03b_6";
	 public String  helpDirectory="";
	 public String  databaseDirectory="";
	 public String  sNameOfPdf="";
	 public String  acrobatpath="";
	 public String  pdfDirectory="";
	 public String  dbDriver="";
	 public String  dbUrl="";
	 public String  dbUser="";
	 public String  dbPassword="";
	 public String  dateFormat="";

	 public Connection con;

	 /**
	  * Only used to build sNameOfPdf in the constructor.
	  */
	 public String naziv_cjenika="Porezne_stope"    ;

	 public Pn10p01_6 f1 ;

	 /**
	  * Receives the finished filter in sql_filter and is refreshed through pomrefresh() when Ok is
	  * pressed.
	  */
	 public Pn10p01 parent ;

	 /**
	  * Filled from args[0] to args[6] in the constructor; p_godina must parse as an int, because
	  * it sets the year of the default start date.
	  */
	 public String  p_poduzece="0"     ;
	 public String  p_nivo="0"         ;
	 public String  p_skladiste="0"    ;
	 public String  p_trgovina="0"     ;
	 public String  p_godina="0"       ;
	 public String  p_status="0"       ;
	 public String  p_operater="";

	protected JLabel poruka    ;
	public String werrmsg          ="";

	public JFormattedTextField w_sifradod  ;
	public JFormattedTextField w_sifraddo  ;
	public JFormattedTextField w_datumod  ;
	public JFormattedTextField w_datumdo  ;
	public JFormattedTextField w_uvjet  ;
	public JFormattedTextField w_sifpri  ;
	public JFormattedTextField w_sifmje  ;
	

	public Tmjesto_Search Csifmje;
	public P_tvrpri_Combo Csifpri;
	public Tradniko_Combo Csifradod;
	public Tradniko_Combo Csifraddo;
	
	   /**
	    * args needs at least seven elements or an ArrayIndexOutOfBoundsException is thrown;
	    * ParseException comes from building the MaskFormatter.
	    */
	   public  Pn10p01_6(String [] args , Pn10p01 prnt) throws ParseException{

		   super.setTitle(Fun.Convert("Tra`enje"));
		   f1=this ;
		   parent = prnt ;

		   setSize(850, 300) ; Fun.center(this);

		   p_poduzece= args[0] ;
		   p_nivo=args[1];
		   p_skladiste=args[2];
		   p_trgovina=args[3];
		   p_godina=args[4];
		   p_status=args[5];
		   p_operater=args[6];


		   // Pripremimo iz xml
		   try {
		  	 // A failure here is only printed, and construction continues with whatever IniXml
		  	 // then holds for the lookups and the connection.
		  	 IniXml.IniXml();

		   } catch ( Exception ep) {
		  	 ep.printStackTrace();

		   }
		 helpDirectory   = IniXml.opcije.get("helpDirectory","N/A") ;
		 databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A") ;
		 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
		 // The Ok handler cuts date text at fixed positions (0-2, 3-5, 6 onward), so any
		 // configured pattern must keep two-digit day, two-digit month and four-digit year in that
		 // order.
		 dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		 // No separator is inserted, so pdfDirectory must already end with one for the path to
		 // point inside that folder.
		 sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"   ;

		 con =   IniXml.getConnection();

	     addWindowListener (new  WindowAdapter() {
	       public  void windowClosing(WindowEvent e) {
	       }
	     });

	     DecimalFormat     f_sifrad = new DecimalFormat("####0") ;
	     SimpleDateFormat  f_datum  = new SimpleDateFormat(dateFormat) ;
	     // Thirty '*' positions accept any character, and the displayed text is padded to the mask
	     // length, which is why the Ok handler trims it before use.
	     MaskFormatter     f_naziv  = new MaskFormatter("******************************"  ) ;


	     w_sifradod  = new JFormattedTextField(f_sifrad   );
	     w_sifraddo  = new JFormattedTextField(f_sifrad   );	     
	     w_datumod  = new JFormattedTextField(f_datum);
	     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	     w_uvjet  = new JFormattedTextField(f_naziv) ;

	     //Preuzimanje default parametara

	     Calendar calendar = Calendar.getInstance();          
	     calendar.add(Calendar.DATE, -5);
  
	     w_sifradod.setValue(new Integer("0" ));
	     w_sifraddo.setValue(new Integer("99999" ));	     
	     w_datumod.setValue(calendar.getTime());
	     w_datumdo.setValue(new Date());
	     w_uvjet.setValue(new String(" "));

		 // Builds day 1 of month 0 (January) in year p_godina, keeping the current clock time; the
		 // end date stays today, so the default range covers that year up to now.
		 GregorianCalendar dod = new GregorianCalendar();
		 dod.setTime((Date)w_datumdo.getValue());
		 dod.set(Calendar.DAY_OF_MONTH, 1);
		 dod.set(Calendar.MONTH, 0);
		 dod.set(Calendar.YEAR,Integer.parseInt(p_godina) );
		 
		 Date odset = new Date();
		 odset.setTime(dod.getTimeInMillis());
		 
	     w_datumod.setValue(odset);
	     
	     
	     // choice 
	     Csifradod  = new Tradniko_Combo(w_sifradod,15,p_poduzece) ;
	     Csifraddo  = new Tradniko_Combo(w_sifraddo,15,p_poduzece) ;


	     JLabel l_sifradod   = new JLabel(Fun.Convert("Od radnika "))     ;
	     JLabel l_sifraddo   = new JLabel(Fun.Convert("do "))     ;
	     JLabel l_datumod  = new JLabel(Fun.Convert("Od datuma ")) ;
	     JLabel l_datumdo  = new JLabel( Fun.Convert("do ")) ;
	     JLabel l_uvjet    = new JLabel(Fun.Convert("Tekst : "));


	     w_sifradod.setToolTipText(Fun.Convert("[ifra radnika od koje se prikazuju podaci"));
	     w_sifraddo.setToolTipText(Fun.Convert("[ifra radnika do koje se prikazuju podaci"));	     
	     w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
	     w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
	     w_uvjet.setToolTipText  (Fun.Convert("Bilo koji tekst iz polja "));

	     w_sifradod.setColumns(5) ;
	     w_sifraddo.setColumns(5) ;	     
	     w_datumod.setColumns(6) ;
	     w_datumdo.setColumns(6) ;
	     w_uvjet.setColumns(15) ;


	     DecimalFormat    f_sifmje    = new DecimalFormat("####0") ;

	     w_sifmje  = new JFormattedTextField(f_sifmje ) ;

	     w_sifmje.setValue(new Integer("0" ));

	     // The search component is bound to w_sifmje and supplies the place code read by the Ok
	     // handler.
	     Csifmje  = new Tmjesto_Search(w_sifmje) ;
	     
		 JLabel l_sifmje   = new JLabel(Fun.Convert("Mjesto putovanja")) ;	     

	     w_sifmje.setToolTipText(Fun.Convert("\u0160ifra mjesta gdje se ide"));
	     Csifmje.setToolTipText(Fun.Convert("Izaberi mjesto gdje se ide"));

	     w_sifmje.setColumns(4) ;

	     DecimalFormat    f_sifpri     = new DecimalFormat("###0") ;
	     w_sifpri   = new JFormattedTextField(f_sifpri  ) ;
	     w_sifpri.setValue(new Integer("0" ));

	     JLabel l_sifpri    = new JLabel(Fun.Convert("Prijevozno sredstvo")) ;

	     w_sifpri.setToolTipText(Fun.Convert("Prijevozno sredstvo kojim putujemo"));
	     w_sifpri.setColumns(4);

    	 Csifpri  = new P_tvrpri_Combo(w_sifpri,20,p_poduzece) ;


   	  // Poruka
	  poruka         = new JLabel( "                                      " );
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red)   ;
      poruka.setBorder( BorderFactory.createEmptyBorder( 0,0,0,0));
      JPanel  por= new JPanel() ;
      por.add(poruka, "Center") ;


	  //panel p
	  JPanel p = new JPanel() ;

	  JButton wok = new JButton("Ok");
	  JButton wcancel = new JButton(Fun.Convert("Clear"));
	  JButton whelp = new JButton(Fun.Convert("Pomo}"));

	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_O);
	  whelp.setMnemonic(KeyEvent.VK_H);

	  // Every filter part is prefixed with " and", so the parent must append the fragment after an
	  // existing condition.
	  wok.addActionListener( new ActionListener() {
		     public void actionPerformed(ActionEvent  e) {

		    	 String  where      ="";

		    	 where=where+" and t1.sifrad between "+numericText(w_sifradod) + " and "+ numericText(w_sifraddo);

	    		// For text in dd/MM/yyyy form, the day is read from characters 0-1, the month from
	    		// 3-4 and the year from 6 onward. java.sql.Date.valueOf needs yyyy-mm-dd with a
	    		// four-digit year and throws IllegalArgumentException otherwise. Text shorter than
	    		// six characters throws StringIndexOutOfBoundsException first.
	    		String ddd1=w_datumod.getText().trim();
	    		String dday=ddd1.substring(0, 2);
	    		String dmonth=ddd1.substring(3, 5);
	    		String dyear=ddd1.substring(6);

		    	where=where+" and t1.datnal " +
		 			"between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+ dday)+ "' " ;



	    		ddd1=w_datumdo.getText().trim();
	    		dday=ddd1.substring(0, 2);
	    		dmonth=ddd1.substring(3, 5);
	    		dyear=ddd1.substring(6);

		    	where=where+" and '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+ dday)+ " 23:59:59' " ;
		    	
		    	

		      	// A blank text field adds no clause, so text search is optional.
		      	if  (w_uvjet.getText().trim().compareTo("") == 0   ) {
			    	   where = where + "" ;

		      	}else {
		      		// apostrophes are doubled so the text stays inside the SQL literal
		      		where   =  where +    " and(   " 
		      						  + "    ( upper(t1.svrha)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')"   
		      						  + " or ( upper(t1.opis)   like '%"  + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')"   
		      						  + " or ( upper(t1.izvjestaj)   like '%"  + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')"   
		      						  + ")";

		      	 }
	    		
		      
			 
		      	// A code of 0 means no transport filter; the test compares the field text, so any
		      	// other text adds the clause.
		      	if  ( w_sifpri.getText().trim().compareTo("0")   == 0  ) {
			    	   where = where + "" ;
		      	}else {
		      		where   =  where + " and t1.sifpri = " + numericText(w_sifpri)   ;
		      	}

		      	// The same rule applies to the place code: 0 leaves the place unfiltered.
		      	if  ( w_sifmje.getText().trim().compareTo("0")   == 0  ) {
			    	   where = where + "" ;
			      	}else {
			      		where   =  where + " and t1.sifmje = " + numericText(w_sifmje)   ;
			      	}

		      
		      	 // The parent reads sql_filter during pomrefresh(), so the filter must be assigned
		      	 // before the refresh call.
		      	 parent.sql_filter =  where;
		    	 poruka.setText(" ");
	    		 parent.pomrefresh();
			 	 // The dialog is disposed after each search, so the next search needs a new
			 	 // instance.
			 	 Pn10p01_6.this.setVisible(false) ;
	   		 	 Pn10p01_6.this.dispose() ;
		     }
		   }
	 );

	  wcancel.addActionListener( new ActionListener() {
		     public void actionPerformed(ActionEvent  e) {
		     }
		   }
	 );

	  // The help path is passed as the single element of the array given to Fun.run; errors are
	  // printed and the dialog stays open.
	  whelp.addActionListener( new ActionListener() {
		      public void actionPerformed( ActionEvent event ) {
		    		String [] ppp=new String[1];
		     		ppp[0]      =  helpDirectory  + "/"  + w_prghelp + ".pdf" ;
		    		try {
			    		Fun.run(ppp);
			         }catch (  Exception e ){
			        	 e.printStackTrace();
		    		}
		     }
		   }
	  	);



	  // postavljanje opcija za panel
	  p.add(wok)        ;
	  p.add(whelp)        ;

	  // creating a horizontal Box
	  BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
	  // Lays out the Ok and help buttons side by side along the x axis.
	  p.setLayout( leftBox1 );




	 JPanel frm = new JPanel();

				 // Each name in these constraints must match the key passed to frm.add below. Rows
				 // are chained top to bottom through the .bottom of the label above, and most
				 // fields line up under w_sifradod.left. The message panel por sits 10 pixels
				 // above the button panel p, which is anchored 5 pixels from the form bottom.
				 String[] constraints9={
						 "l_sifradod.top=form.top+30"
				 		, "l_sifradod.left=form.left+20"
						 , "w_sifradod.top=l_sifradod.top"
						 , "w_sifradod.left=l_sifradod.right+60"
						 , "Csifradod.top=l_sifradod.top"
						 , "Csifradod.left=w_sifradod.right+20"
						 , "Csifradod.right=Csifradod.left+220"
						 		
						 , "l_sifraddo.top=form.top+30"
						 , "l_sifraddo.left=Csifradod.right+20"
						 , "w_sifraddo.top=l_sifraddo.top"
						 , "w_sifraddo.left=l_sifraddo.right+20"
						 , "Csifraddo.top=l_sifraddo.top"
						 , "Csifraddo.left=w_sifraddo.right+20"
						 , "Csifraddo.right=Csifraddo.left+220"
							 		
							
						 , "l_datumod.top=l_sifradod.bottom+15"
						 , "l_datumod.left=form.left+20"
						 , "w_datumod.top=l_datumod.top"
						 , "w_datumod.left=w_sifradod.left"
						 , "l_datumdo.top=l_datumod.top"
						 , "l_datumdo.left=w_datumod.right+20"
						 , "w_datumdo.top=l_datumdo.top"
						 , "w_datumdo.left=l_datumdo.right+20"

 						 , "l_uvjet.top=l_datumod.bottom+15"
						 , "l_uvjet.left=form.left+20"
						 , "w_uvjet.top=l_uvjet.top"
						 , "w_uvjet.left=w_sifradod.left"

 						 , "l_sifpri.top=l_uvjet.bottom+10"
						 , "l_sifpri.left=form.left+20"
						 , "w_sifpri.left=w_sifradod.left"
						 , "w_sifpri.top=l_sifpri.top"
						 , "Csifpri.left=Csifradod.left"
						 , "Csifpri.top=l_sifpri.top"
							 		
						 , "l_sifmje.top=l_sifpri.bottom+10"
						 , "l_sifmje.left=form.left+20"
						 , "w_sifmje.left=w_sifradod.left"
						 , "w_sifmje.top=l_sifmje.top"
						 , "Csifmje.left=Csifradod.left"
						 , "Csifmje.top=l_sifmje.top"
						 , "Csifmje.right=Csifmje.left+200"
						 
						 , "por.bottom=p.top-10"
						 , "por.hcenter=form.hcenter"

 						 , "p.bottom=form.bottom-5"
						 , "p.hcenter=form.hcenter"


	    } ;

	    // The layout is built from the constraint strings before the components are added under
	    // their names.
	    XmFormLayout  mfm9 = new XmFormLayout(constraints9  ) ;
	    mfm9.setDebug(false);
	    frm.setLayout(mfm9  ) ;

	    

	    frm.add("l_sifradod",l_sifradod)  ;
	    frm.add("w_sifradod",w_sifradod)  ;
	    frm.add("Csifradod",Csifradod)  ;
	    frm.add("l_sifraddo",l_sifraddo)  ;
	    frm.add("w_sifraddo",w_sifraddo)  ;
	    frm.add("Csifraddo",Csifraddo)  ;
	    frm.add("l_datumod",l_datumod)  ;
	    frm.add("w_datumod",w_datumod)  ;
	    frm.add("l_datumdo",l_datumdo)  ;
	    frm.add("w_datumdo",w_datumdo)  ;
	    frm.add("l_uvjet",l_uvjet)  ;
	    frm.add("w_uvjet",w_uvjet)  ;

	    frm.add("l_sifpri",l_sifpri)  ;
	    frm.add("w_sifpri",w_sifpri)  ;
	    frm.add("Csifpri",Csifpri)  ;
	    frm.add("l_sifmje",l_sifmje)  ;
	    frm.add("w_sifmje",w_sifmje)  ;
	    frm.add("Csifmje",Csifmje)  ;

		frm.add("por", por);
	    frm.add("p",p)  ;

	    setContentPane(frm);

	   }

	   public void actionPerformed(ActionEvent e) {
	   }

	   /**
	    * Returns the trimmed text as a long when it parses. Otherwise it falls back to the field's
	    * committed value as a long, and to "0" when that value is not a Number. For example, text
	    * "abc" with committed value 7 gives "7", and a null value gives "0".
	    */
	   private static String numericText(JFormattedTextField field) {
		   String text = field.getText().trim();
		   try {
			   return String.valueOf(Long.parseLong(text));
		   } catch (NumberFormatException ex) {
			   Object value = field.getValue();
			   return value instanceof Number ? String.valueOf(((Number) value).longValue()) : "0";
		   }
	   }

	   /**
	    * The extra parent parameter means this is not a JVM entry point; it is called with the
	    * session arguments and the owning window. Construction errors are printed instead of
	    * thrown.
	    */
	   public static void main(   String[] args , Pn10p01 prnt  ) {
	     try {
	    	 Pn10p01_6  frm = new Pn10p01_6(args,prnt);
	       frm.setVisible(true);
	     }
	     catch( Exception ep) {
	    	 ep.printStackTrace();
	       System.out.println("Error in main");
	     }
	   }
	}
