/*
 * Edits one existing row of the tugovori contract table in a Swing form. main copies the first
 * seven arguments into the static globals, loads options through IniXml and opens the shared
 * static connection con, then builds the frame. The constructor reads the contract identified by
 * company args[0], warehouse args[7], partner args[8] and date args[9], and fills the fields. OK
 * runs ctrl_sifpart, which checks that the partner and warehouse exist, then upd_ugovor, which
 * writes the editable fields back to the same row, and then calls Vp03p10.pomrefresh. The
 * connection must be open before the constructor runs, and it is closed when the window closes.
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/***********************       HR.OBRADEX.MPVP.VP03P10_2    *********************
 *
 *         - mijenjanje ugovora
 *
 **************************************************************************/
public class Vp03p10_2 extends MyJFrame 
   implements ActionListener {

    private NumberFormat cijeli_brojevi;

/* -------- parametri za driver i bazu --------------- */
    public static String w_prghelp   = "Vp03p10_2";    // ime help dokumenta
    /**
     * main reads each of these from IniXml.opcije, with "N/A" as the default argument, before the
     * frame is built.
     */
    public static String helpDirectory     = "";       // direktorij helpa
    public static String databaseDirectory = "";       // pozicija baze
    public static String sNameOfPdf        = "";       // ime pdf dokumenta
    public static String acrobatpath       = "";       // pdf reader
    public static String pdfDirectory      = "";       // direktorij pdf dokumenata
    /**
     * main loads dbDriver as a class and passes dbUrl, dbUser and dbPassword to
     * DriverManager.getConnection.
     */
    public static String dbDriver   = "";              // driver za bazu
    public static String dbUrl      = "";              // url baze
    public static String dbUser     = "";              // korisnik
    public static String dbPassword = "";              // password

    /**
     * One connection is shared by the constructor, ctrl_sifpart and upd_ugovor. It is opened in
     * main before the frame exists and closed by the window listener. If opening fails it stays
     * null, and each later database step ends in its own catch block.
     */
    public static Connection con;

    /**
     * main overwrites this from the dateFormat option, defaulting to dd/MM/yyyy, before the
     * constructor reads it. upd_ugovor takes the date back by character position, so any pattern
     * used here needs a two-digit day at 0-1, a two-digit month at 3-4 and the year from index 6.
     */
    public static String dateFormat = "dd.MM.yyyy";

/* ------------ globalni parametri ------------ */
    public static String  p_poduzece  = "0",
                          p_nivo      = "0",
                          p_skladiste = "0",
					      p_trgovina  = "0",
						  p_godina    = "0",
						  p_status    = "0",
						  p_operater  = "";

    /**
     * poruka shows validation and save results in red or green at grid row 8; poruka1 is an empty
     * label at row 14.
     */
    protected JLabel poruka, poruka1;

    public      String werrmsg = "";

    /**
     * Partner, warehouse and date form the contract key and become read-only after loading. rabat,
     * dvo, dalikomentar and the komentar area hold the values that upd_ugovor writes.
     */
    public JFormattedTextField w_sifpart, w_sifskla, w_datvaz,
			                       w_rabat, w_dvo, w_dalikomentar;

	public JTextArea w_komentar;

	/**
	 * These hold the print type values for the s_izdatnica, s_racun, s_narudzba, s_ponuda and
	 * s_radnal columns; each is an integer field two columns wide.
	 */
	public JFormattedTextField ws_izdatnica, ws_racun, ws_narudzba, ws_ponuda, ws_radnal;

    /**
     * The combos are bound to the partner and warehouse fields and built with the current company.
     * Csifskla needs p_poduzece to parse as an integer, or construction throws
     * NumberFormatException.
     */
    public Tpartner_Combo Csifpart;
   
	public Tskladis_Combo Csifskla;
	
    /**
     * Expects args laid out as in main, plus args[7] warehouse, args[8] partner and args[9]
     * contract date as day.month.year text. Every field gets a default value first, so the form
     * still opens when the contract cannot be read.
     */
    public Vp03p10_2 (String args[]) {
        
        super.setTitle("Mijenjanje ugovora");

		SimpleDateFormat f_datum = new SimpleDateFormat (dateFormat);
    	// None of these patterns groups digits, so getText returns plain digits that
    	// Integer.parseInt and the SQL parameters accept; for example, 1234 in w_sifpart shows as
    	// 1234, not 1,234.
    	DecimalFormat f_sifpart = new DecimalFormat ("#####0"); 		
    	DecimalFormat f_sifskla = new DecimalFormat ("###0"); 		
    	DecimalFormat f_dvo = new DecimalFormat ("##0"); 		
    	DecimalFormat f_rabat = new DecimalFormat ("##0.00"); 		
		DecimalFormat f_dalikomentar = new DecimalFormat("0");

        w_sifpart = new JFormattedTextField (f_sifpart);
        w_sifskla = new JFormattedTextField (f_sifskla);
        w_datvaz = new JFormattedTextField (f_datum);
        w_rabat = new JFormattedTextField (f_rabat);
        w_dvo = new JFormattedTextField (f_dvo);
        w_dalikomentar = new JFormattedTextField (f_dalikomentar);
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		w_sifpart.setValue(new Integer(0));  		
		w_sifskla.setValue(new Integer(0));  		
        w_datvaz.setValue(new Date());  		
        w_rabat.setValue(new Double(0));
        w_dvo.setValue(new Integer(0));  		
        w_dalikomentar.setValue(new Integer(0));  		
	
		Csifpart = new Tpartner_Combo (w_sifpart, 15, p_poduzece);
		Csifskla = new Tskladis_Combo (w_sifskla, 15, Integer.parseInt(p_poduzece));

        JLabel w_sifpartLabel = new JLabel("Šifra partnera  ");
        JLabel w_sifsklaLabel = new JLabel("Šifra skladišta  ");
        JLabel w_datvazLabel = new JLabel("Datum važenja ");
        JLabel w_rabatLabel = new JLabel("Rabat ");
        JLabel w_dvoLabel = new JLabel("Rok plaćanja ");
        JLabel w_dalikomentarLabel = new JLabel("Da li štmapati komentar ");

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_datvazLabel.setLabelFor(w_datvaz);
		w_rabatLabel.setLabelFor(w_rabat);
		w_dvoLabel.setLabelFor(w_dvo);

		w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
		w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
		w_datvaz.setToolTipText("Datum važenja");
		w_rabat.setToolTipText("Rabat u postotku");
		w_dvo.setToolTipText("Broj dana do dospijeća");
		w_dalikomentar.setToolTipText("Da li štampati komentar na dokumentu");
		w_komentar.setToolTipText("Komentar na dokumentu");

/*** tip štampe izdatnice */
		DecimalFormat fs_izdatnica = new DecimalFormat("#0");
		ws_izdatnica = new JFormattedTextField (fs_izdatnica);
		ws_izdatnica.setValue(new Integer(0));  		
		JLabel ls_izdatnica = new JLabel("Štampa izdatnica");
		ws_izdatnica.setToolTipText("Tip štampe izdatnice ( iz cfg-a)");
		ws_izdatnica.setColumns(2);

/*** tip štampe računa */
		DecimalFormat fs_racun = new DecimalFormat("#0");
		ws_racun = new JFormattedTextField (fs_racun);
		ws_racun.setValue(new Integer(0));  		
		JLabel ls_racun = new JLabel("Štampa računa");
		ws_racun.setToolTipText("Tip štampe računa ( iz cfg-a)");
		ws_racun.setColumns(2);

/*** tip štampe narudžbe */
		DecimalFormat fs_narudzba = new DecimalFormat("#0");
		ws_narudzba = new JFormattedTextField (fs_narudzba);
		ws_narudzba.setValue(new Integer(0));  		
		JLabel ls_narudzba = new JLabel("Štampa narudžba");
		ws_narudzba.setToolTipText("Tip štampe narudžbe ( iz cfg-a)");
		ws_narudzba.setColumns(2);

/*** tip štampe ponude */
		DecimalFormat fs_ponuda = new DecimalFormat("#0");
		ws_ponuda = new JFormattedTextField (fs_ponuda);
		ws_ponuda.setValue(new Integer(0));  		
		JLabel ls_ponuda = new JLabel("Štampa ponude");
		ws_ponuda.setToolTipText("Tip štampe ponude ( iz cfg-a)");
		ws_ponuda.setColumns(2);

/*** tip štampe radnog naloga */
		DecimalFormat fs_radnal = new DecimalFormat("#0");
		ws_radnal = new JFormattedTextField (fs_radnal);
		ws_radnal.setValue(new Integer(0));  		
		JLabel ls_radnal = new JLabel("Štampa rad.nal.");
		ws_radnal.setToolTipText("Tip štampe radnog naloga ( iz cfg-a)");
		ws_radnal.setColumns(2);

    // The message label exists before the contract is read, so a contract not found is shown.
    poruka = new JLabel(" ");
    // NapraviMo mDatum iz datuma za bazu
	String novi_datum="";

    try {

       // Only characters 0-1, 3-4 and 6 onward are used, so the separators can be any character,
       // and DD.MM.YYYY becomes YYYY-MM-DD, the form java.sql.Date.valueOf accepts. If args has
       // fewer than ten entries or the text is too short, the exception is printed and novi_datum
       // stays empty.
       String ddd = args[9];
 
       String dday   = ddd.substring(0,2);
       String dmonth = ddd.substring(3,5);
       String dyear  = ddd.substring(6);

       novi_datum = dyear+"-"+dmonth+"-"+dday;

    } catch(Exception sqlf) { System.out.println(sqlf); }

    try {
	// An empty novi_datum makes java.sql.Date.valueOf throw IllegalArgumentException while the SQL
	// is built. That lands in the outer catch, so the fields keep their defaults and no not-found
	// message appears.
	String sql = "select * from tugovori "+
          "          where  poduzece = ? "+
          "          and   sifpart = ? "+
          "          and   sifskla = ? "+
          "          and    datvaz = '"+java.sql.Date.valueOf(novi_datum)+"'";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // args[0] is the same value main stores in p_poduzece. Note the order: the partner comes
      // from args[8] and the warehouse from args[7].
      stmt_read.setString(1, args[0]);
      stmt_read.setString(2, args[8]);
      stmt_read.setString(3, args[7]);
      ResultSet rs = stmt_read.executeQuery();
      SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");

      // Only the first matching row is used. A query that runs but finds nothing leaves the
      // defaults in place and shows the red message instead.
      if (rs.next()) {
          w_sifskla.setValue(new Integer(rs.getInt("sifskla")));
          w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
          try {
				// datvaz is read as yyyy-MM-dd text and parsed into a Date, so the field
				// redisplays it in its own pattern.
				w_datvaz.setValue(datpom.parse(rs.getString("datvaz")));
		   } catch (Exception sqlf) {
			   // If parsing fails, w_datvaz is replaced by a new field with a fixed dd.MM.yyyy
			   // pattern and no value. Because the layout below adds w_datvaz only afterwards,
			   // this empty field is the one shown, and upd_ugovor then has no date text to split.
			   w_datvaz = new JFormattedTextField(new SimpleDateFormat ("dd.MM.yyyy"));
		   }
          w_rabat.setValue(new Double(rs.getDouble("rabat")));
          w_dvo.setValue(new Integer(rs.getInt("dvo")));
          w_dalikomentar.setValue(new Integer(rs.getInt("dalikomentar")));
          w_komentar.setText(rs.getString("komentar")); 
          w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
          ws_izdatnica.setValue(new Integer(rs.getInt("s_izdatnica")));
          ws_racun.setValue(new Integer(rs.getInt("s_racun")));
          ws_narudzba.setValue(new Integer(rs.getInt("s_narudzba")));
          ws_ponuda.setValue(new Integer(rs.getInt("s_ponuda")));
          ws_radnal.setValue(new Integer(rs.getInt("s_radnal")));
      } else {

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Ugovor misteriozno nestao :)) "));

      }

      rs.close();
      stmt_read.close();

    } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
