/*
 * Lets a user edit one existing analytic account row in table tkontpl, keyed by company, year and
 * the account number passed as args[8]. main copies the command-line parameters into static
 * fields, loads INI settings and opens the shared JDBC connection before building the frame,
 * because the constructor already queries the database through that connection. The constructor
 * reads tchk to choose six- or eight-digit accounts, builds the form and fills it with
 * citaj_konto. The OK button runs the ctrl_ checks in order, then ins_data updates the row inside
 * a transaction and Gk01p01.pomrefresh is called.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodbil_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The frame implements ActionListener, but the OK, Clear and Help buttons are each wired to their
 * own anonymous listener in the constructor.
 */
public class Gk01p02_2 extends MyJFrame implements ActionListener {
// ------------------------------------------------------------------------------------------------------------------

	// formatiranje polja
	private NumberFormat   cijeli_brojevi;

	// globalni parametri
	public static  String w_prghelp                = "Gk01p02_2";
	/**
	 * Settings copied from the INI file in main; helpDirectory is used to build the help PDF path
	 * and the db* values are used to open con.
	 */
	public static  String helpDirectory            = "";
	public static  String databaseDirectory        = "";
	public static  String sNameOfPdf               = "";
	public static  String acrobatpath              = "";
	public static  String pdfDirectory             = "";
	public static  String dbDriver                 = "";
	public static  String dbUrl                    = "";
	public static  String dbUser                   = "";
	public static  String dbPassword               = "";
	/**
	 * Single connection shared by every query in this class; main opens it before the frame is
	 * built, and the window-closing listener closes it.
	 */
	public static  Connection con;
	/**
	 * Session parameters copied from args[0] to args[6] in main. p_poduzece and p_godina must hold
	 * integers, because every query parses them with Integer.parseInt and a non-numeric value
	 * makes that query fail.
	 */
	public static  String p_poduzece = "0";
	public static  String p_nivo = "0";
	public static  String p_skladiste = "0";
	public static  String p_trgovina = "0";
	public static  String p_godina = "0";
	public static  String p_status = "0";
	public static  String p_operater = "";
	
    /**
     * Status line under the form for validation errors, lookup errors and the success message.
     * Lookup failures turn it red and a successful update turns it dark green; other messages keep
     * whatever colour was set last.
     */
    JLabel poruka;

	/**
	 * Constructed with w_podbil and the company number, and laid out to the right of the
	 * sub-balance field.
	 */
	public  Tpodbil_Combo Cpodbil;
	public  String    werrmsg = "";

// ------------------------------------------------------------------------------------------------------------------

    public  JFormattedTextField w_konto;
    /**
     * One field per edited tkontpl column; w_konto holds the row key and is made read-only once
     * the row is loaded.
     */
    public  JFormattedTextField w_nazkon;
    public  JFormattedTextField w_oznaka;
    public  JFormattedTextField w_pogonsko;
    public  JFormattedTextField w_podbil;
    public  JFormattedTextField w_dali_rj;
    public  JFormattedTextField w_dalivt;
    public  JFormattedTextField w_dali_plan_nab;
    
 
    JFormattedTextField w_dali_izvor;
    JFormattedTextField w_pilir;
    
    
    
