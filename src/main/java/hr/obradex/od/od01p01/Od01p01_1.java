/*
 * Builds a Swing form of formatted fields for adding one row to the topcine table, checks the
 * entries against lookup tables and inserts them over one shared JDBC connection. main fills the
 * static settings from seven command-line arguments and from IniXml, opens the connection, and
 * only then builds and shows the frame, so con is set before any button can be pressed. Pressing
 * OK runs four checks in a short-circuit chain that look up tzupanije, tzap, topcine and tnamplac.
 * If all pass, ins_opc inserts the row and clears the form. Validation and insert results are
 * reported through the poruka label rather than in dialogs.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tzap_Combo;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od01p01_1 extends MyJFrame implements ActionListener
 {

 /**
  * Integer format shared by w_sifopc and w_sifzup; the constructor turns grouping off so the shown
  * text is plain digits.
  */
 private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the Help button opens helpDirectory/Od01p01_1.pdf.
   */
  public static String w_prghelp  = "Od01p01_1";
  /**
   * Set from IniXml in main before the frame is built; the Help listener and main read these
   * values when they run.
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
   * Single connection opened in main and shared by every check and by ins_opc; closed when the
   * window is closing. It stays null if opening fails.
   */
  public static Connection con;
  /**
   * Filled from the first seven command-line arguments in main.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  /**
   * Single message line for validation and insert results, red by default; ins_opc turns it green
   * on success.
   */
  protected JLabel poruka;
  public String werrmsg ="";

  public JFormattedTextField w_sifopc;
  public JFormattedTextField w_nazopc;
  public JFormattedTextField w_sifzup;
  public JFormattedTextField w_nazzup;
  public JFormattedTextField w_sifrs;
  public JFormattedTextField w_osnrac;
  public JFormattedTextField w_zirop;
  public JFormattedTextField w_prirez;
  public JFormattedTextField w_porisp;
  public JFormattedTextField w_iban;
  public JFormattedTextField w_sifnam;

  Tnamplac_Combo Cnamplac ;

  /**
   * Builds only fields, labels and layout and opens no connection, which is why main sets con
   * before calling it.
   */
  public Od01p01_1() throws ParseException 
   {
    super.setTitle(Fun.Convert("Dodavanje nove op}ine Od"));

	// With grouping off, 1234 shows as 1234 rather than a grouped form such as 1,234, whose five
	// characters would fail the four-character check in ctrl_opc and could not be read by
	// Integer.parseInt.
	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);

