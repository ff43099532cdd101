/*
 * Builds a search dialog that collects range filters (partner code, turnover code, dates, document
 * number, free text, payment type) and turns them into an SQL condition fragment for the parent
 * window. The constructor reads settings through IniXml, opens a JDBC connection and builds
 * formatted fields with defaults and their linked combos. It then lays everything out with
 * GridBagLayout and wires the OK and help buttons. Pressing OK stores the fragment in
 * parent.sql_filter, calls parent.pomrefresh(), disposes the frame and closes the connection. The
 * static main(args, prnt) constructs and shows the dialog.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Search frame. Its own actionPerformed does nothing; all button and focus handling is done by the
 * anonymous listeners attached in the constructor.
 */
public class Mp41p01f_6 extends MyJFrame implements ActionListener {

	/**
	 * Used to form the help file path: helpDirectory + "/" + "Mp41p01f_6" + ".pdf", opened by the
	 * help button.
	 */
	public String w_prghelp = "Mp41p01f_6";
	
	// pomocne varijable
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator in between, so pdfDirectory
	 * must already end with one; "/pdf/" gives "/pdf/Porezne_stope.pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for the two date fields, read from the settings with "dd/MM/yyyy" as the default.
	 */
	public String dateFormat = "";
	/**
	 * Opened in the constructor and closed either by OK or by closing the window. If opening fails
	 * it stays null, and both close calls swallow the resulting exception.
	 */
	public Connection con;
	public String naziv_cjenika = "Porezne_stope";
	
	/**
	 * Self reference so the anonymous listeners can hide and dispose this window.
	 */
	public Mp41p01f_6 frame;
	/**
	 * Receives the built filter in sql_filter and is refreshed through pomrefresh() when OK is
	 * pressed.
	 */
	public Mp41p01f parent;
	
	/**
	 * Filled from args[0..6] in the constructor. p_poduzece is passed to every combo, and p_godina
	 * must parse as an int because it sets the starting year of w_datumod.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	/**
	 * Red, centred status line at the bottom of the form; OK clears it to a single space.
	 */
	protected JLabel poruka;

	public String werrmsg = "";	// error message
	/**
	 * Fields ending in od/do are the lower and upper bounds of the same "between" condition built
	 * by OK.
	 */
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_obracpp;
	
	/**
	 * Combos bound to the text field of the same range bound and filtered by p_poduzece.
	 */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public TvrplacFis_Combo Cobracpp;
	public JCheckBox b_faktura;
		
		/**
		 * Requires at least seven entries in args. ParseException can only come from the
		 * MaskFormatter mask, and main catches any constructor exception.
		 */
		public Mp41p01f_6(final String args[], final Mp41p01f prnt) throws ParseException {
			
			super.setTitle(Fun.Convert("Tra`enje"));
			this.setSize(850,300);
			Fun.center(this);
			frame = this;
			parent = prnt;
			// uzmi stringove
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			
			// ini xml
			try 
				{
					// A failure here is only printed; the option lookups below still run with
					// their second argument as the fallback value.
					IniXml.IniXml();
				} 
			catch ( Exception ep ) 
				{
					ep.printStackTrace();
				}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			
			// odreditivanje datuma
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			
			// *************************************** SPAJANJE NA BAZU *****************************
			try 
				{
					String databaseDriverName = this.dbDriver;
					// Loads the driver class by name before asking DriverManager for a connection.
					// Any failure is printed, con remains null and the dialog is still built.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(this.dbUrl, dbUser, dbPassword );
				} 
			catch ( Exception sqle ) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());  
				}
			// Closing the window releases the connection; exceptions, including a null con, are
			// ignored.
			this.addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { try { con.close(); } catch (Exception e1) {}}});
			