    /**
     * Set to 1 for eight-digit account numbers, otherwise 0. read_chk sets it from the fifth
     * column of the first tchk row for this company. It selects the konto mask width, the required
     * length in ctrl_konto and whether "00" is appended to form the stored key. Because it is
     * static, it keeps its previous value when read_chk finds no row.
     */
    static int w_konto8 = 0;
   
    

    
	/**
	 * Builds and fills the form. main must set the static parameters and con first, because
	 * read_chk, Tpodbil_Combo and citaj_konto all use them, and args needs at least nine elements
	 * because args[8] is read.
	 */
	public Gk01p02_2(String[] args) throws java.text.ParseException {
		super.setTitle(Fun.Convert("Ispravak analitičkog kontnog plana"));
        setSize(850, 350);
        Fun.center(this);
        
        // Must run before the konto mask is created below, because the mask width depends on
        // w_konto8.
        read_chk();
        cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
        MaskFormatter mf_naziv40  = new MaskFormatter("****************************************************************************************************************************************************************");


        // Example: with w_konto8 = 1 the mask accepts eight digits instead of six.
        MaskFormatter konto  = new MaskFormatter("######");
        if(w_konto8 == 1) konto  = new MaskFormatter("########");
        MaskFormatter oznaka  = new MaskFormatter("#");
      
        
        DecimalFormat pogonsko = new DecimalFormat("###0");
        DecimalFormat podbil = new DecimalFormat("##0");
        MaskFormatter dali_rj  = new MaskFormatter("*");
        // One format instance is shared by w_dalivt, w_dali_izvor and w_pilir, so all three accept
        // a single digit in the same way.
        DecimalFormat dalivt = new DecimalFormat("0");

        w_konto   = new JFormattedTextField(konto);
        w_nazkon  = new JFormattedTextField(mf_naziv40);
        w_oznaka  = new JFormattedTextField(oznaka);
        w_pogonsko= new JFormattedTextField(pogonsko);
        w_podbil  = new JFormattedTextField(podbil);
        w_dali_rj = new JFormattedTextField(dali_rj);
        w_dalivt  = new JFormattedTextField(dalivt);
        w_dali_izvor = new JFormattedTextField(dalivt);
        w_pilir = new JFormattedTextField(dalivt);
        
        // Integer.parseInt throws here if p_poduzece is not numeric, and that aborts the
        // constructor.
        Cpodbil = new Tpodbil_Combo(w_podbil,15,Integer.parseInt(p_poduzece));
  
      
        
        
        // Gives each formatted field a value of the type its formatter expects, so the form has
        // defined content even if citaj_konto later finds no row.
        w_konto.setValue(new String(""));
        w_nazkon.setValue(new String(""));
        w_oznaka.setValue(new Integer("0"));
        w_pogonsko.setValue(new Integer("0"));
        w_podbil.setValue(new Integer("0"));
        w_dali_rj.setValue(new String("0"));
        w_dalivt.setValue(new Integer("0"));
        w_dali_izvor.setValue(new Integer("0"));
        w_pilir.setValue(new Integer("0"));
        
        JLabel l_konto         = new JLabel(Fun.Convert("Konto"));
        JLabel l_nazkon        = new JLabel(Fun.Convert("Naziv konta"));
        JLabel l_oznaka        = new JLabel(Fun.Convert("Oznaka konta"));
        JLabel l_pogonsko      = new JLabel(Fun.Convert("Pogonsko"));
        JLabel l_podbil        = new JLabel(Fun.Convert("Podbilanca"));
        JLabel l_dali_rj       = new JLabel(Fun.Convert("Da li se unosi RJ"));
        JLabel l_dalivt        = new JLabel(Fun.Convert("Da li se unosi VT"));
        JLabel l_dali_izvor     = new JLabel(Fun.Convert("Izvor sredstava"));
        JLabel l_pilir         = new JLabel(Fun.Convert("Prihod ili rashod"));
        
        l_konto.setLabelFor(w_konto);
        l_nazkon.setLabelFor(w_nazkon); 
        l_oznaka.setLabelFor(w_oznaka); 
        l_pogonsko.setLabelFor(w_pogonsko);
        l_podbil.setLabelFor(w_podbil);
        l_dali_rj.setLabelFor(w_dali_rj);
        l_dalivt.setLabelFor(w_dalivt);
        l_dali_izvor.setLabelFor(w_dali_izvor);
        l_pilir.setLabelFor(w_pilir);

        
        w_konto.setToolTipText(Fun.Convert("Konto"));
        w_nazkon.setToolTipText(Fun.Convert("Naziv konta"));
        w_oznaka.setToolTipText(Fun.Convert("Oznaka konta"));
        w_pogonsko.setToolTipText(Fun.Convert("Pogonsko"));
        w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
        w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ 1-da 0-ne"));
        w_dalivt.setToolTipText(Fun.Convert("Da li se unosi VT (vrsta troška 1-da 0-ne"));
        w_dali_izvor.setToolTipText(Fun.Convert("Da li se unosi izvor sredstava 1-da 0-ne"));
        w_pilir.setToolTipText(Fun.Convert("0- ni prihod ni rashod, 1- rashod, 2- prihod"));
        
        DecimalFormat dali_plan_nab = new DecimalFormat("0");
        w_dali_plan_nab = new JFormattedTextField(dali_plan_nab);
        w_dali_plan_nab.setValue(new Integer("0"));
        JLabel l_dali_plan_nab   = new JLabel(Fun.Convert("Da li se unosi pl.nab."));
        w_dali_plan_nab.setToolTipText(Fun.Convert("Da li se unosi plan nabave 1-da 0-ne"));

        w_dali_plan_nab.setColumns(1);
        
      
       
        
        // Shows the account from args[8]. With eight-digit accounts two zeros are appended, so
        // "123456" is shown as "12345600".
        w_konto.setValue(new String(args[8].trim()));
        if(w_konto8 == 1)  w_konto.setValue(new String(args[8].trim()+"00"));
        
        poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
        
        // Loads the row. If the load fails, the defaults set above remain and the status line or
        // console shows the error. The account field becomes read-only afterwards, so the key
        // cannot change between load and update.
        citaj_konto(args);
        w_konto.setEditable(false);
       
        w_konto.setColumns(6);
        w_nazkon.setColumns(60);
        w_oznaka.setColumns(1);
        w_pogonsko.setColumns(3);
        w_podbil.setColumns(3);
        w_dali_rj.setColumns(1);
        w_dalivt.setColumns(1);
        w_dali_izvor.setColumns(1);
        
        w_nazkon.requestFocus();
	    
        
	      // Selection is deferred with invokeLater so it runs after the field finishes its own
	      // focus or click handling, which places the caret and would otherwise clear the
	      // selection.
	      w_podbil.addFocusListener(new FocusAdapter() {
	            public void focusGained(FocusEvent fe) {
	              SwingUtilities.invokeLater(new Runnable() {
	                  public void run() {
	                    ((JTextField)fe.getSource()).selectAll();
	                  }
	                });
	            }
	          });

	      w_podbil.addMouseListener(new MouseAdapter() {
	            public void mouseReleased(MouseEvent me) {
	              SwingUtilities.invokeLater(new Runnable() {
	                  public void run() {
	                    ((JTextField)me.getSource()).selectAll();
	                  }
	                });
	            }
	          });
	      // Keeps focus off the read-only account field by passing it straight on to the name
	      // field.
	      w_konto.addFocusListener( new FocusAdapter() {
	          public void focusGained( FocusEvent e ) {
	              
	        	  w_nazkon.requestFocus();
	                
	            }    
	        } );
	      
        final JPanel    textControlsPane    = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O); 
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H); 
        wok.addActionListener(
            new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                	
                	
                	// Clears the previous message so that only the result of this attempt is
                	// shown.
                	poruka.setText(" ");
                    
                	// The checks run left to right and && stops at the first failure, so the user
                	// sees one problem at a time, with focus moved to the offending field.
                	if (
                		    ctrl_konto() &&
                		    ctrl_podbil() && 
                		    ctrl_rj() &&
                		    ctrl_vt() &&
                		    ctrl_iz() &&
                		    ctrl_pilir()
                		     )
                	 {

                		 	try {
                		 		
                		 	    // Auto-commit is turned off so the update is committed or rolled
                		 	    // back as a single unit.
                		 	    con.setAutoCommit(false);
                			    // ins_data catches its own exceptions and returns false, so a
                			    // false result is turned into an exception here to reach the
                			    // rollback branch and show an error instead of committing.
                			    if (!ins_data()) throw new Exception(Fun.Convert("Podaci nisu promijenjeni !! "));
                		 		con.commit();
                		 		
                			    }catch (Exception sqle) {
			                       // Rolls back, restores auto-commit and shows the exception text
			                       // in a dialog; any exception thrown by these calls is ignored.
			                       try {
                                       	con.rollback();
                                       	con.setAutoCommit(true);
                                        System.out.println("rollback");
                                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                      
			                       } catch (Exception e1) {}
	
       			                    }
                			// Restores auto-commit on both the success path and the failure path
                			// before the list is refreshed.
                			try {   con.setAutoCommit(true);
                					} catch (Exception e1) {}
                			// Runs after every attempt that passed validation, whether the update
                			// committed or rolled back.
                			Gk01p01.pomrefresh();	
                	 }
                	   
                }
            }
        );
        wcancel.addActionListener(
                new ActionListener() {
                   public void actionPerformed(ActionEvent e) {
              	      // Only blanks the fields on screen; it does not reload the row and does not
              	      // touch the database.
              	      clear_data();
                   }
                }
            );
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event){
            // Example: with helpDirectory "/help" this builds "/help/Gk01p02_2.pdf", which is
            // passed to Fun.run.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try {
            	  Fun.run(ppp);
                 }
               catch (Exception e) {
               e.printStackTrace();
               }
            }
          });       
            
        // Panel holding the status line; the constraints below place it just above the buttons and
        // centre it horizontally.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);	
		por.setPreferredSize(new Dimension(590,20));	 
       
        // Labels sit 20 pixels from the left edge. Most fields align to w_dali_rj.left, which is
        // 40 pixels right of its own label, so the fields form one column. Rows stack 10 pixels
        // apart, and the buttons sit 8 pixels above the bottom edge, starting 20 pixels left of
        // the horizontal centre.
        String[] constraints = {
                "l_konto.top=form.top+10",
                "l_konto.left=form.left+20",
                "w_konto.top=l_konto.top",
                "w_konto.left=w_dali_rj.left",

                "l_nazkon.top=l_konto.bottom+10",
                "l_nazkon.left=form.left+20",
                "w_nazkon.top=l_nazkon.top",
                "w_nazkon.left=w_dali_rj.left",

                "l_pogonsko.top=w_nazkon.bottom+10",
                "l_pogonsko.left=form.left+20",
                "w_pogonsko.top=l_pogonsko.top",
                "w_pogonsko.left=w_dali_rj.left",
                
                "l_podbil.top=w_pogonsko.bottom+10",
                "l_podbil.left=form.left+20",
                "w_podbil.top=l_podbil.top",
                "w_podbil.left=w_dali_rj.left",

                "Cpodbil.top=l_podbil.top",
                "Cpodbil.left=w_podbil.right+20",

                
                "l_dali_rj.top=w_podbil.bottom+10",
                "l_dali_rj.left=form.left+20",
                "w_dali_rj.top=l_dali_rj.top",
                "w_dali_rj.left=l_dali_rj.right+40",

                
                "l_dalivt.top=l_dali_rj.bottom+10",
                "l_dalivt.left=form.left+20",
                "w_dalivt.top=l_dalivt.top",
                "w_dalivt.left=w_dali_rj.left",

                "l_dali_plan_nab.top=l_dalivt.bottom+10",
                "l_dali_plan_nab.left=form.left+20",
                "w_dali_plan_nab.top=l_dali_plan_nab.top",
                "w_dali_plan_nab.left=w_dali_rj.left",
                
                "l_dali_izvor.top=l_dali_plan_nab.bottom+10",
                "l_dali_izvor.left=form.left+20",
                "w_dali_izvor.top=l_dali_izvor.top",
                "w_dali_izvor.left=w_dali_rj.left",
                
                "l_pilir.top=l_dali_izvor.bottom+10",
                "l_pilir.left=form.left+20",
                "w_pilir.top=l_pilir.top",
                "w_pilir.left=w_dali_rj.left",

    	        "por.bottom=wcancel.top-4",
	            "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-20",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wok.right+4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4"
              } ;      
              // The names passed to textControlsPane.add below must match the names used in these
              // constraints, or the layout cannot place those components.
              XmFormLayout mfm = new XmFormLayout(constraints);
              mfm.setDebug(false);  
              // layout
              
              textControlsPane.setLayout(mfm);
              textControlsPane.setPreferredSize(new Dimension(350,350));

              // controls
             
              textControlsPane.add("l_konto",l_konto);
              textControlsPane.add("w_konto",w_konto);
              textControlsPane.add("l_nazkon",l_nazkon);
              textControlsPane.add("w_nazkon",w_nazkon);
              textControlsPane.add("l_pogonsko",l_pogonsko);
              textControlsPane.add("w_pogonsko",w_pogonsko);
              textControlsPane.add("l_podbil",l_podbil);
              textControlsPane.add("w_podbil",w_podbil);
              textControlsPane.add("Cpodbil",Cpodbil);
              textControlsPane.add("l_dali_rj",l_dali_rj);
              textControlsPane.add("w_dali_rj",w_dali_rj);
              textControlsPane.add("l_dalivt",l_dalivt);
              textControlsPane.add("w_dalivt",w_dalivt);
              textControlsPane.add("l_dali_plan_nab",l_dali_plan_nab);
              textControlsPane.add("w_dali_plan_nab",w_dali_plan_nab);
              textControlsPane.add("l_dali_izvor",l_dali_izvor);
              textControlsPane.add("w_dali_izvor",w_dali_izvor);
              textControlsPane.add("l_pilir",l_pilir);
              textControlsPane.add("w_pilir",w_pilir);
              textControlsPane.add("por",por);
              
             
              textControlsPane.add("wcancel",wcancel);
              textControlsPane.add("whelp",whelp);
              textControlsPane.add("wok",wok);
              setContentPane(textControlsPane);

	}
   /*****************************************************************************************/ 
	public void actionPerformed(ActionEvent e) {
	}
