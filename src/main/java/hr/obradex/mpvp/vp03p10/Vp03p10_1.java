/*
 * Swing form that adds a contract row to tugovori for one company. The user enters partner and
 * warehouse codes, a validity date, rebate, payment days, a comment flag with its text, and five
 * print-type numbers. main fills the static company fields from the command line, reads options
 * through IniXml and opens the shared JDBC connection before it builds the frame, because the
 * constructor reads p_poduzece and dateFormat. Pressing OK runs ctrl_sifpart, which checks that
 * the partner and the warehouse exist for the company. Only then does ins_ugovor run, inserting
 * the row unless one with the same company, partner, warehouse and date already exists, and the
 * poruka label reports each outcome.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * main creates a single instance, and every query goes through the static con, so any extra
 * instance would share that one connection.
 */
public class Vp03p10_1 extends MyJFrame implements ActionListener
{
  private java.text.NumberFormat cijeli_brojevi;

  /**
   * Base name of the help file: the help button opens helpDirectory + "/Vp03p10_1.pdf".
   */
  public static String w_prghelp = "Vp03p10_1";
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
   * Opened in main and closed when the window closes. If opening fails it stays null, so every
   * later prepareStatement throws and its catch returns false.
   */
  public static Connection con;
  /**
   * main overwrites this from the dateFormat option, defaulting to dd/MM/yyyy, before the frame is
   * built; this initial value applies only if the frame is constructed without main.
   */
  public static String dateFormat = "dd.MM.yyyy";
  /**
   * Company key taken from args[0]. Every query binds it as an int, and the warehouse combo gets
   * it through Integer.parseInt, so a non-numeric value makes the constructor throw.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  /**
   * Status line: red for errors, dark green after a successful insert.
   */
  protected JLabel poruka;
  protected JLabel poruka1;
  public String werrmsg = "";

  public JFormattedTextField w_sifpart;    // sifra partnera 
  public JFormattedTextField w_sifskla;      // sifra skladista 
  public JFormattedTextField w_datvaz;   //  datum vazenja ugovora
  public JFormattedTextField w_rabat;    // rabat
  public JFormattedTextField w_dvo;      // broj dana do dospijeca 
  public JFormattedTextField w_dalikomentar;   // da li stampati komentar
  public JTextArea w_komentar;       // komentar na dokumentu 

  public JFormattedTextField ws_izdatnica;   // tip stampe izdatnice
  public JFormattedTextField ws_racun;   // tip stampe racuna
  public JFormattedTextField ws_narudzba;   // tip stampe narudzbe
  public JFormattedTextField ws_ponuda;   // tip stampe ponude
  public JFormattedTextField ws_radnal;   // tip stampe radnog naloga

  public Tpartner_Combo Csifpart;    // sifra partnera 
  public Tskladis_Combo Csifskla;      // sifra skladista

