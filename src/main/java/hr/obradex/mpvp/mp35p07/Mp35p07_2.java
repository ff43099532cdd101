/*
 * Shows a Swing form where the user sets lower and upper bounds for store, Z, receipt, till, date,
 * operator and status, plus a choice between two radio buttons. On Ok, the bounds are turned into
 * an SQL condition fragment over alias t1, which is written into the caller's w_filter field, and
 * a readable summary is written into w_naziv. The handler then calls Mp35p07.pomrefresh() and
 * closes the window. The static main builds one instance and calls main_1 on it; main_1 loads
 * settings through IniXml, opens a JDBC connection, creates the visible window in the static frame
 * field and copies the connection and help directory into it. The Ok handler and the
 * window-closing listener both rely on that shared frame and connection.
 */
package hr.obradex.mpvp.mp35p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The action handlers are anonymous listeners set up in the constructor; the class's own
 * actionPerformed is empty.
 */
public class Mp35p07_2 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF, which the help button opens from helpDirectory.
     */
    public String w_prghelp = "Mp35p07_2";
	/**
	 * Empty in a freshly built window; main_1 copies the configured value into the displayed frame
	 * before it is shown, and the help listener reads it only at click time.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Set by main_1 on the outer instance and then copied into the displayed frame. It is null if
	 * the driver or the connection failed, which is why the Ok handler checks it before closing.
	 */
	public Connection con;
	public String naziv_cjenika = "Nefiskalizirani računi";
	/**
	 * Read by the constructor for the two date fields. A window built in main_1 keeps this initial
	 * pattern, because main_1 assigns dateFormat only on the outer instance. The Ok handler's
	 * fixed substring positions depend on this dd/MM/yyyy layout.
	 */
	public String dateFormat = "dd/MM/yyyy";
  /**
   * Static so the Ok listener can hide and dispose the window main_1 created and showed.
   */
  public static JFrame frame;
  /**
   * These seven values come from args[0] to args[6] in that order, so args must have at least
   * seven elements or construction throws ArrayIndexOutOfBoundsException.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  public String w_naziv  = "";
  protected JLabel poruka;
  public String werrmsg = " ";
  public JFormattedTextField w_siftrgod, w_siftrgdo, w_zod, w_zdo, 
                                            w_racod, w_racdo, w_kasaod, w_kasado;
	public JFormattedTextField w_datumod, w_datumdo, w_operod, w_operdo, w_statusod, w_statusdo;
	PreparedStatement stmt1 ; 
	JRadioButton butt_svi, butt_neobrađeni;
  public ButtonGroup g_obrada;

  /**
   * w_filter and w_naziv belong to the caller and receive the results; the constructor parameter
   * w_filter hides the String field of the same name, so the anonymous listeners write to the
   * caller's text field.
   */
  public Mp35p07_2 (JFormattedTextField w_filter, String [] args , JFormattedTextField w_naziv) throws ParseException {
	super.setTitle("Selektiranje podataka za prikaz");

	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
   
     // The patterns have no grouping separator, so values format as plain digits, e.g. 9999
     // becomes "9999" and not "9,999", which keeps them usable as SQL numbers.
     DecimalFormat f_siftrg = new DecimalFormat("###0");
     DecimalFormat f_sifrogr = new DecimalFormat("#####0");
     DecimalFormat f_sifkasa = new DecimalFormat("###0");
     w_siftrgod = new JFormattedTextField(f_siftrg);
     w_siftrgdo = new JFormattedTextField(f_siftrg);
     w_zod = new JFormattedTextField(f_sifrogr);
     w_zdo = new JFormattedTextField(f_sifrogr);
     w_racod = new JFormattedTextField(f_sifrogr); 
     w_racdo = new JFormattedTextField(f_sifrogr);
     w_kasaod = new JFormattedTextField(f_sifkasa);
     w_kasado = new JFormattedTextField(f_sifkasa);
     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
     // Defaults cover the widest allowed range, 0..9999 for store and till and 0..999999 for Z and
     // receipt, so an untouched form filters nothing out on these columns.
     w_siftrgod.setValue(new Integer(0));
     w_siftrgdo.setValue(new Integer(9999));
     w_zod.setValue(new Integer(0));
     w_zdo.setValue(new Integer(999999));
     w_kasaod.setValue(new Integer(0));
     w_kasado.setValue(new Integer(9999));
     w_racod.setValue(new Integer(0));
     w_racdo.setValue(new Integer(999999));
     w_datumod.setValue(new Date());
     w_datumdo.setValue(new Date());
     // Computes January 1 of the current year for the start date. The calendar starts at today
     // (the value just put in w_datumdo), then day 1 and month 0 are set, so any day of a year
     // becomes the first of January of that year with the same time of day.
     GregorianCalendar dod = new GregorianCalendar();
     dod.setTime((Date) w_datumdo.getValue()); 
     dod.set(java.util.Calendar.DAY_OF_MONTH,1);
     dod.set(java.util.Calendar.MONTH,0);
      
     Date odset = new Date();
     odset.setTime(dod.getTimeInMillis());
     w_datumod.setValue(odset);
     
     JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine ")); 
     JLabel w_siftrgdoLabel = new JLabel(Fun.Convert(" do ")); 
     JLabel w_zodLabel = new JLabel(Fun.Convert("Od Z-a ")); 
     JLabel w_zdoLabel = new JLabel(Fun.Convert(" do ")); 
     JLabel w_racodLabel = new JLabel(Fun.Convert("Od ra~una ")); 
     JLabel w_racdoLabel = new JLabel(Fun.Convert(" do ")); 
     JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase ")); 
     JLabel w_kasadoLabel = new JLabel(Fun.Convert(" do ")); 
     JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")); 
     JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do ")); 
     w_siftrgodLabel.setLabelFor(w_siftrgod);
     w_siftrgdoLabel.setLabelFor(w_siftrgdo);
     w_zodLabel.setLabelFor(w_zod);
     w_zdoLabel.setLabelFor(w_zdo);
     w_racodLabel.setLabelFor(w_racod); 
     w_racdoLabel.setLabelFor(w_racdo);
     w_kasaodLabel.setLabelFor(w_kasaod);
     w_kasadoLabel.setLabelFor(w_kasado);
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     w_siftrgod.setToolTipText(Fun.Convert("[ifra trgovine od koje se prikazuju podaci"));
     w_siftrgdo.setToolTipText(Fun.Convert("[ifra trgovine do koje se prikazuju podaci"));
     w_zod.setToolTipText(Fun.Convert("Od kojeg Z-a prikazati podatke"));
     w_zdo.setToolTipText(Fun.Convert("Do kojeg Z-a prikazati podatke"));
     w_racod.setToolTipText(Fun.Convert("Od kojeg ra~una prikazati podatke"));
     w_racdo.setToolTipText(Fun.Convert("Do kojeg ra~una prikazati podatke"));
     w_kasaod.setToolTipText(Fun.Convert("Od koje kase prikazati podatke"));
     w_kasado.setToolTipText(Fun.Convert("Do koje kase prikazati podatke"));
     w_datumod.setToolTipText(Fun.Convert("Datum Z-a od koje se lista "));
     w_datumdo.setToolTipText(Fun.Convert("Datum Z-a do koje se lista "));
     w_siftrgod.setColumns(5);
     w_siftrgdo.setColumns(5);
     w_zod.setColumns(4);
     w_zdo.setColumns(4);
     w_racod.setColumns(4); 
     w_racdo.setColumns(4);
     w_kasaod.setColumns(4);
     w_kasado.setColumns(4);
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);
     // Operator bounds hold Double values. With "###0" they format without decimals, e.g. 9999.0
     // becomes "9999".
     DecimalFormat f_oper = new DecimalFormat("###0");
     w_operod = new JFormattedTextField(f_oper);
     w_operdo = new JFormattedTextField(f_oper);
     w_operod.setValue(new Double(0));
     w_operdo.setValue(new Double(9999));
     w_operod.setHorizontalAlignment(JFormattedTextField.RIGHT);
     w_operdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
     JLabel l_operod = new JLabel(Fun.Convert("Oper ")); 
     JLabel l_operdo = new JLabel(Fun.Convert("do ")); 
     w_operod.setColumns(3);
     w_operdo.setColumns(3);
     
     // Although built as selected, "Svi" is then deselected, so "Neobrađeni" starts as the chosen
     // option; the ButtonGroup keeps the two mutually exclusive.
     butt_svi = new JRadioButton("Svi", true);
     butt_svi.setToolTipText(Fun.Convert("Prikazujem sve podatke !!!"));
     butt_svi.setSelected(false);
     
     
     butt_neobrađeni = new JRadioButton("Neobrađeni", true);
     butt_neobrađeni.setToolTipText(Fun.Convert("Prikazujem samo neobrađene !!!"));
     butt_neobrađeni.setSelected(true);
     
     g_obrada = new ButtonGroup();
     g_obrada.add(butt_svi);
     g_obrada.add(butt_neobrađeni);
     
     
     // Status bounds default to 0..9999999, again the full range.
     DecimalFormat f_status = new DecimalFormat("######0");
     w_statusod = new JFormattedTextField(f_status);
     w_statusod.setValue(new Integer(0));
     JLabel l_statusod = new JLabel(Fun.Convert("Od statusa ")); 
     w_statusod.setToolTipText(Fun.Convert("Status za koji prikazijemo podatke - inače broj kontrolne liste koja dolazi na mail"));
     w_statusod.setColumns(5);
     w_statusdo = new JFormattedTextField(f_status);
     w_statusdo.setValue(new Integer(9999999));
     JLabel l_statusdo = new JLabel(Fun.Convert(" do ")); 
     w_statusdo.setToolTipText(Fun.Convert("Status za koji prikazijemo podatke - inače broj kontrolne liste koja dolazi na mail"));
     w_statusdo.setColumns(5);
                                                  
     // The red message label starts as blanks so the row gets a width before any text is set.
     poruka = new JLabel("                                 "); 
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(
                          0, // top
                          0, // left
                          0, // bottom
                          0) // right
                          );
     // Rows 0 to 6 each hold "from" label, "from" field, "to" label and "to" field in columns 0 to
     // 3. The single constraints object c is reused, so every setConstraints call must come after
     // all fields it needs have been set.
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     c.insets.left = 5;

     textControlsPane.setLayout(gridbag);
     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;
     c.weightx = 0.0;
     c.weighty = 0.0;
     c.insets.top = 5;

     c.gridx = 0; 
     c.gridy = 0;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_siftrgodLabel, c);
     textControlsPane.add(w_siftrgodLabel);

     c.gridx = 1; 
     c.gridy = 0;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_siftrgod, c);
     textControlsPane.add(w_siftrgod);

     c.gridx = 2; 
     c.gridy = 0;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_siftrgdoLabel, c);
     textControlsPane.add(w_siftrgdoLabel);

     c.gridx = 3; 
     c.gridy = 0;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_siftrgdo, c);
     textControlsPane.add(w_siftrgdo);

     c.gridx = 0; 
     c.gridy = 1;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_zodLabel, c);
     textControlsPane.add(w_zodLabel);

     c.gridx = 1; 
     c.gridy = 1;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_zod, c);
     textControlsPane.add(w_zod);

     c.gridx = 2; 
     c.gridy = 1;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_zdoLabel, c);
     textControlsPane.add(w_zdoLabel);

     c.gridx = 3; 
     c.gridy = 1;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_zdo, c);
     textControlsPane.add(w_zdo);

     c.gridx = 0; 
     c.gridy = 2;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_racodLabel, c);
     textControlsPane.add(w_racodLabel);

     c.gridx = 1; 
     c.gridy = 2;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_racod, c);
     textControlsPane.add(w_racod);

     c.gridx = 2; 
     c.gridy = 2;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_racdoLabel, c);
     textControlsPane.add(w_racdoLabel);

     c.gridx = 3; 
     c.gridy = 2;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_racdo, c);
     textControlsPane.add(w_racdo);

     c.gridx = 0; 
     c.gridy = 3;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_kasaodLabel, c);
     textControlsPane.add(w_kasaodLabel);

     c.gridx = 1; 
     c.gridy = 3;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_kasaod, c);
     textControlsPane.add(w_kasaod);

     c.gridx = 2; 
     c.gridy = 3;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_kasadoLabel, c);
     textControlsPane.add(w_kasadoLabel);

     c.gridx = 3; 
     c.gridy = 3;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_kasado, c);
     textControlsPane.add(w_kasado);

     c.gridx = 0; 
     c.gridy = 4;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);

     c.gridx = 1; 
     c.gridy = 4;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);

     c.gridx = 2; 
     c.gridy = 4;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_datumdoLabel, c);
     textControlsPane.add(w_datumdoLabel);

     c.gridx = 3; 
     c.gridy = 4;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_datumdo, c);
     textControlsPane.add(w_datumdo);

     c.gridx = 0; 
     c.gridy = 5;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(l_operod, c);
     textControlsPane.add(l_operod);

     c.gridx = 1; 
     c.gridy = 5;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_operod, c);
     textControlsPane.add(w_operod);

     c.gridx = 2; 
     c.gridy = 5;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(l_operdo, c);
     textControlsPane.add(l_operdo);

     c.gridx = 3; 
     c.gridy = 5;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_operdo, c);
     textControlsPane.add(w_operdo);

      c.gridx = 0; 
     c.gridy = 6;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(l_statusod, c);
     textControlsPane.add(l_statusod);

     c.gridx = 1; 
     c.gridy = 6;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_statusod, c);
     textControlsPane.add(w_statusod);

     c.gridx = 2; 
     c.gridy = 6;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(l_statusdo, c);
     textControlsPane.add(l_statusdo);

     c.gridx = 3; 
     c.gridy = 6;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(w_statusdo, c);
     textControlsPane.add(w_statusdo);

     c.gridx = 0; 
     c.gridy = 7;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(butt_svi, c);
     textControlsPane.add(butt_svi);

     c.gridx = 0; 
     c.gridy = 8;
     c.gridwidth = 1; 
     c.gridheight = 1;
     gridbag.setConstraints(butt_neobrađeni, c);
     textControlsPane.add(butt_neobrađeni);

     // REMAINDER makes the message label span the rest of row 8, and the anchor is switched to
     // CENTER only from here on.
     c.gridwidth = GridBagConstraints.REMAINDER; //last
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0; 
     c.gridy = 8;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

     textControlsPane.setBorder(
     BorderFactory.createCompoundBorder(
               BorderFactory.createTitledBorder(
                         ""),
               BorderFactory.createEmptyBorder(5,5,5,5))
               );
               JPanel leftPane = new JPanel();
               BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
               leftPane.setLayout(leftBox);

  leftPane.add(textControlsPane);
          // Poseban panel za "radna" dugmad
     JPanel p = new JPanel();
     // The Clear button gets a listener below, but only Ok and the help button are added to panel
     // p.
     JButton wok = new JButton("Ok");
	 JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp        = new JButton(Fun.Convert("Pomo}")); 
     whelp.setMnemonic(KeyEvent.VK_H);
	 wok.setMnemonic(KeyEvent.VK_O);
     wok.addActionListener(
     new ActionListener() {
               public void actionPerformed(ActionEvent e) {
               try{
            	   String novi_datum = "";
            	   String novi_datum1 = "";
                   String ddd = "";
                   String dday = "";
                   String dmonth = "";
                   String dyear = "";
                   String ddd1 = "";
                   String dday1 = "";
                   String dmonth1 = "";
                   String dyear1 = "";
					try
				    {	
                         // Converts the start date text from dd/MM/yyyy to yyyy-MM-dd by fixed
                         // positions: characters 0-1 are the day, 3-4 the month and 6 onward the
                         // year. If the text is shorter, the exception is swallowed and novi_datum
                         // stays empty, so the SQL compares against ''.
                         ddd = fieldValue(w_datumod);
                         dday =  ddd.substring(0,2) ;
                         dmonth = ddd.substring(3,5);
                         dyear =  ddd.substring(6);
                         novi_datum = dyear+"-"+dmonth+"-"+dday;
				    }
				    catch (Exception ed)
				    {
					
				    }
					try
				    {	
                        // Same conversion for the end date. dday1, dmonth1 and dyear1 are also
                        // reused to print the summary in dd.MM.yyyy form.
                        ddd1 = fieldValue(w_datumdo);
                        dday1 =  ddd1.substring(0,2) ;
                        dmonth1 = ddd1.substring(3,5);
                        dyear1 =  ddd1.substring(6);
                        novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
				    }
				    catch (Exception ed)
				    {
					
				    }
 
                    String w1_filter = "  and    t1.status   = 0 ";
			         
                    if (butt_neobrađeni.isSelected()) {
                    	w1_filter = "  and    t1.status   = 0 ";
                    }
                    if (butt_svi.isSelected()) {
                    	w1_filter = "  and    t1.status   < 999 ";
                    }
                 
            		// Each bound goes through fieldValue, so the filter uses the last value the
            		// formatter accepted, not raw text. Numbers are inserted unquoted, while the
            		// date and operator bounds are wrapped in single quotes. The fragment begins
            		// with " and", so the caller must append it after an existing condition.
            		w_filter.setValue
                          (  " and t1.siftrg  between "+ fieldValue(w_siftrgod).trim() + 
                             " and    "+ fieldValue(w_siftrgdo).trim() 
                           + " and t1.z       between "+ fieldValue(w_zod).trim() +  
                             " and  "+ fieldValue(w_zdo).trim() 
                           + " and t1.brrac   between "+ fieldValue(w_racod).trim() +  
                             " and  "+ fieldValue(w_racdo).trim()  
                           + " and t1.sifkasa between "+ fieldValue(w_kasaod).trim() +  
                             " and  "+ fieldValue(w_kasado).trim() 
                           + " and t1.datz between '"+ novi_datum + "'" +  
                             " and  '"+ novi_datum1+"'" 
                           + " and t1.oper between '"+ fieldValue(w_operod) + "'" +  
                             " and  '"+ fieldValue(w_operdo) +"'"
                           + " and t1.status   between "+ fieldValue(w_statusod).trim() +  
                             " and  "+ fieldValue(w_statusdo).trim() 
                           );

            		// The summary uses getText(), i.e. the raw typed text, so it can differ from
            		// the filter when an entry failed to parse and fieldValue fell back to the
            		// previous value. The embedded "\n" breaks the summary into three lines.
            		w_naziv.setValue
                          (  " Od trgovine "+ w_siftrgod.getText().trim() + 
                             " do "+ w_siftrgdo.getText().trim() 
                           + " , od Z-a "+ w_zod.getText().trim() +  
                             " do "+ w_zdo.getText().trim() 
                           + " , od racuna "+ w_racod.getText().trim() +  
                             " do "+ w_racdo.getText().trim() + "\n"
                           + " , od kase "+ w_kasaod.getText().trim() +  
                             " do "+ w_kasado.getText().trim() 
                           + " , od datuma "+ dday + "." + dmonth +  "."+ dyear 
                             +  " do "+ dday1 + "." + dmonth1 +  "."+ dyear1 + "\n"
                           + " , od operatera "+ w_operod.getText().trim() +  
                             " do "+ w_operdo.getText().trim() 
                           + " , od statusa  "+ w_statusod.getText().trim() +  
                             " do "+ w_statusdo.getText().trim() 
                           );
            		 		
            		// The caller is asked to refresh only after both w_filter and w_naziv are set,
            		// so the refresh sees the new condition. The window is then hidden and
            		// disposed, and the connection copied into this frame is closed.
            		Mp35p07.pomrefresh();
            		frame.setVisible(false);
            		frame.dispose(); 
            		if (con != null) con.close();
                  } catch (Exception ep) {
                  ep.printStackTrace();
               } 
               }
     }
     );	 
	  wcancel.addActionListener(
		    new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		    	  // Resets the caller's filter to the default condition of status equal to 0
		    	  // without touching the form fields or the summary.
		    	  w_filter.setValue("  and    t1.status   = 0 ");
		      }
		    }
	  );
	  
   
	  whelp.addActionListener(
			    new ActionListener() {
			      public void actionPerformed(ActionEvent A) {
			        String ppp[] = new String[1];
			        // Builds "<helpDirectory>/Mp35p07_2.pdf" as the single argument passed to
			        // Fun.run.
			        ppp[0] =  helpDirectory +  "/"+ w_prghelp +".pdf";
			        try {
			          Fun.run(ppp);
			        } catch (Exception e) {
			          e.printStackTrace();
			        }
			      }
			  } );
     
      
     
     p.add(wok);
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
   * Tries to commit the typed text into the field's value. If parsing fails, the previous valid
   * value is kept, e.g. typing "abc" into w_zod still yields "0". The value is then returned in
   * the formatter's own string form, which is how dates come out as dd/MM/yyyy and numbers as
   * plain digits.
   */
  private static String fieldValue(JFormattedTextField field) throws ParseException {
    try {
      field.commitEdit();
    } catch (ParseException pe) {
      // keep the last valid value
    }
    return field.getFormatter().valueToString(field.getValue());
  }

	/**
	 * Loads settings, connects to the database and shows the window. The frame it creates is a
	 * second instance; this instance only holds the settings and connection until they are copied
	 * across.
	 */
	public void main_1(JFormattedTextField w_filter, String [] args , JFormattedTextField w_naziv)
	{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		  // Must be called before the JFrame is constructed to affect its decorations.
		  JFrame.setDefaultLookAndFeelDecorated(true);
  
		  
		    
		  // If loading the configuration fails, the exception is printed and the lookups below
		  // still run.
		  try {
		      IniXml.IniXml();
		  } catch (Exception ep) {
		       ep.printStackTrace();
		  }
		  // Each key is read with a fallback passed as the second argument; most fall back to
		  // "N/A", and dateFormat falls back to the pattern used by the date fields.
		  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		  dbUser = IniXml.opcije.get("dbUser", "N/A");
		  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		  
		  sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

	      try
	      {
	          String databaseDriverName = dbDriver;
	          // Loading the driver class by name lets DriverManager find it for dbUrl. On failure
	          // con stays null and the window is still created and shown.
	          Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl
	                                        , dbUser
                                            , dbPassword
	                                            );
	       }
	       catch (Exception sqle)
	       {
	    	   	   sqle.printStackTrace();
	    	   	   System.out.println(sqle.getMessage());
	       } 
  // Create a frame
  
      try{

	  // The new window is created with the same caller fields and arguments. Its con and
	  // helpDirectory start unset and are filled from this instance right after, before any
	  // listener can run.
	  frame = new Mp35p07_2(w_filter, args, w_naziv);
	  ((Mp35p07_2) frame).con = con;
	  ((Mp35p07_2) frame).helpDirectory = helpDirectory;
  // Listen for window closing event
     frame.addWindowListener(
          new WindowAdapter() {
               @Override
               public void windowClosing(WindowEvent e) {
        	   		// Closing the window without Ok resets the caller's filter to the default
        	   		// condition of status 0 but does not call pomrefresh or change w_naziv. The
        	   		// connection is closed here, and a null con or a failed close is only printed.
        	   		w_filter.setValue("  and    t1.status   = 0 ");
                    try{
                           con.close();
                    }
	       			catch (Exception sqle)
			  	{
			 	   	   sqle.printStackTrace();
			 	   	   System.out.println(sqle.getMessage());
			 	}
	
               }
     });

  // Size is fixed at 500 by 350 pixels before the window is centred and shown.
  frame.setSize (500,  350);

  Fun.center(frame);
  
  
  frame.setVisible (true);
  
  
  
  
    } catch (Exception e){
         e.printStackTrace();
         System.out.println(e.getMessage());
    }
 
	}

	/**
	 * Entry point called with the caller's filter and summary fields. It builds an instance only
	 * to run main_1 on it; construction and main_1 failures are printed and not rethrown.
	 */
	public static void main(JFormattedTextField w_filter, String [] args , JFormattedTextField w_naziv) {
      try{
    	      
    	     
    	 Mp35p07_2 m= new Mp35p07_2(w_filter,args,w_naziv);
         m.main_1(w_filter,args,w_naziv);
  
	  }catch (Exception e){
         e.printStackTrace();
         System.out.println(e.getMessage());
	  }  

    }
}