// definiraj formate za unos varijabli
      MaskFormatter mf_sifrs = new MaskFormatter("****");
      // Twenty-one any-character mask, used for both w_zirop and w_iban.
      MaskFormatter f_zirop = new MaskFormatter("*********************");
      // Four-letter mask; MaskFormatter's U accepts letters only and turns them upper case, so
      // committed text in w_sifnam is four capitals.
      MaskFormatter f_naziv3 = new MaskFormatter("UUUU");
      // ###0 shows whole numbers without grouping, while ###0.00 on w_prirez always shows two
      // decimals, e.g. a value of 0 appears as 0.00.
      DecimalFormat f_osnrac = new DecimalFormat("###0");
      DecimalFormat f_porisp = new DecimalFormat("####0");
      DecimalFormat f_prirez = new DecimalFormat("###0.00");
      w_sifopc = new  JFormattedTextField(cijeli_brojevi);
      w_nazopc = new  JFormattedTextField();
      w_sifzup = new  JFormattedTextField(cijeli_brojevi);
      w_nazzup = new  JFormattedTextField();
      w_sifrs = new JFormattedTextField(mf_sifrs);
      w_osnrac = new JFormattedTextField(f_osnrac);
      w_zirop = new JFormattedTextField(f_zirop);
      w_prirez = new JFormattedTextField(f_prirez);
      w_porisp = new JFormattedTextField(f_porisp);
      w_iban = new JFormattedTextField(f_zirop);
      w_sifnam = new JFormattedTextField(f_naziv3);
      // Start values match those in clear_data, except that w_zirop gets no value here.
      w_sifopc.setValue(new Integer(0));
      w_nazopc.setValue(new String(""));
      w_sifzup.setValue(new Integer(0));
      w_nazzup.setValue(new String(""));
      w_sifrs.setValue(new String(""));
      w_osnrac.setValue(new Integer(0));
      w_zirop = new JFormattedTextField(f_zirop);
      w_prirez.setValue(new Double(0.0));
      w_porisp.setValue(new Integer(0));
      w_iban.setValue(new String(" "));
      // w_sifnam starts as NITX, which ctrl_sifnam still looks up in tnamplac like any typed
      // value.
      w_sifnam.setValue(new String("NITX"));

      // Each combo is built with the field it goes with; they are laid out in the grid cells of
      // w_sifzup, w_porisp and w_osnrac, while Cnamplac goes to column 3 of the w_sifnam row.
      Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup,25);
      Tzap_Combo Czap = new Tzap_Combo(w_porisp,25);
      Topcine_Combo Copcine = new Topcine_Combo(w_osnrac,25);
      Cnamplac = new Tnamplac_Combo(w_sifnam,35);

    JLabel l_sifopc  = new JLabel(Fun.Convert("[ifra op}ine : "));
    JLabel l_nazopc  = new JLabel(Fun.Convert("Naziv op}ine : "));
    JLabel l_sifzup  = new JLabel(Fun.Convert("[ifra `upanije : "));
    JLabel l_nazzup  = new JLabel(Fun.Convert("Naziv `upanije : "));
    JLabel l_sifrs  = new JLabel(Fun.Convert("[ifra za JOPPD : "));
    JLabel l_osnrac  = new JLabel(Fun.Convert("Osnovni ra\u010dun : "));
    JLabel l_zirop  = new JLabel(Fun.Convert("\u017diro ra\u010dun : "));
    JLabel l_prirez  = new JLabel(Fun.Convert("Prirez : "));
    JLabel l_porisp  = new JLabel(Fun.Convert("[ifra FINE : "));
    JLabel l_iban  = new JLabel(Fun.Convert("IBAN "));
    JLabel l_sifnam  = new JLabel(Fun.Convert("\u0160ifra namjene"));

	l_sifopc.setLabelFor(w_sifopc);
	l_nazopc.setLabelFor(w_nazopc);
	l_sifzup.setLabelFor(w_sifzup);
	l_nazzup.setLabelFor(w_nazzup);
	l_sifrs.setLabelFor(w_sifrs);
	l_osnrac.setLabelFor(w_osnrac);
	l_zirop.setLabelFor(w_zirop);
	l_prirez.setLabelFor(w_prirez);
	l_porisp.setLabelFor(w_porisp);
	l_iban.setLabelFor(w_iban);
	l_sifnam.setLabelFor(w_sifnam);

	w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
	w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
	w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
	w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
	w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na JOPPD obrascu"));
	w_osnrac.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));
	w_zirop.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
	w_prirez.setToolTipText(Fun.Convert("Prirez"));
	w_porisp.setToolTipText(Fun.Convert("[ifra FINE"));
	w_iban.setToolTipText(Fun.Convert("IBAN"));
	w_sifnam.setToolTipText(Fun.Convert("\u0160ifra namjene"));

	Csifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
	Czap.setToolTipText(Fun.Convert("[ifra FINE"));
	Copcine.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));

	// w_nazzup is read-only, and ins_opc does not store it.
	w_nazzup.setEditable(false);

	w_sifopc.setColumns(5);
	w_nazopc.setColumns(35);
	w_sifzup.setColumns(5);
	w_nazzup.setColumns(35);
	w_sifrs.setColumns(5);
	w_osnrac.setColumns(5);
	w_zirop.setColumns(15);
	w_prirez.setColumns(5);
	w_porisp.setColumns(5);
	w_iban.setColumns(21);
	w_sifnam.setColumns(4);

// kreiraj podrucje za poruke
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

// stvaranje panela
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // Every component gets a 7-pixel top gap because one constraints object is reused;
    // GridBagLayout.setConstraints stores a copy, so later changes to c don't affect components
    // already added.
    c.insets.top = 7;
    textControlsPane.setLayout(gridbag);

