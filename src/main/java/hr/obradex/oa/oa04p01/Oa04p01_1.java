/*
 * Swing form for adding, changing and deleting one row of the o_tsifprom table, keyed by company
 * (poduzece) and code (sifprom), with a long description (nazprom) and a short name (nazprom2).
 * The constructor reads the company and operator context from args, takes connection settings from
 * IniXml, builds the fields and buttons on an XmFormLayout panel and, when args[7] holds a
 * positive code, loads that row through puni_podatke. OK checks the code with ctrl_flds and then
 * runs ins_data, which updates the row through mjenjaj_data if it already exists and inserts it
 * otherwise. Delete asks for confirmation, runs brisi_data and writes a program log entry. Saving,
 * deleting and closing the window all call the parent's pomrefresh.
 */
package hr.obradex.oa.oa04p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The window is opened by an Oa04p01 parent, which is passed in and refreshed through pomrefresh
 * after each save, delete or close.
 */
public class Oa04p01_1 extends MyJFrame {

	   public String w_prghelp    =  "Oa03p01_1"; // naziv help datoteke
	   public String helpDirectory =  "";// putanja do HELP direktorija HELPA 
	   public String databaseDirectory =  "";// putanja do celjeve baze koja se koristi
	   public String sNameOfPdf   =  "";  // putanja odnosno naziv pdf file-a 
	   public String acrobatpath  =  "";   // putanja do acrobata   
       public String pdfDirectory =  ""; // putanja do pdf direktorija	   
	   public String dbDriver    =  "" ;   // podaci koji trebaju za spajanje na bazu 
	   public String dbUrl       =  "" ;   // putanja do baze 	
	   public String dbUser      =  "" ;   // korisnik koji se koristi za spajanje na bazu
	   public String dbPassword  =  "" ;    // password 
	   /**
	    * Set in the constructor and replaced by a fresh IniXml.getConnection() call in the OK
	    * handler and in each write method; puni_podatke uses it as the constructor left it.
	    */
	   public Connection con;       // globalni connection
      /* Podaci koji se prenose iz PARENTA 
       */
      public String p_poduzece = "0";
      public String p_nivo     = "0";
      public String p_skladiste= "0";
      public String p_trgovina = "0";
      public String p_godina   = "0";
      public String p_status   = "0";
      public String p_operater   = "" ;
      public String p_naslov   = "";
      
      /**
       * Code of the row being edited; 0 means a new entry, and any value above 0 makes the
       * constructor load that row.
       */
      public int p_sifprom = 0;
      
      public String w_nazivpart = "";
      
      /**
       * Status line under the fields; it shows validation errors, "not found" in red and the
       * result of each save or delete.
       */
      JLabel poruka;
      /**
       * Used only for its pomrefresh() call.
       */
      Oa04p01 parent;
      Oa04p01_1 frame;
      String werrmsg="";
      
      /**
       * Integer code field; its text is parsed with Integer.parseInt in every SQL statement, so it
       * must hold plain digits.
       */
      JFormattedTextField w_sifprom;
      JFormattedTextField w_nazprom;
      JFormattedTextField w_nazprom2;


      /**
       * puni_podatke sets this to 1 after a row loads, and clear_data sets it back to 0.
       */
      public int    w_mjenjanje = 0;           // 0= novi podatak    1=Mjenjanje


