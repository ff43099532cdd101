package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;

import java.util.ArrayList;
import java.util.List;

/**
 * [tampa partnera (from Mp08p01_41): the partners of the company whose code lies between args[7] and
 * args[8] (in either order) and whose name, address or note holds the word args[9] (blank: all),
 * printed as the partner list of Mp08p01_5.
 */
public class Mp08p01_51 {

	public static void main(String[] args) {
		List<Object> v = new ArrayList<Object>();
		int od = Fun.Str2Int(args[7].trim()), DO = Fun.Str2Int(args[8].trim());
		StringBuilder filter = new StringBuilder(" and t1.sifpart between ? and ?");
		// The bounds may come in either order: 500 and 100 give 100 to 500.
		v.add(new Integer(Math.min(od, DO)));
		v.add(new Integer(Math.max(od, DO)));
		String rijec = args[9].trim().toUpperCase();
		if (rijec.length() > 0) {
			filter.append(" and upper(coalesce(t1.nazpart1, '') || ' ' || coalesce(t1.nazpart2, '') || ' '"
					+ " || coalesce(t1.ulpart, '') || ' ' || coalesce(t1.napomena, '')) like ?");
			// The word may appear anywhere in the joined name, address and note, with nulls taken
			// as empty and the case ignored.
			v.add("%" + rijec + "%");
		}
		Mp08p01_5.stampaj(args[0].trim(), Fun.Convert("Lista partnera - tra`eno: ") + args[9].trim(), filter.toString(), v);
	}
}