//			 definiraj masku
			DecimalFormat f_bropri = new DecimalFormat("#####0");
			DecimalFormat f_sifpart = new DecimalFormat("#######0");
			DecimalFormat f_sifprom = new DecimalFormat("###0");
			SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
			// Thirty '*' placeholders accept any character. Unused positions are padded, which is
			// why the OK handler trims the text.
			MaskFormatter    f_naziv    = new MaskFormatter("******************************");
			w_sifpartod = new JFormattedTextField(f_sifpart);
			w_sifpartdo = new JFormattedTextField(f_sifpart);
			w_sifpromod = new JFormattedTextField(f_sifprom);
			w_sifpromdo = new JFormattedTextField(f_sifprom);
			// datumi za ispis
			w_datumod = new JFormattedTextField(f_datum);
			w_datumdo = new JFormattedTextField(f_datum);
			w_bropriod = new JFormattedTextField(f_bropri);
			w_broprido = new JFormattedTextField(f_bropri);
			w_uvjet = new JFormattedTextField(f_naziv);
			
			// Five days back is only a first value for w_datumod; it is overwritten below with the
			// start of the working year.
			Calendar calendar = Calendar.getInstance();
						calendar.add(Calendar.DATE, -5);
			// The defaults span the whole allowed range (0..99999999, 0..9999, 0..999999), so
			// fields the user leaves untouched do not narrow the search.
			w_sifpartod.setValue(new Integer(0));
			w_sifpartdo.setValue(new Integer(99999999));
	 		w_sifpromod.setValue(new Integer(0));
			w_sifpromdo.setValue(new Integer(9999));
			w_datumod.setValue(calendar.getTime());
	 		w_datumdo.setValue(new Date());
			w_bropriod.setValue(new Integer(0));
			w_broprido.setValue(new Integer(999999));
			// A blank value trims to "", which makes OK skip the comment condition.
			w_uvjet.setValue(new String(" "));
			
			// pocetni datum je 1. sijecnja odabrane godine
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime((Date) w_datumdo.getValue());
			dod.set(Calendar.DAY_OF_MONTH, 1);
			dod.set(Calendar.MONTH, Calendar.JANUARY);
			dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date odset = new Date();
			odset.setTime(dod.getTimeInMillis());
			w_datumod.setValue(odset);

			// za traze
 			Csifpartod = (new Tpartner_Combo(w_sifpartod,15, p_poduzece));
			Csifpartdo = (new Tpartner_Combo(w_sifpartdo,15, p_poduzece));
 			Csifpromod = (new TvrpromVpi_Combo(w_sifpromod,15, p_poduzece));
 			Csifpromdo = (new TvrpromVpi_Combo(w_sifpromdo,15, p_poduzece));
 			// Decides which column the number range applies to: brojfak when checked, brojizd
 			// otherwise. It starts checked.
 			b_faktura  =   new JCheckBox();

			JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
			JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
			JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
			JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
			JLabel w_datumodLabel = new JLabel(Fun.Convert("Od ra\u010duna "));
			JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
			JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od ra\u010duna "));
			JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
			JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
			JLabel bl_faktura = new JLabel(Fun.Convert("Faktura"));
			
 			w_sifpartodLabel.setLabelFor(w_sifpartod);
 			w_sifpartdoLabel.setLabelFor(w_sifpartdo);
 			w_sifpromodLabel.setLabelFor(w_sifpromod);
 			w_sifpromdoLabel.setLabelFor(w_sifpromdo);
 			w_datumodLabel.setLabelFor(w_datumod);
 			w_datumdoLabel.setLabelFor(w_datumdo);
			w_bropriodLabel.setLabelFor(w_bropriod);
			w_bropridoLabel.setLabelFor(w_broprido);
			w_uvjetLabel.setLabelFor(w_uvjet);
	 		bl_faktura.setLabelFor(b_faktura);
 			
 			w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
			w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
			w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
			w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
			w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
			w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
			w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
			w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
			w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
			b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));
			
			// Column counts only size the fields on screen; they do not limit what can be typed.
			w_sifpartod.setColumns(5);
			w_sifpartdo.setColumns(5);
 			w_sifpromod.setColumns(3);
			w_sifpromdo.setColumns(3);
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			w_bropriod.setColumns(5);
			w_broprido.setColumns(5);
			w_uvjet.setColumns(15);
			b_faktura.setSelected(true);
			
			// nacin placanja
			DecimalFormat f_sifra = new DecimalFormat("###0");
			// The value 0 means "any payment type": OK adds the obracpp condition only for a
			// non-zero code.
			w_obracpp = new JFormattedTextField(f_sifra);
			
			w_obracpp.setValue(new Integer(0));
			JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
			w_obracpp.setToolTipText(Fun.Convert("[ifra vrste pla\u0107anja"));
			w_obracpp.setColumns(6);
			Cobracpp = (new TvrplacFis_Combo(w_obracpp,15, p_poduzece));

			// The run of spaces gives the status label its initial width in the layout.
			poruka = new JLabel("                                      ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(java.awt.Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			
			
// 			 Put the components in a text controls panel
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(5,5,0,0);
			textControlsPane.setLayout(gridbag);
			
			// All cells are anchored left with no stretching. Only gridx/gridy/gridwidth change
			// per component below, so these settings carry over to every cell.
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;		//reset to default
			c.weightx = 0.0;		//reset to default
			c.weighty = 0;
			c.insets = new Insets(5,5,0,0);
			
			// ra\u010duni -datum

			
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumodLabel, c);
			textControlsPane.add(w_datumodLabel);
			
			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumod, c);
			textControlsPane.add(w_datumod);
			
			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdoLabel, c);
			textControlsPane.add(w_datumdoLabel);

			c.gridx = 4;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdo, c);
			textControlsPane.add(w_datumdo);

			// sifra partnera
			
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartodLabel , c);
			textControlsPane.add(w_sifpartodLabel);

			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartod, c);
			textControlsPane.add(w_sifpartod);

			c.gridx = 2;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpartod, c);
			textControlsPane.add(Csifpartod);

			c.gridx = 3;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartdoLabel , c);
			textControlsPane.add(w_sifpartdoLabel);

			c.gridx = 4;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartdo, c);
			textControlsPane.add(w_sifpartdo);

			c.gridx = 5;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpartdo, c);
			textControlsPane.add(Csifpartdo);

			
			// sifra prometa
			
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromodLabel , c);
			textControlsPane.add(w_sifpromodLabel);
			

			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromod, c);
			textControlsPane.add(w_sifpromod);

			c.gridx = 2;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpromod, c);
			textControlsPane.add(Csifpromod);

			c.gridx = 3;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromdoLabel , c);
			textControlsPane.add(w_sifpromdoLabel);

			c.gridx = 4;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromdo, c);
			textControlsPane.add(w_sifpromdo);

			c.gridx = 5;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpromdo, c);
			textControlsPane.add(Csifpromdo);


			// broj otpremnice
			
			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_bropriodLabel, c);
			textControlsPane.add(w_bropriodLabel);

			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_bropriod, c);
			textControlsPane.add(w_bropriod);

			c.gridx = 3;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_bropridoLabel, c);
			textControlsPane.add(w_bropridoLabel);

			c.gridx = 4;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_broprido, c);
			textControlsPane.add(w_broprido);

			// komentar
			c.gridx = 0;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_uvjetLabel, c);
			textControlsPane.add(w_uvjetLabel);

			c.gridx = 1;
			c.gridy = 6;
			// The text field spans columns 1 and 2, the width a field plus its combo take in the
			// rows above.
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(w_uvjet, c);
			textControlsPane.add(w_uvjet);

			// nacin placanja
			
			c.gridx = 0;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_obracpp, c);
			textControlsPane.add(l_obracpp);
			
			c.gridx = 1;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_obracpp, c);
			textControlsPane.add(w_obracpp);

			c.gridx = 2;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Cobracpp, c);
			textControlsPane.add(Cobracpp);

			// status bar
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			c.anchor = 	GridBagConstraints.CENTER;			
			c.gridx = 0;
			c.gridy = 8;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

			// levi panel
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));
			// The field panel is wrapped in a vertical box so it stacks above the button row in
			// the content pane.
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);
			