      /* konstruktor */	   
      public Oa04p01_1(String []args,Oa04p01 prnt) {
                // The constructor's args are positional: indexes 0 to 6 carry company, level,
                // warehouse, shop, year, status and operator, and must all be present or an
                // exception is thrown here.
                super.setTitle("Održavanje šifri prometa");

                this.frame = this;
                this.parent=prnt;
                
                
                this.p_poduzece = args[0];
                this.p_nivo     = args[1];
                this.p_skladiste= args[2];
                this.p_trgovina = args[3];
                this.p_godina   = args[4];
                this.p_status   = args[5];
                this.p_operater = args[6];
                // Any failure reading args[7], whether it is absent, empty or not a number, falls
                // back to 0 and opens an empty form; " 12 " trims to 12 and loads code 12.
                try {
                  this.p_sifprom  = Integer.parseInt(args[7].trim());
                }catch(Exception ep) {
                  this.p_sifprom = 0;// nova vrsta prometa 
                }
                
	      	    // A failure loading the settings is only printed, so the reads below then go ahead
	      	    // with whatever IniXml holds.
	      	    try {
	      	       IniXml.IniXml();
	      	    }catch (Exception ep )  {ep.printStackTrace() ;}
	      	    // Each setting is read with "nema" passed as the default value for a missing key.
	      	    this.helpDirectory   = IniXml.opcije.get("helpDirectory","nema"); 
	      	    this.databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
	      	    this.pdfDirectory    = IniXml.opcije.get("pdfDirectory","nema");
	      	    this.acrobatpath    = IniXml.opcije.get("acrobatpath","nema");
	      	    this.dbDriver    = IniXml.opcije.get("dbDriver","nema");
	      	    this.dbUrl       = IniXml.opcije.get("dbUrl","nema");
	      	    this.dbUser      = IniXml.opcije.get("dbUser","nema");
	      	    this.dbPassword      = IniXml.opcije.get("dbPassword","nema");
	      	    this.con = IniXml.getConnection();
             // Both closing with the title bar and the Izlaz button (which sends WINDOW_CLOSING)
             // go through here, so the parent list refreshes on every close; any error from the
             // refresh is ignored.
             this.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {try {frame.parent.pomrefresh();} catch (Exception e1) { ; } }  
            }          	 
           	 );
            
                this.setSize(600,200);
                hr.obradex.util.Fun.center(this);
                
                /* sifprom  zatrazen broj */
                DecimalFormat f_sifprom= new DecimalFormat("###0");
                // The "###0" pattern has no grouping separator, so 1500 shows as "1500" rather
                // than "1,500", and the text can go straight to Integer.parseInt.
                w_sifprom = new JFormattedTextField(f_sifprom);
                w_sifprom.setValue(new Integer(0));
                w_sifprom.setHorizontalAlignment(SwingConstants.RIGHT);
                JLabel l_sifprom = new JLabel("Šifra");
                w_sifprom.setToolTipText("Šifra prometa");
                w_sifprom.setColumns(  3  );
                
                
                /* nazprom  opis vrste prometa */
                MaskFormatter f_nazprom = null;
                // In a MaskFormatter each '*' accepts any one character, so the mask length caps
                // the description length; unused positions are padded, which is why every read of
                // this field calls trim().
                try {f_nazprom = new MaskFormatter("******************************************************************************************************************************************************");} catch (ParseException e) { ; }
                w_nazprom= new JFormattedTextField(f_nazprom);
                w_nazprom.setValue(new String(""));
                w_nazprom.setHorizontalAlignment(SwingConstants.LEFT);
                JLabel l_nazprom = new JLabel("Opis");
                w_nazprom.setToolTipText("Opis vrste prometa");
                w_nazprom.setColumns( 40 );
                

                /* nazprom2  kratki naziv */
                MaskFormatter f_nazprom2 = null;
                // Four '*' positions allow at most four characters: typing "AB" leaves the text as
                // "AB" plus two padding characters, which trim() reduces to "AB".
                try {f_nazprom2 = new MaskFormatter("****");} catch (ParseException e) { ; }
                w_nazprom2= new JFormattedTextField(f_nazprom2);
                w_nazprom2.setValue(new String(""));
                w_nazprom2.setHorizontalAlignment(SwingConstants.LEFT);
                JLabel l_nazprom2 = new JLabel("Kratki naziv");
                w_nazprom2.setToolTipText("Kratki naziv");
                w_nazprom2.setColumns(3);


                
                // Asks for initial focus on the code field; puni_podatke later moves focus to the
                // description when a row is loaded.
                w_sifprom.requestFocusInWindow();



                /*poruka labela koja prikazuju greske itd   */
                this.poruka = new JLabel(" ");
                poruka.setHorizontalAlignment( JLabel.CENTER );
                // Starts green for success messages; puni_podatke switches it to red for "not
                // found", and ins_data switches it back to green.
                poruka.setForeground(Color.green.darker());
                JPanel textControlsPane = new JPanel();
                JButton wok = new JButton("OK");
                JButton wcancel = new JButton(Fun.Convert("Clear"));
                JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        		JButton whelp = new JButton(Fun.Convert("Pomo}")); 

        		wok.setMnemonic(KeyEvent.VK_O);
        		wcancel.setMnemonic(KeyEvent.VK_C);
        		wizlaz.setMnemonic(KeyEvent.VK_I);
        		whelp.setMnemonic(KeyEvent.VK_H);

        		JButton wbrisi = new JButton("Briši");

                // OK runs validation first; only a non-zero code reaches the database.
                wok.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     if (ctrl_flds()) {
                         try {
                            // Autocommit is switched off so that the commit or rollback below
                            // settles the write as one unit.
                            con = IniXml.getConnection();
                            con.setAutoCommit(false);
                            ins_data();
                            con.commit();
                         }catch (Exception sqle) {
                            // On failure the transaction is rolled back, autocommit is restored
                            // and the error is shown in a dialog; any error raised during that
                            // cleanup is ignored.
                            try {
                               con.rollback();
                               con.setAutoCommit(true);
                               System.out.println("rollback");
		               Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
		                  
                            }catch (Exception e1) {;} 
                         }
                        // Autocommit is switched back on after both success and failure, and the
                        // parent is then refreshed so it shows the saved row.
                        try {con.setAutoCommit(true);}catch (Exception e1) {;} 
		        try { frame.parent.pomrefresh();} catch (Exception e1) { ; }
                     }else {
                        Fun.MyDebug("neuspijela kontrola!!");
                     }
                  }
                } );
                // Delete also requires a non-zero code, and then a yes/no confirmation, before
                // brisi_data runs.
                wbrisi.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     try {
                        if (ctrl_flds()) {
                              if (Fun.DaNeDialog(null,"Želite li stvarno brisati stavku  ??? ")) {
                                 brisi_data();
                                 frame.parent.pomrefresh();
                              }
                        }
                    } catch (Exception ep) {
                           ep.printStackTrace();
                    }
                  }
                } );
                wcancel.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                    
                  }
                } );
		
		// The close runs through invokeLater, so the window is hidden and sent WINDOW_CLOSING
		// after the current event finishes; the closing listener then refreshes the parent.
		wizlaz.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                                Runnable runGUI = new Runnable() {
                                    public void run() {
                                         frame.setVisible(false);
                                         frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
                                     }
                                };

                                SwingUtilities.invokeLater(runGUI);
                       }
                 }); 

		whelp.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent A) {
        		  // The help file path is helpDirectory + "/" + w_prghelp + ".pdf", passed to
        		  // Fun.run as a one-element array.
        		  String [] ppp = { frame.helpDirectory+"/"+frame.w_prghelp+".pdf"};
               		  try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace(); } 
                  }
                 });
         
                
                // The status label sits in a one-cell GridLayout panel, so it stretches across the
                // 590-pixel width and its centred text stays centred.
                JPanel por = new JPanel();
                por.setLayout(new GridLayout());
                por.add(poruka);
                por.setPreferredSize(new java.awt.Dimension(590,20));

                // Each entry ties one edge of a named component to another component or to the
                // form. The buttons form a row anchored at the form's horizontal centre: Clear
                // ends 20 pixels left of centre, OK sits to its left, and Izlaz, help and delete
                // follow to the right with 4-pixel gaps. The status panel sits just above the row.
                String constraints[] = {
	                         "l_sifprom.top=form.top+20",
                                 "l_sifprom.left=form.left+20",

                                 "w_sifprom.top=l_sifprom.top",
                                 "w_sifprom.left=l_sifprom.right+90",

                                 "l_nazprom.top=l_sifprom.bottom+15",
                                 "l_nazprom.left=form.left+20",

                                 "w_nazprom.top=l_nazprom.top",
                                 "w_nazprom.left=w_sifprom.left",

                                 "l_nazprom2.top=l_nazprom.bottom+15",
                                 "l_nazprom2.left=form.left+20",

                                 "w_nazprom2.top=l_nazprom2.top",
                                 "w_nazprom2.left=w_sifprom.left",


	                         "por.bottom=wcancel.top-4",
	                         "por.hcenter=form.hcenter",
	                         
	                         "wok.bottom=form.bottom-8",
	                         "wok.right=wcancel.left-4",
	                         "wcancel.bottom=wok.bottom",
	                         "wcancel.top=wok.top",
	                         "wcancel.right=form.hcenter-20",

	                         "wizlaz.bottom=wok.bottom",
	                         "wizlaz.top=wok.top",
	                         "wizlaz.left=wcancel.right+4",

				 "whelp.bottom=wok.bottom",
	                         "whelp.top=wok.top",
	                         "whelp.left=wizlaz.right+4",

	                         "brisi.bottom=wok.bottom",
	                         "brisi.top=wok.top",
	                         "brisi.left=whelp.right+4",
	                         
            
       
                                };
                 // Debug output from the layout is switched off.
                 XmFormLayout mfm = new XmFormLayout(constraints);
                 mfm.setDebug(false);
                 textControlsPane.setLayout(mfm);
                 textControlsPane.setPreferredSize(new java.awt.Dimension(300,300));

                 // The names given to add must match the names used in the constraints, or the
                 // layout cannot place the component.
                 textControlsPane.add("l_sifprom",l_sifprom);
                 textControlsPane.add("w_sifprom",w_sifprom);

                 textControlsPane.add("l_nazprom",l_nazprom);
                 textControlsPane.add("w_nazprom",w_nazprom);


                 textControlsPane.add("l_nazprom2",l_nazprom2);
                 textControlsPane.add("w_nazprom2",w_nazprom2);
                 

                 textControlsPane.add("por",por);
                 textControlsPane.add("wcancel",wcancel);
                 textControlsPane.add("wizlaz",wizlaz);
		 textControlsPane.add("whelp",whelp);

                 textControlsPane.add("wok",wok);

                 // Added as "brisi" because that is the name the constraints use for the delete
                 // button, not its variable name.
                 textControlsPane.add("brisi",wbrisi);


                 this.setContentPane(textControlsPane);

                 // Loading happens last, after all the fields exist, because puni_podatke writes
                 // into them.
                 if (this.p_sifprom > 0)  puni_podatke();
 

	}  

        /*--------------------------------------------------------------------------*/				
        private boolean  clear_data() {
                // Resets the form to a new entry after each successful insert, update or delete,
                // and returns focus to the code field.
                w_sifprom.setValue(new Integer(0));
                

                w_nazprom.setValue(new String(""));
                w_nazprom2.setValue(new String(""));

                // Marks the form as holding a new entry again.
                this.w_mjenjanje = 0; 
                
                w_sifprom.requestFocusInWindow();
                return true;  
        }
        /*--------------------------------------------------------------------------*/		
        private boolean  ctrl_flds() {

              
              // An empty code and a code of 0 both fail with the same message; for example "0"
              // passes the length check but fails here.
              if (w_sifprom.getText().trim().length()== 0) {w_sifprom.requestFocus();poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));return false;}
              // Only emptiness and zero are checked; the description and short name may be blank.
              if (Integer.parseInt(w_sifprom.getText().trim())== 0) {w_sifprom.requestFocus();poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));return false;}
              
              return true;
        }
        /*--------------------------------------------------------------------------*/		
        private boolean ins_data(){
                // Works as an upsert: the select below looks for the company and code, an existing
                // row is handed to mjenjaj_data, and only a missing row is inserted. Errors are
                // printed and reported as false instead of being thrown.
                try{
                    con = IniXml.getConnection();
		    PreparedStatement stmt = con.prepareStatement(  "insert into  o_tsifprom ("+ 
                                                                   "       poduzece ,"+
                                                                   "       sifprom  ,"+
                                                                   "       nazprom  ,"+
                                                                   "       nazprom2   "+
                                                                   ") values (?,?,?,?)");
                    // Looks up the same key the insert would write, so an existing code is updated
                    // rather than inserted a second time.
                    String sql = "select sifprom from  o_tsifprom  where poduzece = ? and   sifprom  = ?"; 
                    PreparedStatement stmt_read = con.prepareStatement(sql);  
                    stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()) );
                    stmt_read.setInt(2,Integer.parseInt(w_sifprom.getText().trim()) );
                    ResultSet rs = stmt_read.executeQuery(); 
                    poruka.setForeground(Color.green.darker());
                    // If the row exists, the update path sets its own status message and clears
                    // the form, and the prepared insert is never run.
                    if (rs.next()) {
		        mjenjaj_data(); 
		        stmt_read.close();
                        return true;
                    }
		    
                    // The company comes from args[0] and the code from the field; both are parsed
                    // as int, and the text columns are stored trimmed of mask padding.
                    stmt.setInt(1,Integer.parseInt(p_poduzece.trim()) );
                    stmt.setInt(2,Integer.parseInt(w_sifprom.getText().trim()) );
                    stmt.setString(3,w_nazprom.getText().trim());
                    stmt.setString(4,w_nazprom2.getText().trim());

                    Fun.MyDebug("---"+stmt.toString());
                    stmt.executeUpdate();
                    stmt.close();
                    stmt_read.close();
                    // Only a successful insert reaches this point, so the form is cleared for the
                    // next entry.
                    clear_data(); 
                    poruka.setText("Podaci dodani");

                }catch (Exception sqle) {
                    sqle.printStackTrace();;
                    System.out.println(sqle.getMessage());
                    return false;

                }
                return true;
        }
        /*--------------------------------------------------------------------------*/		
        private boolean  mjenjaj_data() {
              try{
                    con = IniXml.getConnection();
                    // Updates only the two text columns; company and code form the key and are
                    // never changed.
                    PreparedStatement stmt =  con.prepareStatement("update o_tsifprom   set "+ 
                                                                   " nazprom  = ?,"+
                                                                   "       nazprom2 = ? "+
                                                                   " where poduzece = ? and   sifprom  = ?" 
                                                                   ); 

                    
		    // Trims the text so the mask padding is not stored, as the insert also does.
		    stmt.setString(1,w_nazprom.getText().trim());
                    stmt.setString(2,w_nazprom2.getText().trim());
                    stmt.setInt(3,Integer.parseInt(p_poduzece.trim()));
                    stmt.setInt(4,Integer.parseInt(w_sifprom.getText().trim()));
                    
                    stmt.executeUpdate();
                    stmt.close();
                    // After an update the form goes back to an empty new entry, so a second OK
                    // needs the code typed in again.
                    clear_data(); 
                    poruka.setText("Podaci promjenjeni");
                    
                }catch (Exception sqle) {
                    sqle.printStackTrace();;
                    System.out.println(sqle.getMessage());
                    return false;

                }
                return true;
        }
        /*--------------------------------------------------------------------------*/	
        private boolean  ctrl_partner() {
               
               // Always returns true.
               return true;
        }	
        /*--------------------------------------------------------------------------*/		
        private boolean puni_podatke() {
              try {  
                     
                 
                     // Reads the row for the company and the p_sifprom code passed in through
                     // args.
                     String sql = " select                 t1.poduzece ,"+
                                  "       t1.sifprom  ,"+
              
                                  "       t1.nazprom  ,"+
                                  "       t1.nazprom2   "+ 
                                  " from o_tsifprom t1  "+    
                                  " where t1.poduzece = ?"+
                                  "  and   t1.sifprom = ?"
                                  ;
                     Fun.MyDebug(sql);             
                     PreparedStatement stmt_read = con.prepareStatement(sql);
                     stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
                     // Uses p_sifprom from args rather than the field, because the field is still
                     // empty when this runs.
                     stmt_read.setInt(2,p_sifprom);
                     ResultSet rs = stmt_read.executeQuery(); 
                     // When the row exists, the form is filled and marked as an edit; when it does
                     // not, the form stays empty and the code is reported in red.
                     if (rs.next() ) {
                           w_sifprom.setValue(new Integer(p_sifprom));
                           w_nazprom.setValue(new String(Fun.myGetString(rs,"nazprom")));
                           w_nazprom2.setValue(new String(Fun.myGetString(rs,"nazprom2")));

                           // Marks the form as showing an existing row.
                           this.w_mjenjanje = 1 ;
                           w_nazprom.requestFocus(); 
                     } else {
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert("vrsta prometa ")+p_sifprom+" nije pronađena !");
                     }
                     rs.close();
                     stmt_read.close();
                     
              } catch (Exception sqle) {
			sqle.printStackTrace();
			hr.obradex.util.Fun.ErrDialog(null,sqle.getLocalizedMessage());
		};
                // Always returns true; SQL errors are shown in a dialog instead.
                return true;

        }	
        /*--------------------------------------------------------------------------*/		
        private boolean brisi_data() {
            try{
                    con = IniXml.getConnection();
                    // Deletes by the same company and code key used by the insert and the update.
                    PreparedStatement stmt = con.prepareStatement(  "delete from o_tsifprom   where poduzece = ? and   sifprom  = ?");
                    stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
                    stmt.setInt(2,Integer.parseInt(w_sifprom.getText().trim()));
                    // The statement text is captured before execution so it can be written to the
                    // program log.
                    String w_log = stmt.toString();
                    stmt.executeUpdate();
                    stmt.close();
                    // The log entry carries all of the form's context values, the help name as the
                    // program id, and the OS user name followed by the statement text.
                    Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp, 
                                System.getProperty("user.name")+"Brisem vrstu prometa " + w_log ); 
                    // The form is cleared only after both the delete and the log write succeed; an
                    // exception in either leaves the fields as they were.
                    clear_data(); 
                    poruka.setText("Podaci obrisani");
                
            }catch (Exception sqle) {
                 sqle.printStackTrace();;
                 System.out.println(sqle.getMessage());
                 return false;

             }
         return true;
        }	
        /*--------------------------------------------------------------------------*/		
       public static void main(String []args,Oa04p01 prnt) {
                // Builds the form with the given args and parent and shows it; any row loading has
                // already happened in the constructor.
                Oa04p01_1 frm = new Oa04p01_1(args,prnt);
	        frm.setVisible(true);
    
       } 
}
/* END CLASS */
