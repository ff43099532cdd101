/*
 * Edits one tkomentar row, keyed by company, program and field number, in its own window with its
 * own database connection. The constructor reads the ini options, opens the connection, builds the
 * fields, fills them through read_data() and lays them out. OK runs ctrl_all() and then upd_data()
 * inside one transaction. The value column travels in an off-screen text area that the Vrijednost
 * button hands to Vp04p03_komentar. Closing the window, by Izlaz or by the close box, closes the
 * connection and makes the owning list read its rows again.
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
 * Form that changes one row of tkomentar: the company in args[0], the program in args[7] and the
 * field number in args[8] are the key (shown, not editable); the description, the number of rows
 * and the value (the "Vrijednost" button) are written back on OK.
 */
public class Mp50p01_2 extends MyJFrame {

	/**
	 * Used to build the help path: helpDirectory + "/" + "Mp50p01_2" + ".pdf".
	 */
	public  String  w_prghelp=new String("Mp50p01_2");   //Oznaci ime  programa za help
	
	  // konstante za ini file
	  public  String helpDirectory		= new String("");
	  public  String databaseDirectory	= new String("");
	  public  String sNameOfPdf			= new String("");
	  public  String acrobatpath	    = new String("");
	  public  String pdfDirectory	    = new String("");

	  /**
	   * Read from IniXml.opcije in the constructor, with "N/A" passed as the default for each key.
	   */
	  public  String dbDriver    = new String("");
	  public  String dbUrl       = new String("");
	  public  String dbUser      = new String("");
	  public  String dbPassword  = new String("");
	  /**
	   * Owned by this window: opened in the constructor and closed by the window-closing listener.
	   * If the driver or connection fails it stays null, and each later database call then ends in
	   * its catch block.
	   */
	  public  Connection  con;
      
	public  String  p_poduzece=   new String("0");    
	public  String  p_nivo    =   new String("0");    
	public  String  p_skladiste=  new String("0");  
	public  String  p_trgovina=   new String("0");   
	public  String  p_godina  =   new String("0");
	public  String  p_status  =   new String("0");
	public  String  p_operater=   new String("");  
	/**
	 * Together with p_poduzece, p_sifra and p_redni form the where clause of both read_data() and
	 * upd_data().
	 */
	public  String  p_sifra  =   new String("");
	public  String  p_redni  =   new String("0");
	
