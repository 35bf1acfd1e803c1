/*
 * Turns any SQL query into an HTML table string, which is how the /SqlQuery handler answers. The
 * static block builds the BA and loads its subs once, when the class loads.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

public class dbutils {
	public static BA ba;
	static {
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.dbutils", null);
		ba.loadHtSubs(dbutils.class);
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	// an HTML table of the query: a header row of column names, then a row per record
	public static String _executehtml(SQL _sql, String _query, String[] _args) throws Exception {
		// With null args the query runs as plain text. Otherwise the strings are bound to its ?
		// placeholders in order.
		SQL.ResultSetWrapper _rs = _args == null ? _sql.ExecQuery(_query) : _sql.ExecQuery2(_query, Common.ArrayToList(_args));
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		_sb.Initialize();
		_sb.Append("<table border='1'><tr>");
		// Column names come from the result set, not from the rows. A query with no rows still
		// yields a header, for example <table border='1'><tr><th>fname</th></tr></table>.
		for (int _i = 0; _i < _rs.getColumnCount(); _i++) {
			_sb.Append("<th>").Append(_rs.GetColumnName(_i)).Append("</th>");
		}
		_sb.Append("</tr>");
		while (_rs.NextRow()) {
			_sb.Append("<tr>");
			for (int _i = 0; _i < _rs.getColumnCount(); _i++) {
				// NULL shows as an empty cell
				String _value = _rs.GetString2(_i);
				_sb.Append("<td>").Append(_value == null ? "" : _value).Append("</td>");
			}
			_sb.Append("</tr>");
		}
		return _sb.Append("</table>").ToString();
	}
}
