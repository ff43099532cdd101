/*
 * Collects lower and upper bounds for transfer number, ordinal number, RJ and the sifosa column,
 * and turns them into an SQL condition fragment for the parent Os08p01 window. On OK the fragment
 * is written into parent.sql_where and the parent is refreshed. Izlaz or closing the window
 * refreshes the parent without touching sql_where. The constructor loads settings through IniXml,
 * opens its own JDBC connection, and builds a form placed by named XmFormLayout constraints. Each
 * range field is read through broj, so only numbers reach the condition text.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class Os08p01_4  extends MyJFrame{

	        public String w_prghelp="Os08p01_4";
			public String helpDirectory    = "";    
			public String databaseDirectory= "";  
			public String sNameOfPdf       = "";         
			public String acrobatpath      = "";           
			public String pdfDirectory     = "";
			public String dbDriver="";
			public String dbUrl="";
			public String dbUser="";
			public String dbPassword="";
			/**
			 * Opened in the constructor and closed either by the OK handler or by the
			 * window-closing listener; it stays null if the driver or connection fails.
			 */
			public Connection con;
   
			/**
			 * Filled from args[0] to args[6] in the constructor; p_poduzece is also handed to each
			 * lookup combo.
			 */
			String p_poduzece   = "0";
			String p_nivo       = "0";
			String p_skladiste  = "0";
			String p_trgovina   = "0";
			String p_godina     = "0";
			String p_status     = "0";
			String p_operater   = "";
			String p_datum      = "";
			String p_sifra      = "";
			
			JLabel poruka,w_red1;
			/**
			 * Receives the built condition in sql_where and is asked to reload through pomrefresh.
			 */
			Os08p01 parent; 
			/**
			 * Holds this frame so the anonymous listeners below can hide, dispose or send events
			 * to it.
			 */
			Os08p01_4 frame;
		    String werrmsg = "";
		    
		    public String dateFormat = "dd/MM/yyyy";
		    public int    w_sifosa   = 0;
		    public double w_kolicina = 0;
		    public String w_datum    = "";
		    public String w_vrijeme  = "";
		    
		    /**
		     * Four from/to pairs; each pair becomes one BETWEEN test in the OK handler.
		     */
		    JFormattedTextField w_odprenosa,w_doprenosa,
		    					w_odredbr,w_doredbr,
		    					w_odrj,w_dorj,
		    					w_odosa,w_doosa;
		    /**
		     * Each combo is built around one of the from/to fields for OSA or RJ, with the same
		     * company code.
		     */
		    public Tosa_Combo           Codosa,Cdoosa;
 	        public Torgjed_Combo        Codrj, Cdorj;	                                 
	
/**
 * args must hold at least seven entries, because indexes 0 to 6 are read unconditionally.
 */
