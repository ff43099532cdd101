/*
 * Shows a small Swing form that adds one row to the tkomentar table for a program, a field number,
 * a screen label, a row count and a value. The constructor reads settings from IniXml, opens its
 * own JDBC connection, builds the fields and buttons and lays them out with XmFormLayout. OK runs
 * ctrl_all and then ins_data inside a manual transaction, while the Vrijednost button lets
 * Vp04p03_komentar fill the text area that ins_data stores. Closing the window closes the
 * connection and asks the Mp50p01 parent to refresh through pomrefresh.
 */
package hr.obradex.mpvp.mp50p01;

import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.Fun;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Opened by Mp50p01 through main, and keeps one database connection for as long as the window is
 * open.
 */
public class Mp50p01_1 extends MyJFrame {

	/**
	 * The help button turns this into helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public  String  w_prghelp=new String("Mp50p01_1");   //Oznaci ime  programa za help
	
	  // konstante za ini file
	  public  String helpDirectory		= new String("");
	  public  String databaseDirectory	= new String("");
	  public  String sNameOfPdf			= new String("");
	  public  String acrobatpath	    = new String("");
	  public  String pdfDirectory	    = new String("");

	  /**
	   * Filled in the constructor from IniXml.opcije, each falling back to "N/A" when its key is
	   * absent.
	   */
	  public  String dbDriver    = new String("");
	  public  String dbUrl       = new String("");
	  public  String dbUser      = new String("");
	  public  String dbPassword  = new String("");
	  /**
	   * Opened in the constructor and shared by the OK handler and ins_data; it stays null if
	   * connecting fails, and windowClosing closes it.
	   */
	  public  Connection  con;
      
	/**
	 * Overwritten from args[0]..args[6]; p_poduzece is parsed as an int in ins_data, and
	 * p_poduzece through p_operater are passed on to the value editor.
	 */
	public  String  p_poduzece=   new String("0");    
	public  String  p_nivo    =   new String("0");    
	public  String  p_skladiste=  new String("0");  
	public  String  p_trgovina=   new String("0");   
	public  String  p_godina  =   new String("0");
	public  String  p_status  =   new String("0");
	public  String  p_operater=   new String("");  
	public  String  p_sifra  =   new String("");
	