	JLabel             poruka;
	/**
	 * Gets pomrefresh() when the window closes; that call sits in its own try, so a failure there
	 * is swallowed.
	 */
	Mp50p01      parent;
	Mp50p01_2      frame;
	String				werrmsg;
	/**
	 * args holds the seven session values, then the program (7) and the field number (8).
	 */
	public Mp50p01_2(String[] args,Mp50p01 prnt)  {
		
    	super.setTitle("Ispravak komentara");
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
        p_sifra=           args[7];
        p_redni=           args[8];
        	

		try {
			// A failure here is only printed; the option reads below still run.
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
			// Loads the driver class named in the options before DriverManager is asked for the
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
    	addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e)  {
        		// Each call has its own try, so a failed close still lets the parent refresh its
        		// list.
        		try { con.close(); } catch(Exception ex){};
        		try { parent.pomrefresh(); } catch(Exception ex){};
    	    }
    	});    	
        
        setSize(550,220);
        Fun.center(this);
        
        // Pattern #0 shows whole numbers with at least one digit, such as 0 or 12.
        DecimalFormat f_redni = new DecimalFormat("#0"); 
        DecimalFormat f_brredova = new DecimalFormat("#0"); 

        MaskFormatter f_program = null;
        MaskFormatter f_opis = null;
                 try{
         	// Each * accepts any character, so these masks only fix the lengths: 50 for the
         	// program and 64 for the description. Unfilled places are padded, which is why their
         	// text is trimmed before use.
         	f_program = new MaskFormatter("**************************************************");
        	f_opis =   new MaskFormatter("****************************************************************");

                }catch( ParseException err ){}       
        
        w_program =      new JFormattedTextField(f_program);
        w_redni =        new JFormattedTextField(f_redni);
        w_opis  =        new JFormattedTextField(f_opis);
        w_brredova =     new JFormattedTextField(f_brredova);

        w_program.setValue(new String(""));
        w_redni.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_brredova.setValue(new Integer(0));
        // changed through the "Vrijednost" button, not shown on the form
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(false);
        w_komentar.setText(" ");

        // The key goes into read-only fields, so the ctrl_all() checks on program and field number
        // fail only when the key itself is empty or below 1.
        w_program.setValue(new String(p_sifra));
        // args[8] must be integer text, surrounding spaces allowed; otherwise parseInt throws out
        // of the constructor.
        w_redni.setValue(new Integer(Integer.parseInt(p_redni.trim())));
        w_program.setEditable(false);
        w_redni.setEditable(false);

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
          poruka.setForeground(  Color.green.darker()  );  	
          // Must follow the creation of poruka and of the four fields, since read_data() writes
          // into them. A missing row leaves the defaults "", 0 and " " in place, so a later OK
          // stops at the number-of-rows check.
          read_data();
          
          //Lay out the text controls
          JPanel textControlsPane = new JPanel();

          

          //Create the buttons.
          JButton wok = new JButton("OK");
          JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
          JButton whelp     = new JButton(Fun.Convert("Pomo}"));

          wok.setMnemonic(KeyEvent.VK_O);
          wizlaz.setMnemonic(KeyEvent.VK_I);
          whelp.setMnemonic(KeyEvent.VK_H);
          wkomentar = new JButton("Vrijednost");
          wkomentar.setMnemonic(KeyEvent.VK_K);
          
          wok.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                      poruka.setText(" ");
                  	      if (ctrl_all()){

                      try {
                    	      // Autocommit is off so the update is committed or rolled back as one
                    	      // unit. A false from upd_data() is turned into an exception so that
                    	      // it reaches the rollback branch and its error dialog.
                    	      con.setAutoCommit(false);
						    if (upd_data()) {
                    	      }  
                    	      else throw new Exception(" Greska kod ispravka  !!");
                    	      con.commit();  
                   	      } catch(Exception sqle) {
              	    	   try {
							con.rollback();
							con.setAutoCommit(true);
				    	    System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
				    	    } catch(Exception ex){};
                    	       }
                   		// Runs after both outcomes and restores autocommit; the window stays open,
                   		// so OK can be pressed again.
                   		try { con.setAutoCommit(true); } catch(Exception ex){};		
                    	  }
                      	}
           });

          wizlaz.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  // Deferred to the event queue. Sending WINDOW_CLOSING makes the same listener
                  // run as for the close box, so Izlaz also closes the connection and refreshes
                  // the parent.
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
        		  // For example, helpDirectory "/help" gives "/help/Mp50p01_2.pdf", which is
        		  // passed to Fun.run.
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
            		  // The editor gets the session values with the operator in [6] and zeros in
            		  // [7] and [8]. It also gets w_komentar itself, whose text upd_data() later
            		  // writes to vrijednost.
            		  par[7] = "0";
            		  par[8] = "0";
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

          // Named XmFormLayout constraints; each name must match a name given to add() below. All
          // inputs take w_redni.left, 10 right of the field-number label, so they share one
          // column. The buttons chain rightwards, 4 apart, from OK, whose right edge is 50 left of
          // the centre. The message strip sits 4 above them.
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
                  
                  "por.bottom=wok.top-4",
                  "por.hcenter=form.hcenter-2",
                  
                  "wok.bottom=form.bottom-8",
                  "wok.right=form.hcenter-50",

                  "wizlaz.bottom=wok.bottom",
                  "wizlaz.top=wok.top",
                  "wizlaz.left=wok.right+4",

                  "whelp.bottom=wok.bottom",
                  "whelp.top=wok.top",
                  "whelp.left=wizlaz.right+4",

                  "wkomentar.bottom=wok.bottom",
                  "wkomentar.top=wok.top",
                  "wkomentar.left=whelp.right+4",

          };

          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);

          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension(300,300));

          textControlsPane.add("l_program", l_program);
          textControlsPane.add("w_program", w_program);
          textControlsPane.add("l_redni", l_redni);
          textControlsPane.add("w_redni", w_redni);
          textControlsPane.add("l_opis", l_opis);
          textControlsPane.add("w_opis", w_opis);
          textControlsPane.add("l_brredova", l_brredova);
          textControlsPane.add("w_brredova", w_brredova);
          
          textControlsPane.add("por", por);
          textControlsPane.add("wizlaz", wizlaz);
          textControlsPane.add("whelp", whelp);
          textControlsPane.add("wok", wok);
          textControlsPane.add("wkomentar", wkomentar);
                    

          setContentPane(textControlsPane);
		}
	/** Fills the form from the row of the key; a missing row is told in poruka. */
	private void read_data(){
		try {
			// Only the first matching row is used. A failure, including a non-numeric company or
			// field number, is printed and leaves the fields as they were.
			PreparedStatement stmt_read = con.prepareStatement("select opis, brredova, vrijednost"+
					" from tkomentar where poduzece = ? and program = ? and redni = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setString(2, p_sifra.trim());
			stmt_read.setInt(3, Integer.parseInt(p_redni.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_opis.setValue(Fun.myGetString(rs, "opis"));
				w_brredova.setValue(new Integer(rs.getInt("brredova")));
				w_komentar.setText(Fun.myGetString(rs, "vrijednost"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! "));
			}
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Checks program, field number and number of rows in that order. The first failure focuses its
	 * field, shows its message and returns false, so only one message appears at a time; both
	 * numbers must be at least 1.
	 */
	private boolean ctrl_all(){
	   	     if(w_program.getText().trim().length()==0){
	   	      w_program.requestFocus();poruka.setText(Fun.Convert("Unos programa je obavezan !!! "));return false;} 
	   	     if(Integer.parseInt(w_redni.getText().trim())<1){
	   		  w_redni.requestFocus(); poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! "));return false; } 
	   	     if(Integer.parseInt(w_brredova.getText().trim())<1){
	   	      w_brredova.requestFocus(); poruka.setText(Fun.Convert("Unos broja redova je obavezan !!! "));return false; } 
	         
	  return true;
	}
	
	

	/** Writes the description, the number of rows and the value back to the row of the key. */
	private boolean upd_data(){
		try {
			PreparedStatement stmt = con.prepareStatement("update tkomentar"+
					" set opis = ?, brredova = ?, vrijednost = ?"+
					" where poduzece = ? and program = ? and redni = ?");
			// The limit 64 equals the length of the description mask.
			Fun.safeSetString(stmt,1,w_opis.getText().trim(),64);
			stmt.setInt(2, Integer.parseInt(w_brredova.getText().trim()));
			// Written untrimmed, unlike the description, so the value keeps its spaces and line
			// breaks.
			stmt.setString(3, w_komentar.getText());
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt.setString(5, p_sifra.trim());
			stmt.setInt(6, Integer.parseInt(p_redni.trim()));
			int n = stmt.executeUpdate();
			stmt.close();
			// 0 updated rows means the key no longer exists; returning false makes the OK handler
			// roll back.
			if (n == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! "));
				return false;
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	JFormattedTextField w_program;
	JFormattedTextField w_redni;
	JFormattedTextField w_opis;
	JFormattedTextField w_brredova;
    JTextArea			w_komentar;


       public final JButton    wkomentar;
	
	/** The owning list calls it with the key in args[7] and args[8]. */
	public static void main(String args[],Mp50p01 prnt) { 
		
 	   Mp50p01_2 frm = new Mp50p01_2(args,prnt);
	   frm.setVisible(true);

    }

  
}