/****************************************************************************/

		w_sifpart.setEditable(false); 
		// The key fields are read-only because upd_ugovor puts their text in its WHERE clause;
		// changing them would aim the update at another row or at none.
		w_sifskla.setEditable(false); 
		w_datvaz.setEditable(false); 

		w_sifpart.setColumns(5);  
	    w_sifskla.setColumns(3); 			
        w_datvaz.setColumns(6); 	
        w_rabat.setColumns(4); 	
        w_dvo.setColumns(3); 	

        poruka1 = new JLabel(" "); 
		// poruka was created before the query so that a missing contract could be reported; its
		// final alignment and colour are set here.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red); 

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell. setConstraints stores a copy, so
		// changing c afterwards does not move components already placed.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;         // poravnanje lijevo
		c.fill = GridBagConstraints.NONE;           // komponenta ima prirodnu veličinu (width/height)
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Rows 0-5 hold label and field pairs, with the partner and warehouse combos in column 2.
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

     	// The comment area spans three columns and rows 6-7, leaving row 8 for poruka, which is
     	// added last.
     	c.gridx = 0;
     	c.gridy = 6;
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

        // REMAINDER and CENTER are set only here, after every other cell has been placed, so no
        // earlier component takes them on through the shared constraints object.
        c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
 		c.anchor = GridBagConstraints.CENTER;   // centrirano
	    c.gridx = 0;    
	    c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		//Put everything together, using vertical BoxLayouts.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton  wok     = new JButton("OK");
		JButton  wcancel = new JButton(Fun.Convert("Clear"));
		JButton  whelp   = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

