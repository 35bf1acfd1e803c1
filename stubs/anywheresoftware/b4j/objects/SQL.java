// Stand-in for B4J's SQL over sqlite-jdbc.
package anywheresoftware.b4j.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private Connection connection;

	public void InitializeSQLite(String dir, String fileName, boolean createIfNeeded) throws SQLException {
		// createIfNeeded is ignored here, so with sqlite-jdbc's default open mode a missing file
		// is created even when the flag is false.
		connection = DriverManager.getConnection("jdbc:sqlite:" + new java.io.File(dir, fileName).getPath());
	}

	public ResultSetWrapper ExecQuery(String query) throws SQLException {
		Statement st = connection.createStatement();
		st.closeOnCompletion();
		return AbsObjectWrapper.ConvertToWrapper(new ResultSetWrapper(), st.executeQuery(query));
	}

	public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
		PreparedStatement st = connection.prepareStatement(query);
		for (int i = 0; i < args.getSize(); i++) st.setObject(i + 1, args.Get(i));
		st.closeOnCompletion();
		return AbsObjectWrapper.ConvertToWrapper(new ResultSetWrapper(), st.executeQuery());
	}

	public void ExecNonQuery(String statement) throws SQLException {
		try (Statement st = connection.createStatement()) {
			st.execute(statement);
		}
	}

	public void ExecNonQuery2(String statement, List args) throws SQLException {
		try (PreparedStatement st = connection.prepareStatement(statement)) {
			for (int i = 0; i < args.getSize(); i++) st.setObject(i + 1, args.Get(i));
			st.execute();
		}
	}

	public void Close() throws SQLException {
		connection.close();
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			if (getObject().next()) return true;
			getObject().close();
			return false;
		}

		public void Close() throws SQLException {
			getObject().close();
		}

		public int GetInt(String column) throws SQLException {
			return getObject().getInt(column);
		}

		public int GetInt2(int index) throws SQLException {
			return getObject().getInt(index + 1);
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}

		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnName(index + 1);
		}
	}
}
