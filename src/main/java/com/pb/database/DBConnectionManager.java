/*
 * Reads connection settings from the classpath resource /init.properties and builds one
 * DBConnectionPool from them while the constructor runs. Connections are then borrowed and
 * returned through that pool. Callers take the shared manager from getInstance, borrow with
 * getConnection, hand back with freeConnection, and call release at shutdown. main runs that
 * sequence once.
 */
package com.pb.database;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * DBConnectionManager.java
 * 
 * <p>Description:管理数据库连接的类</p>
 */

public class DBConnectionManager {
	/**
	 * Every borrow, return and release goes through this pool. It stays null until createPools
	 * runs inside init.
	 */
	DBConnectionPool dbpool = null;
	private static DBConnectionManager instance;
	private Properties dbProps = new Properties();
	private String driverClassName = "";
	private String url = "";
	private String userName = "";
	private String password = "";
	private int maxConn;
	private int minConn;
    
	public DBConnectionManager() { 
		//使用默认的配置文件
		init("/init.properties");		
	}
	/**
	 * 实例化DBConnectionManager类
	 * @return DBConnectionManger
	 */
	public static synchronized DBConnectionManager getInstance() {
		// getInstance is synchronized, so concurrent first calls through it build only one
		// manager.
		if(instance == null) {
			System.out.println(instance==null);
			instance = new DBConnectionManager();
		}
		return instance;
	}
	/**
	 * 使用完连接对象后，释放连接对象
	 * @param con Connection 连接对象
	 */
	public void freeConnection(Connection con) {
		dbpool.freeConnection(con); //归还连接对象
	}
	/**
	 * 从连接池取得连接对象
	 * @return con Connection 连接对象
	 */
	public Connection getConnection() {
		Connection con = null;
        // The pool's result passes straight through and may be null. The message prints only when
        // it is not null.
        con = dbpool.getConnection();
        if(con != null){
        	System.out.println("得到连接。。。");
        }
		return con; //返回连接对象
	}
	/**
	 * 应用结束时，销毁数据库连接池的所有连接对象
	 */
	public synchronized void release() {
		dbpool.release();
	}
	/**
	 * 创建数据库连接池对象
	 */
	private void createPools() {
		 dbpool = new DBConnectionPool(driverClassName,url,userName,password,maxConn,minConn);
	}
	/**
	 * 初始化
	 * @param propertiesPath 包含连接池各个参数的属性文件路径
	 */
	private void init(String propertiesPath) {
		System.out.println("加载驱动程序。。。");
		//加载属性文件
	 	InputStream is = getClass().getResourceAsStream(propertiesPath);
	 	
		try {
			dbProps.load(is);
			userName = dbProps.getProperty("datasource.username");
			password = dbProps.getProperty("datasource.password");
			driverClassName=dbProps.getProperty("datasource.driverClassName");
			url=dbProps.getProperty("datasource.url");
			// Both limits must be integer strings. A missing key passes null to parseInt, and the
			// resulting NumberFormatException escapes the catch and the constructor.
			maxConn=Integer.parseInt(dbProps.getProperty("datasource.maxConn"));
			minConn=Integer.parseInt(dbProps.getProperty("datasource.minConn"));
			//创建数据库连接池
			createPools();
			System.out.println("创建连接池。。。");												
			System.out.println("创建连接池完毕。。。");			
            		
		} catch(IOException e) {
			System.out.println("Can not read 'init.properties' file");
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		DBConnectionManager manager = DBConnectionManager.getInstance();
		// Borrows a connection, prints the database product name, returns the connection, then
		// releases the pool.
		Connection con = manager.getConnection();
		try {
			System.out.println(con.getMetaData().getDatabaseProductName());
		} catch(SQLException e) {
			e.printStackTrace();
		}
		manager.freeConnection(con);
		manager.release();
	}
}
