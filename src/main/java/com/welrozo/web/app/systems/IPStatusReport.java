/*
 * Bundles one set of rows with its totals; the only constructor takes all five values, so the
 * class cannot be built empty.
 */
package com.welrozo.web.app.systems;

import java.util.List;

/**
 * Carries ip_status rows with a total count. Pulse, cost and bill-seconds totals are strings taken
 * as given, and no arithmetic is done here.
 */
public class IPStatusReport {

	/**
	 * A long, so the total count need not fit an int.
	 */
	private long total;
	private List<IPStatus> rows;

	private String totalpulse;
	private String totalcost;
	private String totalbillsec;
	public String getTotalbillsec() {
		return totalbillsec;
	}
	public void setTotalbillsec(String totalbillsec) {
		this.totalbillsec = totalbillsec;
	}
	public long getTotal() {
		return total;
	}

	public String getTotalpulse() {
		return totalpulse;
	}

	public void setTotalpulse(String totalpulse) {
		this.totalpulse = totalpulse;
	}

	public String getTotalcost() {
		return totalcost;
	}

	public void setTotalcost(String totalcost) {
		this.totalcost = totalcost;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<IPStatus> getRows() {
		return rows;
	}

	public void setRows(List<IPStatus> rows) {
		this.rows = rows;
	}

	/**
	 * The three totals are all strings in the order pulse, cost, bill seconds, so swapped
	 * arguments compile unnoticed; the list is kept by reference, not copied.
	 */
	public IPStatusReport(long _total, List<IPStatus> _rows,
			String _totalpulse, String _totalcost, String _totalbillsec) {

		this.total = _total;
		this.rows = _rows;

		this.totalpulse = _totalpulse;
		this.totalcost = _totalcost;
		this.totalbillsec = _totalbillsec;
	}
}
