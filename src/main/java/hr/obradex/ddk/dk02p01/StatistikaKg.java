package hr.obradex.ddk.dk02p01;

import hr.obradex.util.Fun;

/**
 * The query of the statistics by blood group (Dk02p01_1) that the place report (Dk02p05) builds,
 * for the donors of the company (t3) under a further condition.
 */
class StatistikaKg {

	/**
	 * uvjet goes straight after the company filter, so it must be empty or start with " and" and
	 * refer to t3. A null status counts as neither active nor passive, so aktivni plus pasivni can
	 * be less than ukupno. A null rhf falls in none of the three Rh columns.
	 */
	static String sql(String poduzece, String uvjet) {
		return "select t3.kg, count(*) as ukupno,"
				+ " sum(coalesce(case when t3.status='A' then 1 else 0 end,0)) as aktivni,"
				+ " sum(coalesce(case when t3.status<>'A' then 1 else 0 end,0)) as pasivni,"
				+ " sum(coalesce(case when t3.spol='M' then 1 else 0 end,0)) as muski,"
				+ " sum(coalesce(case when t3.spol<>'M' then 1 else 0 end,0)) as zenski,"
				+ " sum(coalesce(case when t3.rhf='+' then 1 else 0 end,0)) as rhplus,"
				+ " sum(coalesce(case when t3.rhf='-' then 1 else 0 end,0)) as rhminus,"
				+ " sum(coalesce(case when t3.rhf='?' then 1 else 0 end,0)) as rhundef"
				+ " from tdavaoci t3 where t3.poduzece = " + Fun.Str2Int(poduzece) + uvjet + " group by t3.kg";
	}
}