	JLabel             poruka;
	/**
	 * Used only on close, to call pomrefresh so the parent can show the new rows.
	 */
	Mp50p01      parent;
	Mp50p01_1      frame;
	String				werrmsg;
	/**
	 * args must hold at least seven elements, indexes 0 to 6, or the assignments below throw.
	 */
	public Mp50p01_1(String[] args,Mp50p01 prnt)  {
		
    	super.setTitle("Dodavanje komentara");
        frame = this;
        parent = prnt;
        werrmsg=new String("");
        p_poduzece=        args[0];
        p_nivo=            args[1];
        p_skladiste =      args[2];
        p_trgovina=        args[3];
        p_godina=          args[4];
        p_status=          args[5];
        p_operater=        args[6];
        	

		try {
			// Loads the settings before the opcije lookups; on failure the trace is printed and
			// the lookups run anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	  	helpDirectory		=IniXml.opcije.get("helpDirectory"		,"N/A")  ;	
	  	databaseDirectory	=IniXml.opcije.get("databaseDirectory"	,"N/A")  ;	  
	  	pdfDirectory		=IniXml.opcije.get("pdfDirectory"		,"N/A")  ;
	  	acrobatpath  		=IniXml.opcije.get("acrobatpath"        ,"N/A");
	  	dbDriver    		=IniXml.opcije.get("dbDriver"   		,"N/A");
	    dbUrl       		=IniXml.opcije.get("dbUrl"      		,"N/A");
	    dbUser      		=IniXml.opcije.get("dbUser"     		,"N/A");
	    dbPassword  		=IniXml.opcije.get("dbPassword" 		,"N/A");
	      
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by its configured name before DriverManager is asked for a
			// connection; any failure is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
    	addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e)  {
        		// Each step has its own try, so the parent is still refreshed when closing the
        		// connection fails.
        		try { con.close(); } catch(Exception ex){};
        		try { parent.pomrefresh(); } catch(Exception ex){};
    	    }
    	});    	
        
        setSize(550,220);
        Fun.center(this);
        
        // "#0" shows integers without grouping, so 12 appears as "12".
        DecimalFormat f_redni = new DecimalFormat("#0"); 
        DecimalFormat f_brredova = new DecimalFormat("#0"); 

        MaskFormatter f_program = null;
        MaskFormatter f_opis = null;
                 try{
         	// Masks of 50 and 64 '*' characters accept any character and fix the length; the
         	// default placeholder pads with spaces, which is why the text is trimmed before checks
         	// and inserts.
         	f_program = new MaskFormatter("**************************************************");
        	f_opis =   new MaskFormatter("****************************************************************");

                }catch( ParseException err ){}       
        
        w_program =      new JFormattedTextField(f_program);
        w_redni =        new JFormattedTextField(f_redni);
        w_opis  =        new JFormattedTextField(f_opis);
        w_brredova =     new JFormattedTextField(f_brredova);

        w_program.setValue(new String(""));
        // The field number starts at 0, which ctrl_all rejects until the user enters 1 or more.
        w_redni.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_brredova.setValue(new Integer(0));
        // filled through the "Vrijednost" button, not shown on the form
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(false);
        // Starts as a single space; that text is what gets stored as vrijednost unless the editor
        // replaces it.
        w_komentar.setText(" ");

        JLabel l_program =      new JLabel(Fun.Convert("Program"));
        JLabel l_redni =        new JLabel(Fun.Convert("Redni broj polja"));
        JLabel l_opis =         new JLabel(Fun.Convert("Opis"));
        JLabel l_brredova =     new JLabel(Fun.Convert("Broj redova"));
 
        //Connect labels to text fields.
        l_program.setLabelFor(w_program);
        l_redni.setLabelFor(w_redni);
        l_opis.setLabelFor(w_opis);
        l_brredova.setLabelFor(w_brredova);
        
        w_program.setToolTipText(Fun.Convert("Program"));
        w_redni.setToolTipText(Fun.Convert("Redni broj polja"));
        w_opis.setToolTipText(Fun.Convert("Opis - labela na ekranu "));
        w_brredova.setToolTipText(Fun.Convert("Broj redova koje ce imati na unosu"));

        w_program.setColumns(15);
        w_redni.setColumns(2);
        w_opis.setColumns(20);
        w_brredova.setColumns(2);

          
          poruka = new JLabel(" ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          // Green marks success; ins_data and the value button switch it to red.
          poruka.setForeground(  Color.green.darker()  );  	
          
          //Lay out the text controls
          JPanel textControlsPane = new JPanel();

          

          //Create the buttons.
          JButton wok = new JButton("OK");
          // Clear does not empty the form; clear_data only raises the field number by one.
          JButton wcancel = new JButton(Fun.Convert("Clear"));
          JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
          JButton whelp     = new JButton(Fun.Convert("Pomo}"));

          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_C);
          wizlaz.setMnemonic(KeyEvent.VK_I);
          whelp.setMnemonic(KeyEvent.VK_H);
          wkomentar = new JButton("Vrijednost");
          wkomentar.setMnemonic(KeyEvent.VK_K);
          
          // Validation runs before the transaction starts; a false result from ins_data is turned
          // into an exception so that the same rollback path handles duplicates and SQL errors.
          wok.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                      poruka.setText(" ");
                  	      if (ctrl_all()){

                      try {
                    	      con.setAutoCommit(false);
						    if (ins_data()) {
                    	      }  
                    	      else throw new Exception(" Greska kod dodavanja  !!");
                    	      con.commit();  
                   	      } catch(Exception sqle) {
              	    	   try {
							// Undoes everything since setAutoCommit(false), then shows the message
							// in a dialog.
							con.rollback();
							con.setAutoCommit(true);
				    	    System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
				    	    } catch(Exception ex){};
                    	       }
                   		// Auto-commit is switched back on after both success and failure.
                   		try { con.setAutoCommit(true); } catch(Exception ex){};		
                    	  }
                      	}
           });

          wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
            	    clear_data();
              	}
            });

          wizlaz.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  // Hides the frame and then sends WINDOW_CLOSING, so the window listener still
                  // closes the connection and refreshes the parent.
                  SwingUtilities.invokeLater(new Runnable() 
               	     {
         	           public void run() 
         	           {
         	             frame.setVisible(false);
         	             frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); 
         	           }
               	    });
	            }
          }
        );

          whelp.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent  event) {
               	  
               	  String[] ppp = new String[1];
        		  // With helpDirectory "/h" this gives "/h/Mp50p01_1.pdf", which is handed to
        		  // Fun.run.
        		  ppp[0] = helpDirectory + "/" + w_prghelp +".pdf";
        		  try {
					Fun.run(ppp);					
        		  } catch (Exception e) {
					e.printStackTrace();
        		  }
         }
       });
          
          wkomentar.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
            	  // Nine slots for Vp04p03_komentar.main: 0 to 5 carry the context, 6 ends up as
            	  // the operator, and 7 and 8 are "0".
            	  String[] par = {"","","","","","","","",""};        		
            	  par[0] =            p_poduzece;         
            	  par[1] =            p_nivo;      
            	  par[2] =            p_skladiste ;             			            	
            	  par[3] =            p_trgovina  ;             			            	
            	  par[4] =            p_godina    ;   			            	
            	  par[5] =            p_status    ;           			            	
            	  par[6] =            "Mp50p01_komentar"     ;   			            	
            	  try {
                	  par[6] =            p_operater;         
            		  par[7] = "0";
            		  par[8] = "0";
            		  // w_komentar is passed in, and it is the only link between the editor and
            		  // what ins_data later stores as vrijednost.
            		  Vp04p03_komentar.main(par,w_komentar);
            	      poruka.setForeground(Color.red);
            	      poruka.setText(Fun.Convert("  "));
            	  }
            	  catch(Exception ep) {
            		 ep.printStackTrace();
            	  }
             }
           });
            
          JPanel por = new JPanel();
	      por.setLayout(new GridLayout());
	      por.add(poruka);
	      por.setPreferredSize(new Dimension(590,20));

          // Each name here must match a name given to textControlsPane.add below; every input
          // lines up with w_redni, whose left edge is 10 pixels right of its label.
          String[] constraints = new String[] {
                  "l_program.top=form.top+20",
                  "l_program.left=form.left+50",
                  "w_program.top=l_program.top",
                  "w_program.left=w_redni.left",  
                  "l_redni.top=l_program.bottom+10",
                  "l_redni.left=form.left+50",
                  "w_redni.top=l_redni.top",
                  "w_redni.left=l_redni.right+10",
                  "l_opis.top=l_redni.bottom+10",
                  "l_opis.left=form.left+50",
                  "w_opis.top=l_opis.top",
                  "w_opis.left=w_redni.left",
                  "l_brredova.top=l_opis.bottom+10",
                  "l_brredova.left=form.left+50",
                  "w_brredova.top=l_brredova.top",
                  "w_brredova.left=w_redni.left",
                  
                  "por.bottom=wcancel.top-4",
                  "por.hcenter=form.hcenter-2",
                  
                  "wok.bottom=form.bottom-8",
                  "wok.right=wcancel.left-4",

                  "wcancel.bottom=wok.bottom",
                  "wcancel.top=wok.top",
                  "wcancel.right=form.hcenter-50",

                  "wizlaz.bottom=wok.bottom",
                  "wizlaz.top=wok.top",
                  "wizlaz.left=wcancel.right+4",

                  "whelp.bottom=wok.bottom",
                  "whelp.top=wok.top",
                  "whelp.left=wizlaz.right+4",

                  "wkomentar.bottom=wok.bottom",
                  "wkomentar.top=wok.top",
                  "wkomentar.left=whelp.right+4",

          };

          // Debug output of the layout is switched off.
          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);

          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension(300,300));

          // These names are the keys the constraint strings above refer to.
          textControlsPane.add("l_program", l_program);
          textControlsPane.add("w_program", w_program);
          textControlsPane.add("l_redni", l_redni);
          textControlsPane.add("w_redni", w_redni);
          textControlsPane.add("l_opis", l_opis);
          textControlsPane.add("w_opis", w_opis);
          textControlsPane.add("l_brredova", l_brredova);
          textControlsPane.add("w_brredova", w_brredova);
          
          textControlsPane.add("por", por);
          textControlsPane.add("wcancel", wcancel);
          textControlsPane.add("wizlaz", wizlaz);
          textControlsPane.add("whelp", whelp);
          textControlsPane.add("wok", wok);
          textControlsPane.add("wkomentar", wkomentar);
                    

          setContentPane(textControlsPane);
		}
	/**
	 * Parses the current field number and stores it plus one, so 3 becomes 4, and leaves program
	 * and the other fields as they are so that the next field of the same program can follow; it
	 * returns true.
	 */
	private boolean clear_data(){
		
         w_redni.setValue(new Integer(Integer.parseInt(w_redni.getText())+1));
         
              w_program.requestFocusInWindow();  
		
		return true;
	}
	/**
	 * Checks in order that program is non-blank, that the field number is 1 or more and that the
	 * row count is 1 or more; the first failure focuses its field, writes the message and returns
	 * false.
	 */
	private boolean ctrl_all(){
	   	     // Trim is needed because the mask pads empty input with spaces, so an untouched field
	   	     // still has length 50.
	   	     if(w_program.getText().trim().length()==0){
	   	      w_program.requestFocus();poruka.setText(Fun.Convert("Unos programa je obavezan !!! "));return false;} 
	   	     if(Integer.parseInt(w_redni.getText().trim())<1){
	   		  w_redni.requestFocus(); poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! "));return false; } 
	   	     if(Integer.parseInt(w_brredova.getText().trim())<1){
	   	      w_brredova.requestFocus(); poruka.setText(Fun.Convert("Unos broja redova je obavezan !!! "));return false; } 
	         
	  return true;
	}
	
	

	/**
	 * Runs inside the caller's transaction and does not commit. It returns false without inserting
	 * when (poduzece, program, redni) already exists. The lookup and the insert both use the
	 * trimmed program text.
	 */
	private boolean ins_data(){
		try {
		 PreparedStatement stmt =null;
  		

		  stmt =  con.prepareStatement("insert into tkomentar"+
		        " ( poduzece , program  , redni    , opis     , brredova ,  vrijednost  ) "+
		  		" values (?,?,?,?,?,?)");  
   
		 // an entry with the same program and field number must not exist yet
		 String sql = 			
		  		  "select redni"+ 
		  		  " from tkomentar"+
		  		  " where "+
		  		  "      poduzece = ?"+
		  		  " and program  = ?"+ 
		  		  " and redni    =  ?"+
		  		  "";
		 // Looks for an existing row with the same company, trimmed program and field number
		 // before anything is written.
		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		 stmt_read.setString(2, w_program.getText().trim());
		 stmt_read.setInt(3, Integer.parseInt(w_redni.getText()));
		 ResultSet rs = stmt_read.executeQuery();
	     poruka.setForeground(  Color.green.darker()  );  		 
		 // Runs at most once: a hit returns false and no hit breaks out.
		 while(true) {
		   if(rs.next()) {
			  stmt.close();
			  stmt_read.close();
		      Fun.ErrSound();
		      poruka.setForeground(Color.red);
		      // Returning false here makes the OK handler throw, roll back and show its error
		      // dialog as well.
		      poruka.setText("Šifra  već postoji!");
		      return false;
		    }
		    else {
		      break ;
		    }
		  }
     


		
        // Parameter order follows the column list of the insert statement.
        stmt.setInt(1,Integer.parseInt(p_poduzece));
        // The limits 50 and 64 match the lengths of the two masks.
        Fun.safeSetString(stmt,2,w_program.getText().trim(),50);
        stmt.setInt(3, Integer.parseInt(w_redni.getText()));
        Fun.safeSetString(stmt,4,w_opis.getText().trim(),64);
        stmt.setInt(5, Integer.parseInt(w_brredova.getText().trim()));
        // The text area content is stored untrimmed, so the initial single space is kept as is.
        stmt.setString(6,new String(w_komentar.getText()));
	  
  	    stmt.executeUpdate();
  	    stmt.close();
  	    stmt_read.close();
	    
          // Runs before the caller commits, so the field number moves on even if the commit later
          // fails.
          clear_data();
  	    
  	    poruka.setText("Podaci dodani");	
   	    w_program.requestFocus();
  	    
  	}

  	catch(Exception sqle) {
		// Any exception, including a number that does not parse, ends in false and so in a
		// rollback.
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());

        return false;
  	}
  	return true;	

	  } 
	
	/**
	 * Declared here but created in the constructor before any listener can use them.
	 */
	JFormattedTextField w_program;
	JFormattedTextField w_redni;
	JFormattedTextField w_opis;
	JFormattedTextField w_brredova;
    JTextArea			w_komentar;


       /**
        * Final, so the constructor assigns it exactly once.
        */
       public final JButton    wkomentar;
	
	/**
	 * Entry point for the parent form: args carries the seven context values and prnt receives the
	 * refresh call on close.
	 */
	public static void main(String args[],Mp50p01 prnt) { 
		
 	   Mp50p01_1 frm = new Mp50p01_1(args,prnt);
	   frm.setVisible(true);

    }

  
}