// -----------------------------------------------------------------------------------------------

/*****************************************************************************************/ 
	 private  boolean clear_data() {
		 
	      // Resets every field to empty or zero, including the read-only account. A later OK then
	      // stops at ctrl_konto, because the account is empty.
	      w_konto.setValue(new String(""));
	      w_nazkon.setValue(new String(""));
          w_oznaka.setValue(new Integer("0"));
          w_pogonsko.setValue(new String(""));
          w_podbil.setValue(new Integer("0"));
          w_dali_rj.setValue(new String(""));
          w_dalivt.setValue(new Integer("0"));
          w_dali_plan_nab.setValue(new Integer("0"));
          w_dali_izvor.setValue(new Integer("0"));
          w_pilir.setValue(new Integer("0"));


        return true;
    }
  /*************************************************************************************************/  
	 private  boolean ctrl_konto() {
			// MaskFormatter fills unentered positions with spaces, so trimming is how an untouched
			// account field is detected.
			if(w_konto.getText().trim().length() == 0) {
				w_konto.requestFocus();
				poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
			   return false;
			}
			
			// The required length follows w_konto8: six digits, or eight when w_konto8 is 1.
			int duznina = 6;
			if(w_konto8 == 1) duznina = 8;
			
			if(w_konto.getText().trim().length() < duznina) {
				w_konto.requestFocus();
				poruka.setText(Fun.Convert("Unos "+duznina+" mjesta je obavezan ! "));
			   return false;
			}
			// direktno čitanje tablice.
			try {	
		        // The synthetic parent account must exist. Its key is the first three digits
		        // followed by five zeros, so "12345600" is checked against "12300000".
		        String sql="select * from tkontpl where " + 
						   "     poduzece = ?" +
						   " and godina   = ?" +
						   " and konto    = ?";

		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
		        stmt_read.setString(3, w_konto.getText().substring(0,3) + "00000");
		        ResultSet rs = stmt_read.executeQuery();
		        if(!rs.next()){
					poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Sintetički konto ne postoji !! "));
			  		w_konto.requestFocus();
	                stmt_read.close();
		            return false;
		        }
                stmt_read.close();
			} catch (Exception sqle) {
			      sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
			      return false;
			      }

		return true;
	}	
	/*************************************************************************************************/  
	 private  boolean ctrl_podbil() {
		 
		 // An empty field or 0 means no sub-balance, so no lookup is needed and the check passes.
		 if(w_podbil.getText().trim().length() == 0) return true;
		 if(w_podbil.getText().trim().compareTo("0") == 0) return true;
			
			// direktno čitanje tablice.
			try {	
		        String sql="select * from tpodbil where " + 
						   "     poduzece = ?" +
						   " and podbil    = ?";
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		        // A non-numeric entry throws here and ends in the catch below, which returns false
		        // without an on-screen message.
		        stmt_read.setInt(2, Integer.parseInt(w_podbil.getText().trim()));
		        ResultSet rs = stmt_read.executeQuery();
		        if(!rs.next()){
					poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
			  		w_podbil.requestFocus();
	                stmt_read.close();
		            return false;
		        }
                stmt_read.close();
			} catch (Exception sqle) {
			      sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
			      return false;
			      }
		return true;
	}	