// ----- unos u bazu
		wok.addActionListener(new ActionListener() {

        // The message is cleared first so that an old result does not sit next to a new validation
        // error. When ctrl_sifpart fails, it has already set its own message and focus, so nothing
        // else runs. Otherwise the result of upd_ugovor picks green or red, and Vp03p10.pomrefresh
        // is called whether the update succeeded or not.
        public void actionPerformed(ActionEvent e) {

            poruka.setText(" ");

// ----- kontrola šifre partnera
            if(ctrl_sifpart()) {

// --  ok, šifra partnera je na mjestu, pa radimo UPDATE --------
                if(upd_ugovor()) {

                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni");
                clear_data();

            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mijenjanje neuspje{no !!"));

            }

/* ------------  za osvježavanje prethodnog form-a ------------------- */
                 Vp03p10.pomrefresh();

            };  /* ctrl_sifpart == false: ispiše se poruka u vezi šifre partnera */

          }     // ------- actionPerformed

		});             // ------- wok.addActionListener(new ActionListener()

		// Clear also runs clear_data and ignores its return value.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					clear_data();
				}
			});

		whelp.addActionListener(new ActionListener() {
		
        public void actionPerformed(ActionEvent A) {

		    String[] ppp = new String[1];

		    // The path is helpDirectory + "/" + w_prghelp + ".pdf", passed to Fun.run as a
		    // one-element array. If helpDirectory kept its N/A default, the path begins with N/A/.
		    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		    try{
			    Fun.run(ppp);
		    }
		    catch (Exception e) {
			    e.printStackTrace();
		    }
		    
		}});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

