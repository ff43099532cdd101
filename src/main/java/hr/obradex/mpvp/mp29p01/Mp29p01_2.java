/*
 * Swing window that edits one daily cash-register turnover row of table trgok, keyed by poduzece,
 * godina, siftrg and the redbr passed as args[7]. main and main_1 read settings through IniXml,
 * open the static JDBC connection conn and build the frame. The constructor reads the tchk and
 * ttrgovin flags, then loads the row into formatted fields and lays them out. The Ok button runs
 * ctrl_all, which checks codes against tkase, tporez, tvrplac and tpartner and stores the
 * looked-up names for later. Then, inside one transaction, insert_tk rewrites the trgok row and,
 * when both flags allow it, update_glavu_fakture rewrites the matching tira header.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp29p01_2 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	// varijable
	public  String      w_prghelp     = "Mp29p01_2"        ;  // za svaki prg je drugi
	/**
	 * Empty in the constructor; main_1 fills it from the settings and then copies it into the
	 * frame it shows, so the help path is only complete on that frame.
	 */
	public  String      helpDirectory = ""   ;  // svima ista
	public  String      databaseDirectory= ""; // iz IniXml-a
	public  String      sNameOfPdf    = ""   ;
	public  String      acrobatpath   = ""   ;
	public  String      pdfDirectory  = ""   ;
	public  String      dbDriver      = ""   ;
	public  String      dbUrl         = ""   ;
	public  String      dbUser        = ""   ;
	public  String      dbPassword    = ""   ;
	/**
	 * Static, so one connection is shared by every instance; main_1 opens it before building the
	 * frame and the window-closing handler closes it, and the constructor, ctrl_all, insert_tk and
	 * both read methods all run their statements on it.
	 */
	public  static Connection conn         ;
    /**
     * Only used to build sNameOfPdf in main_1.
     */
    public  String      naziv_cjenika =  
               "Rek_ulaza"; 
    public  JFrame      frame;

    /**
     * Filled from args[0] to args[6] in the constructor and again in main_1; p_poduzece, p_godina
     * and p_trgovina must parse as integers, because every query key is built from them with
     * Integer.parseInt.
     */
    public String p_poduzece         = "0"  ;
    public String p_nivo             = "0"  ;
    public String p_skladiste        = "0"  ;
    public String p_trgovina         = "0"  ;
    public String p_godina           = "0"  ;
    public String p_status           = "0"  ;
    public String p_operater         = ""   ;
    public String w_filter           = ""   ;
    
    // za statusnu liniju
    protected JLabel         poruka ;
    public String                werrmsg        = ""   ;
    
    // start local var
    public JFormattedTextField w_redbr       ;
    /**
     * Formatted fields hold the edited row; their getText() values are parsed again in ctrl_all
     * and insert_tk, so the DecimalFormat patterns below decide what text those parses see.
     */
    public JFormattedTextField w_datum       ;
    public JFormattedTextField w_sifkasa     ;
    public JFormattedTextField w_sifplac     ;
    public JFormattedTextField w_pdv_0       ;
    public JFormattedTextField w_pdv_22      ;
    public JFormattedTextField w_iznos       ;
    public JFormattedTextField w_brupl       ;
    public JFormattedTextField w_kasaz       ;
    
    /**
     * Each combo is given the code field it is paired with (w_sifkasa or w_sifplac) and the
     * company argument; the register combo also gets the store argument.
     */
    public Tkase_Combo Ckase                 ;
    public Tvrplac_Combo Cvrplac             ;
    
    public int insert_brojtk = 0             ;
    /**
     * ira column of the loaded trgok row; update_glavu_fakture uses it as the redbri key of the
     * tira row it rewrites.
     */
    public int insert_redbri = 0             ;

    /**
     * Set from the status column of the first tchk row for program Mp29p01; insert_tk touches tira
     * only when this equals 1.
     */
    public int  w_dali_ira = 0               ;
    /**
     * Also read from the ira column of the loaded row; a value above zero disables the Ok button
     * at the end of the constructor.
     */
    public int  w_ira_tk   = 0               ;
    /**
     * ira column of the ttrgovin row for this store (0 when there is none); used as the oj key of
     * tira and must be above zero for the invoice update.
     */
    public int  w_ira      = 0               ;
    /**
     * Filled by ctrl_all (smallest tax code, register name, payment name and the partner's
     * pdvbroj) and consumed afterwards by insert_tk and update_glavu_fakture, so ctrl_all must
     * succeed first.
     */
    public String w_sifpor = ""              ;
    public String w_nazkasa= ""              ;
    public String w_nazplac= ""              ;
    public String w_pdvbroj= ""              ;
    
    /**
     * args needs at least eight entries; indexes 0 to 6 go to the p_ fields and index 7 is the
     * redbr of the trgok row to edit.
     */
    public Mp29p01_2(String[] args) {
        super.setTitle("Mijenjanje dnevnog prometa");
        
        p_poduzece  = args[0]   ;
        p_nivo      = args[1]   ;
        p_skladiste = args[2]   ;
        p_trgovina  = args[3]   ;
        p_godina    = args[4]   ;
        p_status    = args[5]   ;
        p_operater  = args[6]   ;
        
        // Both reads need conn to be open already, and they must run before the Ok handler, which
        // depends on w_dali_ira and w_ira.
        read_chk();
        read_ttrgovin();
        
        // Create the fields.
        
		DecimalFormat f_redbr = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0")  ;
		DecimalFormat f_kune  = new DecimalFormat("######0.00")  ;
		
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		
		w_redbr    = new JFormattedTextField(f_redbr) ;
		w_datum    = new JFormattedTextField(f_datum) ;
		w_sifkasa  = new JFormattedTextField(f_sifra) ;
		w_sifplac  = new JFormattedTextField(f_sifra) ;
		w_pdv_0    = new JFormattedTextField(f_kune)  ;
        w_pdv_22   = new JFormattedTextField(f_kune)  ;
        w_iznos    = new JFormattedTextField(f_kune)  ;
		w_brupl    = new JFormattedTextField(f_sifra) ;

		// inicijalizacija
        Calendar calendar = Calendar.getInstance();

		// Defaults shown when the row lookup below finds nothing or fails: today's date and zero
		// for every code and amount.
		w_datum.setValue(calendar.getTime());
		w_redbr.setValue(new Integer(0));
		w_sifkasa.setValue(new Integer(0));
		w_sifplac.setValue(new Integer(0));
		w_pdv_0.setValue(new Double(0));
        w_pdv_22.setValue(new Double(0));
        w_iznos.setValue(new Double(0));
		w_brupl.setValue(new Integer(0)) ;

		// combo sa kasama
		Ckase = new Tkase_Combo(w_sifkasa,15,args[0],args[3]);
		Cvrplac = new Tvrplac_Combo(w_sifplac,15,args[0]);
		
		// labele
		JLabel w_redbrLabel = new JLabel(Fun.Convert("Redni broj "))       ;
		JLabel w_datumLabel = new JLabel(Fun.Convert("Promet za dan  "))   ;
		JLabel w_sifkasaLabel = new JLabel(Fun.Convert("[ifra kase     ")) ;
		JLabel w_sifplacLabel = new JLabel(Fun.Convert("[ifra pla}anja "));
		JLabel w_pdv_0Label = new JLabel(Fun.Convert("PDV  0% "))         ;
		JLabel w_pdv_22Label = new JLabel(Fun.Convert("PDV 22% "))   ;
		JLabel w_iznosLabel = new JLabel(Fun.Convert("Z obra~un kase ")) ;
		JLabel w_bruplLabel = new JLabel(Fun.Convert("Broj uplatnice ")) ;

		// Link the labels with their associated text fields.
		w_redbrLabel.setLabelFor( w_redbr );
		w_datumLabel.setLabelFor( w_datum );
		w_sifkasaLabel.setLabelFor(w_sifkasa);
		w_sifplacLabel.setLabelFor(w_sifplac);
		w_pdv_0Label.setLabelFor(w_pdv_0);
        w_pdv_22Label.setLabelFor(w_pdv_22);
		w_iznosLabel.setLabelFor(w_iznos);
		w_bruplLabel.setLabelFor(w_brupl);

        // ToolTip
        w_redbr.setToolTipText(Fun.Convert("Redni broj u knjizi popisa"));
        w_datum.setToolTipText(Fun.Convert( "Datum kada je napravljen promet "));
        w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
        w_sifplac.setToolTipText(Fun.Convert("Vrsta pla}anja s kojom je napla}eno"));
        w_pdv_0.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 0%"));
        w_pdv_22.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 22%"));
        w_iznos.setToolTipText(Fun.Convert("Ukupni promet"));
		w_brupl.setToolTipText(Fun.Convert("Broj uplatnice kojom je novac deponiran u blagajnu"));

		// columns inited
		w_redbr.setColumns(6);
		w_datum.setColumns(6);
		w_sifkasa.setColumns(6);
		w_sifplac.setColumns(6);
		w_pdv_0.setColumns(10);
        w_pdv_22.setColumns(10);
        w_iznos.setColumns(10);
		w_brupl.setColumns(6);

		// kasa zeta
		w_kasaz = new JFormattedTextField(f_redbr);
        w_kasaz.setValue(new Integer(0));
		JLabel l_kasaz = new
		        JLabel(Fun.Convert("Broj Z-a na kasi"));
		w_kasaz.setToolTipText(Fun.Convert("Broj Z-a na kasi"));
		w_kasaz.setColumns(6);
	
		// not editable
		w_redbr.setEditable(false);
		w_datum.requestFocus();
		
		try
	    {
			// Reads one trgok row by the four-part key; only redbr, datknjiz, dobavljac, bropri,
			// vpor, mpvrije, zobrac, brupl, ira and kasaz are copied into the form.
			String sql = "select                      t1.poduzece   "
			           + ",       t1.godina     "
			           + ",       t1.siftrg     "
                       + ",       t1.redbr      "
                       + ",       t1.datknjiz   "
                       + ",       t1.dobavljac  "
                       + ",       t1.bropri     "
                       + ",       t1.brdost     "
                       + ",       t1.mpvribez   "
                       + ",       t1.vpor       "
                       + ",       t1.mpvrije    "
                       + ",       t1.zobrac     "
                       + ",       t1.zo         "
                       + ",       t1.status     " 
                       + ",       t1.brupl      "
                       + ",       t1.ira        "
                       + ",       t1.kasaz        " 
                       + " from trgok t1" 
                       + "      where   t1.poduzece = ? "
                       + "   and   t1.godina   = ? "
                       + "   and   t1.siftrg   = ? "
                       + "   and   t1.redbr    = ? " ;

		       PreparedStatement stmt_read = conn.prepareStatement(sql);
		       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		       stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
		       stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
		       // args[7] is the redbr of the row; a non-numeric argument throws
		       // NumberFormatException, the catch below prints it, and the form keeps its
		       // defaults.
		       stmt_read.setInt(4, Integer.parseInt(args[7].trim()));
		       ResultSet rs = stmt_read.executeQuery();
		       if (rs.next())
		       {
		              w_redbr.setValue(new Integer(rs.getInt("redbr")));
		              try {
                      // datknjiz is read as yyyy-MM-dd text; if parsing fails, the field falls
                      // back to today's date instead of aborting the load.
                      SimpleDateFormat datpom  = new SimpleDateFormat ("yyyy-MM-dd");
                      w_datum.setValue(datpom.parse(rs.getString("datknjiz")));
		              } catch(Exception sqlf) {
                        w_datum.setValue(calendar.getTime());
		              }
		              insert_redbri = rs.getInt("ira");
		              // Column mapping used again in insert_tk: dobavljac holds the register code,
		              // bropri the payment code, vpor the 0% amount, mpvrije the 22% amount and
		              // zobrac the total.
		              w_sifkasa.setValue(new Integer(rs.getInt("dobavljac")));
		              w_sifplac.setValue(new Integer(rs.getInt("bropri")));
		              w_pdv_0.setValue(new Double(rs.getDouble("vpor")));
                      w_pdv_22.setValue(new Double(rs.getDouble("mpvrije")));
                      w_iznos.setValue(new Double(rs.getDouble("zobrac")));
		              w_brupl.setValue(new Integer(rs.getInt("brupl")));
		              w_kasaz.setValue(new Integer(rs.getInt("kasaz")));
		              
			          // Kept separately from insert_redbri; only this value decides whether
			          // editing is locked.
			          w_ira_tk = Fun.myGetInt(rs,"ira");
		       }
		       else
		       {
			   	  poruka.setForeground(Color.red);
			      poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa!!!!!"));
		       }
			
		       rs.close()     ;
		       stmt_read.close();
			
		}
	    catch (Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}		
		
		// ispis statusne linije
		poruka = new JLabel    ("                                      ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)) ;
	    
        //Lay out the text controls.
	    
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
		// Every row reuses the same GridBagConstraints object, so each cell sets gridx, gridy,
		// gridwidth and gridheight again before setConstraints copies them.
		c.insets.left = 5 ;
		c.insets.top  = 3 ;

        textControlsPane.setLayout(gridbag);

        c.anchor = c.WEST ;
        c.fill = c.NONE ;
   	    c.weightx = 0.0 ;
   	    c.weighty = 0.0 ;

        // redni broj
        c.gridx       = 0               ;
        c.gridy       = 1               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_redbrLabel, c) ;
        textControlsPane.add(w_redbrLabel)      ;
        c.gridx       = 1               ;
        c.gridy       = 1               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_redbr, c) ;
        textControlsPane.add(w_redbr)      ;

        // datum
        c.gridx       = 0               ;
        c.gridy       = 2               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_datumLabel, c) ;
        textControlsPane.add(w_datumLabel)      ;
        c.gridx       = 1               ;
        c.gridy       = 2               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_datum, c) ;
        textControlsPane.add(w_datum)      ;

        // kasa
        c.gridx       = 0               ;
        c.gridy       = 3               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_sifkasaLabel, c) ;
        textControlsPane.add(w_sifkasaLabel)      ;
        c.gridx       = 1               ;
        c.gridy       = 3               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_sifkasa, c) ;
        textControlsPane.add(w_sifkasa)      ;
        c.gridx       = 2               ;
        c.gridy       = 3               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(Ckase, c) ;
        textControlsPane.add(Ckase)      ;

        // vrsta placanja
        c.gridx       = 0               ;
        c.gridy       = 4               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_sifplacLabel, c) ;
        textControlsPane.add(w_sifplacLabel)      ;
        c.gridx       = 1               ;
        c.gridy       = 4               ;
        c.gridwidth   = 2               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_sifplac, c) ;
        textControlsPane.add(w_sifplac)      ;
        c.gridx       = 2               ;
        c.gridy       = 4               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(Cvrplac, c) ;
        textControlsPane.add(Cvrplac)      ;

        // iznos
        c.gridx       = 0               ;
        c.gridy       = 7               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_iznosLabel, c) ;
        textControlsPane.add(w_iznosLabel)      ;
        c.gridx       = 1               ;
        c.gridy       = 7               ;
        c.gridwidth   = 2               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_iznos, c) ;
        textControlsPane.add(w_iznos)      ;

        // broj uplatnice
        c.gridx       = 0               ;
        c.gridy       = 8               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_bruplLabel, c) ;
        textControlsPane.add(w_bruplLabel)      ;
        c.gridx       = 1               ;
        c.gridy       = 8               ;
        c.gridwidth   = 2               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_brupl, c) ;
        textControlsPane.add(w_brupl)      ;

        // kasa zeta
        c.gridx       = 0               ;
        c.gridy       = 9               ;
        c.gridwidth   = 1               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(l_kasaz, c) ;
        textControlsPane.add(l_kasaz)      ;
        c.gridx       = 1               ;
        c.gridy       = 9               ;
        c.gridwidth   = 2               ;
        c.gridheight  = 1               ;
        gridbag.setConstraints(w_kasaz, c) ;
        textControlsPane.add(w_kasaz)      ;

		// status linija
        c.gridwidth   = c.REMAINDER     ; //end row
        c.anchor      = c.CENTER        ;
        c.gridx       = 0               ;
        c.gridy       = 10              ;
	    gridbag.setConstraints(poruka, c) ;
	    textControlsPane.add(poruka)      ;

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

        //Put everything together.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Bottom panel
        JPanel p = new JPanel();
        JButton wok     = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"))   ;
        JButton whelp   = new JButton(Fun.Convert("Pomo}"))    ;

        wok.setMnemonic('o');
        wcancel.setMnemonic('o');
        whelp.setMnemonic('h');

        // Nothing is written unless ctrl_all passes; ctrl_all also fills w_nazkasa, w_nazplac,
        // w_sifpor and w_pdvbroj, which the updates below read.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if (ctrl_all())
               {
               try
               {
                      // Auto-commit is turned off so the trgok update and the optional tira update
                      // commit together; a false return from insert_tk is turned into an exception
                      // so that both are rolled back.
                      conn.setAutoCommit(false);

                      if ( !insert_tk() )
                      throw new Exception (" Greska  !!");

                      conn.commit();
               }
               catch(Exception sqle)
               {
                   try { 
                       // Undoes any part already executed, then shows the exception's message,
                       // which for a tira failure is the text built in update_glavu_fakture.
                       conn.rollback();
                       conn.setAutoCommit(true);
                       System.out.println("rollback");
                       Fun.ErrDialog(null,sqle.getLocalizedMessage());
                   }
                   catch(Exception sqle1) {}
               }
               // Runs after both commit and rollback so the shared connection is always back in
               // auto-commit mode.
               try { conn.setAutoCommit(true); }
               catch(Exception sqle1) {}
                  // Calls the static pomrefresh of Mp29p01 after every save attempt that passed
                  // validation.
                  Mp29p01.pomrefresh();
                  poruka.setText(Fun.Convert("Podaci promijenjeni !"));
               }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        
        whelp.addActionListener(new ActionListener() 
                {public void actionPerformed(ActionEvent A) 
                 {
                //-------------------------------------------
                String[] ppp = new String[1];
                // For example, helpDirectory "help" gives "help/Mp29p01_2.pdf", which is passed to
                // Fun.run as its only argument.
                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                try {
                  Fun.run(ppp);
                } catch (Exception e)
                {e.printStackTrace();}
              }});
        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        // A row whose ira value is above zero can be viewed but not saved; the red message gives
        // the reason.
        if ( w_ira_tk > 0 ){
          wok.setEnabled(false);
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("NEMA MJENJANJA PODACI NAPUNJENI U KNJIGU IRA "));
        }
        
        // Put everything together
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        
        setContentPane(contentPane);
     }
    
    /**
     * Required by the interface; the buttons use their own anonymous listeners, so this stays
     * empty.
     */
    public void actionPerformed(ActionEvent e) {
        return;
    }

    // metoda koja provjerava je li sve ispravno
    private boolean ctrl_all()
    {
            // mora postojati ovo sifkasa
            if (w_sifkasa.getText().trim().compareTo("0")==0)
            {
                // ctrl_all checks in a fixed order and stops at the first failure, focusing the
                // field concerned and writing to poruka; here a register code whose text is
                // exactly "0" is rejected.
                w_sifkasa.requestFocus();
                poruka.setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));
                return false;
            }
            
            // nadji ovu kasu ako postoji
            try
            {
                    // The register must exist for this company and store; its trimmed naziv_kase
                    // becomes part of the tira description.
                    String sql = "select * from tkase " +
                                "                 where  poduzece = ? " +
                                "                 and  siftrg   = ? " +
                                "                 and  sifkasa  = ? ";
                   PreparedStatement stmt_read = conn.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                   stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
                   stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
                   ResultSet rs = stmt_read.executeQuery();
                
                    if(rs.next())
                    {
                        w_nazkasa = rs.getString("naziv_kase").trim();
                    }
                    else
                    {
                        rs.close()     ;
                           stmt_read.close();
                        w_sifkasa.requestFocus();
                        poruka.setText(Fun.Convert("Kasa ne postoji !!!"));
                        return false;
                    }

                rs.close()     ;
                stmt_read.close();
            
            }
            catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                
                // nadji porez
            try
            {
                    // Takes the smallest sifpor of the company as the tax code written to
                    // tira.sifpor.
                    String sql = "select min(sifpor) from tporez " +
                                "                 where  poduzece = ? ";
                       PreparedStatement stmt_read = conn.prepareStatement(sql);
                       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                       ResultSet rs = stmt_read.executeQuery();
                
                    if(rs.next())
                    {
                        w_sifpor = rs.getString(1).trim();
                    }
                    else
                    {
                        rs.close()     ;
                           stmt_read.close();
                        poruka.setText(Fun.Convert("Nema poreza !!!"));
                        return false;
                    }

                rs.close()     ;
                stmt_read.close();
            
            }
            catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                /* mora postojati ovo sifplac */
            if (w_sifplac.getText().trim().compareTo("0")==0)
                {
                // Same rule as for the register: a payment code of "0" is refused before any
                // lookup.
                w_sifplac.requestFocus();
                poruka.setText(Fun.Convert("Unos vrste pla}anja je obavezan ne mo`e biti 0"));
                return false;
                }
                
            /* nadji ovu vrstu placanja ako postoji */
            try
                {
                    // The payment name found here is written both to trgok.brdost and into the
                    // tira description.
                    String sql = "select * from tvrplac " +
                                "          where  sifplac  = ? " +
                                "   and poduzece = ? ";
                       PreparedStatement stmt_read = conn.prepareStatement(sql);
                       stmt_read.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
                       stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
                       ResultSet rs = stmt_read.executeQuery();
                
                    if(rs.next())
                    {
                          w_nazplac  = rs.getString("nazplac").trim();
                    }
                    else
                    {
                        rs.close()     ;
                           stmt_read.close();
                        w_sifplac.requestFocus();
                        poruka.setText(Fun.Convert("Vrsta pla]anja ne postoji !!!"));
                        return false;
                    }

                rs.close()     ;
                stmt_read.close();
            
                }
            catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                
                // sredi pdvbroj
                // nadji ovu firmu u partneri ako postoji
				try
				{
					// The company number is bound as both sifpart and poduzece, so the company
					// must also exist as its own partner; its pdvbroj goes to tira.maticni.
					String sql = " select * from tpartner "
								 +  " where sifpart  = ? "
								 +  "   and poduzece = ? "
							    ;
					   PreparedStatement stmt_read = conn.prepareStatement(sql);
					   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					   stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
					   ResultSet rs = stmt_read.executeQuery();
				
					if(rs.next())
					{
						w_pdvbroj = rs.getString("pdvbroj").trim();
					}
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Partner ne postoji ! "));
						rs.close()     ;
						stmt_read.close();
						return false;
					}

				rs.close()     ;
				stmt_read.close();
			
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

	
                // Sum rule: either both taxed amounts are zero or their sum, rounded to two
                // decimals, equals the total; for example 100.00 + 22.00 gives 122.00, so the
                // total must read 122.00.
                double pom1 = MyDouble.parseDouble(w_pdv_0.getText()); 
                double pom2 = MyDouble.parseDouble(w_pdv_22.getText()) ; 
                double pom3 = MyDouble.parseDouble(w_iznos.getText())  ;
                BigDecimal a1 = new BigDecimal(0)       ;
                BigDecimal b1 = new BigDecimal(0)       ;
                double pom4 = pom1 + pom2                  ;
                a1 = new BigDecimal(pom4)                  ;
                // Rounding half-up to cents removes binary noise from adding two doubles before
                // the exact == comparison with the total.
                b1 = a1.setScale(2, BigDecimal.ROUND_HALF_UP)           ;
                pom4 = b1.doubleValue()                      ;
                if (!((pom1 == 0 && pom2 == 0) || pom3 == pom4)) 
                {
                    w_iznos.requestFocus();
                    poruka.setText(Fun.Convert("Suma oporezovanoga mora davati ukupno !!!"));
                    return false;
                }

             // Clears any earlier error once every check has passed.
             poruka.setText("                             ");
             return true;
    }
 
    // metoda koja mijenja podatke o prometu
    private boolean insert_tk() {
        try {
            // Rewrites the editable columns of the trgok row chosen by the same four-part key that
            // the constructor used to load it.
            PreparedStatement stmt = conn.prepareStatement(
                 "update trgok "
               + "set  datknjiz  = ?,"
               + "     dobavljac = ?,"
               + "     bropri    = ?,"
               + "     mpvribez  = ?,"
               + "     vpor      = ?,"
               + "     mpvrije   = ?,"
               + "     zobrac    = ?,"
               + "     zo        = ?,"
               + "     status    = ?,"
               + "     brupl     = ?,"
               + "     brdost    = ?,"
               + "     kasaz     = ? " 
               + " where poduzece = ? "
               + "   and godina   = ? "
               + "   and siftrg   = ? "
               + "   and redbr    = ? "
                                );
            // The key parameters 13 to 16 are bound first; redbr comes from the locked field,
            // which still holds the loaded value.
            stmt.setInt(13, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(14, Integer.parseInt(p_godina.trim()));
            stmt.setInt(15, Integer.parseInt(p_trgovina.trim()));
            stmt.setInt(16, Integer.parseInt(w_redbr.getText().trim()));
            
            // Set parameters.
            try {
                // Rebuilds the dd.MM.yyyy field text as yyyy-MM-dd for Date.valueOf: characters
                // 0-1 are the day, 3-4 the month and 6 onward the year.
                String ddd   = w_datum.getText();
                String dday  = ddd.substring(0,2);
                String dmonth= ddd.substring(3,5);
                String dyear = ddd.substring(6);
                String novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(2, Integer.parseInt(w_sifkasa.getText()));
            stmt.setInt(3, Integer.parseInt(w_sifplac.getText()));
            // Fixed values: mpvribez 0, zo 2 and status 0, as the inline notes mark them.
            stmt.setDouble(4,0);
            stmt.setDouble(5, MyDouble.parseDouble(w_pdv_0.getText()));
            stmt.setDouble(6, MyDouble.parseDouble(w_pdv_22.getText()));
            stmt.setDouble(7, MyDouble.parseDouble(w_iznos.getText()));
            stmt.setInt(8,2); // promet
            stmt.setInt(9,0); // nije obra|en
            stmt.setInt(10, Integer.parseInt(w_brupl.getText()));
            // brdost gets w_nazplac, which only ctrl_all sets, so insert_tk depends on validation
            // having run first in the same click.
            stmt.setString(11,w_nazplac);
            stmt.setInt(12,Integer.parseInt(w_kasaz.getText())); 
            
            stmt.executeUpdate();
            stmt.close();
            
            // modul fakturiranja
            // ako postoji
            if ( w_dali_ira == 1 ){

            // nadji oj za ovu trgovinu
            if (w_ira > 0)
            {
                // The invoice header is rewritten only when tchk enables it (w_dali_ira == 1) and
                // the store has an ira unit (w_ira > 0); its failure makes the whole save fail.
                if (!update_glavu_fakture()) return false;
            }

            } // dali ira==1
            
            return true;
        
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Any failure, including the exception thrown by update_glavu_fakture, becomes false,
            // which the Ok handler turns into a rollback.
            return false;
        }
    }

    /* metoda koja update glavu fakture */
    private boolean update_glavu_fakture() throws Exception
    {
                try {
                      // Rewrites the tira header keyed by poduzece, oj (w_ira), godina and redbri
                      // (insert_redbri) from the current form and the values ctrl_all looked up.
                      PreparedStatement stmt = conn.prepareStatement(
                           "update tira "
                         + " set  datfak   = ?, " 
                         + "      datdvo   = ?, "
                         + "      sifpart  = ?, "
                         + "      maticni  = ?, "
                         + "      sifpor   = ?, "
                         + "      iznos    = ?, "
                         + "      neoporez = ?, "
                         + "      neizvoz  = ?, "
                         + "      neostalo = ?, "
                         + "      cl15osnov= ?, "
                         + "      cl15porez= ?, "
                         + "      kposnov  = ?, "
                         + "      kpporez  = ?, "
                         + "      rjeseno  = ?, "
                         + "      autom    = ?, "
                         + "      broobr   = ?, "
                         + "      opisfak  = ?, "
                         + "      automsk  = ?, "
                         + "      nulaosn  = ?  " 
                         + " where poduzece  = ? "
                         + "   and oj        = ? "
                         + "   and godina    = ? "
                         + "   and redbri    = ? "
                                          );
                      stmt.setInt(20, Integer.parseInt(p_poduzece.trim()));
                      stmt.setInt(21, w_ira);
                      stmt.setInt(22, Integer.parseInt(p_godina.trim()));
                      stmt.setInt(23, insert_redbri);

                      // Set parameters.
                    stmt.setDate(1, new java.sql.Date(((java.util.Date)w_datum.getValue()).getTime()));             // datfak
                    // Invoice and delivery dates both come from the date field's value object, not
                    // its text, so they match what insert_tk wrote.
                    stmt.setDate(2, new java.sql.Date(((java.util.Date)w_datum.getValue()).getTime()));             // datdvo
                    // The company number is also the partner code, in line with the tpartner
                    // lookup in ctrl_all.
                    stmt.setInt(  3, Integer.parseInt(p_poduzece))                  ; // sifpart
                    stmt.setString(4, w_pdvbroj)                                    ; // iz tpartnera  
                    stmt.setInt(5, Integer.parseInt(w_sifpor))                      ;
                    stmt.setDouble(6, MyDouble.parseDouble(w_iznos.getText()))        ;
                    stmt.setDouble(7, MyDouble.parseDouble("0"))                      ;
                    stmt.setDouble(8, MyDouble.parseDouble("0"))                      ;
                    stmt.setDouble(9, MyDouble.parseDouble("0"))                      ;
                    
                    // Splits the gross 22% amount into base and tax: w_pstp = 100*22/122 ≈
                    // 18.0328, so 122.00 gives tax c_pom ≈ 22.00 and base 122.00 - 22.00 = 100.00,
                    // each rounded half-up to cents.
                    double w_mpcije = MyDouble.parseDouble(w_pdv_22.getText())                    ;
                    double w_pdv = 22.00                                        ;
                    double c_pom,w_pstp                                  ;
                    w_pstp = 100*w_pdv/(100+w_pdv)                              ;
                    c_pom  = w_mpcije*w_pstp/100 ;
                    BigDecimal a1 = new BigDecimal(0)       ;
                    BigDecimal b1 = new BigDecimal(0)       ;
                    double pom44 = w_mpcije-c_pom                  ;
                    a1 = new BigDecimal(pom44)                  ;
                    b1 = a1.setScale(2, BigDecimal.ROUND_HALF_UP)           ;
                    pom44 = b1.doubleValue()                      ;
                    stmt.setDouble(10,pom44);    // 22.00%
                    pom44 = c_pom     ;
                    a1 = new BigDecimal(pom44)                  ;
                    b1 = a1.setScale(2, BigDecimal.ROUND_HALF_UP)           ;
                    pom44 = b1.doubleValue()                      ;
                    stmt.setDouble(11, pom44)            ;    // 22.00%
                    
                    stmt.setDouble(12, MyDouble.parseDouble("0"))                             ;
                    
                    stmt.setDouble(13, MyDouble.parseDouble("0"))                             ;
                    
                    stmt.setInt(14, 0)                                       ; // nije rjesen
                    stmt.setInt(15, 0)                                         ; // nije autom
                    stmt.setInt(16, 0)                                       ; // broobr
                    
                    // Description text has the form "register code - register name / payment code
                    // - payment name /  uplatnica - slip number".
                    stmt.setString(17, w_sifkasa.getText().trim()+" - "+w_nazkasa+" / "+
                                          w_sifplac.getText().trim()+" - "+w_nazplac+" / "+
                                          " uplatnica - "+w_brupl.getText());  // opisfak

                    stmt.setInt(18, 0)                                         ; // automsk
                    // nulaosn takes the 0% amount from the form.
                    stmt.setDouble(19, MyDouble.parseDouble(w_pdv_0.getText())) ; 
                    stmt.executeUpdate();
                    stmt.close();

                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    // Rethrows with the error text so that insert_tk returns false and the Ok
                    // handler rolls back and shows the message.
                    throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + 
                    		                        sqle.getLocalizedMessage()));
                }
	  return true;
    }

  /**
  * Read the ttrgovin to data module.
  */
    private boolean read_ttrgovin()
    {
        try
        {
            // Looks up this store's row; w_ira stays 0 when the store has none, which turns off
            // the invoice update.
            String sql = "select * from ttrgovin " + 
                        "where  poduzece    = ? " +
                        " and siftrg  = ? " ;
               PreparedStatement stmt_read = conn.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
               stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
               ResultSet rs = stmt_read.executeQuery();
        
            if (rs.next())
            {
                w_ira = rs.getInt("ira");
            }
            else
            {
                w_ira = 0;
            }
        
            // Returns true whenever the query runs, whether or not a row was found.
            stmt_read.close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }    

  /**
   * Read the tchk to data module.
   */
  private boolean read_chk() {
    try {
      // Only the first row in column order 1, 2, 3 is used; if there are no rows, w_dali_ira stays
      // 0 and tira is never touched.
      String sql =
        "select * from tchk "
          + "where  poduzece     = ? "
          + " and program  = 'Mp29p01' "
          + " order by 1,2,3 ";
      PreparedStatement stmt_read = conn.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        // A status that does not parse as an integer throws; the exception is printed and the flag
        // keeps its previous value.
        w_dali_ira = Integer.parseInt(rs.getString("status"));
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  public void main_1(String[] args)
    {
        p_poduzece  = args[0]   ;
        p_nivo      = args[1]   ;
        p_skladiste = args[2]   ;
        p_trgovina  = args[3]   ;
        p_godina    = args[4]   ;
        p_status    = args[5]   ;
        p_operater  = args[6]   ;
        
        // Must be set before the frame is created so that the new window uses the look-and-feel
        // decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        // postave iz xml-a
        try 
        {
          // Loads the settings; a failure is only printed, and the lookups below then run anyway.
          IniXml.IniXml();
        } catch (Exception ep)
        {
          ep.printStackTrace();
        }
        
        // Each setting is read with "N/A" as the second argument.
        helpDirectory    = IniXml.opcije.get("helpDirectory",   "N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory",    "N/A"); 
        acrobatpath      = IniXml.opcije.get("acrobatpath",     "N/A"); 
        dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl            = IniXml.opcije.get("dbUrl",    "N/A");
        dbUser           = IniXml.opcije.get("dbUser",   "N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");
        // No separator is added, so pdfDirectory must already end with one for a valid path.
        sNameOfPdf       = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class so that DriverManager can open dbUrl; a
			// failure is printed and conn is not set.
			java.lang.Class.forName(databaseDriverName).newInstance();   

                        conn = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        
		}
		catch (Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}		
        // The frame is built only after conn is opened, because its constructor queries the
        // database straight away.
        Mp29p01_2 shown = new Mp29p01_2(args);
        shown.helpDirectory = helpDirectory;
        frame = shown;
        // Closing the window closes the static connection, which every instance shares.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try { 
                    conn.close();
                    
                } catch(Exception sqle) {
                	sqle.printStackTrace();
                	System.out.println(sqle.getMessage());
               }
            } 
        });

        //Display the window.
        frame.setSize(500,350)   ;
        Fun.center(frame);
        frame.setVisible(true);
    }
    
    public static void main(String[] args) {
    	// The instance built here is used only to call main_1, which opens the connection and
    	// builds and shows the frame.
    	Mp29p01_2 m = new Mp29p01_2(args);
    	m.main_1(args);
    }
	
}// end class