/*****************************************************************************************/  

	 private  boolean ctrl_rj() {
			// dali_rj must be exactly 0 or 1. An empty field, another integer or text that is not
			// a number is rejected, and focus returns to the field.
			if(w_dali_rj.getText().trim().length() == 0) {
				w_dali_rj.requestFocus();
				poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! "));
			   return false;
			}
		    int duzina = 0;
		    try{
		    	duzina = Integer.parseInt(w_dali_rj.getText().trim());
		    } catch (Exception sqle) { 
					w_dali_rj.requestFocus();
					poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
					return false;
		     }
			
			if(duzina == 1) return true;
			if(duzina == 0) return true;

			w_dali_rj.requestFocus();
			poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
		   return false;
	}	   
	 
	 
/*****************************************************************************************/  
	 private  boolean ctrl_vt() {
			// Accepts only 0 or 1, using the same pattern as ctrl_rj: empty, non-numeric and
			// out-of-range values each set a message and move focus back to the field.
			if(w_dalivt.getText().trim().length() == 0) {
				w_dalivt.requestFocus();
				poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
			   return false;
			}
		    int vt = 0;
		    try{
		    	vt = Integer.parseInt(w_dalivt.getText().trim());
		    } catch (Exception sqle) { 
					w_dalivt.requestFocus();
					poruka.setText(Fun.Convert("VT može biti samo 0 ili 1 "));
					return false;
		     }
		    if(vt < 0 || vt > 1) {
				w_dalivt.requestFocus();
				poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
			   return false;
		    }
			
			   return true;
	}	