// ------------- Pozicija dugmadi OK, Clear, Pomoć
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// The form panel sits above the button row, and both are stacked vertically.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
	    contentPane.add(leftPane);
        contentPane.add(p);

		setContentPane(contentPane);

    }

    /**
     * Each button has its own anonymous listener, so this method, required by implements
     * ActionListener, has an empty body.
     */
    public void actionPerformed(ActionEvent e) {}

/*******************  čiš}enje data-a *****************************/
    private boolean clear_data() {

        // Returns true without changing any field, so edited values stay on screen after a save or
        // after Clear.
        return true;
    }
/*******************  kontrola šifre partnera *****************************/
    private boolean ctrl_sifpart() {
        
// -------- Da li šifra partnera postoji

    try {

			// Two checks run in order: the partner must exist in tpartner for the current company,
			// then the warehouse must exist in tskladis. The first failure sets a red message,
			// moves focus to that field and returns false. Any exception also returns false.
			String sql = " select * from tpartner"+
						" where sifpart =   ? "+
						"   and poduzece = ? ";

        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, w_sifpart.getText());
        	stmt_read.setString(2, p_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();

        	// Only whether a row exists matters; none of its columns are read.
        	if(rs.next()) {
        	} else {
          		poruka.setForeground(Color.red);
          		poruka.setText(Fun.Convert("Partner ne postoji ! "));
          		w_sifpart.requestFocus();
            	rs.close();
            	stmt_read.close();

           		return false;
        	}

            rs.close();
            stmt_read.close();
   
    } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());

          return false;
    }

// -------- Da li šifra skladišta postoji

    try {
        String sql = "select sifskla, "+
                        "        nazskla "+
                        "   from tskladis "+
                        "  where poduzece = ? "+
                        " and   sifskla   = ? "+
                        " order by 1,2";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece.trim());
        stmt_read.setString(2, w_sifskla.getText().trim());
        ResultSet rs = stmt_read.executeQuery();

		// true is returned only when both lookups found a row. On every path without an exception,
		// the result set and statement are closed before returning.
		if(rs.next()) {
		rs.close();
		stmt_read.close();
	       	return true;
    	} else {
	    	poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
		w_sifskla.requestFocus();
		rs.close();
		stmt_read.close();

	    	return false;
    	}
    } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
		  return false;
    }

  }

