/*
 * Reuses the Od10p07_60 form with its own title and help PDF, and sends the print button to the
 * Od10p07_63 report instead of Od10p07_61.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * REKAPITULACIJA SATI ZA PRERASPODJELU I GODIŠNJIH ODMORA - IZ OBRADE
 */

@SuppressWarnings({"serial", "unchecked"})
public class Od10p07_62 extends Od10p07_60 {

   /**
   * Creates a new instance of Od10p07_62
   */
  public Od10p07_62(String[] args) {
    super(args);
    super.setTitle("Rekapitulacija sati za preraspodjelu i godišnjih odmora - iz obrade");
    w_prghelp = "Od10p07_62";
    // Every action listener now on the button is removed, including the one the parent added, so a
    // click runs only the handler below and not both reports.
    ActionListener[] al = wstampa.getActionListeners();
    for(int i=0; i < al.length; i++) {
      wstampa.removeActionListener(al[i]);
    }
    wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
        		try{
        			Od10p07_63 myprg = new Od10p07_63(GetParams());
        			myprg.iniSql();
        			myprg.stampa();
        			poruka.setText(Fun.Convert(" "));
        		}catch(BMException ep){
        			Fun.ErrDialog(frame,ep.getMessage());
        		}catch(Exception ex){
        			ex.printStackTrace();
        		}

			}
    });

  }

  //--Main--//
  public static void main(String args[]){
		Od10p07_62 m = new Od10p07_62(args);
  		m.setVisible(true);
	}
}
