package com.bravimex.SurvivalGames.SQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

/**
 * Holds MySQL connection settings and opens one JDBC connection when openConnection() is called.
 */
public final class MySQL extends PluginModule {

    private final String user;
    private final String database;
    private final String password;
    private final String port;
    private final String host;

    private Connection connection;

    /**
     * Connector see {@link #openConnection()} to connect.
     * @param plugin your plugin.
     * @param host host where the db is stored.
     * @param port port for connection.
     * @param database name of the database.
     * @param username username which is used to log in.
     * @param password password which is used to log in.
     */
    public MySQL(Plugin plugin, String host, String port, String database, String username, String password) {
        super(plugin);
        this.host = host;
        this.port = port;
        this.database = database;
        this.user = username;
        this.password = password;
        connection = null;

	}

	/**
	 * Connect to the server.
	 * @return the connection.
	 */
    public final Connection openConnection() {
        try {
            // Loads the MySQL driver class so DriverManager can find it. If the class is missing,
            // the error is logged and no connection is made.
            Class.forName("com.mysql.jdbc.Driver");
            connection = DriverManager.getConnection(new StringBuilder("jdbc:mysql://").append(host).append(":").append(port).append("/").append(database).toString(), user, password);
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, new StringBuilder("Could not connect to MySQL server! because: ").append(e.getMessage()).toString());
        } catch (ClassNotFoundException e) {
            plugin.getLogger().log(Level.SEVERE, "JDBC Driver not found!");
        }
        // On either failure this returns whatever connection was stored before, which is null on a
        // first call.
        return connection;
    }
}