/*******************  update ugovora *****************************/
    private boolean upd_ugovor() {
        
    try {

    // NapraviMo mDatum iz datuma za bazu
    
    String novi_datum="";
    
       try {

       // This is the same positional split as in the constructor, here applied to the displayed
       // date text. A short or empty field leaves novi_datum empty; valueOf then throws, and the
       // method returns false.
       String ddd = w_datvaz.getText();

       String dday   = ddd.substring(0,2);
       String dmonth = ddd.substring(3,5);
       String dyear  = ddd.substring(6);

       novi_datum = dyear+"-"+dmonth+"-"+dday;

    } catch(Exception sqlf) { System.out.println(sqlf); }    
            
    // Only the value columns are set. poduzece, sifpart, sifskla and datvaz identify the row and
    // are never changed here.
    PreparedStatement stmt = con.prepareStatement(
            "UPDATE  tugovori "+
            "                 SET  rabat    = ? "+
            "                 ,        dvo      = ? "+
            "                 ,        dalikomentar  = ? "+
            "                 ,        komentar = ? "+
            "                 ,        s_izdatnica = ? "+
            "                 ,       s_racun     = ? "+
            "                 ,       s_narudzba  = ? "+
            "                 ,       s_ponuda    = ? "+
            "                 ,       s_radnal    = ? "+
			" where  poduzece = ? "+
			" and sifpart = ? "+
			" and sifskla = ? "+
			" and datvaz  = '"+java.sql.Date.valueOf(novi_datum)+"'"
    		);

    // Each value is parsed from the field text, and rabat goes through MyDouble.parseDouble. A
    // non-numeric entry throws before the statement runs, and the method returns false.
    stmt.setDouble(1, MyDouble.parseDouble(w_rabat.getText()));
    stmt.setInt(2,Integer.parseInt(w_dvo.getText()));            
    stmt.setInt(3,Integer.parseInt(w_dalikomentar.getText()));            
    stmt.setString(4,w_komentar.getText());            
    stmt.setInt(5,Integer.parseInt(ws_izdatnica.getText()));            
    stmt.setInt(6,Integer.parseInt(ws_racun.getText()));            
    stmt.setInt(7,Integer.parseInt(ws_narudzba.getText()));            
    stmt.setInt(8,Integer.parseInt(ws_ponuda.getText()));            
    stmt.setInt(9,Integer.parseInt(ws_radnal.getText()));            
    // p_poduzece equals args[0], the company used when the contract was read, so the WHERE clause
    // targets the loaded row.
    stmt.setString(10, p_poduzece);
    stmt.setString(11, w_sifpart.getText());
    stmt.setString(12, w_sifskla.getText());
 
    // The success text is set before executeUpdate; if the update throws, the caller overwrites it
    // with the failure message. The updated row count is not checked, so true means only that no
    // exception occurred.
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci promijenjeni");
            
	stmt.executeUpdate();
    stmt.close();
    
    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
    }
/*************** kraj upd_ugovor *******************/
    public static void main(String[] args) {

/* -------------- globalne vrijednosti => initParam ------------- */
       p_poduzece = args[0];
       // main needs at least seven arguments here, and the constructor reads up to args[9], so
       // callers pass ten. With fewer than seven, main ends with ArrayIndexOutOfBoundsException
       // before any window appears.
       p_nivo      = args[1];
       p_skladiste = args[2];
       p_trgovina  = args[3];
       p_godina    = args[4];
       p_status    = args[5];
       p_operater  = args[6];

       JFrame.setDefaultLookAndFeelDecorated(true);

/* ------------------------------ IniXml -------------------------- */

       try {
            // Errors while loading options are only printed; the reads below still run.
            IniXml.IniXml();
       } catch(Exception ep) { ep.printStackTrace(); } 

       helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
       dbUser     = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
       // dateFormat must be set here, before the frame is built, because the constructor uses it
       // for the date field.
       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

/* ------------- get connection ---------- */

        try {

            String databaseDriverName = dbDriver;
            // Loading the driver class lets it register with DriverManager before getConnection.
            // If either step fails, con stays null and the frame still opens with default values.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }

        // The full args array is passed on so that the constructor can read the contract key at
        // indexes 7 to 9.
        JFrame frame = new Vp03p10_2(args);

       frame.addWindowListener(new WindowAdapter() {
		   @Override
		   public void windowClosing(WindowEvent e) {

               // The shared connection is closed when the window closes; if con is null, the
               // exception is only printed.
               try {
               con.close();
               } catch(Exception sqle) {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
               }
           }});

     frame.setSize(700, 500);
      
     Fun.center(frame);
     frame.setVisible( true );
    }
}