/*****************************************************************************************/  
	 private  boolean ctrl_iz() {
			// Accepts only 0 or 1; empty, non-numeric and out-of-range values are rejected with
			// focus returned to the field.
			if(w_dali_izvor.getText().trim().length() == 0) {
				w_dali_izvor.requestFocus();
				poruka.setText(Fun.Convert("Unos je obavezan ( 0-ne ili 1-da) ! "));
			   return false;
			}
		    int izv = 0;
		    try{
		    	izv = Integer.parseInt(w_dali_izvor.getText().trim());
		    } catch (Exception sqle) { 
					w_dali_izvor.requestFocus();
					poruka.setText(Fun.Convert("Dali izvor može  biti samo 0 ili 1 "));
					return false;
		     }
		    if(izv < 0 || izv > 1) {
				w_dali_izvor.requestFocus();
				poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
			   return false;
		    }
			
			   return true;
	}	
	
/*****************************************************************************************/  
	 private  boolean ctrl_pilir() {
			// Accepts 0, 1 or 2. For example, 2 passes, while 3 and -1 fail the range test below.
			if(w_pilir.getText().trim().length() == 0) {
				w_pilir.requestFocus();
				poruka.setText(Fun.Convert("Unos je obavezan ( 0-nerazvrstan, 1-rashod, 2-prihod) ! "));
			   return false;
			}
		    int vt = 0;
		    try{
		    	vt = Integer.parseInt(w_pilir.getText().trim());
		    } catch (Exception sqle) { 
					w_pilir.requestFocus();
					poruka.setText(Fun.Convert("Vrijednosti mogu biti samo (0-nerazvrstan, 1-rashod, 2-prihod)  ! "));
					return false;
		     }
		    if(vt < 0 || vt > 2) {
		    	w_pilir.requestFocus();
				poruka.setText(Fun.Convert("Vrijednosti mogu biti samo (0-nerazvrstan, 1-rashod, 2-prihod)  ! "));
			   return false;
		    }
			
			   return true;
	}	
	 
	
