/*
 * Builds a Swing window that collects a report's parameters (date, item range, difference limits,
 * group list, item-mark list and two flags) and passes them as a string array to Mp39p02. The
 * constructor needs seven context values in args[0..6], which every button copies into the arrays
 * it sends. The Artikli button hands Mp25p01_art whichever item-range field last lost focus, kept
 * in the static p_artikal. main_1 reads settings through IniXml, opens a JDBC connection that is
 * closed when the shown window closes, and displays the form. concat copies a PDF page by page
 * into a new file and stamps each page with a page counter.
 */
package hr.obradex.mpvp.mp39p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * <p>
 * Description: Unos parametara za inventurni elaborat MP
 * </p>
 */
public class Mp39p02_4 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Mp39p02_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * main_1 uses it as the file name of sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	public static JFrame m;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_datumod, w_sifartod, w_sifartdo, w_stranaod, w_stranado, w_limit, w_limitdo, w_robgr,
			w_uvjet;
	public final javax.swing.JButton wartikli;
	public JCheckBox b_novastrana, b_sumirati, b_poinv;
	/**
	 * Static, so it is shared by every instance; it is null until one of the two item fields loses
	 * focus.
	 */
	public static JComponent p_artikal;

	/**
	 * args must hold at least seven entries, or the assignments below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Mp39p02_4(String[] args) {
		super.setTitle("Inventurni elaborat MP");
		try {
			// A failed settings load is only printed, and construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// kreiranje komponenata

		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		// Limits always show two decimals, so the default 0 reads back as "0.00" and 9999999 as
		// "9999999.00".
		DecimalFormat f_limit = new DecimalFormat("####0.00");
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_stranaod = new JFormattedTextField(f_sifrogr);
		w_stranado = new JFormattedTextField(f_sifrogr);
		w_limit = new JFormattedTextField(f_limit);
		w_limitdo = new JFormattedTextField(f_limit);
		b_novastrana = new JCheckBox();
		b_sumirati = new JCheckBox();
		b_poinv = new JCheckBox();

		// The defaults span the whole range (items 0 to 999999999, difference 0 to 9999999), so
		// pressing OK unchanged selects everything for today's date.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(9999));
		w_limit.setValue(new Double(0));
		w_limitdo.setValue(new Double(9999999));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_limitLabel = new JLabel(Fun.Convert("Razlika ve\u0107a od"));
		JLabel w_limitLabeldo = new JLabel(Fun.Convert("do"));
		JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
		JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Samo razlike"));
		JLabel b_poinvLabel = new JLabel(Fun.Convert("Samo stavke iz inventure !"));

		// dodjeljivanje svaki JLabel pridruzenoj kontroli

		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_limitLabel.setLabelFor(w_limit);
		b_novastranaLabel.setLabelFor(b_novastrana);
		b_sumiratiLabel.setLabelFor(b_sumirati);

		// tool tips

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));

		// sirine komponenata

		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_limit.setColumns(6);
		w_limitdo.setColumns(6);

		MaskFormatter f_robgr;
		// Create a formatter for strings of at most 30 characters
		try {
			f_robgr = new MaskFormatter("******************************");
		} catch (Exception ep) {
			f_robgr = null;
		}

		w_robgr = new JFormattedTextField(w_robgr);

		JLabel l_robgr = new JLabel("Robne grupe");

		w_robgr.setToolTipText("Robne grupe za koje \u017eelimo obradu npr 19,13,55 (odvojene zarezom) ");

		w_robgr.setColumns(8);

		w_robgr.setValue(new String(" "));

		MaskFormatter f_naziv;
		// Create a formatter for strings of at most 30 characters
		try {
			// Each '*' accepts any character, so the field takes up to 30 characters; if the mask
			// cannot be built, the field gets a null formatter.
			f_naziv = new MaskFormatter("******************************");
		} catch (Exception ep) {
			f_naziv = null;
		}

		w_uvjet = new JFormattedTextField(f_naziv);

		// The default is a quoted, comma-separated list, which the label shows as the contents of
		// an "in (" list; getText returns all 30 mask positions, so the value sent on OK carries
		// trailing placeholder characters.
		w_uvjet.setValue(new String("'R','A', 'U'"));

		JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));

		w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U') "));

		w_uvjet.setColumns(20);

		// The blank text gives the red message label some width before any message is shown.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Recording the field on focus loss means that clicking Artikli, which takes focus away,
		// leaves p_artikal pointing at the item field just used.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("OK"));

		// setiranje mnemonika
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_O);

		// dodavanje listenera
		wstampa1.addActionListener(new ActionListener() {
			// Fills a 25-slot array: slots 0-5 hold the context values, 6 the operator, 7-8 the
			// item range, 9 the date, 10 the differences-only flag, 11 and 13 the lower and upper
			// limits, 12 the inventory-only flag, 14 the groups, 15 the mark list, and 16-24 stay
			// empty.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp39p02_4";
				try {
					// This assignment replaces the program name written two lines above, so slot 6
					// ends up holding the operator.
					par[6] = p_operater;
					// getText returns the text as displayed, so an edit that was not committed is
					// passed exactly as typed.
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_datumod.getText();
					// A checkbox becomes "1" when ticked and "0" otherwise; slot 12 follows the
					// same rule.
					if (b_sumirati.isSelected()) {
						par[10] = "1";
					} else {
						par[10] = "0";
					}
					par[11] = w_limit.getText();
					if (b_poinv.isSelected()) {
						par[12] = "1";
					} else {
						par[12] = "0";
					}
					par[13] = w_limitdo.getText();
					par[14] = w_robgr.getText();
					par[15] = w_uvjet.getText();
					Mp39p02 myprg = new Mp39p02(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					// Mp39p02.main receives the same array that was passed to the constructor
					// above.
					hr.obradex.mpvp.mp39p01.Mp39p02.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The picker gets a nine-slot array: the same context and operator in 0-6 and "0"
				// in slots 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp39p02_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					Mp25p01_art zzz = new Mp25p01_art(par, p_artikal);
					hr.obradex.util.Mp25p01_art.main(par, p_artikal);
					// The message label is cleared after the picker call returns.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The path joins the help directory and program name with "/", so "/h" gives
				// "/h/Mp39p02_4.pdf"; a missing setting gives "N/A/Mp39p02_4.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// Tabbing out of the upper-limit field runs OK. A temporary loss, such as switching
		// windows, is ignored, and focus moving to OK itself is skipped so that a click on OK does
		// not run the report twice.
		w_limitdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary() && e.getOppositeComponent() != wstampa1) {
					wstampa1.doClick();
				}
			}
		});

		// The BorderLayout constraint has no effect here, because the panel keeps its default
		// FlowLayout and lays the three buttons out left to right in the order they are added.
		JPanel p = new JPanel();
		p.add(wartikli, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);
		p.add(wstampa1, BorderLayout.CENTER);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// GUI elementi
		JPanel textControlsPane = new JPanel();

		// The names in these expressions are the same keys passed to textControlsPane.add below.
		// Each row sits 10 below the one above it, starting 40 from the top. Fields line up under
		// the date field's left edge, the button row is 8 above the bottom, and the message row is
		// 10 above the buttons.
		String constraints[] = { "w_datumodLabel.top=form.top+40", "w_datumodLabel.left=form.left+20",
				"w_datumod.top=w_datumodLabel.top", "w_datumod.left=w_datumodLabel.right+40",

				"w_sifartodLabel.top=w_datumodLabel.bottom+10", "w_sifartodLabel.left=form.left+20",
				"w_sifartod.top=w_sifartodLabel.top", "w_sifartod.left=w_datumod.left",

				"w_sifartdoLabel.top=w_sifartodLabel.top", "w_sifartdoLabel.left=w_sifartod.right+20",
				"w_sifartdo.top=w_sifartdoLabel.top", "w_sifartdo.left=w_sifartdoLabel.right+20",

				"w_limitLabel.top=w_sifartodLabel.bottom+10", "w_limitLabel.left=form.left+20",
				"w_limit.top=w_limitLabel.top", "w_limit.left=w_datumod.left",

				"w_limitLabeldo.top=w_limitLabel.top", "w_limitLabeldo.left=w_sifartod.right+20",
				"w_limitdo.top=w_limitLabeldo.top", "w_limitdo.left=w_sifartdo.left",

				"l_robgr.top=w_limitLabel.bottom+10", "l_robgr.left=form.left+20", "w_robgr.top=l_robgr.top",
				"w_robgr.left=w_datumod.left", "w_robgr.right=w_sifartdo.right",

				"l_uvjet.top=w_robgr.bottom+10", "l_uvjet.left=form.left+20", "w_uvjet.top=l_uvjet.top",
				"w_uvjet.left=w_datumod.left", "w_uvjet.right=w_sifartdo.right",

				"b_sumiratiLabel.top=l_uvjet.bottom+10", "b_sumiratiLabel.left=form.left+20",
				"b_sumirati.top=b_sumiratiLabel.top", "b_sumirati.left=w_datumod.right",

				"b_poinvLabel.top=b_sumiratiLabel.bottom+10", "b_poinvLabel.left=form.left+20",
				"b_poinv.top=b_poinvLabel.top", "b_poinv.left=w_datumod.right",

				"por.bottom=p.top-10", "por.hcenter=form.hcenter",

				"p.bottom=form.bottom-8", "p.left=form.left", "p.right=form.right", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // debugging iskljucen
		textControlsPane.setLayout(mfm);

		// main_1 later sizes the frame to 500x350, which overrides this preferred size for the
		// window.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("w_limitLabel", w_limitLabel);
		textControlsPane.add("w_limit", w_limit);
		textControlsPane.add("w_limitLabeldo", w_limitLabeldo);
		textControlsPane.add("w_limitdo", w_limitdo);
		textControlsPane.add("l_robgr", l_robgr);
		textControlsPane.add("w_robgr", w_robgr);
		textControlsPane.add("l_uvjet", l_uvjet);
		textControlsPane.add("w_uvjet", w_uvjet);
		textControlsPane.add("b_sumiratiLabel", b_sumiratiLabel);
		textControlsPane.add("b_sumirati", b_sumirati);
		textControlsPane.add("b_poinvLabel", b_poinvLabel);
		textControlsPane.add("b_poinv", b_poinv);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Overwrites the context fields from args, loads settings, connects to the database and then
	 * shows a new form built from the same args.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// It is called before the new frame is built, so the decoration setting applies to that
		// window.
		setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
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

		// No separator is added, so pdfDirectory "/out/" gives "/out/Rekapitulacija primki.pdf";
		// the trailing slash must come from the setting.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Create a connection to the database
		String databaseDriverName;
		// The driver class is loaded by name. On any failure the error is only printed and con
		// stays null, so the close in windowClosing throws, and that error is caught and printed
		// too.
		try {
			databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create a frame window to draw into
		frame = new Mp39p02_4(args);

		// zatvaranje konekcije pri zatvaranju prozora
		frame.addWindowListener(new WindowAdapter() {

			// The connection opened on this instance is closed when the window created below is
			// closed, not when this instance is closed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Fun.center is called after the size is set, so it centers the final 500x350 window.
		frame.setSize(500, 350);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance built here only calls main_1; the window that appears is the one main_1
	 * creates.
	 */
	public static void main(String[] args) {
		Mp39p02_4 m = new Mp39p02_4(args);
		m.main_1(args);
	}

	// -------------------------------------------------------------------

	public static void concat(String dest, String file1) {
		try {
			int f = 1;
			System.out.println("Concat");
			System.out.println("source ---> " + file1);
			System.out.println("dest ---> " + dest);
			// we create a reader for a certain document
			PdfReader reader = new PdfReader(file1);
			// we retrieve the total number of pages
			int n = reader.getNumberOfPages();

			// step 1: creation of a document-object
			reader = new PdfReader(file1);
			// The first page's size is the document's starting size; each later page takes its own
			// size inside the loop.
			Document document = new Document(reader.getPageSizeWithRotation(1));
			// step 2: we create a writer that listens to the document
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dest));
			// step 3: we open the document
			document.open();
			PdfContentByte cb = writer.getDirectContent();

			cb.resetRGBColorFill();
			int p = 0;
			// i is increased at the top of the loop, so it runs from 1 to n, matching PdfReader's
			// 1-based page numbers; p always equals i.
			for (int i = 0; i < n;) {
				i++;
				p++;
				// The size must be set before newPage, because it applies to the next page that is
				// opened.
				document.setPageSize(reader.getPageSizeWithRotation(i));
				// step 4: we add content
				PdfImportedPage page = writer.getImportedPage(reader, i);
				page.resetRGBColorFill();
				document.newPage();
				// this is the rotation of the page in the original file
				int rotation = reader.getPageRotation(i);
				// this code will handle both cases
				if (rotation == 90 || rotation == 270) {
					// The matrix (0,-1,1,0) turns the imported content a quarter turn and shifts
					// it up by the rotated page height so it lands inside the page; 90 and 270 use
					// the same matrix.
					cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight());
				} else {
					cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
				}

				// The built-in Helvetica is not embedded, and it is created again for every page.
				BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
				cb.beginText();
				cb.setFontAndSize(bf, 8);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Strana  " + p + " / " + n, 20, 20, 0);
				cb.endText();

			}
			// step 5: we close the document
			document.close();

		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			e.printStackTrace();
		}
	}
}
