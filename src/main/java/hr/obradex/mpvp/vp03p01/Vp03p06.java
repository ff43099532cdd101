/*
 * A Swing window that edits, for one company and one organisational unit, the invoice header text
 * and a yes/no flag kept in table tracgla, and can also render that text into a JPG image. The
 * constructor reads the command-line arguments and INI options and opens one JDBC connection in
 * con, which every listener and helper shares and which is closed when the window closes. The mode
 * depends on bsifra: when set, the unit is fixed and its row is read at once; otherwise the user
 * types a unit and the row is read when focus leaves that field or enters the text area. The OK
 * button first runs ctrl_all, then reads the row again to choose between upd_traccfg and
 * ins_traccfg. w_ucitani_oj holds the unit last read, so the text area reloads only when the unit
 * has changed.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.jpg.jpg_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Vp03p06 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public      String     w_prghelp  = "Vp03p06";

	public      String     helpDirectory     = "";
	public      String     databaseDirectory = "";
	public      String     sNameOfPdf        = "";
	public      String     acrobatpath       = "";
	public      String     pdfDirectory      = "";
	public      String     dbDriver          = "";
	public      String     dbUrl             = "";
	public      String     dbUser            = "";
	public      String     dbPassword        = "";
	public      Connection con;
	/**
	 * Appended to pdfDirectory with ".pdf" to form sNameOfPdf, e.g. "/pdf/" gives
	 * "/pdf/Porezne_stope.pdf".
	 */
	public      String     naziv_cjenika     = "Porezne_stope";

	public  Vp03p06  frame;
	public  String p_poduzece    = "0";
	public  String p_nivo        = "0";
	public  String p_skladiste   = "0";
	public  String p_trgovina    = "0";
	public  String p_godina      = "0";
	public  String p_status      = "0";
	public  String p_operater    = "";
	public  String p_sifra       = "0";
	/**
	 * True when args[8] gives a nonzero number; it switches the labels and tooltips, locks the
	 * unit field, preloads the row and makes ctrl_all skip the partner check.
	 */
	boolean bsifra               = false;
	public  String w_filter      = "";

	JFormattedTextField  w_oj;
	protected JLabel poruka;
	protected JLabel poruka1;

	public  String werrmsg = "";

	public JTextArea w_glava;
	public Tpartner_Combo Csifpart;
	public JCheckBox w_daliglava;
	/**
	 * Unit number whose row was last read from tracgla; focusGained on w_glava compares against it
	 * to avoid overwriting unsaved edits.
	 */
	private String w_ucitani_oj = "";

	/**
	 * Reads args[0] to args[6] and args[8], so the array needs at least nine entries or the
	 * constructor throws ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Vp03p06(String[] args)
	{
		super.setTitle("Konfiguracija glave računa");
		setSize(730, 380);
		Fun.center(this);

		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];
		p_sifra       = args[8].trim();
		if( Fun.Str2Int(p_sifra) != 0) bsifra = true;

		//Ucitaj iz INI datoteke run parametre za bazu
		try
		{
			// A failure here is only printed; the option reads below still run, each passing "N/A"
			// as its second argument.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();	
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		acrobatpath       = IniXml.opcije.get("acrobatpath" ,"N/A"); //$NON-NLS-1$ //$NON-NLS-2$

		dbDriver    = IniXml.opcije.get("dbDriver" ,"N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dbUrl       = IniXml.opcije.get("dbUrl" ,"N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dbUser      = IniXml.opcije.get("dbUser" ,"N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dbPassword  = IniXml.opcije.get("dbPassword" ,"N/A"); //$NON-NLS-1$ //$NON-NLS-2$

		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		try
		{
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the INI options; if this or the connect fails,
			// con stays null and later database calls throw inside their own catch blocks, which
			// only print the error.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window closes; any exception, including a null
		// con, is swallowed.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				}
				catch (Exception e1){}
			}
		});

		// Whole numbers with no grouping separator, so unit 1234 shows as "1234" rather than
		// "1,234".
		DecimalFormat f_sifra         = new DecimalFormat("###0");

		w_oj      = new JFormattedTextField(f_sifra);
		w_oj.setValue(new Integer( Fun.Str2Int(p_sifra)) );
		Csifpart  = new Tpartner_Combo(w_oj, 15, p_poduzece);
		// In fixed mode the unit field and the first child component of Csifpart are disabled, so
		// the preloaded unit cannot be changed.
		if(bsifra)
		{
			w_oj.setEnabled(false);
			Csifpart.getComponent(0).setEnabled(false);
		}

		w_glava          = new JTextArea(8, 50);
		w_glava.setLineWrap(false);
		w_glava.setText("");
		JScrollPane glava_pane        = new JScrollPane(w_glava);
		w_daliglava      = new JCheckBox();

		JLabel w_glavaLabel;
		JLabel l_oj;
		JLabel wl_daliglava;

		if(bsifra)
		{
			w_glavaLabel = new JLabel(Fun.Convert("Tekst u glavi računa  "));
			l_oj         = new JLabel(Fun.Convert("Poslovni prostor"));
			wl_daliglava = new JLabel(Fun.Convert("Da li centrirati "));
		}
		else
		{
			w_glavaLabel = new JLabel(Fun.Convert("Tekst u glavi računa  "));
			l_oj         = new JLabel(Fun.Convert("Oj"));
			wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));
		}
		w_glavaLabel.setLabelFor(w_glava);
		l_oj.setLabelFor(w_oj);
		wl_daliglava.setLabelFor(w_daliglava);

		w_glava.setToolTipText(Fun.Convert("Tekst koji će biti odštampan umjesto loga u glavi računa"));
		if(bsifra)
		{
			w_daliglava.setToolTipText(Fun.Convert("Da li centrirati tekst glave računa "));
			w_oj.setToolTipText(Fun.Convert("Poslovni prostor za koji unosimo tekst računa (skladište, trgovina...)"));
		}
		else
		{
			w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
			w_oj.setToolTipText(Fun.Convert("Oj za koji unosimo tekst računa (skladište, trgovina...)"));
		}

		w_oj      .setColumns(3);
		w_daliglava.setSelected(false);

		// Fixed mode reads the row right away and records the unit in w_ucitani_oj, so the first
		// focus gain on w_glava does not read it again. daliglava is parsed as an integer: 0
		// clears the checkbox, any other value sets it; a null or non-numeric value throws and is
		// caught, leaving both controls unchanged.
		if(bsifra)
		{
			try
			{
				String sql = "select *    "+
						     "from tracgla  "+
						     "where poduzece = ? and   "+
						     "oj       = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));

				ResultSet rs  = stmt_read.executeQuery();
				w_ucitani_oj = w_oj.getText().trim();

				if(rs.next())
				{
					// daliglava
					if(Integer.parseInt(rs.getString("daliglava")) == 0) w_daliglava.setSelected(false);
					else w_daliglava.setSelected(true);
					w_glava.setText(rs.getString("glava"));
				}

				rs.close();
				stmt_read.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}

		// Reads the row every time focus leaves the unit field, even for the same unit. When a row
		// exists the field becomes read-only, so the loaded text cannot be saved under another
		// unit. Non-numeric text throws in parseInt before w_ucitani_oj is updated.
		w_oj.addFocusListener(new FocusAdapter()
		{
			public void focusLost (FocusEvent e)
			{
				try
				{
					String sql = "select *    "+
							     "from tracgla  "+
							     "where poduzece = ? and   "+
							     "oj       = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));

					ResultSet rs  = stmt_read.executeQuery();
					w_ucitani_oj = w_oj.getText().trim();

					if(rs.next())
					{
						// daliglava
						if(Integer.parseInt(rs.getString("daliglava")) == 0) w_daliglava.setSelected(false);
						else w_daliglava.setSelected(true);

						w_oj.setEditable(false);
						w_glava.setText(rs.getString("glava"));
						w_glava.requestFocus();
					}
					else
					{
						w_glava.requestFocus();
					}

					rs.close();
					stmt_read.close();

				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// On focus gain the row is reloaded from the database only when the unit differs from the
		// one last loaded here, so unsaved edits in the text area are kept.
		w_glava.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained (FocusEvent e)
			{
				String oj = w_oj.getText().trim();
				if(oj.equals(w_ucitani_oj)) return;
				// The unit is recorded before the query, so a query that fails is not retried on
				// every later focus gain for the same unit.
				w_ucitani_oj = oj;
				try
				{
					String sql = "select *    "+
							     "from tracgla  "+
							     "where poduzece = ? and   "+
							     "oj       = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));

					ResultSet rs  = stmt_read.executeQuery();

					if(rs.next())
					{
						// daliglava
						if(Integer.parseInt(rs.getString("daliglava")) == 0) w_daliglava.setSelected(false);
						else w_daliglava.setSelected(true);

						w_oj.setEditable(false);
						w_glava.setText(rs.getString("glava"));
						w_glava.requestFocus();
					}
					else
					{
						w_glava.requestFocus();
					}

					rs.close();
					stmt_read.close();

				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});


		poruka = new JLabel("                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka1 = new JLabel("    ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p = new JPanel();

		JButton wok  = new ok_button();
		wok.setToolTipText(Fun.Convert("Spremi promjene"));

		JButton whelp = new help_button();
		whelp.setToolTipText(Fun.Convert("Pomoć"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Saving runs only when ctrl_all passes; the same select then decides the path: an
		// existing row is updated, a missing one is inserted.
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					if(ctrl_all())
					{
						String sql = "select *    "+
						             "from tracgla  "+
						             "where poduzece = ? and   "+
						             "oj       = ?";

						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
						stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));

						ResultSet rs  = stmt_read.executeQuery();

						if(rs.next())
						{
							// The success message appears only when the update or insert
							// succeeds.
							if(upd_traccfg())
							{
								poruka.setForeground(Color.green.darker());
								poruka.setText("Podaci promijenjeni");
							}
							else
							{
								poruka.setForeground(Color.red);
								poruka.setText("Podaci nisu spremljeni");
							}
						}
						else
						{
							// No row for this company and unit yet, so a new one is inserted.
							if(ins_traccfg())
							{
								poruka.setForeground(Color.green.darker());
								poruka.setText("Podaci dodani");
							}
							else
							{
								poruka.setForeground(Color.red);
								poruka.setText("Podaci nisu spremljeni");
							}
						}

						rs.close();
						stmt_read.close();
					}
				}//try
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// With helpDirectory "/help" this becomes "/help/Vp03p06.pdf", passed to Fun.run
				// as a one-element array.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try
				{
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

        JButton JB_jpg    = new jpg_button();
        JB_jpg.setBorderPainted(false);
        JB_jpg.setFocusPainted(true);
    	JB_jpg.setToolTipText("Spremi tekst kao logo.JPG ");

        JB_jpg.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
        	   // Suggests "logo" + unit + ".jpg" in resourcePath (default "."), e.g. unit 12 gives
        	   // logo12.jpg. FileDialog is modal, so setVisible(true) returns only after the user
        	   // closes it; getFile is null when the dialog was cancelled.
        	   FileDialog potpisFile   = new FileDialog(frame, "        Odaberi ime dokumenta", FileDialog.LOAD);

        	   potpisFile.setDirectory(IniXml.opcije.get("resourcePath",".")); //$NON-NLS-1$ //$NON-NLS-2$
        	   potpisFile.setFile("logo"+w_oj.getText().trim()+".jpg");
        	   potpisFile.setVisible(true);
        	   potpisFile.setVisible(false);

        	   if(potpisFile.getFile() != null)
        	   {
        		   String relpath  = potpisFile.getDirectory()+potpisFile.getFile();
        		   Fun.MyDebug(relpath);
        		   // Only success is reported; when the image cannot be written the message label
        		   // is left as it was.
        		   if(kreiraj_logo(relpath))
        		   {
        			   poruka.setForeground(Color.green.darker());
        			   poruka.setText("Kreiran logo : "+relpath);
        		   }
        	   }
           }
        });

		p.add(wok);
		p.add(whelp);
        p.add(JB_jpg);

		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);


		JPanel textControlsPane = new JPanel();

		// Each constraint refers to a component by the key it is added under further down, so
		// names here must match the add calls. The unit row, checkbox row and label stack from the
		// top, the text pane stretches between the side margins down to the message label, and the
		// button panel sits centred at the bottom.
		String[] constraints =
		{
				"l_oj.top=form.top+20",
				"l_oj.left=form.left+50",

				"w_oj.top=l_oj.top",
				"w_oj.left=l_oj.right+20",

				"Csifpart.top=l_oj.top",
				"Csifpart.left=w_oj.right+20",

				"wl_daliglava.top=l_oj.bottom+15",
				"wl_daliglava.left=form.left+50",

				"w_daliglava.top=wl_daliglava.top",
				"w_daliglava.left=wl_daliglava.right+20",

				"w_glavaLabel.top=wl_daliglava.bottom+15",
				"w_glavaLabel.left=form.left+50",

				"glava_pane.top=w_glavaLabel.bottom+15",
				"glava_pane.left=form.left+50",
				"glava_pane.right=form.right-50",
				"glava_pane.bottom=poruka.top-20",

				"poruka.bottom=p.top-4",
				"poruka.left=form.left+50",
				"poruka.right=form.right-50",

				"p.bottom=form.bottom-8",
				"p.hcenter=form.hcenter"
		};


		XmFormLayout mfm = new XmFormLayout(constraints);

		//za debug
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 600));

		textControlsPane.add("l_oj", l_oj);
		textControlsPane.add("w_oj", w_oj);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("wl_daliglava", wl_daliglava);
		textControlsPane.add("w_daliglava", w_daliglava);

		textControlsPane.add("w_glavaLabel", w_glavaLabel);
		textControlsPane.add("glava_pane", glava_pane);

		textControlsPane.add("poruka", poruka);
		textControlsPane.add("p",p);

		setContentPane(textControlsPane);

		// In fixed mode the unit is already set, so input starts in the header text.
		if(bsifra)
		{
			w_glava.requestFocusInWindow();
		}
	} //konstruktor

	/**
	 * Required by the ActionListener interface; each button here has its own anonymous listener,
	 * so this method does nothing.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	//kontrolira osnovne elemente prije nastavka
	private boolean ctrl_all()
	{
		if(bsifra) return true;

		try
		{
			String sql = "select *          "+
			             "from tpartner  "+
			             "where poduzece  = ?   and "+
			             "sifpart   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));

			ResultSet rs  = stmt_read.executeQuery();

			if(rs.next())
			{
				rs.close();
				stmt_read.close();
				return true;
			}
			else //nema pozicije i trebalo bi postojati
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Oj ne postoji u partnerima !! "));
				w_oj.requestFocus();

				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Inserts by position with no column list, so the four values (company, unit, header text,
	 * flag 1 or 0) must follow the table's column order. Returns false when the statement throws.
	 */
	private boolean ins_traccfg()
	{
		try
		{
			PreparedStatement stmt;

			stmt = con.prepareStatement("insert into tracgla values ( ?,?,?,? )");

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_oj.getText()));
			stmt.setString(3, w_glava.getText());

			if (w_daliglava.isSelected())
				stmt.setInt(4, 1);
			else
				stmt.setInt(4, 0);

			stmt.executeUpdate();
			stmt.close();

			return true;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Updates the text and flag of the existing row for this company and unit; the flag is stored
	 * as 1 when the checkbox is ticked, else 0. Returns true once executeUpdate returns, whatever
	 * number of rows it changed.
	 */
	private boolean upd_traccfg()
	{
		try
		{
			PreparedStatement stmt;

			stmt = con.prepareStatement("update tracgla "+
								    "set glava      = ?,  "+
								    "    daliglava  = ?  "+
					                "where poduzece  = ? and "+
			                        "      oj        = ?"
									);
			stmt.setString (1, w_glava.getText());
			// daliglava
			if (w_daliglava.isSelected())
				stmt.setInt(2, 1);
			else
				stmt.setInt(2, 0);
			stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_oj.getText().trim()));

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Draws the header text in black bold 30-point Helvetica on a white image 800 pixels wide,
	 * with 40 pixels of height per line, and writes it as JPEG to realpath.
	 */
	private boolean kreiraj_logo(String realpath)
	{
		try
		{
			// A scratch copy is needed because Get_line removes each line it returns from the area
			// it reads.
			JTextArea w_pom_glava     = new JTextArea(8, 50);

			w_pom_glava.setText(w_glava.getText());
			int w_ukupno     = w_pom_glava.getLineCount();
			// The added newline lets Get_line find a terminator after the last line as well;
			// without it the last line would come back empty.
			w_pom_glava.append("\n");

			//-----------------------------------------------------------------------------
			//TUT KREIRAT AKO SMO ZELI TEKST UMJESTO LOGA

			int x_size = 800;
			// Three lines give an 800 x 120 image; the baselines below fall at y = 30, 70 and 110.
			int y_size = w_ukupno*40;
			//width of image, height, image type
			BufferedImage image = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);
			// Create a graphics contents on the buffered image
			Graphics2D g = image.createGraphics();
			// Draw graphics
			g.setColor(Color.WHITE);
			//xstart,ystart,width,height
		    g.fillRect(0,0,image.getWidth(),image.getHeight());
		    // Graphics context no longer needed so dispose it
			g.dispose();

			Graphics graphics = image.getGraphics();
			graphics.setColor(Color.BLACK);
			int w_font_size = 30;
			Font   textFont    = new Font("Helvetica", Font.BOLD, w_font_size);
			graphics.setFont(textFont);

			int i = 0;
			for(i=0; i< w_ukupno; i++)
			{
				String red = Get_line(w_pom_glava);
				red = red + "\n";
				// drawString does not break text at "\n", so each line gets its own baseline at
				// i*40+30.
				graphics.drawString(red, 10, i*40+30);
			}

			  // Returns true only when ImageIO writes the file; an IOException prints and returns
			  // false.
			  try {
			    ImageIO.write(image, "jpg", new File(realpath));
					return true;
			  } catch (IOException e) {
			    e.printStackTrace();
					return false;
			  }
		//-----------------------------------------------------------------------------
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Removes the text up to the first newline from the area and returns it, leaving the rest. For
	 * "AB\nCD\n" it returns "AB" and leaves "CD\n". With no newline, indexOf gives -1 and
	 * substring(0, -1) throws, so it returns "" and the area is left unchanged.
	 */
	public static String Get_line(JTextArea w_koment)
	{
		String		   s_komentar = "";
		   int   pozicija   = 0;
		   String		    w_right  = "";
		   String		    w_result  = "";

		   try
		   {
			   s_komentar = w_koment.getText();
			   pozicija   = s_komentar.indexOf("\n");
			   w_right    = s_komentar.substring (pozicija+1, s_komentar.length());
			   w_result   = s_komentar.substring (0, pozicija);
			   w_koment.setText(w_right);
			   return w_result;
              }//try
              catch (Exception sqle)
              {
              }
              return "";
	 }//GET_LINE

	/**
	 * Passes the command-line arguments straight to the constructor; any exception raised while
	 * building the window is printed and the window is not shown.
	 */
	public static void main(String[] args)
	{
		try
		{
			Vp03p06 m = new Vp03p06(args);
			m.setVisible(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} //main
} //class
