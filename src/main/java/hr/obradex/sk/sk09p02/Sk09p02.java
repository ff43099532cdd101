/*
 * Shows a Swing window that lists rows of tfinau with oznakadp 30 and brprenos 0 for one poduzece
 * and godina, and lets the user tick rows and act on the ticked set. The constructor reads seven
 * arguments, loads settings through IniXml, opens the single JDBC connection kept in con, builds
 * the table from getFileStats and wires the buttons. The tick state lives in the database column
 * daliprt, not only in the table: the checkbox editor writes it for one row through
 * oznaci_daliprt, and JB_ssve and JB_dsve write it for every listed row through oznaci_sve.
 * get_suma totals iznos over rows with daliprt = 1. Deletion and the other screens work from that
 * column, and pomrefresh reloads the rows and the total after each bulk change.
 */
package hr.obradex.sk.sk09p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The window's state is held in fields so the anonymous listeners and the inner editor classes can
 * reach it through the enclosing instance.
 */
public class Sk09p02 extends MyJFrame {

	/**
	 * Used as the file name of the help PDF and as the program key passed to Fun.GetChk.
	 */
	public String w_prghelp = "Sk09p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl  = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * The one connection used by every query in the class; it is opened in the constructor and
	 * closed when the window is closing.
	 */
	public Connection con;
	public int wbrojac = 0;
	
	protected JLabel poruka;
	
	/**
	 * Appended verbatim to the WHERE clause of getFileStats and oznaci_sve, so it must be blank or
	 * start with a condition such as " and ...". The default single space keeps the concatenated
	 * SQL valid, and it is public so it can be set from outside the class.
	 */
	public String 	sql_where = " ";
	
	/**
	 * The w_ values are filled from args positions 0 to 6, and are passed on unchanged to
	 * Autorizacija and the sub-screens.
	 */
	public String   w_poduzece = "0";	
	public String   w_nivo = "0";	 
	public String   w_skladiste = "0";	
	public String   w_trgovina = "0";	
	public String   w_godina = "0";		
	public String   w_status = "0";
	public String   w_operater = "";
	
	/**
	 * The operating system login name; only obrisi_fakture uses it, and only when kontrolausername
	 * is true.
	 */
	String username = "";


	public JFormattedTextField w_sumfak;
	/**
	 * Running total of iznos over ticked rows, shown in w_sumfak. get_suma resets it from the
	 * database and oznaci_daliprt adjusts it by one row at a time.
	 */
	public double d_sumfak = 0;
	/**
	 * Holds this frame so the anonymous listeners can pass it as a dialog owner and to the
	 * sub-screens.
	 */
	Sk09p02 tf;
	JTable jt;
	/**
	 * Column headers, kept so pomrefresh can rebuild the model with the same names and order.
	 */
	Vector vnames;
	