// upiši varijable na panel
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifopc, c);
    textControlsPane.add(l_sifopc);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazopc, c);
    textControlsPane.add(l_nazopc);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifzup, c);
    textControlsPane.add(l_sifzup);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifrs, c);
    textControlsPane.add(l_sifrs);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifzup, c);
    textControlsPane.add(Csifzup);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_osnrac, c);
    textControlsPane.add(l_osnrac);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Copcine, c);
    textControlsPane.add(Copcine);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zirop, c);
    textControlsPane.add(l_zirop);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_prirez, c);
    textControlsPane.add(l_prirez);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_porisp, c);
    textControlsPane.add(l_porisp);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Czap, c);
    textControlsPane.add(Czap);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_iban, c);
    textControlsPane.add(l_iban);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifnam, c);
    textControlsPane.add(l_sifnam);

    c.gridx = 3;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cnamplac, c);
    textControlsPane.add(Cnamplac);

    // From here the fields go in column 1, left-aligned, in rows 0 to 9 that match the label rows.
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifopc, c);
    textControlsPane.add(w_sifopc);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazopc, c);
    textControlsPane.add(w_nazopc);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifzup, c);
    textControlsPane.add(w_sifzup);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrs, c);
    textControlsPane.add(w_sifrs);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_osnrac, c);
    textControlsPane.add(w_osnrac);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_zirop, c);
    textControlsPane.add(w_zirop);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_prirez, c);
    textControlsPane.add(w_prirez);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_porisp, c);
    textControlsPane.add(w_porisp);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iban, c);
    textControlsPane.add(w_iban);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifnam, c);
    textControlsPane.add(w_sifnam);

	// The message spans the row from column 0; empty rows 10 to 13 take no height, so it sits
	// directly below the last field row.
	c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
	   BorderFactory.createCompoundBorder(
	   BorderFactory.createTitledBorder(""),
	   BorderFactory.createEmptyBorder(5,5,5,5)));

	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);

// kreiraj panel za gumbove
    JPanel p = new JPanel();
	JButton wok = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic('O');
    wcancel.setMnemonic('C');
    whelp.setMnemonic('H');

	// The && chain stops at the first failing check, so only its message is shown and focus goes
	// to that field; ctrl_osnrac relies on ctrl_opc having already rejected an empty w_sifopc.
	wok.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e) 
		{
		 // Clears the previous message before the checks run; a check that fails through an
		 // exception writes nothing, so the line then stays blank.
		 poruka.setText(" ");
		 if (ctrl_opc() && ctrl_zap() && ctrl_osnrac() && ctrl_sifnam()) 
		  {
		   ins_opc();
		   // Called whatever ins_opc returns, since its result is not used here.
		   Od01p01.pomrefresh(); // refresh datoteke
		  }
		}
      }
	);

	wcancel.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e) 
		{
                  clear_data();
                }
         }
        );
	
