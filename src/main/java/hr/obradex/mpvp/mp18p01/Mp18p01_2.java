/*
 * Edits one existing goods group (trobgrup row) for the current company in a Swing form. main
 * stores the company and session values from the command-line arguments, loads the settings file
 * and opens the shared JDBC connection, and only then builds the frame. The constructor reads the
 * group whose code is args[7] into the form fields. OK runs three checks in order: the group code,
 * whether the write-off code exists in tkalo, and the stock flag. Only when all three pass does it
 * write the fields back with an UPDATE and call Mp18p01.pomrefresh. The connection is closed when
 * the window closes.
 */
package hr.obradex.mpvp.mp18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkalo_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame is its own ActionListener only to satisfy the interface; each button gets its own
 * anonymous listener in the constructor.
 */
public class Mp18p01_2 extends MyJFrame implements ActionListener{

  /**
   * Integer format with grouping turned off, so 1234 renders as "1234" rather than "1,234".
   */
  private NumberFormat cijeli_brojevi; 

  public static String w_prghelp = "Mp18p01_2";

  /**
   * Settings filled by main from IniXml; each falls back to "N/A" when its key is missing.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";

  /**
   * A single connection shared by the constructor, the validation query and the update. It is
   * opened in main before the frame exists and closed in windowClosing.
   */
  public static Connection con;
  
  /**
   * Session values copied from args[0] to args[6] in main. They keep the "0" defaults only if the
   * frame is built some other way; p_poduzece is parsed as an int in every query.
   */
  public static String p_poduzece  = "0";
  public static String p_nivo      = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina  = "0";
  public static String p_godina    = "0";
  public static String p_status    = "0";
  public static String p_operater  = "";
  
  // declare used variables
  protected JLabel poruka;
  public String werrmsg = "";
  /**
   * One field per trobgrup column edited here. The field's formatter decides the text that
   * validation and the update later parse.
   */
  public JFormattedTextField w_sifrogr;
  public JFormattedTextField w_nazrogr;
  public JFormattedTextField w_sifkalo;
  public JFormattedTextField w_zalihe;
  public JFormattedTextField w_rabat;
  public JFormattedTextField w_rabat1;
  public JFormattedTextField w_rabat2;
  public JFormattedTextField w_rabat3;
  public JFormattedTextField w_rabat4;
  public JFormattedTextField w_rabat5;