//			 deseni panel
			JPanel p = new JPanel();
			// Alt+O triggers OK and Alt+H opens help.
			JButton wok = new ok_button();
			wok.setBorderPainted(false);
			wok.setMnemonic(KeyEvent.VK_O);

			
			JButton whelp = new help_button();
			whelp.setBorderPainted(false);
			whelp.setMnemonic(KeyEvent.VK_H);
			
			wok.addActionListener(new ActionListener() 
				{
					public void actionPerformed(final ActionEvent e)
						{
							// Each condition starts with " and " so the fragment can be appended
							// to an existing WHERE clause. With the defaults it begins " and
							// t1.sifpart between 0 and 99999999 and t1.sifprom between 0 and
							// 9999". Text that is not a number makes parseLong throw, and the
							// handler stops before the parent is touched.
							String where = "";
							where = where + " and t1.sifpart between " + Long.parseLong(w_sifpartod.getText().trim()) + " and " + Long.parseLong(w_sifpartdo.getText().trim());
							where = where + " and t1.sifprom between " + Long.parseLong(w_sifpromod.getText().trim()) + " and " + Long.parseLong(w_sifpromdo.getText().trim());
							// datum racuna
							try { w_datumod.commitEdit(); } catch (ParseException pe) {}
							try { w_datumdo.commitEdit(); } catch (ParseException pe) {}
							where = where + " and t1.datizd between '" + new java.sql.Date(((Date) w_datumod.getValue()).getTime()) + "' ";
							where = where + " and '" + new java.sql.Date(((Date) w_datumdo.getValue()).getTime()) + "' ";
							// The single pair of number fields is applied to the invoice number or
							// to the issue-note number, depending on the checkbox.
							if ( b_faktura.isSelected() ) 
								{
									where = where + " and t1.brojfak between " + Long.parseLong(w_bropriod.getText().trim()) + " and " + Long.parseLong(w_broprido.getText().trim());
								}
								else
									{
										where = where + " and t1.brojizd between " + Long.parseLong(w_bropriod.getText().trim()) + " and " + Long.parseLong(w_broprido.getText().trim());
									}
							// komentar
							
							if (w_uvjet.getText().trim().compareTo("")==0) {
								where = where + "";
							}
							else {
							where = where + " and (    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')" ; //where clause (<naziv za odabir> is like %’<traženi uvjet>’%)
							}
							// Read from the field's text, so a code typed but not yet committed is
							// still used.
							int obracpp = Integer.parseInt(w_obracpp.getText().trim());
							if (obracpp != 0) {
								where = where + " and  t1.obracpp = " + obracpp + " ";
							}
							
							// The filter must be set before pomrefresh() so the refresh uses it.
							// The window and connection are released only after the parent has
							// refreshed.
							parent.sql_filter = where;							
							poruka.setText(" ");
							parent.pomrefresh();
							frame.setVisible(false);
							frame.dispose();
							try { con.close(); } catch (Exception e1) {}
				}
			});
		
		
				
			whelp.addActionListener(new ActionListener() 
				{
					public void actionPerformed(final ActionEvent event) 
							{
								// Passed as a single-element array to Fun.run; any failure is
								// printed and the dialog stays open.
								String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
								try 
									{
										Fun.run(ppp);
									} catch (Exception e) {e.printStackTrace();}
								
							}
						}
					);
			// Moving focus from the text field on to OK triggers OK, so tabbing on to it runs the
			// search and closes the window.
			w_uvjet.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// isTemporary excludes focus lost through window switching, and isVisible
					// stops a second click after OK has already hidden the frame.
					if (!e.isTemporary() && frame.isVisible() && e.getOppositeComponent() == wok)
						wok.doClick();
				}
			});
			// The two buttons sit side by side in a horizontal box below the fields.
			p.add(wok);
			p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);		
				p.setLayout(leftBox1);
		
			// The content pane stacks the field panel above the button row.
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);		
			contentPane.setLayout(box);
			contentPane.add(leftPane); 
			contentPane.add(p);
			
			this.setContentPane(contentPane);
			
		}
		/**
		 * Intentionally empty.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			
		}

		/**
		 * Not a JVM entry point, because it takes the parent window as a second argument. Any
		 * exception from construction is printed and shown in an error dialog with no owner
		 * window.
		 */
		public static void main(final String[] args, final Mp41p01f prnt) { 
			        
		        try 
					{
						Mp41p01f_6 tf = new Mp41p01f_6(args, prnt);
			      
						tf.setVisible(true);
					}catch (Exception ep) 
						         {
									ep.printStackTrace();
	            					Fun.ErrDialog(null,ep.getMessage());
			             		 }
		} // End Main
		
} // End Class
