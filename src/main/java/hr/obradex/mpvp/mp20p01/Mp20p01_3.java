/*
 * A Swing window that shows one row of the tchk table, keyed by company, program and sequence
 * number, and lets the user delete that row with OK. main reads options through IniXml, opens a
 * JDBC connection into the static con and then builds the frame. The constructor reads args[0] to
 * args[8], lays out formatted fields with XmFormLayout and, when args[7] is not blank, queries the
 * row and fills the fields read-only. OK runs ctrl_program, then Kontrola_ispravka (which checks
 * the row's kontrola level and may open a Mp20p01_10 dialog), then ins_slog to delete the row,
 * then Mp20p01.pomrefresh. Every query uses the static p_poduzece and con, so con must be open
 * before the constructor runs.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp20p01_3 extends MyJFrame implements ActionListener {
    /**
     * Integer format with grouping off, used only for the company field, so a code such as 1234
     * displays as "1234" with no separator.
     */
    private NumberFormat cijeli_brojevi;
    public static String w_prghelp = "Mp20p01_3";
    public static String helpDirectory = "";
    /**
     * Configuration strings filled by main from IniXml options, each defaulting to "N/A";
     * helpDirectory builds the help file path.
     */
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
	public static String dbDriver    = "";
	public static String dbUrl       = "";
	public static String dbUser      = "";
	public static String dbPassword  = "";
	/**
	 * Shared connection opened in main and closed when the window closes; every query in the
	 * constructor and methods goes through it.
	 */
	public static Connection con; 
	
    /**
     * Session parameters copied from args[0] to args[6] in both main and the constructor;
     * p_poduzece is the company key bound first in every tchk query.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField w_poduzece;
    
    public JFormattedTextField w_program;
    public JFormattedTextField w_redni;
    public JFormattedTextField w_opis;
    public JFormattedTextField w_status;
    public JFormattedTextField w_kontrola;
    JTextArea w_tip;
    /**
     * Entry mode flag: the focus listener on w_redni fetches the next sequence number only while
     * this is 0, and clear_data and slijedeci reset it to 0.
     */
    public int w_mjenjanje = 0;

	//Logovi status
	public int status = 99;
	/**
	 * Per-level log buffers for levels 0, 1, 2 and anything above 2; each starts as a single space
	 * and only grows.
	 */
	public String Log_0 = " ";
	public String Log_1 = " ";
	public String Log_2 = " ";
	public String Log_3 = " ";

    /**
     * The frame's own listener does nothing; each button gets its own anonymous listener in the
     * constructor.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
/***********************************************************************/
    private boolean clear_data() {
        // Resets every field to 0 or empty, returns to entry mode and puts focus on the program
        // field; the Clear button calls this and the result is always true.
        w_poduzece.setValue(new Integer(0));
        w_program.setValue(new String(""));
        w_redni.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_status.setValue(new Integer(0));
        w_kontrola.setValue(new Integer(0));
        w_tip.setText(new String(""));

        w_mjenjanje = 0;
        w_program.requestFocus();
        return true;
    }

/***********************************************************************/
    private boolean slijedeci() {
        // Keeps company, program and sequence number, clears the rest, then replaces the sequence
        // number with the next free one from donesi_redni and focuses the description.
        w_opis.setValue(new String(""));
        w_status.setValue(new Integer(0));
        w_kontrola.setValue(new Integer(0));
        w_tip.setText(new String(""));

        w_mjenjanje = 0;
        donesi_redni();
        w_opis.requestFocus();
        return true;
    }

/***********************************************************************/
    private boolean ctrl_program() {
        // Kontrola ulaznih podataka
        if (!ctrl_prg())
            return false;

        // Status must be non-blank and at most one character long; for example "12" has length 2
        // and is rejected with focus returned to the field.
        if (w_status.getText().trim().length() == 0) {
            w_status.requestFocus();
            poruka.setText(Fun.Convert("Unos statusa kala je obavezan"));
            return false;
        }

        if (w_status.getText().trim().length() > 1) {
            w_status.requestFocus();
            poruka.setText(Fun.Convert("Status smije imati najvi{e 3 znamenke"));
            return false;
        }

        return true;
    }

/***********************************************************************/
    private boolean ctrl_prg() {
        // Always true, so ctrl_program's result depends only on the two status checks.
        return true;
    }