  public Vp03p10_1()
  { 
		super.setTitle("Dodavanje novog ugovora");

		//	Create formatters
    java.text.DateFormat f_datum = 
      new java.text.SimpleDateFormat(dateFormat);
    // The patterns have no grouping separator, so the integer fields show plain digit strings that
    // Integer.parseInt accepts when the text is read back in ctrl_sifpart and ins_ugovor.
    java.text.NumberFormat f_sifpart = 
      new java.text.DecimalFormat("#####0");
    java.text.NumberFormat f_sifskla = 
      new java.text.DecimalFormat("###0");
    java.text.NumberFormat f_dvo = 
      new java.text.DecimalFormat("##0");
    java.text.NumberFormat f_rabat = 
      new java.text.DecimalFormat("##0.00");
    java.text.NumberFormat f_dalikomentar = 
      new java.text.DecimalFormat("0");
      
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifskla = new JFormattedTextField(f_sifskla);
    // The date field formats with dateFormat, but ins_ugovor slices its text by fixed positions,
    // so the format must keep day, month and year at those positions.
    w_datvaz = new JFormattedTextField(f_datum); 
    w_rabat = new JFormattedTextField(f_rabat);
    w_dvo = new JFormattedTextField(f_dvo);
    w_dalikomentar = new JFormattedTextField(f_dalikomentar);
    w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		// The comment starts as a single space, and ins_ugovor stores that space unchanged if the
		// user types nothing.
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

    w_sifpart.setValue(new Integer(0));
    w_sifskla.setValue(new Integer(0));
    w_datvaz.setValue(new java.util.Date());
    w_rabat.setValue(new Double(0));
    w_dvo.setValue(new Integer(0));
    w_dalikomentar.setValue(new Integer(0));

    // Each combo is built after its code field has an initial value and is handed that field plus
    // the company key.
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));

    //	Create the labels.
    JLabel w_sifpartLabel = new JLabel("Šifra partnera  ");
    JLabel w_sifsklaLabel = new JLabel("Šifra skladišta  ");
    JLabel w_datvazLabel = new JLabel("Datum važenja ");
    JLabel w_rabatLabel = new JLabel("Rabat ");
    JLabel w_dvoLabel = new JLabel("Rok plaćanja ");
    JLabel w_dalikomentarLabel = new JLabel("Da li štmapati komentar ");

		// Set up the resp. labels' LabelFor values.
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaLabel.setLabelFor(w_sifskla);
    w_datvazLabel.setLabelFor(w_datvaz);
    w_rabatLabel.setLabelFor(w_rabat);
    w_dvoLabel.setLabelFor(w_dvo);

    //	Putting tool tips relating to components in the pane.
    w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera"); 
    w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor"); 
    w_datvaz.setToolTipText("Datum važenja"); 
    w_rabat.setToolTipText("Rabat u postotku"); 
    w_dvo.setToolTipText("Broj dana do dospijeća"); 
    w_dalikomentar.setToolTipText("Da li štampati komentar na dokumentu"); 
    w_komentar.setToolTipText("Komentar na dokumentu"); 

	  // setColumns sets only the visible width; it does not limit how many digits can be typed.
	  w_sifpart.setColumns(5);
    w_sifskla.setColumns(3);
    w_datvaz.setColumns(6);
    w_rabat.setColumns(4);
    w_dvo.setColumns(3);

		// Each print-type field defaults to 0 and is stored as an int by ins_ugovor.
		java.text.NumberFormat fs_izdatnica = new java.text.DecimalFormat("#0");
    ws_izdatnica = new JFormattedTextField(fs_izdatnica);
    ws_izdatnica.setValue(new Integer(0));
    JLabel ls_izdatnica = new JLabel("Štampa izdatnica");
    ws_izdatnica.setToolTipText("Tip štampe izdatnice ( iz cfg-a)"); 
    ws_izdatnica.setColumns(2);

		java.text.NumberFormat fs_racun = new java.text.DecimalFormat("#0");
    ws_racun = new JFormattedTextField(fs_racun);
    ws_racun.setValue(new Integer(0));
    JLabel ls_racun = new JLabel("Štampa računa");
    ws_racun.setToolTipText("Tip štampe računa ( iz cfg-a)"); 
    ws_racun.setColumns(2);

		java.text.NumberFormat fs_narudzba = new java.text.DecimalFormat("#0");
    ws_narudzba = new JFormattedTextField(fs_narudzba);
    ws_narudzba.setValue(new Integer(0));
    JLabel ls_narudzba = new JLabel("Štampa narudžba");
    ws_narudzba.setToolTipText("Tip štampe narudžbe ( iz cfg-a)"); 
    ws_narudzba.setColumns(2);

		java.text.NumberFormat fs_ponuda = new java.text.DecimalFormat("#0");
    ws_ponuda = new JFormattedTextField(fs_ponuda);
    ws_ponuda.setValue(new Integer(0));
    JLabel ls_ponuda = new JLabel("Štampa ponude");
    ws_ponuda.setToolTipText("Tip štampe ponude ( iz cfg-a)"); 
    ws_ponuda.setColumns(2);

		java.text.NumberFormat fs_radnal = new java.text.DecimalFormat("#0");
    ws_radnal = new JFormattedTextField(fs_radnal);
    ws_radnal.setValue(new Integer(0));
    JLabel ls_radnal = new JLabel("Štampa rad.nal.");
    ws_radnal.setToolTipText("Tip štampe radnog naloga ( iz cfg-a)"); 
    ws_radnal.setColumns(2);

		//	Labele za poruke
	  poruka1 = new JLabel(" ");

	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(JLabel.CENTER);
	  poruka.setForeground(Color.red);
	  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every cell. Each block below resets position and span,
    // while anchor, fill, weights and insets carry over until the last block changes anchor.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
				
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top = 0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifsklaLabel, c);
    textControlsPane.add(w_sifsklaLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datvazLabel, c);
    textControlsPane.add(w_datvazLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datvaz, c);
    textControlsPane.add(w_datvaz);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_rabatLabel, c);
    textControlsPane.add(w_rabatLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_rabat, c);
    textControlsPane.add(w_rabat);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvoLabel, c);
    textControlsPane.add(w_dvoLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvo, c);
    textControlsPane.add(w_dvo);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dalikomentarLabel, c);
    textControlsPane.add(w_dalikomentarLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dalikomentar, c);
    textControlsPane.add(w_dalikomentar);

    c.gridx = 0;
    c.gridy = 6;
    // The comment pane spans all three columns and rows 6 and 7.
    c.gridwidth = 3;
    c.gridheight = 2;
    gridbag.setConstraints(komentar_pane, c);
    textControlsPane.add(komentar_pane);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ls_izdatnica, c);
    textControlsPane.add(ls_izdatnica);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ws_izdatnica, c);
    textControlsPane.add(ws_izdatnica);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ls_racun, c);
    textControlsPane.add(ls_racun);

    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ws_racun, c);
    textControlsPane.add(ws_racun);

    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ls_narudzba, c);
    textControlsPane.add(ls_narudzba);

    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ws_narudzba, c);
    textControlsPane.add(ws_narudzba);

    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ls_ponuda, c);
    textControlsPane.add(ls_ponuda);

    c.gridx = 1;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ws_ponuda, c);
    textControlsPane.add(ws_ponuda);

    c.gridx = 0;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ls_radnal, c);
    textControlsPane.add(ls_radnal);

    c.gridx = 1;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ws_radnal, c);
    textControlsPane.add(ws_radnal);

    c.gridx = 0;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

    // Added last but placed at row 8, between the comment pane and the print-type rows starting at
    // 9, because GridBagLayout places cells by gridy rather than by add order. REMAINDER stretches
    // it to the end of the row and CENTER centres it.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
																	BorderFactory.createTitledBorder(""),
																		BorderFactory.createEmptyBorder(
                   													5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    // Both labels pass through Fun.Convert before display.
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));


    // Mnemonics let Alt+O, Alt+C and Alt+H press the three buttons.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Cleared first, so a check that fails inside a catch block, such as an unparsable
          // partner code, leaves the line blank rather than showing an old message.
          poruka.setText(" ");
          if (ctrl_sifpart() ) {
                // On success only the five fields reset by clear_data are reset; the comment and
                // print settings stay for the next entry.
                if (ins_ugovor() ) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci dodani");
                    clear_data();
                }
                else {
                    // This text replaces whatever ins_ugovor wrote, whether it returned false for
                    // an existing contract or from its catch block.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Dodavanje neuspje{no => Ugovor već postoji"));
                }
                // Runs after every OK that passes ctrl_sifpart, whether or not the insert
                // succeeded.
                Vp03p10.pomrefresh();
            }
        }
    });

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            clear_data();
        }
    });
		
    whelp.addActionListener(new ActionListener()
    {
    	public void actionPerformed(ActionEvent A)
      {
    	  String[] ppp = new String [1]; 
      	// For example, with helpDirectory set to "help" the path is "help/Vp03p10_1.pdf", passed
      	// to Fun.run as a one-element array.
      	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try
        {
      		Fun.run(ppp);
        }
        catch(Exception e) 
        { 
          // A failure to open help is only printed; the form stays usable.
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
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
	}

	/**
	 * Empty interface method; each button's behaviour lives in its own anonymous listener in the
	 * constructor.
	 */
	public void actionPerformed(ActionEvent e) {
    }

	/**
	 * Resets partner, warehouse, date (to now), rebate and payment days only. The comment flag,
	 * comment text and print-type fields keep their values. Always returns true.
	 */
	private boolean clear_data()
	{
    w_sifpart.setValue(new Integer(0));
    w_sifskla.setValue(new Integer(0));
    w_datvaz.setValue( new java.util.Date());
    w_rabat.setValue(new Double(0));
    w_dvo.setValue(new Integer(0));
		
		return true;	
		
	}

	/**
	 * Returns true only when the typed partner code exists in tpartner and the typed warehouse
	 * code exists in tskladis, both for p_poduzece. The partner is checked first, so a missing
	 * partner stops before the warehouse query runs. On a miss it sets a red message and moves
	 * focus to the offending field. On any exception, including a parse error from empty text, it
	 * only prints the error and returns false.
	 */
	private boolean ctrl_sifpart()
	{

	      //     A. PARTNER
	    try 
      {
        String sql = " select * from tpartner " + 
                     " where sifpart  = ? " +
                     "   and poduzece = ? " ;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        // The text is trimmed before parsing. An empty field throws NumberFormatException into the
        // catch below.
        stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
        // No row means the partner does not belong to this company, even if the code exists for
        // another one.
        if (!rs.next()) 
        {   
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Partner ne postoji ! "));
          w_sifpart.requestFocus();
          rs.close();
          stmt_read.close();
          return false;
        }
        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }


	      //     C. SKLADISTE 
	    try 
      {
        // Only whether a row comes back is used, so the selected columns and the ordering do not
        // affect the result.
        String sql = "select sifskla, "  +
                     "        nazskla "   +
                     "   from tskladis "  + 
                     "  where poduzece = ? " +
                     " and   sifskla   = ? " +
                     " order by 1,2" ;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();

	      // nema sljedeceg = 0 
        if (!rs.next()) 
        {   
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
          w_sifskla.requestFocus();
          rs.close();
          stmt_read.close();
          return false;
        }
        rs.close();
        stmt_read.close();

        // Reached only after both lookups found a row.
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
	 * Inserts one tugovori row from the form and returns true, or false when a row with the same
	 * company, partner, warehouse and date exists or any step throws. The insert statement is
	 * prepared first, then the four key columns are checked with a select, and the insert runs
	 * only when that select is empty. It writes its own status message, which the OK listener then
	 * overwrites.
	 */
	private boolean ins_ugovor()
	{
	    boolean dodan = true;

	    //     A. INSERT NOVOG UGOVORA
	    try 
      {
        PreparedStatement stmt = con.prepareStatement(
            " INSERT INTO tugovori  " + 
            "   (poduzece  ,    " + 
            "    sifpart   ,    " + 
            "    datvaz    ,    " + 
            "    sifskla   ,    " + 
            "    rabat     ,    " + 
            "    dvo       ,    " + 
            "    dalikomentar," + 
            "    komentar    ," + 
            "    s_izdatnica ," + 
            "    s_racun     ," + 
            "    s_narudzba  ," + 
            "    s_ponuda    ," + 
            "    s_radnal     "+
            "    )   "             +
            "  VALUES             "+
            "   (?,?,?,?,?,     ?,?,?,?,?,     ?,?,?     ) " 
         );


	    // datum iz polja (dd?MM?yyyy) u oblik yyyy-MM-dd
	    String novi_datum = "";
	    // If the text is too short, substring throws, novi_datum stays empty, and the Date.valueOf
	    // call below throws into the outer catch, which returns false.
	    try {
	    	String ddd = w_datvaz.getText();
	    	// Fixed positions: day at 0–1, month at 3–4, year from 6 onward. For example
	    	// "05.03.2024" becomes "2024-03-05", the form java.sql.Date.valueOf accepts.
	    	String dday = ddd.substring(0,2);
	    	String dmonth = ddd.substring(3,5);
	    	String dyear = ddd.substring(6);
	    	novi_datum = dyear + "-" + dmonth + "-" + dday;
	    }

	    catch(Exception sqlf) {System.out.println(sqlf);} 



        // These four columns together identify a contract; the same partner and warehouse may have
        // rows for different dates.
        String sql = "select * from tugovori   where  poduzece = ? " +
                     " and sifpart = ? " +
                     " and sifskla = ? " +
                     " and datvaz  = ? ";
       
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
        stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
        ResultSet rs = stmt_read.executeQuery();

        // No duplicate: all 13 parameters are bound in the column-list order, where datvaz is
        // third and sifskla fourth, unlike the select above.
        if (!rs.next()) 
        {   
          // nema sljedeceg = 0 
          stmt.setInt(1, Integer.parseInt(p_poduzece));
	      stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
	      stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
	      stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
	      stmt.setDouble(5, MyDouble.parseDouble(w_rabat.getText()));
	      stmt.setInt(6, Integer.parseInt(w_dvo.getText()));
	      stmt.setInt(7, Integer.parseInt(w_dalikomentar.getText()));
	      // Stored exactly as typed, including line breaks and the initial single space.
	      stmt.setString(8, w_komentar.getText());
	      stmt.setInt(9, Integer.parseInt(ws_izdatnica.getText()));
	      stmt.setInt(10, Integer.parseInt(ws_racun.getText()));
	      stmt.setInt(11, Integer.parseInt(ws_narudzba.getText()));
	      stmt.setInt(12, Integer.parseInt(ws_ponuda.getText()));
	      stmt.setInt(13, Integer.parseInt(ws_radnal.getText()));
	      
	      // The success text is set before executeUpdate. If the update throws, the catch returns
	      // false and the listener replaces this text.
	      poruka.setForeground(Color.green.darker());
		  poruka.setText("Podaci dodani");

          stmt.executeUpdate();
        }
        else 
        {
        	poruka.setForeground(Color.red);
	  		poruka.setText(Fun.Convert("Dodavanje neuspje{no => ugovor ve} postoji "));
	  		// The unused insert statement is still closed below, together with the select.
	  		dodan = false;
        }

        rs.close();
        stmt.close();
        stmt_read.close();
        
      }
	  catch (Exception sqle) 
      {
	  	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
      }

  	  // True only if the insert ran without an exception.
  	  return dodan;

  }
 
  /**
   * Expects at least seven arguments, in the order company, level, warehouse, shop, year, status,
   * operator; fewer throws ArrayIndexOutOfBoundsException before any window appears.
   */
  public static void main(String[] args)
  {
  	// These static assignments must happen before the frame is constructed, since the constructor
  	// reads p_poduzece.
  	p_poduzece = args[0];
  	p_nivo = args[1];
  	p_skladiste = args[2];
  	p_trgovina = args[3];
  	p_godina = args[4];
  	p_status = args[5];
  	p_operater = args[6];

    //Make sure we have pretty-looking frames.
    JFrame.setDefaultLookAndFeelDecorated(true);

    // The options file must load before the reads below; if loading throws, the error is only
    // printed and startup continues.
    try 
    {
	  IniXml.IniXml();
    }
    catch (Exception ep) 
    {
	  ep.printStackTrace();
    }

    // Each missing option falls to the default given here, "N/A" for paths and login data.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // Read before the constructor so the date field uses the configured pattern.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	  try 
    {
	    String databaseDriverName = dbDriver;
	    // Loads the driver class by name so DriverManager can find it for dbUrl. A failure is
	    // printed and con stays null, but the frame is still shown.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  }
	  catch (Exception sqle) 
    {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	  }

    // Built only after the statics and the connection are set, because the constructor and the
    // combos use them.
    JFrame frame = new Vp03p10_1();

    frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          try 
          {
            // Closes the shared connection when the user closes the window. If it was never
            // opened, the resulting exception is caught and printed.
            con.close();
          }
          catch (Exception sqle) 
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
    });

    // Fixed 700×500 size, then Fun.center positions the frame before it is shown.
    frame.setSize(700, 500);
    Fun.center(frame);
    frame.setVisible(true);
  }
}
