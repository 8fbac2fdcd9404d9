// Stand-in (stubs/) for the MySQL helper library the plug-in calls, which no registry here serves: it opens a
// real JDBC connection with the given settings through MariaDB Connector/J, which the stand-in server ships.
package com.huskehhh.mysql.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQL {
	private final String hostname, port, database, user, password;

	public MySQL(String hostname, String port, String database, String username, String password) {
		this.hostname = hostname;
		this.port = port;
		this.database = database;
		this.user = username;
		this.password = password;
	}

	public Connection openConnection() throws SQLException, ClassNotFoundException {
		Class.forName("org.mariadb.jdbc.Driver");
		return DriverManager.getConnection("jdbc:mariadb://" + hostname + ":" + port + "/" + database, user, password);
	}
}
