/*
 * Keeps a stack of open JDBC connections. The constructor loads the driver and opens minConn of
 * them. getConnection takes the most recently returned one, or opens a new one while fewer than
 * maxConn are out. freeConnection pushes a connection back, and release closes the idle ones; all
 * of these share the deque and the inUsed count under the object's lock.
 */
package com.pb.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * DBConnectionPool.java
 * 
 * <p>Description:数据库连接池</p>
 */

public class DBConnectionPool {
	private Deque<Connection> freeConnections = new ArrayDeque<Connection>();
	private String url;
	private String userName;
	private String password;
	private int maxConn;
	private int inUsed = 0;

	/**
	 * 加载驱动程序，创建minConn个连接
	 */
	public DBConnectionPool(String driverClassName, String url, String userName, String password, int maxConn, int minConn) {
		this.url = url;
		this.userName = userName;
		this.password = password;
		this.maxConn = maxConn;
		try {
			Class.forName(driverClassName);
			for(int i = 0; i < minConn; i++) {
				// A failure stops this loop, so the pool may start with fewer than minConn
				// connections.
				freeConnections.push(DriverManager.getConnection(url, userName, password));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 取得空闲连接，没有则新建，已达maxConn时返回null
	 * @return con Connection 连接对象
	 */
	public synchronized Connection getConnection() {
		Connection con = freeConnections.poll();
		try {
			// Counting only handed-out connections: with maxConn 5 and five out, this returns
			// null.
			if(con == null && inUsed < maxConn) {
				con = DriverManager.getConnection(url, userName, password);
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
		if(con != null) {
			inUsed++;
		}
		return con;
	}
	/**
	 * 归还连接对象
	 * @param con Connection 连接对象
	 */
	public synchronized void freeConnection(Connection con) {
		// push adds at the head that poll reads, so the last freed connection is reused first.
		freeConnections.push(con);
		inUsed--;
	}
	/**
	 * 关闭连接池中所有连接
	 */
	public synchronized void release() {
		for(Connection con : freeConnections) {
			try {
				con.close();
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
		freeConnections.clear();
	}
}