	/**
	 * The table starts with the model JTable creates from the Vector constructor; the first
	 * pomrefresh switches it to this one.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	boolean kontrolausername = false;
	
    /**
     * args must hold at least seven elements. If it does not, the ArrayIndexOutOfBoundsException
     * leaves the constructor and main prints "Error in main".
     */
    public Sk09p02(String[] args) {
        super.setTitle("Prikaz automatskih faktura");
        tf = this;
        
        setLocation(110,100);
        setSize(800,555);
        
        // Closes the shared connection when the user closes the window. If the connection was
        // never opened, con is null and the resulting exception is swallowed.
        addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	        try {
	        	con.close();
	        } catch(Exception e1) {}
	      }
	    });
    
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        
        // The login name is trimmed so it compares cleanly with usernm in the delete query.
        username = System.getProperty("user.name").trim();
        //Connect to database
        
        try {
	        // Must run before the opcije lookups below; a failure here is only printed.
	        IniXml.IniXml();
        } catch(Exception ep) { ep.printStackTrace(); };
        
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        try {
	        String databaseDriverName = dbDriver;
	        // Loads the JDBC driver class by name before DriverManager is asked for a connection.
	        // A failure is printed and con stays null, so later queries throw.
	        Class.forName(databaseDriverName).newInstance();

	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	      
        }
        catch(Exception sqle) {
        	sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	    }
	   
		// Ako je kontrola ukljucena, brisu se samo fakture tekuceg korisnika
    	if(Fun.GetChk(con,w_poduzece,w_prghelp, 1) == 1) {
    		kontrolausername = true;
    	}
        
        // Each row is a Vector whose six values follow the vnames order: tick, veza, partner code,
        // partner name, amount, date.
        Vector stats = getFileStats(); 	

				vnames = new Vector();
				vnames.add(Fun.Convert("Sel."));
				vnames.add(Fun.Convert("Veza"));
				vnames.add(Fun.Convert("Partner"));
				vnames.add(Fun.Convert("Naziv partnera"));
				vnames.add(Fun.Convert("Iznos"));
				vnames.add(Fun.Convert("Datum"));

				// Only model column 0, the tick box, accepts edits; every other column is
				// read-only.
				jt = new JTable(stats, vnames) {
					public boolean isCellEditable(int rowIndex, int mColIndex) {
						if (mColIndex > 0) {
							return false;
						}
						return true;
					}
				};

				// With auto-resize off, the preferred widths below are kept as set and the scroll
				// pane scrolls horizontally when the columns are wider than the window.
				jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
				jt.setColumnSelectionAllowed(false);

				JScrollPane jsp = new JScrollPane(jt);

				Font pomfont = new Font("Dialog", Font.BOLD, 15);
				jt.getTableHeader().setFont(pomfont);

					// Indexes follow the vnames order; the same widths are applied again in
					// pomrefresh.
					jt.getColumnModel().getColumn(0).setPreferredWidth(40);
					jt.getColumnModel().getColumn(1).setPreferredWidth(80);
					jt.getColumnModel().getColumn(2).setPreferredWidth(80);
					jt.getColumnModel().getColumn(3).setPreferredWidth(350);
					jt.getColumnModel().getColumn(4).setPreferredWidth(120);
					jt.getColumnModel().getColumn(5).setPreferredWidth(100);

					// One header renderer instance serves every column.
					MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
					Enumeration enum1 = jt.getColumnModel().getColumns();
					while (enum1.hasMoreElements()) {
						((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
					}

					DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
					renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

					DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
					renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

					DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
					renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

					// Groups thousands and always shows two decimals. In an English locale,
					// 1234567.5 is shown as 1,234,567.50, and 0 as 0.00.
					DecimalFormat kune = new DecimalFormat("###,###,##0.00");

					TableColumn namecol0 = jt.getColumnModel().getColumn(0);
					// Column 0 is drawn as a checkbox and edited by Cell_0_Editor, which writes
					// each click straight to the database.
					namecol0.setCellRenderer(new CheckCellRenderer());
					TableColumn namecol2 = jt.getColumnModel().getColumn(1);
					namecol2.setCellRenderer(renderer_right);
					TableColumn namecol3 = jt.getColumnModel().getColumn(2);
					namecol3.setCellRenderer(renderer_right);
					TableColumn namecol4 = jt.getColumnModel().getColumn(3);
					namecol4.setCellRenderer(renderer_left);
					TableColumn namecol5 = jt.getColumnModel().getColumn(4);
					namecol5.setCellRenderer(new DecimalRenderer(kune));
					TableColumn namecol6 = jt.getColumnModel().getColumn(5);
					namecol6.setCellRenderer(new DateRenderer());

					namecol0.setCellEditor(new Cell_0_Editor());
        
		
        JButton JB_knjizi = new JButton(Fun.Convert("Proknji`i"));
        JB_knjizi.setMnemonic('K');

        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic('M');

        JButton JB_brisi = new JButton(Fun.Convert("Bri{i"));
        JB_brisi.setMnemonic('B');
        
        JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
        JB_dsve.setMnemonic('-');
        
        JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
        JB_ssve.setMnemonic(KeyEvent.VK_PLUS);
        
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic('T');

        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic('O');

        JButton JB_exit = new JButton("Izlaz");
        JB_exit.setMnemonic('I');

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic('P');

        // Authorizes against the program name Sk09p02_3 and, if that passes, opens that screen
        // with the current context.
        JB_knjizi.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		
            	// The par layout is poduzece, nivo, skladiste, trgovina, godina, status, then the
            	// program name being authorized at index 6. Index 7 is filled with the operator
            	// only after authorization passes.
            	String[] par = {"","","","","","","",""};

        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Sk09p02_3";      
        		
            	if(!Autorizacija.Autorizacija(par)) {
        			Fun.MsgDialog(tf, Fun.Convert("Niste autorizirani!"));
            	} else {        			
        		try {
        			par[7] = w_operater;
        			
        			// tf is passed along with par, so the opened screen gets a reference to this
        			// frame.
        			Sk09p02_3.main(par, tf);
                
                    // Clears any earlier status text.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                    
        		} catch(Exception er) {
        			er.printStackTrace();
        			Fun.ErrDialog(tf, er.getLocalizedMessage());
        		};
            	}

            	
        	}
        });

        // Same authorization pattern as the first button, checked against Sk09p02_2; on success it
        // constructs that screen with the operator in par[7].
        JB_stampa.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		
            	String[] par = {"","","","","","","",""};

        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Sk09p02_2";      
        		
            	if(!Autorizacija.Autorizacija(par)) {
        			Fun.MsgDialog(tf, Fun.Convert("Niste autorizirani!"));
            	} else {        			
        		
            		try {
            		
            		Sk09p02_2 rep = null;
        			par[7] = w_operater;
        			
        			rep = new Sk09p02_2(par);
        			try {
        				rep.wait(100);
                    } catch (Exception e) {}
                
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                    
        		} catch(Exception er) {
        			er.printStackTrace();
        			Fun.ErrDialog(tf, er.getLocalizedMessage());
        		};
            	}

        	}
        });
        
        // Asks for confirmation, then moves the ticked rows out of this company's view. The list
        // is reloaded only when at least one row changed, but the count is always reported, even
        // when it is 0.
        JB_brisi.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		try {
					if (Fun.DaNeDialog(tf, Fun.Convert("@eli{ li stvarno obrisati ozna~ene fakture?"))) {
						int nof = obrisi_fakture();
						if (nof > 0)
							pomrefresh();
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Obrisano " + nof + " faktura."));
					}  				
        		} catch(Exception ep) {Fun.ErrDialog(tf, ep.getLocalizedMessage());};
            	}
        });
        
        // Unticks every listed row in the database, then reloads so the checkboxes and the total
        // match the stored daliprt values.
        JB_dsve.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
				try {
					oznaci_sve(false);
					pomrefresh();
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(tf, er.getLocalizedMessage());
				}
        	}
        });
        
        // Ticks every listed row in the database, then reloads for the same reason.
        JB_ssve.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
            	try {
					oznaci_sve(true);
					pomrefresh();
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(tf, er.getLocalizedMessage());
				}
        	}
        });
        
        // par has only seven elements here; no operator is appended before Sk09p02_1 is opened.
        // Errors are only printed, without a dialog.
        JB_trazi.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		
        		String[] par = {"","","","","","",""};

        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Sk09p02_1";      
        		
            	if(!Autorizacija.Autorizacija(par)) {
        			Fun.MsgDialog(tf, Fun.Convert("Niste autorizirani!"));
            	} else {        			
        		
            		try {
					Sk09p02_1.main(par, tf);
                    
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                    
        		} catch(Exception ep) {ep.printStackTrace();};
            	}
            	
        	}
        });

        // Rereads rows and the total from the database.
        JB_refres.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		pomrefresh();
        	}
        });
        
        JB_exit.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        		setVisible(false);
        		dispose();
        	}
        });

        JB_help.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {

        	      // The help file is helpDirectory, a slash, then w_prghelp plus ".pdf", handed to
        	      // Fun.run as a one-element array.
        	      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        	      
        	      try {
        	          Fun.run(ppp);
        	      } catch(Exception e) {e.printStackTrace();};
        	}
        });

        // Status line: red when cleared or neutral, dark green for the deletion count.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground( Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        // Shares the kune format with the amount column. get_suma has no sql_where filter, so the
        // initial value covers every ticked row of the year, listed or not.
        w_sumfak = new JFormattedTextField(kune);
    		d_sumfak = get_suma();
        w_sumfak.setValue(new Double(d_sumfak));
        w_sumfak.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_sumfak = new JLabel( Fun.Convert("Suma po fakturama") );
        l_sumfak.setLabelFor(w_sumfak);
        // Display only; the value changes solely through setValue calls in this class.
        w_sumfak.setEditable(false);
        w_sumfak.setPreferredSize(new Dimension(100,16));
        
        // JPanel defaults to FlowLayout, so the BorderLayout constraints have no effect and the
        // components line up in the order they are added.
        JPanel p1 = new JPanel();
        p1.add(l_sumfak, BorderLayout.NORTH);
        p1.add(w_sumfak, BorderLayout.NORTH);
        p1.add(poruka, BorderLayout.CENTER);
        
        JPanel p = new JPanel();
        p.add(JB_knjizi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_dsve, BorderLayout.CENTER);
        p.add(JB_ssve, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_exit, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // Stacks, from top to bottom, the table, the total with the status line, and the button
        // row.
        BoxLayout pgBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(pgBox);
        contentPane.add(jsp);
        contentPane.add(p1);
        contentPane.add(p);
        setContentPane(contentPane); 
 
        Fun.center(this);
    }
    
	/**
	 * A checkbox editor that stores each click in the database before the table commits the new
	 * value to the model.
	 */
	class Cell_0_Editor extends JCheckBox implements TableCellEditor {

		protected EventListenerList listenerList = new EventListenerList();
		protected ChangeEvent changeEvent = new ChangeEvent(this);

		public Cell_0_Editor() {
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					 boolean st = isSelected();
					 
					 // getValueAt expects a view index, so model columns 2 and 1 (partner code and
					 // veza) are mapped to the view in case the user has moved columns.
					 Long part = (Long)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(2));
					 Long veza = (Long)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(1));

					 // Must run before fireEditingStopped: oznaci_daliprt reads
					 // jt.getEditingRow(), which becomes -1 once the table removes the editor.
					 oznaci_daliprt(part,veza,st);
					  
					  // The table's listener then stores getCellEditorValue into column 0 and ends
					  // editing.
					  fireEditingStopped();
				}
			});
		}

		public void addCellEditorListener(CellEditorListener listener) {
			listenerList.add(CellEditorListener.class, listener);
		}

		public void removeCellEditorListener(CellEditorListener listener) {
			listenerList.remove(CellEditorListener.class, listener);
		}

		/**
		 * The listener list stores class and listener pairs, so a matching class entry at i is
		 * followed by its listener at i + 1.
		 */
		protected void fireEditingStopped() {
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
				}
			}
		}

		protected void fireEditingCanceled() {
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
				}
			}
		}

		public void cancelCellEditing() {
			fireEditingCanceled();
		}

		public boolean stopCellEditing() {
			fireEditingStopped();
			return true;
		}

		public boolean isCellEditable(EventObject event) {
			return true;
		}

		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		/**
		 * Boxed checkbox state that the table writes back into model column 0.
		 */
		public Object getCellEditorValue() {
			return new Boolean(isSelected());
		}

		/**
		 * A value that is not a Boolean, or is null, throws inside the try. The message is printed
		 * and the checkbox keeps its previous state.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

			try {
				setSelected((Boolean) value);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return this;
		}
	}
	
	/**
	 * A single instance is reused to paint every cell of column 0, so every property is set again
	 * on each call.
	 */
	class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
		protected Border m_noFocusBorder;

		public CheckCellRenderer() {
			super();
			m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// A non-Boolean value leaves the checkbox showing whatever the previous cell set.
			if (value instanceof Boolean) {
				Boolean b = (Boolean) value;
				setSelected(b.booleanValue());
			}

			// Selection colours are used only when the row is selected and the cell lacks focus; a
			// focused cell keeps normal colours and gets the focus border.
			setBackground(
					isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(
					isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			setBorder( hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder")
			: m_noFocusBorder);

			return this;
		}
	}
 
	/**
	 * Reads the listed rows from tfinau into Vectors in vnames order. Any exception is printed and
	 * null is returned instead of a list.
	 */
	public Vector getFileStats() {

	    try {
	    	String sql = "select  tfinau.* ,        tpartner.nazpart1  from  tfinau left join tpartner on                      tpartner.poduzece  = tfinau.poduzece and                tpartner.sifpart   = tfinau.sifpart       where tfinau.poduzece = ? "
										+ "   and tfinau.godina   = ? "
										+ "   and tfinau.oznakadp = 30 "
										+ "   and tfinau.brprenos = 0 ";
						
				// sql_where goes between the fixed filters and ORDER BY. Sorting by veza
				// descending puts the highest veza first.
				sql = sql + sql_where + "order by tfinau.veza desc";
	      	
				// Execute the SQL statement and return the results in a ResultSet object.
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    // Both parameters are bound as strings.
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, w_godina);
	      	ResultSet rs = stmt_read.executeQuery();
	      	
			Vector results = new Vector();
			Vector red = null;
			int daliprt = 0;
			while (rs.next()) {
				red = new Vector();
				// Any non-zero daliprt shows as ticked: 1 gives true, 0 gives false.
				daliprt = Fun.myGetInt(rs, "daliprt");
				red.add(new Boolean(daliprt != 0));
				red.add(new Long(Fun.myGetLong(rs, "veza")));
				red.add(new Long(Fun.myGetLong(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazivp"));
				red.add(new Double(Fun.myGetDouble(rs, "iznos")));
				red.add(Fun.myGetDate(rs, "datizv"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
	    }
	    catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }
	    return null;
  }

	/**
	 * Totals iznos over ticked rows of the company and year. coalesce counts a null iznos as 0, so
	 * amounts of 100.00 and null give 100.00. With no ticked rows, SUM returns SQL NULL, which
	 * wasNull turns into 0. On error the total is printed and 0 is returned.
	 */
	public double get_suma() {
		
		double sv = 0;
	    
	    // Execute the SQL statement and return the results in a ResultSet object.
	    try {
	    	String sql = "select  sum(coalesce(iznos,0)) as suma "
	    								+ " from  tfinau "
	    								+ " where poduzece= ? "
											+ "   and godina  = ? "
											+ "   and oznakadp = 30 "
											+ "   and brprenos = 0 "
											+ "   and daliprt = 1 ";
	    	
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, w_godina);
	      	ResultSet rs = stmt_read.executeQuery();
	      	if (rs.next()) {
	      		sv = rs.getDouble("suma");
				if (rs.wasNull()) {
					sv = 0;
				}
	      	}
	      	rs.close();
	      	stmt_read.close();
	    }
	    catch(Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }
	    return sv;
	}

	/**
	 * Does not delete rows: it negates poduzece on ticked rows, for example 5 becomes -5. Every
	 * query in this class filters on poduzece = ?, so those rows drop out of the list and the
	 * total. Returns the number of rows updated, or 0 when an SQLException occurs.
	 */
	private int obrisi_fakture() {
		
		int obr = 0;
		
		try {
	        String sql = "update tfinau set "
	        					+ " poduzece = -poduzece "
	        					+ " where poduzece  = ? "
										+ "   and godina    = ? "
										+ "   and oznakadp  = 30 "
										+ "   and brprenos  = 0 "
										+ "   and daliprt   =  1 ";
	        
	        // With the control on, only rows whose usernm equals the login name are moved, and the
	        // username is bound as the third parameter.
	        if (kontrolausername) {
	        sql = sql + "   and usernm    = ?";
	        }
	        
	        PreparedStatement stmt = con.prepareStatement(sql);
	        stmt.setString(1, w_poduzece);
	        stmt.setString(2, w_godina);
	        if (kontrolausername) {
	        stmt.setString(3, username);
	        }
	        obr =  stmt.executeUpdate();
	        stmt.close();  
	     } catch(SQLException e) {
	        e.printStackTrace();
	     }
 
		return obr;
	}
	
	/**
	 * Writes daliprt as 1 or 0 for the rows matching sifpart and veza, without a brprenos filter.
	 * It then moves d_sumfak by that row's iznos. On an SQLException it returns false and leaves
	 * the total unchanged.
	 */
	private boolean oznaci_daliprt(Long part, Long veza, boolean daliprt) {
		try {
				String sql = "update tfinau set "
				+ " daliprt  = ? "
				+ " where poduzece  = ? "
				+ "   and godina    = ? "
				+ "   and oznakadp  = 30 "
				+ "   and sifpart   = ? "
				+ "   and veza      = ? ";

				PreparedStatement stmt = con.prepareStatement(sql);

				if (daliprt) {
					stmt.setInt(1, 1);
				} else {
					stmt.setInt(1, 0);
				}
				stmt.setString(2, w_poduzece);
				stmt.setString(3, w_godina);
				stmt.setLong(4, part);
				stmt.setLong(5, veza);

				stmt.executeUpdate();
				stmt.close();

				if (daliprt) {
					// Reads iznos from the row being edited, so this method works only while a
					// cell is in edit mode.
					d_sumfak += (Double) jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(4));
				} else {
					d_sumfak -= (Double) jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(4));
				}

				// Repeated floating-point adds and subtracts can leave a residue such as 1e-17 or
				// -1e-17. Snapping it to 0 keeps the field from showing -0.00 when nothing is
				// ticked.
				if (Math.abs(d_sumfak) < 0.001) {
					d_sumfak = 0;
				}
				w_sumfak.setValue(new Double(d_sumfak));
				return true;
				
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
	}
	
	/**
	 * Uses the same filters as getFileStats, including sql_where, so it changes exactly the rows
	 * that are listed. It does not touch d_sumfak, so the caller must run pomrefresh afterwards.
	 */
	private boolean oznaci_sve(boolean daliprt) {
		try {
			String sql = "update tfinau set "
				+ " daliprt  = ? "
				+ " where poduzece  = ? "
				+ "   and godina    = ? "
				+ "   and oznakadp  = 30 "
				+ "   and brprenos  = 0 "
				+ sql_where;

			PreparedStatement stmt = con.prepareStatement(sql);

			if (daliprt) {
				stmt.setInt(1, 1);
			} else {
				stmt.setInt(1, 0);
			}
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);

			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Reloads the rows into _model and reapplies the column setup, then recomputes the total from
	 * the database and clears the status line.
	 */
	public void pomrefresh(){
		
		String[] par = {"","","","","","",""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		// setModel recreates the table columns from the model, which drops the widths, renderers
		// and editor set earlier; the block below applies them again.
		jt.setModel(_model);
		
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(40);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(350);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		DecimalFormat kune = new DecimalFormat("###,###,##0.00");

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(new CheckCellRenderer());
		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(4);
		namecol5.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol6 = jt.getColumnModel().getColumn(5);
		namecol6.setCellRenderer(new DateRenderer());

		namecol0.setCellEditor(new Cell_0_Editor());

		d_sumfak = get_suma();
        w_sumfak.setValue(new Double(d_sumfak));
		
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
		
	}
	
    /**
     * Entry point: expects the seven context arguments read by the constructor, then shows the
     * window.
     */
    public static void main (String[] args) {
        try {
        	Sk09p02 ttf = new Sk09p02(args);
        	ttf.setVisible(true);
        }
        catch (Exception e) {
    		e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