// zovi PDF viewer sa HELP dokumentacijom
	whelp.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent event)  
		{
		 // With helpDirectory set to help, this gives help/Od01p01_1.pdf; the path is built when
		 // the button is pressed, so it uses the value main loaded.
		 String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		 try
		  {
		   Fun.run (ppp);
		  }
		 catch (Exception e)
		  {
		   e.printStackTrace();
		  }
		}
      }
	);

	p.add(wok);
	p.add(wcancel);
	p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);
	setContentPane(contentPane);
   }

  public void actionPerformed(ActionEvent e) 
   {
   }

 /**
  * Resets every input to the constructor's start values and sets w_zirop to null. Used by Clear
  * and after a successful insert, so pressing OK again then fails ctrl_opc on the zero code.
  * Always returns true.
  */
 private boolean clear_data()
  {
   w_sifopc.setValue(new Integer(0));
   w_nazopc.setValue(new String(""));
   w_sifzup.setValue(new Integer(0));
   w_nazzup.setValue(new String(""));
   w_sifrs.setValue(new String(""));
   w_osnrac.setValue(new Integer(0));
   w_zirop.setValue(null);
   w_prirez.setValue(new Double(0.0));
   w_porisp.setValue(new Integer(0));
   w_iban.setValue(new String(" "));
   w_sifnam.setValue(new String("NITX"));
   return true;
  }

 /**
  * Checks the text of w_sifopc, then w_sifzup: not empty, not exactly 0, and at most 4 and 3
  * characters, so a w_sifzup of 1234 fails. Only then is w_sifzup looked up in tzupanije. Any
  * exception, such as non-numeric text in parseInt or a null con, returns false after printing to
  * the console, with no message shown.
  */
 private boolean ctrl_opc()
  {
	if (w_sifopc.getText().trim().length() == 0)
	 {
	  w_sifopc.requestFocus();
	  poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
	  return false;
	 }
	// Only the exact text 0 is rejected here; the integer formatter shows a zero value as 0.
	if (w_sifopc.getText().trim().compareTo("0") == 0)
	 {
	  w_sifopc.requestFocus();
	  poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
	  return false;
	 }
	if (w_sifopc.getText().trim().length() > 4)
	 {
	  w_sifopc.requestFocus();
	  poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
	  return false;
	 }
	if (w_sifzup.getText().trim().length() == 0)
	 {
	  w_sifzup.requestFocus();
	  poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
	  return false;
	 }
	if (w_sifzup.getText().trim().compareTo("0") == 0)
	 {
	  w_sifzup.requestFocus();
	  poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
	  return false;
	 }
	if (w_sifzup.getText().trim().length() > 3)
	 {
	  w_sifzup.requestFocus();
	  poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
	  return false;
	 }
// kontroliraj da li upisana županija postoji
     try 
	  {
       String sql = "select * from tzupanije where  sifzup = ?";

       // Closed on both result paths; closing the statement also closes its ResultSet.
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_sifzup.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();
	   if (!rs.next())
		{
		 w_sifzup.requestFocus();  
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("\u017dupanija ne postoji !! "));
         stmt_read.close();
         return false;
		}
       else 
		{
         stmt_read.close();
	     return true;
		}
      }
     catch (Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
      }
  }

 /**
  * Has no empty or length check, so the tnamplac lookup alone decides; the text is passed
  * untrimmed, exactly as the four-letter mask shows it.
  */
 private boolean ctrl_sifnam()
  {
// kontroliraj da li upisana šifra namjene postoji
     try 
	  {
       String sql = "select * from tnamplac where  sifnam = ?";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_sifnam.getText());
       ResultSet rs = stmt_read.executeQuery();
	   if (rs.next())
		{
         stmt_read.close();
	     return true;
		}
       else 
		{
		 w_sifnam.requestFocusInWindow();  
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("\u0160ifra namjene ne postoji !! "));
         stmt_read.close();
         return false;
		}
      }
     catch (Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
      }
  }

 /**
  * Same steps as ctrl_opc for w_porisp: not empty, not 0, at most five characters, then a lookup
  * of sifzap in tzap.
  */
 private boolean ctrl_zap()
  {
// kontroliraj da li upisana poslovnica FINE postoji
	if (w_porisp.getText().trim().length() == 0)
	 {
	  w_porisp.requestFocus();
	  poruka.setText(Fun.Convert("Unos {ifre poslovnice FINE je obavezan"));
	  return false;
	 }
	if (w_porisp.getText().trim().compareTo("0") == 0)
	 {
	  w_porisp.requestFocus();
	  poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
	  return false;
	 }
	if (w_porisp.getText().trim().length() > 5)
	 {
	  w_porisp.requestFocus();
	  poruka.setText(Fun.Convert("[ifra poslovnice smije imati najvi{e 5 znamenki"));
	  return false;
	 }

     try 
	  {
       String sql = "select * from tzap where  sifzap = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_porisp.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();
	   if (!rs.next())
		{
         poruka.setForeground(Color.red);
		 w_porisp.requestFocus();  
         poruka.setText(Fun.Convert("Poslovnica FINE ne postoji !! "));
         stmt_read.close();
         return false;
		}
       else 
		{
         stmt_read.close();
	     return true;
		}
      }
     catch (Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
      }
  }

 /**
  * Checks w_osnrac like the other codes with at most four characters, then looks it up as sifopc
  * in topcine.
  */
 private boolean ctrl_osnrac()
  {
	if (w_osnrac.getText().trim().length() == 0)
	 {
	  w_osnrac.requestFocus();
	  poruka.setText(Fun.Convert("Unos osnovnog ra\u010duna je obavezan"));
	  return false;
	 }
	if (w_osnrac.getText().trim().compareTo("0") == 0)
	 {
	  w_osnrac.requestFocus();
	  poruka.setText(Fun.Convert("Osnovni ra\u010dun ne mo`e biti 0 !"));
	  return false;
	 }
	if (w_osnrac.getText().trim().length() > 4)
	 {
	  w_osnrac.requestFocus();
	  poruka.setText(Fun.Convert("[ifra osnovnog ra\u010duna ima maximalno 4 znamenke"));
	  return false;
	 }
    // A w_osnrac equal to the code being added is accepted without a lookup, since that row is not
    // in topcine until ins_opc runs; e.g. w_sifopc 120 with w_osnrac 120 passes.
    if (Integer.parseInt(w_osnrac.getText().trim()) == Integer.parseInt(w_sifopc.getText().trim())) return true;

// kontroliraj da li općina za osnovni račun postoji
     try 
	  {
       String sql = "select * from topcine where  sifopc = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_osnrac.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();
	   if (!rs.next())
		{
         poruka.setForeground(Color.red);
		 w_osnrac.requestFocus();  
         poruka.setText(Fun.Convert("Op\u0107ina ne postoji !! "));
         stmt_read.close();
         return false;
		}
       else 
		{
         stmt_read.close();
	     return true;
		}
      }
     catch (Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
      }
  }

 /**
  * Returns false on a duplicate code or any database or parse error, and the cause is shown in
  * the message line.
  */
 private boolean ins_opc()
  {
   try
    {
    // The insert names no columns, so the ten parameters must follow topcine's column order:
    // w_sifopc, w_nazopc, w_sifzup, w_sifrs, w_osnrac, w_zirop, w_prirez, w_porisp, w_iban,
    // w_sifnam.
    PreparedStatement stmt = con.prepareStatement("insert into topcine values (?,?,?,?,?,?,?,?,?,?)");
	String sql = "select * from topcine where  sifopc = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(w_sifopc.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();
    // An existing sifopc row stops the insert before any parameter is set.
    if (rs.next())
	 {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Op}ina ve} postoji !! "));
      stmt_read.close();
      return false;
	 }
	stmt.setInt(1,Integer.parseInt(w_sifopc.getText()));
    stmt.setString(2,w_nazopc.getText());
    stmt.setInt(3,Integer.parseInt(w_sifzup.getText()));
    stmt.setString(4,w_sifrs.getText());
    stmt.setInt(5,Integer.parseInt(w_osnrac.getText()));
    stmt.setString(6,w_zirop.getText());
    stmt.setDouble(7,MyDouble.parseDouble(w_prirez.getText()));
    stmt.setInt(8,Integer.parseInt(w_porisp.getText()));
    stmt.setString(9,w_iban.getText());
    stmt.setString(10,w_sifnam.getText());
    stmt.executeUpdate();
    // The message turns green only after executeUpdate returns without an exception.
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");
    stmt_read.close();
	clear_data();
    }
   catch (Exception sqle) 
    {
     // A failure while parsing a field or during the insert shows the exception's own message in
     // red.
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     poruka.setForeground(Color.red);
     poruka.setText(sqle.getMessage());
     return false; 
    }
   return true;
  }

 /**
  * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any window
  * appears. Settings are loaded and the connection opened before the frame is built because the
  * listeners read them.
  */
 public static void main(String[] args) throws ParseException 
  {
   w_poduzece = args[0];

   w_nivo = args[1];
   w_skladiste = args[2];
   w_trgovina = args[3];
   w_godina = args[4];
   w_status = args[5];
   w_operater = args[6];

   JFrame.setDefaultLookAndFeelDecorated(true);

   try
    {
     // A failure while loading IniXml is only printed; the get calls below still run, each passing
     // N/A as its second argument.
     IniXml.IniXml();
    }
   catch (Exception ep)
    {
     ep.printStackTrace();
    }
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");

   try 
    { 
	 String databaseDriverName = dbDriver; 
	 // Loads and instantiates the driver class named in the settings before DriverManager is asked
	 // for a connection; on failure con stays null and the frame is still shown.
	 Class.forName(databaseDriverName).newInstance();
	 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	}
   catch (Exception sqle) 
	{
 	 sqle.printStackTrace();
	 System.out.println(sqle.getMessage());
    }

    JFrame frame = new Od01p01_1();
// Close the connection before exiting

    frame.addWindowListener(new  WindowAdapter() {
	  @Override
      public void windowClosing(WindowEvent e) 
       {
        try 
         {
          con.close();
         }
        catch (Exception sqle) 
         {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
         }
	   }
      }
    );

    // pack sizes the frame to the grid before Fun.center positions it and it is shown.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  }
}