/***********************************************************************/
    private boolean ins_slog() {
        // Deletes the row if it exists: looks it up by company, program and sequence number and
        // calls del_data on a hit. Returns true whether or not a row was found, and false only
        // when an exception is thrown.
        try {
            // Brisemo postojeci slog ukoliko postoji
            String sql = "select * from tchk where " + " poduzece     = ?"
                    + " and program  = ? and redni    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_program.getText().trim());
            // The sequence number is bound as its field text; the "###0" format has no grouping,
            // so 1234 is sent as "1234".
            stmt_read.setString(3, w_redni.getText());
            ResultSet rs = stmt_read.executeQuery();
            // del_data rebuilds its key from the same fields, so it targets exactly the row just
            // found.
            if (rs.next())
                del_data();
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

//***********************************************************************    
private boolean donesi_redni() {
    // Sets w_redni to the highest sequence number stored for this company and program plus one;
    // for example, a stored maximum of 7 gives 8.
    try {
        // Dohvatimo maksimalnu vrijednost rednog broja
        String sql = "select max(redni) from tchk where " + " poduzece     = ?"
                + " and program  = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, w_program.getText().trim());
        ResultSet rs = stmt_read.executeQuery();
        // An aggregate max query returns a single row, so the else branch applies only if the
        // driver returns no row at all.
        if (rs.next()) {
            int pom = Fun.myGetInt(rs, 1);
            w_redni.setValue(new Integer(pom + 1));
        } else {
            w_redni.setValue(new Integer(1));
        }

        stmt_read.close();
        return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
}
    
/***********************************************************************/
    private boolean del_data() {
        try { // Brisemo slog
            // Key values come from the same fields as ins_slog, with the program text trimmed of
            // the mask's padding spaces.
            PreparedStatement stmt = con
                    .prepareStatement("delete from tchk " + "  where "
                            + "           poduzece  = ?"
                            + " and program   = ?"+ " and redni     = ?");
            stmt.setString(1, p_poduzece);
            stmt.setString(2, w_program.getText().trim());
            stmt.setString(3, w_redni.getText());

            // Status line turns dark green and shows the deletion message.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci obrisani");

            stmt.executeUpdate();

            stmt.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
   /********************************************/    
   public boolean dodaj_log_tekst(String tekst){
   	// Appends the text plus " \n " to the buffer for the current level; for example status 99 (no
   	// row read yet) goes to Log_3, and a negative status appends nowhere. Always returns true.
   	if(status==0)
   		Log_0 = Log_0+tekst+" \n ";
   	if(status==1)
   		Log_1 = Log_1+tekst+" \n ";
   	if(status==2)
   		Log_2 = Log_2+tekst+" \n ";
   	if(status>2)
   		Log_3 = Log_3+tekst+" \n ";
   	
   	return true;
   }//dodaj_log_tekst    
    
    
   /*************************************************/
   public boolean Kontrola_ispravka(String program,int redni) {
       try {
           String sql =  "select  t1.poduzece   ,  t1.program    ,  t1.redni      ,  t1.opis       ,  t1.status     ,  t1.kontrola   ,  t1.tip           "+
                         "from tchk t1  where               poduzece =  ?" +
                         	" and   program  = ? " +
                         	" and   t1.redni = ? ";
           Fun.MyDebug(sql);

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           stmt_read.setString(2, program);
           stmt_read.setInt(3, redni);
           ResultSet rs = stmt_read.executeQuery();
           // Reset before the read so a value left from an earlier call is not reused; if no row
           // is found, status stays 99.
           status=99;
           if (rs.next()) {
               status = Fun.myGetInt(rs, "kontrola");
               
	           // status is already the new level here, so the line lands in that level's log
	           // buffer.
	           String tekst = "Setiram "+program+" redbr ="+redni+"  dosadašnji status = "+ status;
	           dodaj_log_tekst(tekst);
           }//if rs.next()
           else {
               Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek="+sql);
               return false;
           }//else rs.next()

           
           // Level 3 and above blocks the change outright and shows a red message.
           if (status>2) {
        	   poruka.setText("Zabranjeno mjenjanje !!");
        	   poruka.setForeground(Color.RED);
        	   return false;
           }
            
           if (status==0) {
              return true ;
           }
           else {
           	//otvaram dijalog s poruke
           	String par[]={"","","","","","","","","","","","","","","","","","","","",""};
           	par[0]=p_poduzece;
           	par[1]=p_nivo;
           	par[2]=p_skladiste;
           	par[3]=p_trgovina;
           	par[4]=p_godina;
           	par[5]=p_status;
           	par[6]="Mp20p01_3";

           	//dialog
           	Mp20p01_10 ppp=new Mp20p01_10(par);
           	// Level 1 and level 2 call different dialog methods, and the boolean each returns
           	// becomes the result.
           	if(status==1){
           		if(ppp.DaNe_Kontrola_Dialog(null,""))
           			return true;
           		else
           			return false;
           	}//status=1

           	if(status==2){
           		if(ppp.DaNe_Kontrola_DialogS(null,""))
           			return true;
           		else
           			return false;
           	}//status=2

           }//else

           // Reached only when kontrola is negative, because levels 0, 1, 2 and above 2 all return
           // earlier; the result is then false.
           rs.close();
           stmt_read.close();


           return false;
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
       }
   }//Kontrola_ispravka
   
/***************************************************************************/    
public Mp20p01_3(String[] args) throws ParseException {
    // args must hold at least nine entries: args[0] to args[6] are session values, args[7] the
    // program and args[8] a numeric sequence number.
    super.setTitle("Brisanje chk-a");
    setSize(750, 400);
    Fun.center(this);

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // definiranje formatiranih polja
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Every position of this mask accepts any character, and unfilled positions show as spaces, so
    // code reading w_program trims its text before use.
    MaskFormatter mf_naziv = new MaskFormatter("********************");
    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    // These local formats shadow the status field only inside the constructor; "0" limits the
    // status and kontrola fields to whole numbers.
    DecimalFormat status = new DecimalFormat("0");
    DecimalFormat kontrola = new DecimalFormat("0");
    DecimalFormat redni = new DecimalFormat("###0");

    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_program = new JFormattedTextField(mf_naziv);
    w_redni = new JFormattedTextField(redni);
    w_opis = new JFormattedTextField(mf_naziv250);
    w_status = new JFormattedTextField(status);
    w_kontrola = new JFormattedTextField(kontrola);

    w_poduzece.setValue(new Integer(0));
    w_program.setValue(new String(""));
    w_redni.setValue(new Integer(0));
    w_opis.setValue(new String(""));
    w_status.setValue(new Integer(0));
    w_kontrola.setValue(new Integer(0));

    // Program chooser placed to the right of w_program; its first child component is disabled
    // later in every branch.
    Tprg1_Combo Cprg = new Tprg1_Combo(w_program, 25, p_poduzece);

    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
    JLabel l_program = new JLabel(Fun.Convert("Program       "));
    JLabel l_redni = new JLabel(Fun.Convert("Redni broj    "));
    JLabel l_opis = new JLabel(Fun.Convert("Opis          "));
    JLabel l_status = new JLabel(Fun.Convert("Status        "));
    JLabel l_kontrola = new JLabel(Fun.Convert("Nivo kontrole "));
    JLabel l_tip = new JLabel(Fun.Convert("Pomo\u0107 "));

    // Labeli se vezuju na polja koja im odgovaraju
    l_poduzece.setLabelFor(w_poduzece);
    l_program.setLabelFor(w_program);
    l_redni.setLabelFor(w_redni);
    l_opis.setLabelFor(w_opis);
    l_status.setLabelFor(w_status);

    // Tekst koji ce biti prikazan kao tooltip polja
    w_poduzece.setToolTipText(Fun
            .Convert("[ifra poduze}a za koje radimo"));
    w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
    w_redni.setToolTipText(Fun.Convert("Redni broj za koje radimo"));
    w_opis.setToolTipText(Fun.Convert("Opis statusa"));
    w_status.setToolTipText(Fun.Convert("Status 0-Ne 1-Da "));
    
    // This tooltip and the one before it are replaced by the call after the kontrola tooltip, so
    // only the last text stays on w_status.
    w_status.setToolTipText("<html>Status :<br> 0-Ne <br> 1-Da </html>"); 
    // The levels listed here match the branches of Kontrola_ispravka: 0 allows the change, 1 and 2
    // ask through a dialog, and 3 or higher refuse it.
    w_kontrola.setToolTipText("<html>Vrijednosti:Status :<br> 0-svako može ispravljati <br> 1-može ispravljati ali traži pass i radi log <br> 2-može ispravljati samo ko zna poseban pass <br> 3-zabranjeno diranje (fiskalizacijaa....) <br>  </html>");
    
    w_status.setToolTipText(Fun.Convert("Detaljnija pomo\u0107 "));

    w_tip = new JTextArea(3, 50);
    w_tip.setLineWrap(true);
    w_tip.setText(" ");
    JScrollPane tip_pane = new JScrollPane(w_tip);
    
    // p_poduzece must parse as an integer or the constructor throws; the company field cannot
    // receive focus, so the user cannot change it.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_poduzece.setFocusable(false);

    // defaultne sirine kontrola
    w_poduzece.setColumns(5);
    w_program.setColumns(15);
    w_redni.setColumns(5);
    w_opis.setColumns(45);
    w_status.setColumns(1);
    w_kontrola.setColumns(1);

    // labela za poruke
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // In entry mode, entering the sequence field while it reads 0 replaces the 0 with the next
    // free number from donesi_redni.
    w_redni.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
            if (w_mjenjanje == 0) {
                if (Integer.parseInt(w_redni.getText().trim()) == 0)

                    donesi_redni();
            } 
        } 
    }); 

    // Pravljenje buttona
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Pravljenje listenera
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
           
            // Runs the steps in order: field checks, the kontrola level check, deletion, then a
            // refresh of the main list. The refresh follows whenever the level check passes,
            // whatever ins_slog returns.
            if (ctrl_program())
               if (Kontrola_ispravka(w_program.getText().trim(),Integer.parseInt(w_redni.getText())))
        	   {
        	   ins_slog();          
               Mp20p01.pomrefresh();
               }
            }
    }); // Kraj OK listenera


    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            clear_data();
        } // Kraj actionPerformed
    }); // Kraj Cancel listenera
    
    
    whelp.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            String ppp[] = new String[1];
            // Builds helpDirectory + "/Mp20p01_3.pdf" and hands it to Fun.run as a one-element
            // argument array; any failure is only printed.
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // Kraj actionPerformed
    }); // Kraj Help listenera

    // Pravljenje panela u kojem su buttoni
    JPanel p = new JPanel();
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Pravljenje panela u kojem su textualne kontrole (komponente za unos
    // teksta)
    JPanel textControlsPane = new JPanel();

    int w_x_koord = 30;
    // Left edge, in pixels from the form, shared by all input fields so they line up in one
    // column.
    int w_x_koord1 = 150;

    // Each name in these constraints must match the string given to textControlsPane.add, because
    // XmFormLayout resolves components by those names.
    String constraints[] = {
            "l_poduzece.top=form.top+" + "20",
            "l_poduzece.left=form.left+" + "20",
            "w_poduzece.top=l_poduzece.top",
            "w_poduzece.left=form.left+" + w_x_koord1,

            "l_program.top=l_poduzece.bottom+" + "15",
            "l_program.left=form.left+" + "20",
            "w_program.top=l_program.top",
            "w_program.left=form.left+" + w_x_koord1,
            "Cprg.top=l_program.top", 
            "Cprg.left=w_program.right+"+30,
            "Cprg.right=w_opis.right", 
            "l_redni.top=l_program.bottom+" + "15", 
            "l_redni.left=form.left+" + "20", 
            "w_redni.top=l_redni.top",
            "w_redni.left=form.left+" + w_x_koord1, 
            "l_opis.top=l_redni.bottom+" + "15",
            "l_opis.left=form.left+" + "20", 
            "w_opis.top=l_opis.top",
            "w_opis.left=form.left+" + w_x_koord1,
            "l_status.top=l_opis.bottom+" + "15", 
            "l_status.left=form.left+" + "20",
            "w_status.top=l_status.top", 
            "w_status.left=form.left+" + w_x_koord1,
            

            "l_kontrola.top=l_status.bottom+" + "15", 
            "l_kontrola.left=form.left+" + "20",
            "w_kontrola.top=l_kontrola.top", 
            "w_kontrola.left=form.left+" + w_x_koord1,

            
            "l_tip.top=l_kontrola.bottom+" + "15", 
            "l_tip.left=form.left+" + "20", 
            "tip_pane.top=l_tip.top",
            "tip_pane.left=form.left+" + w_x_koord1, 
            "tip_pane.right=w_opis.right",

            "por.bottom=p.top-" + "10",
            "por.hcenter=form.hcenter", 
            "p.bottom=form.bottom-" + "8", 
            "p.hcenter=form.hcenter" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("l_program", l_program);
    textControlsPane.add("w_program", w_program);
    textControlsPane.add("Cprg", Cprg);
    textControlsPane.add("l_redni", l_redni);
    textControlsPane.add("w_redni", w_redni);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("w_opis", w_opis);
    textControlsPane.add("l_status", l_status);
    textControlsPane.add("w_status", w_status);
    textControlsPane.add("l_kontrola", l_kontrola);
    textControlsPane.add("w_kontrola", w_kontrola);
    textControlsPane.add("l_tip", l_tip);
    textControlsPane.add("tip_pane", tip_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("p", p);

    setContentPane(textControlsPane);
    
    // Puts the caller's company, program and sequence number into the fields; args[8] must be
    // numeric.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece))); 
    w_program.setValue(args[7]);
    w_redni.setValue(new Integer(Integer.parseInt(args[8])));  

    // A non-blank program means a row to show; a blank one leads to the else branch, which locks
    // the form and disables OK.
    if (args[7].trim().compareTo("") != 0) { // Popunjavamo formu
        try { // Trazimo slog
            String sql = "select * from tchk where "
                    + " poduzece     = ?"
                    + " and program  = ? and redni    = ?";
            // Same key lookup as ins_slog, bound from the field values just set from args.
            Fun.MyDebug("---->>>"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_program.getText().trim());
            stmt_read.setString(3, w_redni.getText());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) { // Ucitali smo slog
            	
                w_opis.setValue(Fun.myGetString(rs, "opis"));
                w_status.setValue(Fun.myGetInt(rs, "status"));
                w_kontrola.setValue(Fun.myGetInt(rs, "kontrola"));
                w_tip.setText(Fun.myGetString(rs, "tip"));
                // Row found: every input is disabled, leaving the screen view-only, and OK stays
                // enabled only in this branch so the row can be deleted.
                w_poduzece.setEnabled(false);
                w_program.setEnabled(false);
                Cprg.getComponent(0).setEnabled(false);
                w_redni.setEnabled(false);
                w_opis.setEnabled(false);
                w_status.setEnabled(false);
                w_kontrola.setEnabled(false);
                w_tip.setEnabled(false);
            } // Kraj if rs.next()
            else {
                // Slog nije pronadjen
                w_poduzece.setEnabled(false);
                w_program.setEnabled(false);
                Cprg.getComponent(0).setEnabled(false);
                w_redni.setEnabled(false);
                w_opis.setEnabled(false);
                w_status.setEnabled(false);
                w_kontrola.setEnabled(false);
                w_tip.setEnabled(false);
                wok.setEnabled(false);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Chk misteriozno nestao :)) "));
            } // Kraj else rs.next()

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            // Any exception, including a failed query, locks the form the same way and disables
            // OK.
            w_poduzece.setEnabled(false);
            w_program.setEnabled(false);
            Cprg.getComponent(0).setEnabled(false);
            w_redni.setEnabled(false);
            w_opis.setEnabled(false);
            w_status.setEnabled(false);
            w_kontrola.setEnabled(false);
            w_tip.setEnabled(false);
            wok.setEnabled(false);
            
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 


    } // Kraj if args
    else {
        // Blank program: the form opens locked with OK disabled.
        w_poduzece.setEnabled(false);
        w_program.setEnabled(false);
        Cprg.getComponent(0).setEnabled(false);
        w_redni.setEnabled(false);
        w_opis.setEnabled(false);
        w_status.setEnabled(false);
        w_kontrola.setEnabled(false);
        w_tip.setEnabled(false);
        wok.setEnabled(false);
    } // Kraj else ako je args[7] prazno
} // Kraj konstruktora 

/***********************************************************************/
public static void main(String[] args) throws ParseException {
    // main stores the session values before IniXml and the connection setup; the constructor
    // copies the same entries again.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // ukras prozora
    JFrame.setDefaultLookAndFeelDecorated(true);

    // Citamo ini xml parametre
    try {
        // A failure reading the options is only printed and startup continues.
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver    = IniXml.opcije.get("dbDriver","N/A");
	dbUrl       = IniXml.opcije.get("dbUrl","N/A");
	dbUser      = IniXml.opcije.get("dbUser","N/A");
	dbPassword  = IniXml.opcije.get("dbPassword","N/A");

    // Inicijalizacija baze
    try {
        String databaseDriverName = dbDriver;
        // Loads the configured driver class by name before connecting; any failure here is only
        // printed and the frame is still built.
        Class.forName(databaseDriverName).newInstance();

		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } 

    JFrame frame = new Mp20p01_3(args);
    // Closing the window closes the shared connection; a failure there is only printed.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } // Kraj catch-a od sqlException
        } // Kraj windowClosing
    }); // Kraja windowAdapter-a

    frame.setVisible(true);
} 

} // Kraj klase
