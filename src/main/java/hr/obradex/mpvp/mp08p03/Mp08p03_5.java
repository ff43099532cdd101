package hr.obradex.mpvp.mp08p03;

import hr.obradex.mpvp.mp01p01.ListaPdf;
import hr.obradex.util.Fun;

/** [tampa tipova partnera (from Mp08p03): the partner types of the company args[0] (ttippart). */
public class Mp08p03_5 {

	/**
	 * Status 0 prints as Aktivan and any other value as Neaktivan. The widths 10, 70 and 20 add up
	 * to 100.
	 */
	public void main(String[] args) {
		ListaPdf.stampaj("Tipovi_partnera_", Fun.Convert("Tipovi partnera"),
				new String[] { "Tip", "Naziv tipa partnera", "Status" }, new float[] { 10, 70, 20 }, false,
				"select tippart, naziv, case when status = 0 then 'Aktivan' else 'Neaktivan' end from ttippart"
						+ " where poduzece = ? order by tippart", new Integer(Fun.Str2Int(args[0].trim())));
	}
}