  /**
   * args must hold at least eight entries: main reads indexes 0 to 6 and this constructor reads
   * index 7 as the group code. The static connection and p_poduzece must already be set.
   */
  public Mp18p01_2 (String [] args) throws ParseException {
    
    // Final initialization of frame
    super.setTitle("Mijenjanje robne grupe");

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    // '*' in a MaskFormatter accepts any character, so the name field has a fixed-length mask with
    // no restriction on character type.
    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    // "###0" has no grouping separator, so codes show as plain digits. "0" limits the stock flag
    // to a single integer digit. "##0.00" always shows two decimals, so a discount of 5 reads as
    // 5.00 in the locale's format.
    DecimalFormat sifra  = new DecimalFormat("###0");
    DecimalFormat status = new DecimalFormat("0");
    DecimalFormat stopa  = new DecimalFormat("##0.00");

    // build contents of frame
    w_sifrogr   = new JFormattedTextField(sifra);
    w_nazrogr   = new JFormattedTextField(mf_naziv250);
    w_sifkalo   = new JFormattedTextField(sifra);
    w_zalihe    = new JFormattedTextField(status);
    w_rabat     = new JFormattedTextField(stopa);

    // Start values that stay visible when the database read below finds no row or fails.
    w_sifrogr.setValue(new Integer(0));
    w_nazrogr.setValue(new String(""));
    w_sifkalo.setValue(new Integer(0));
    w_zalihe.setValue(new Integer(0));
    w_rabat.setValue(new Double(0.00));
    
    // The combo receives the write-off code field, 25 and the company number. It is placed next to
    // that field in row 2 of the layout.
    Tkalo_Combo Csifkalo = new Tkalo_Combo(w_sifkalo,25,Integer.parseInt(p_poduzece));

    // Label and tooltip texts pass through Fun.Convert before display. The trailing spaces in the
    // label texts are part of the strings handed to it.
    JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa      "));
    JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
    JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
    JLabel l_zalihe  = new JLabel(Fun.Convert("Da li zalihe     "));
    JLabel l_rabat   = new JLabel(Fun.Convert("Rabat            "));

    l_sifrogr.setLabelFor(w_sifrogr);
    l_nazrogr.setLabelFor(w_nazrogr);
    l_sifkalo.setLabelFor(w_sifkalo);
    l_zalihe.setLabelFor(w_zalihe);
    l_rabat.setLabelFor(w_rabat);

    w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
    w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
    w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
    w_zalihe.setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
    w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));

    // The five extra discount fields use the same two-decimal format and width as the main
    // discount field.
    w_rabat1    = new JFormattedTextField(stopa);
    w_rabat1.setValue(new Double(0.00));
    JLabel l_rabat1    = new JLabel(Fun.Convert("Rabat1           "));
    w_rabat1.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	w_rabat1.setColumns(5);
    w_rabat2    = new JFormattedTextField(stopa);
    w_rabat2.setValue(new Double(0.00));
    JLabel l_rabat2    = new JLabel(Fun.Convert("Rabat2           "));
    w_rabat2.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	w_rabat2.setColumns(5);
    w_rabat3    = new JFormattedTextField(stopa);
    w_rabat3.setValue(new Double(0.00));
    JLabel l_rabat3    = new JLabel(Fun.Convert("Rabat3           "));
    w_rabat3.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	w_rabat3.setColumns(5);
    w_rabat4    = new JFormattedTextField(stopa);
    w_rabat4.setValue(new Double(0.00));
    JLabel l_rabat4    = new JLabel(Fun.Convert("Rabat4           "));
    w_rabat4.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	w_rabat4.setColumns(5);
    w_rabat5    = new JFormattedTextField(stopa);
    w_rabat5.setValue(new Double(0.00));
    JLabel l_rabat5    = new JLabel(Fun.Convert("Rabat5           "));
    w_rabat5.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	w_rabat5.setColumns(5);
	
	
    // The group code comes from the caller's eighth argument and must be an integer string, or
    // parseInt throws out of the constructor.
    w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));
    
    // Loads the row keyed by company and group code. Every column is read as a string and parsed,
    // so zalihe "1" becomes Integer 1 and rabat "12.5" becomes Double 12.5.
    try {   
		String sql = "select * from trobgrup where " +
		             "       poduzece = ?" +
		             " and   sifrogr  = ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifrogr.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
           
            if ( rs.next() ) {
                w_nazrogr.setValue(rs.getString("nazrogr"));
                w_sifkalo.setValue(new Integer(Integer.parseInt(rs.getString("sifkalo"))));
                w_zalihe.setValue(new Integer(Integer.parseInt(rs.getString("zalihe"))));
                w_rabat.setValue(new Double(Double.parseDouble(rs.getString("rabat"))));
                w_rabat1.setValue(new Double(Double.parseDouble(rs.getString("rabat1"))));
                w_rabat2.setValue(new Double(Double.parseDouble(rs.getString("rabat2"))));
                w_rabat3.setValue(new Double(Double.parseDouble(rs.getString("rabat3"))));
                w_rabat4.setValue(new Double(Double.parseDouble(rs.getString("rabat4"))));
                w_rabat5.setValue(new Double(Double.parseDouble(rs.getString("rabat5"))));
            } else {
 		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Robna grupa misteriozno nestala :)) "));
            }
            rs.close();
            stmt_read.close();
    } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    
    // The code is read-only because it is the key the update's WHERE clause uses; changing it
    // would target a different row.
    w_sifrogr.setEditable(false);
    w_sifrogr.setColumns(5);
    w_nazrogr.setColumns(35);
    w_sifkalo.setColumns(5);
    w_zalihe.setColumns(2);
    w_rabat.setColumns(5);
    w_sifrogr.requestFocus();
    
    // Status line shared by validation and update messages. It starts as a single space so the row
    // keeps its height before any message is shown.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(poruka.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));

    // Organize contents of frame
    JPanel textControlsPane = new JPanel();
    // One GridBag grid: labels in column 0, rows 0 to 9, and inputs in column 1 on the same rows.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE ;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top =  5 ;

    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifrogr, c);
    textControlsPane.add(l_sifrogr);
    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_nazrogr, c);
    textControlsPane.add(l_nazrogr);
    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifkalo, c);
    textControlsPane.add(l_sifkalo);
    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_zalihe, c);
    textControlsPane.add(l_zalihe);
    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_rabat, c);
    textControlsPane.add(l_rabat);
    
    c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_rabat1, c);
    textControlsPane.add(l_rabat1);
    c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_rabat2, c);
    textControlsPane.add(l_rabat2);
    c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_rabat3, c);
    textControlsPane.add(l_rabat3);
    c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_rabat4, c);
    textControlsPane.add(l_rabat4);
    c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_rabat5, c);
    textControlsPane.add(l_rabat5);


    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifrogr, c);
    textControlsPane.add(w_sifrogr);
    // The name spans three columns so its 35-column field is not squeezed by the narrower cells
    // below it.
    c.gridx = 1; c.gridy = 1; c.gridwidth = 3; c.gridheight = 1;
    gridbag.setConstraints(w_nazrogr, c);
    textControlsPane.add(w_nazrogr);
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifkalo, c);
    textControlsPane.add(w_sifkalo);
 
    // The combo fills columns 2 and 3 of the write-off row, anchored east, beside the code field.
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2; c.gridy = 2; c.gridwidth = 2; c.gridheight = 1;
    gridbag.setConstraints(Csifkalo, c);
    textControlsPane.add(Csifkalo);
 
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_zalihe, c);
    textControlsPane.add(w_zalihe);
    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_rabat, c);
    textControlsPane.add(w_rabat);
    
    c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_rabat1, c);
    textControlsPane.add(w_rabat1);
    c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_rabat2, c);
    textControlsPane.add(w_rabat2);
    c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_rabat3, c);
    textControlsPane.add(w_rabat3);
    c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_rabat4, c);
    textControlsPane.add(w_rabat4);
    c.gridx = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_rabat5, c);
    textControlsPane.add(w_rabat5);
   
   
    // REMAINDER makes the message take the rest of row 14. The empty rows 10 to 13 add no height
    // in GridBag.
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    
    c.gridx = 0; c.gridy = 14; 
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // The checks run in order and stop at the first failure, which has already put its text in
    // poruka. pomrefresh is called after mje_data whatever mje_data returns.
    wok.addActionListener(new
    ActionListener(){
        public void actionPerformed(ActionEvent e){
            // Clears the previous message so a stale error or success text does not remain after a
            // new attempt.
            poruka.setText(" ");
            if (ctrl_sifrogr()) {
               if (ctrl_sifkalo()) {
                 if (ctrl_zalihe()) {
                     mje_data();
                     Mp18p01.pomrefresh();
                 }
              }
            }
        }
    });
    // The Clear handler only calls clear_data, which moves focus; it does not reset any field.
    wcancel.addActionListener(new
    ActionListener(){
        public void actionPerformed(ActionEvent e){
            clear_data();
        }
    });
    whelp.addActionListener(new
    ActionListener(){
        public void actionPerformed(ActionEvent event){
            // Builds helpDirectory + "/" + w_prghelp + ".pdf", for example
            // "<helpDirectory>/Mp18p01_2.pdf", and hands it to Fun.run as a one-element array.
            String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    
    //Use a BoxLayout for contentPane (allows vertically arranged
    //components).
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    //Add our panels (all BoxLayouts make this easy: just put them in
    //in order and BoxLayout will arrange vertically for us).
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }
            
    /**
     * Empty on purpose: the buttons use their own listeners, so this method is never the target of
     * an event.
     */
    public void actionPerformed(ActionEvent e){
    }

  /**
   * Moves focus to the name field and returns true; field values are kept as they are. mje_data
   * calls it after a successful update.
   */
  private boolean clear_data() {
    w_nazrogr.requestFocus();
    return true;
  }

  
    /**
     * Checks are done on the trimmed text. An empty text is refused first, then the exact text
     * "0", then anything longer than four characters, so "12345" fails with the four-digit
     * message.
     */
    private boolean ctrl_sifrogr(){
        
       if (w_sifrogr.getText().trim().length() == 0 ) {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));
	    return false;
       }
       
       if ( w_sifrogr.getText().trim().compareTo("0") == 0) {
            w_sifrogr.requestFocus();
	        poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
	        return false;
       }

       if (w_sifrogr.getText().trim().length() > 4 ) {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
	    return false;
       }
       
       return true;
 
    }

    /**
     * Succeeds only when tkalo has a row for this company and the entered write-off code. Both a
     * missing row and any exception give false, so OK stops before the update.
     */
    private boolean ctrl_sifkalo() {
		try {
			String sql = "select * from tkalo where " +
                     " poduzece    = ?" +
		             " and sifkalo    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            
            if (! rs.next() ) {
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("[ifra kala ne postoji !! "));
		            stmt_read.close();
		            return false;
		    } else {
			    stmt_read.close();
			    return true;
			}
			
		
		} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
	

    /**
     * The flag must be one character that parses to 0 or 1. For example "2" passes the length
     * check but fails the range check, and "10" fails the length check.
     */
    private boolean ctrl_zalihe(){
        
       if (w_zalihe.getText().trim().length() == 0 ) {
            w_zalihe.requestFocus();
            poruka.setText(Fun.Convert("Unos indikatora zaliha u minus je obavezan "));
	    return false;
       }
       
       if (w_zalihe.getText().trim().length() > 1 ) {
            w_zalihe.requestFocus();
            poruka.setText(Fun.Convert("Indikator zaliha mo`e imati najvi{e 1 znamenku"));
	    return false;
       }
       
       int pom = Integer.parseInt(w_zalihe.getText());
       
       if ( pom < 0 || pom > 1 ) {
           w_zalihe.requestFocus();
            poruka.setText(Fun.Convert("Moze biti samo 0-ne vode se zalihe ili 1-vode se !"));
	    return false;
       }
       
       return true;
 
    }
    
  
    /**
     * The UPDATE is prepared first, then the row is read again by company and code. The update
     * runs only if that row still exists.
     */
    private boolean mje_data() {
		
		try {
			PreparedStatement stmt = con.prepareStatement(
			"update trobgrup set " +
			"nazrogr  = ? , " +
            "sifkalo  = ? , " + 
            "zalihe   = ? , " +
            "rabat    = ? , " +
            " rabat1   = ?  , " +
            " rabat2   = ?  , " +
            " rabat3   = ?  , " +
            " rabat4   = ?  , " +
            " rabat5   = ?  " +
    		 "  where" +
		     "              poduzece = ?" +
		     " and sifrogr  = ?"
			);

		    String sql = "select * from trobgrup where " +
		             "       poduzece = ?" +
		             "  and  sifrogr  = ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifrogr.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            
            if ( rs.next() ) {
				// Binding order must follow the placeholders: parameters 1 to 9 are the edited
				// columns in SET order, and 10 and 11 are the WHERE keys.
				stmt.setString(1,w_nazrogr.getText());
				stmt.setInt(2,Integer.parseInt(w_sifkalo.getText()));
			    stmt.setInt(3,Integer.parseInt(w_zalihe.getText()));
                stmt.setDouble(4,(MyDouble.parseDouble(w_rabat.getText())));
                stmt.setDouble(5,(MyDouble.parseDouble(w_rabat1.getText())));
                stmt.setDouble(6,(MyDouble.parseDouble(w_rabat2.getText())));
                stmt.setDouble(7,(MyDouble.parseDouble(w_rabat3.getText())));
                stmt.setDouble(8,(MyDouble.parseDouble(w_rabat4.getText())));
                stmt.setDouble(9,(MyDouble.parseDouble(w_rabat5.getText())));
                stmt.setInt(10,Integer.parseInt(p_poduzece.trim()));
                stmt.setInt(11,Integer.parseInt(w_sifrogr.getText().trim()));
        
				// Success turns the message dark green. A missing row turns it red and returns
				// false without running the update.
				stmt.executeUpdate();

		            poruka.setForeground(Color.green.darker());
		            poruka.setText("Podaci promijenjeni");
                    
                    stmt_read.close();
                    clear_data();
				return true;
			} else {
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Robna grupa ve} postoji !! "));
		            stmt_read.close();
		            return false;
		    }
            
		} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
		}
    }

  /**
   * Copies the session arguments into the statics first, because the constructor reads p_poduzece
   * when it builds the combo and runs its queries.
   */
  public static void main(String[] args) throws ParseException {

    p_poduzece  = args[0];
    p_nivo      = args[1]; 
    p_skladiste = args[2]; 
    p_trgovina  = args[3]; 
    p_godina    = args[4]; 
    p_status    = args[5]; 
    p_operater  = args[6];
    
    JFrame.setDefaultLookAndFeelDecorated(true);

    // If loading the settings throws, the error is printed and the lookups below fall back to
    // "N/A".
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
	
	// Loads the configured JDBC driver class, then opens the shared connection. On failure con
	// stays unset and the later queries fail into their own catch blocks.
	try {
            String databaseDriverName = dbDriver;   
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	}

	JFrame frame = new Mp18p01_2(args);
    // Closing the window closes the shared connection; any error from close is printed.
    frame.addWindowListener(new WindowAdapter() {
     @Override
     public void windowClosing(WindowEvent e) {
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }

    });
    // pack sizes the frame to its layout before Fun.center positions it and the frame is shown.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);

    
  }
}