public Os08p01_4 (String[] args,Os08p01 prnt,int[] p_selektirani,JTable jt) {
super.setTitle(Fun.Convert("Filter šifre OSA za prenešene podatake "));
	     
	    frame = this;
        parent= prnt;
		
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
 		// A failed configuration load is only printed; the lookups below then return the text N/A
 		// for any key that is absent.
 		try {
			IniXml.IniXml();
 		} catch (Exception ep) {
			ep.printStackTrace();
 		}
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); 
	    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
 	    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
 	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
 		// The driver class is loaded by name before connecting. Any failure is printed and con is
 		// left unset, which the later con.close() calls absorb inside their own try blocks.
 		try {
			String databaseDriverName   =dbDriver;
			Class.forName(databaseDriverName).newInstance();
 			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 		} catch (Exception sqle) {
 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 		}							   
							   
				
			// The two calls have separate try blocks, so a null connection does not stop the
			// parent refresh.
			addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			    	try { con.close();} catch (Exception e1){}
			    	try { parent.pomrefresh();} catch (Exception e1){}
			}});		                 
					    	    
	        setSize(550, 300);	 
	        Fun.center(this);
	        
	        // The bounds default to 0 and 999999, so an untouched pair admits every value of up to
	        // six digits and does not narrow the filter.
	        DecimalFormat f_odprenosa = new DecimalFormat("######0");        
	        w_odprenosa = new JFormattedTextField(f_odprenosa);
	        w_odprenosa.setValue(new Integer(0));
 			JLabel l_odprenosa = new JLabel(Fun.Convert("Od prenosa"));        
	        l_odprenosa.setLabelFor(w_odprenosa);        
	        w_odprenosa.setToolTipText(Fun.Convert("Od prenosa"));
	        w_odprenosa.setColumns(6);	
	        
	        DecimalFormat f_doprenosa = new DecimalFormat("######0");        
	        w_doprenosa = new JFormattedTextField(f_doprenosa);
	        w_doprenosa.setValue(new Integer(999999));
 			JLabel l_doprenosa = new JLabel(Fun.Convert("do"));        
	        l_doprenosa.setLabelFor(w_doprenosa);        
	        w_doprenosa.setToolTipText(Fun.Convert("do prenosa"));
	        w_doprenosa.setColumns(6);	
        
	        DecimalFormat f_odredbr = new DecimalFormat("######0");        
	        w_odredbr = new JFormattedTextField(f_odredbr);
	        w_odredbr.setValue(new Integer(0));
 			JLabel l_odredbr = new JLabel(Fun.Convert("Od rednog broja"));        
	        l_odredbr.setLabelFor(w_odredbr);        
	        w_odredbr.setToolTipText(Fun.Convert("Od rednog broja"));
	        w_odredbr.setColumns(6);	        
	        
	        DecimalFormat f_doredbr = new DecimalFormat("######0");        
	        w_doredbr = new JFormattedTextField(f_doredbr);
	        w_doredbr.setValue(new Integer(999999));
 			JLabel l_doredbr = new JLabel(Fun.Convert("Do"));        
	        l_doredbr.setLabelFor(w_doredbr);        
	        w_doredbr.setToolTipText(Fun.Convert("Do rednog broja"));
	        w_doredbr.setColumns(6);	        
	       
	        // The OSA pattern shows up to nine digits, but the default upper bound is still
	        // 999999, so higher codes are excluded unless the user raises it.
	        DecimalFormat f_odosa = new DecimalFormat("########0");        
	        w_odosa = new JFormattedTextField(f_odosa);
	        w_odosa.setValue(new Integer(0));
 			JLabel l_odosa = new JLabel(Fun.Convert("Od OSA"));        
	        l_odosa.setLabelFor(w_odosa);  
	        w_odosa.setToolTipText(Fun.Convert("Od osa"));
	        w_odosa.setColumns(6);	
	        // The combo gets the same field object that is placed on the form, so both refer to
	        // one lower bound.
	        Codosa  = new Tosa_Combo(w_odosa,   15,p_poduzece);	        	        
	       
	        DecimalFormat f_doosa = new DecimalFormat("########0");        
	        w_doosa = new JFormattedTextField(f_doosa);
	        w_doosa.setValue(new Integer(999999));
 			JLabel l_doosa = new JLabel(Fun.Convert("Do "));        
	        l_doosa.setLabelFor(w_doosa);  
	        w_doosa.setToolTipText(Fun.Convert("Do osa"));
	        w_doosa.setColumns(6);	
	        Cdoosa  = new Tosa_Combo(w_doosa,   15,p_poduzece);
	        
	        // The RJ pair uses the narrower default range of 0 to 9999.
	        DecimalFormat f_odrj = new DecimalFormat("###0");        
	        w_odrj = new JFormattedTextField(f_odrj);
	        w_odrj.setValue(new Integer(0));
 			JLabel l_odrj = new JLabel(Fun.Convert("Od RJ"));        
	        l_odrj.setLabelFor(w_odrj);        
	        w_odrj.setToolTipText(Fun.Convert("Od RJ"));
	        w_odrj.setColumns(3);	        
	        Codrj   = new Torgjed_Combo(w_odrj, 15,p_poduzece,50);
	        
	        DecimalFormat f_dorj = new DecimalFormat("###0");        
	        w_dorj = new JFormattedTextField(f_dorj);
	        w_dorj.setValue(new Integer(9999));
 			JLabel l_dorj = new JLabel(Fun.Convert("Do"));        
	        l_dorj.setLabelFor(w_dorj);        
	        w_dorj.setToolTipText(Fun.Convert("Do RJ"));
	        w_dorj.setColumns(3);	        
	        Cdorj   = new Torgjed_Combo(w_dorj, 15,p_poduzece,50);
	        // Status line below the fields; the OK handler blanks it before building the
	        // condition.
	        poruka   = new JLabel(" ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.green.darker());
			
			w_red1   = new JLabel (" Želite li stvarno mjenjati selektirane podatke ! ");
			w_red1.setForeground(Color.red);

			JPanel textControlsPane = new JPanel();
 			JButton wok     = new JButton("OK");
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
			JButton whelp   = new JButton(Fun.Convert("Pomo}"));
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			wizlaz.setMnemonic(KeyEvent.VK_I);
			whelp.setMnemonic(KeyEvent.VK_H);	
			// Builds the condition, passes it to the parent, then closes the connection and
			// disposes the frame.
			wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
	        poruka.setText(" ");
            // With untouched fields the result is " and t1.brprenosa between 0 and 999999 and
            // t1.redbr between 0 and 999999 and t1.rj between 0 and 9999 and t1.sifosa between 0
            // and 999999 and t1.status = 0 ". Every piece starts with "and", so the text only
            // forms valid SQL after some earlier condition.
            String where ="";
            where = where + " and t1.brprenosa  between "  + broj(w_odprenosa)+" and "+broj(w_doprenosa);
            where = where + " and t1.redbr  between "      + broj(w_odredbr)  +" and "+broj(w_doredbr);
            where = where + " and t1.rj  between "         + broj(w_odrj)     +" and "+broj(w_dorj);
            where = where + " and t1.sifosa  between "   + broj(w_odosa)     +" and "+broj(w_doosa);
            where = where + " and t1.status  = 0 ";
            // sql_where must be set before pomrefresh so that the refresh uses the new bounds.
            parent.sql_where = where ;
            parent.pomrefresh();
			// The window is disposed directly instead of sending WINDOW_CLOSING, so the closing
			// listener does not run: the connection is closed here and pomrefresh() is not called
			// a second time.
			try { con.close();} catch (Exception e1){}
			frame.setVisible(false);
		    frame.dispose();
	}});			
			
			wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 
				
			}});			

			// Hiding and closing are queued on the event thread. The WINDOW_CLOSING event runs the
			// listener above, so the connection is closed and the parent reloads with its existing
			// sql_where.
			wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() { 
							public void run(){
							frame.setVisible(false);
						  	WindowEvent closingEvent = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
						  	frame.dispatchEvent(closingEvent);}});
			 
			}});			


			// Builds a single path from helpDirectory and w_prghelp, for example helpDirectory
			// plus "/Os08p01_4.pdf", and passes it to Fun.run; errors are only printed.
			whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];    
  			    ppp[0]=(helpDirectory+"/"+w_prghelp+".pdf");
				try {Fun.run(ppp);}catch(Exception e){e.printStackTrace();};				
				

			}});			
			
			
		 	JPanel por = new JPanel(); 
		    por.setLayout(new GridLayout()); 
		    por.add(poruka); 
			por.setPreferredSize(new Dimension(590, 20));
			// Each name refers to a component added under the same name below. Every value field
			// aligns to the left edge of w_odredbr and every combo to w_doredbr. The buttons chain
			// rightward from wok at 150 px with 4 px gaps, and por sits 4 px above them.
			String[] constraints = { 
				"l_odprenosa.top=form.top+20", "l_odprenosa.left=form.left+20",				                       
				"w_odprenosa.top=l_odprenosa.top","w_odprenosa.left=w_odredbr.left",
				"l_doprenosa.top=l_odprenosa.top", "l_doprenosa.left=form.left+220",				                       
				"w_doprenosa.top=l_doprenosa.top","w_doprenosa.left=l_doprenosa.right+20",
				
			    "l_odredbr.top=l_odprenosa.bottom+10", "l_odredbr.left=form.left+20",				                       
			    "w_odredbr.top=l_odredbr.top","w_odredbr.left=l_odredbr.right+20",
				"l_doredbr.top=l_odredbr.top", "l_doredbr.left=form.left+220",				                       
				"w_doredbr.top=l_doredbr.top","w_doredbr.left=l_doredbr.right+20",
				
				"l_odosa.top=l_odredbr.bottom+10", "l_odosa.left=form.left+20",				                       
				"w_odosa.top=l_odosa.top","w_odosa.left=w_odredbr.left",
				"Codosa.top=l_odosa.top","Codosa.left=w_doredbr.left",

				"l_doosa.top=l_odosa.bottom+10", "l_doosa.left=form.left+20",
				"w_doosa.top=l_doosa.top","w_doosa.left=w_odredbr.left",
				"Cdoosa.top=l_doosa.top","Cdoosa.left=w_doredbr.left",

				"l_odrj.top=l_doosa.bottom+10", "l_odrj.left=form.left+20",				                       
				"w_odrj.top=l_odrj.top","w_odrj.left=w_odredbr.left",
				"Codrj.top=l_odrj.top","Codrj.left=w_doredbr.left",

				"l_dorj.top=l_odrj.bottom+10", "l_dorj.left=form.left+20",				                       
				"w_dorj.top=l_dorj.top","w_dorj.left=w_odredbr.left",
				"Cdorj.top=l_dorj.top","Cdorj.left=w_doredbr.left",

				"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.left=form.left+150",
				"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
			    "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
			    "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"};
			
	    	// Debug output of the layout is switched off.
	    	XmFormLayout mfm = new XmFormLayout(constraints);
	    	mfm.setDebug(false);
	    	textControlsPane.setLayout(mfm);
	    	textControlsPane.setPreferredSize(new Dimension(300,300));
	    	// The string keys must match the names used in the constraints, otherwise that
	    	// constraint finds no component.
	    	textControlsPane.add("l_odprenosa",l_odprenosa);
	    	textControlsPane.add("w_odprenosa",w_odprenosa);
	    	textControlsPane.add("l_doprenosa",l_doprenosa);
	    	textControlsPane.add("w_doprenosa",w_doprenosa);
	    	textControlsPane.add("l_odredbr",l_odredbr);
	    	textControlsPane.add("w_odredbr",w_odredbr);
	    	textControlsPane.add("l_doredbr",l_doredbr);
	    	textControlsPane.add("w_doredbr",w_doredbr);
	    	textControlsPane.add("l_odosa",l_odosa);
	    	textControlsPane.add("w_odosa",w_odosa);
	    	textControlsPane.add("Codosa",Codosa);
	    	textControlsPane.add("l_doosa",l_doosa);
	    	textControlsPane.add("w_doosa",w_doosa);
	    	textControlsPane.add("Cdoosa",Cdoosa);
	    	textControlsPane.add("l_odrj",l_odrj);
	    	textControlsPane.add("w_odrj",w_odrj);
	    	textControlsPane.add("Codrj",Codrj);
	    	textControlsPane.add("l_dorj",l_dorj);
	    	textControlsPane.add("w_dorj",w_dorj);
	    	textControlsPane.add("Cdorj",Cdorj);
	    	textControlsPane.add("por",por);
	    	textControlsPane.add("wcancel",wcancel);
	    	textControlsPane.add("wizlaz",wizlaz);
	    	textControlsPane.add("whelp",whelp);
	    	textControlsPane.add("wok",wok);
	    	
	        
	        // The constraint panel becomes the whole content of the frame.
	        setContentPane(textControlsPane);

 
	}//end constructor

	// numeric value of a field, so only a number ends up in the SQL condition
	private static String broj(JFormattedTextField polje) {
		// commitEdit moves typed text into the value. On a ParseException the field keeps its last
		// valid value, so a bad entry silently falls back to the earlier number.
		try { polje.commitEdit(); } catch (ParseException pe) {}
		Object v = polje.getValue();
		// A committed value of 250 yields "250". A null or non-numeric value yields "0", so the
		// condition never receives free text.
		return v instanceof Number ? String.valueOf(((Number) v).longValue()) : "0";
	}

    /**
     * Because it takes four parameters, this is not a program entry point. It only builds the
     * frame for the given parent and shows it.
     */
    public static void main(String[] args,Os08p01 prnt,int [] p_selektirani,JTable jt) {
    	Os08p01_4 frm = new Os08p01_4(args,prnt,p_selektirani,jt);
    	frm.setVisible(true);
    }
}