/*****************************************************************************************/  
	 private  boolean ins_data() {

	        // Updates only the row with oznaka 2 for the current company, year and account. Each
	        // numeric field is parsed with Integer.parseInt, so an empty or non-numeric value in
	        // any of them throws and the method returns false.
	        try{
	     	PreparedStatement stmt;
            String ppp = "";
            // With six-digit accounts the stored key carries two extra zeros, so "123456" is
            // written as "12345600".
            if(w_konto8 == 0) ppp = "00";
	        stmt = con.prepareStatement("update tkontpl set "+
	        							"nazkon   = ?, "+
                " pogonsko = ? , "+
                " podbil   = ?, "+ 
                " dali_rj  = ? , "+
                " dalivt   = ?, "+
                " dali_plan_nab= ? , "+ 
                " dali_izvor  = ? , "+ 
                " pilir = ?   "+ 
                " where " + 
                "             poduzece = ?" +
                " and godina   = ?" +
                " and konto    = ?" +
                " and  oznaka = 2");

            // nazkon and dali_rj are bound as their untrimmed text, while the numeric columns are
            // trimmed before parsing.
            stmt.setString(1, w_nazkon.getText());

	        stmt.setInt(2, Integer.parseInt(w_pogonsko.getText().trim()));
	        stmt.setInt(3, Integer.parseInt(w_podbil.getText().trim()));
            stmt.setString(4, w_dali_rj.getText());
            stmt.setInt(5, Integer.parseInt(w_dalivt.getText().trim()));
            stmt.setInt(6, Integer.parseInt(w_dali_plan_nab.getText().trim()));
            stmt.setInt(7, Integer.parseInt(w_dali_izvor.getText().trim()));
            stmt.setInt(8, Integer.parseInt(w_pilir.getText().trim()));
            stmt.setInt(9, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(10, Integer.parseInt(p_godina.trim()));
            stmt.setString(11, w_konto.getText()+ppp);

 			stmt.executeUpdate();

            stmt.close();
            // The success message is set before the caller commits; the caller's catch then shows
            // a dialog if the commit fails.
            poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			} catch (Exception sqle) {
			               sqle.printStackTrace();
			               System.out.println(sqle.getMessage());
				      return false;
				      }
		        return true;
		    }

// -----------------------------------------------------------------------------------------------
	     private  boolean read_chk(){
		        // Reads the tchk rows for this company and program Gk01p01, ordered by the first
		        // three columns, and uses the fifth column of the first row as w_konto8; the break
		        // stops after that row. With no row, or on any error, w_konto8 keeps its current
		        // value, and the method returns true in every case.
		        try{
		           String sql="select * from tchk where " + 
		          " poduzece     = ?" +
				  " and program  = 'Gk01p01' " +
                  " order by 1,2,3 ";  

		           PreparedStatement stmt_read = con.prepareStatement(sql);
		           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			       ResultSet rs = stmt_read.executeQuery();
		            while(rs.next()){
		            	// A fifth column that is not an integer throws here and is caught below,
		            	// so w_konto8 stays unchanged.
		            	w_konto8 = Integer.parseInt(rs.getString(5));
		            	// kontobrojevi na 8 mjesta ili šire...
		            	break;
		            }
			        rs.close();
		            stmt_read.close();
		        }catch (Exception sqle){
		               sqle.printStackTrace();
		               System.out.println(sqle.getMessage());
		            }
		        return true;
	    }
	
// ------------------------------------------------------------------------------------------------------------------
    private  boolean citaj_konto(String[] args) {
        // Reads the row with oznaka 2 for the company, year and account. With six-digit accounts
        // the key is args[8] plus "00"; when w_konto8 is not 0, args[8] is used as given.
        try{

            String ppp = "";
            if(w_konto8 == 0) ppp = "00";
            String sql="select "+
            		      "     poduzece  "+
                    ",     godina    "+
                   ",     oznaka		"+
                   ",	    nazkon		"+
                   ",	    pogonsko  "+
                   ",	    podbil		"+
                   ",	    dali_rj   "+
                   ",	    konto	    "+
                   ",    	dalivt    "+
                   ",    dali_plan_nab"+
                   ",     dali_izvor"+
                   ",     pilir" + 
                " from tkontpl"+
    			" where " + 
    			"     poduzece = ?" +
    			" and godina   = ?" +
    			" and konto    = ?" +
    			" and oznaka   =  2 ";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
                stmt_read.setString(3, args[8].trim()+ppp);
                ResultSet rs = stmt_read.executeQuery();
                // If no row is found, the status line turns red, the fields keep their defaults
                // and the method returns false; the constructor does not check the result.
                if(!rs.next()){
    				poruka.setForeground(Color.red);
                	poruka.setText(Fun.Convert("Konto ne postoji !! "));
                    stmt_read.close();
                    return false;
                }
                // A NULL nazkon or dali_rj makes the String constructor throw
                // NullPointerException, which the catch turns into a false result.
                w_nazkon.setValue(new String(rs.getString("nazkon")));
                // JDBC getInt returns 0 for a NULL numeric column, so missing numbers appear as 0
                // on the form.
                w_pogonsko.setValue(new Integer(rs.getInt("pogonsko")));
                w_podbil.setValue(new Integer(rs.getInt("podbil")));
                w_dali_rj.setValue(new String(rs.getString("dali_rj")));
                w_dalivt.setValue(new Integer(rs.getInt("dalivt")));
                w_dali_plan_nab.setValue(new Integer(rs.getInt("dali_plan_nab")));
                w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor")));
                w_pilir.setValue(new Integer(rs.getInt("pilir")));
                stmt_read.close();
            } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                   return false;
                }
            return true;
    }
	/**************************************************************************************/
	
	
	public static void main(String[] args) throws java.text.ParseException{

		// args[0] to args[6] become the session parameters, and the constructor reads args[8] as
		// the account, so at least nine arguments are required.
		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];
	    
		
		 // Preference look and feel prozora.
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        // parametri iz INI fajla
        try{
            // Loads the INI settings; if loading fails, the error is printed and start-up
            // continues.
            IniXml.IniXml();
        }catch (Exception ep){
            ep.printStackTrace();
        }
        
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl    = IniXml.opcije.get("dbUrl","N/A");
        dbUser   = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        // definiraj vezu na bazu
        try {
            String databaseDriverName = dbDriver;
            // Loads the JDBC driver class by name before asking DriverManager for a connection. If
            // either step fails, the error is printed, con keeps its previous value and the frame
            // is still built.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword );
            }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
		
		// Built only after the connection attempt, because the constructor queries the database
		// through con.
		JFrame frame = new Gk01p02_2(args);

        // Closes the shared connection when the user closes the window; a failure is printed and
        // otherwise ignored.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {	
            	try {con.close();}
		         catch (Exception sqle) {
		    	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
                }
            }
        });
       frame.setVisible(true);	 
		
	}

	
}
